/*
 * Checks that SettingActivity shows the stored preferences, writes each toggle and header back to
 * the default shared preferences, and returns RESULT_OK whichever way it is left. Preferences are
 * committed before opening because the activity reads them during setup. Several rows are
 * exercised both through the row layout and through the switch itself, so both paths must update
 * the same key.
 */
package com.obtelio.uzawconverter.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obtelio.uzawconverter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same default preferences file the service reads its notification and alert keys
     * from.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void opensWithStoredValuesVersionAndUpArrow() {
        preferences.edit().putBoolean("ALERT OPEN", true).putBoolean("FONT EMBED ZAWGYI", true)
                .putString("FB_TEXT_FORMAT_UNI", "UNI").commit();
        SettingActivity settings = open();
        assertTrue(settings.mAlertSwitch.isChecked());
        assertTrue(settings.mZawgyiFontEmbedSwitch.isChecked());
        // Keys that were never written show as off.
        assertFalse(settings.mNotificationSwitch.isChecked());
        assertFalse(settings.mUnicodeFontEmbedSwitch.isChecked());
        assertEquals("UNI", settings.mUnicodeTitleLbl.getText().toString());
        // An unset header shows its bracketed default.
        assertEquals("[Zawgyi]", settings.mZawgyiTitleLbl.getText().toString());
        assertEquals("1.5", settings.mVersionLbl.getText().toString());
        // The up arrow must be enabled, and selecting android.R.id.home finishes with RESULT_OK,
        // just as back does.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void backReturnsResultOk() {
        SettingActivity settings = open();
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void notificationAndAlertAreStoredAndExcludeEachOther() {
        SettingActivity settings = open();
        // Clicking the row flips its switch and stores the new value.
        settings.mNotificationLayout.performClick();
        assertTrue(preferences.getBoolean("NOTIFICATION OPEN", false));

        // Notification and alert exclude each other: turning one on switches the other off and
        // stores false for it.
        settings.mAlertSwitch.performClick();
        assertTrue(preferences.getBoolean("ALERT OPEN", false));
        assertFalse(settings.mNotificationSwitch.isChecked());
        assertFalse(preferences.getBoolean("NOTIFICATION OPEN", true));

        settings.mNotificationSwitch.performClick();
        assertFalse(settings.mAlertSwitch.isChecked());
        assertFalse(preferences.getBoolean("ALERT OPEN", true));
        // Clicking the alert row, not the switch, turns alert back on.
        settings.mAlertLayout.performClick();
        assertTrue(preferences.getBoolean("ALERT OPEN", false));
    }

    @Test
    public void fontEmbedSwitchesAndRowsAreStored() {
        SettingActivity settings = open();
        // Mixes row and switch clicks to show that each one flips and stores its own key.
        settings.mUnicodeFontEmbedLayout.performClick();
        settings.mZawgyiFontEmbedSwitch.performClick();
        assertTrue(preferences.getBoolean("FONT EMBED UNICODE", false));
        assertTrue(preferences.getBoolean("FONT EMBED ZAWGYI", false));
        settings.mUnicodeFontEmbedSwitch.performClick();
        settings.mZawgyiFontEmbedLayout.performClick();
        assertFalse(preferences.getBoolean("FONT EMBED UNICODE", true));
        assertFalse(preferences.getBoolean("FONT EMBED ZAWGYI", true));
    }

    /**
     * Opens the header dialog for one type, checks its title and returns it so the caller can fill
     * it in and press a button.
     */
    private AlertDialog titleDialog(SettingActivity settings, boolean unicode, String title) {
        (unicode ? settings.mUnicodeTitleLayout : settings.mZawgyiTitleLayout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    /**
     * Drains the main looper after the click so that any posted dismiss or store work has run
     * before results are checked.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void headerTitleDialogStoresOnOkAndNothingOnCancel() {
        SettingActivity settings = open();
        AlertDialog dialog = titleDialog(settings, true, "Unicode Title");
        EditText input = dialog.findViewById(R.id.input_text);
        // The field starts with the current header, here the default one.
        assertEquals("[Unicode]", input.getText().toString());
        input.setText("## Unicode");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        // OK stores the field text under that type's key and refreshes the row's label.
        assertEquals("## Unicode", preferences.getString("FB_TEXT_FORMAT_UNI", null));
        assertEquals("## Unicode", settings.mUnicodeTitleLbl.getText().toString());

        dialog = titleDialog(settings, false, "Zawgyi Title");
        ((EditText) dialog.findViewById(R.id.input_text)).setText("## Zawgyi");
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("## Zawgyi", preferences.getString("FB_TEXT_FORMAT_ZAWGYI", null));
        assertEquals("## Zawgyi", settings.mZawgyiTitleLbl.getText().toString());

        dialog = titleDialog(settings, true, "Unicode Title");
        ((EditText) dialog.findViewById(R.id.input_text)).setText("changed");
        // Cancel closes the dialog and leaves both the stored value and the label unchanged.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("## Unicode", preferences.getString("FB_TEXT_FORMAT_UNI", null));
        assertEquals("## Unicode", settings.mUnicodeTitleLbl.getText().toString());
    }

    @Test
    public void developerRowOpensWebOrFacebookLink() {
        SettingActivity settings = open();
        // With no matching package installed, the developer row opens an https link.
        settings.mDeveloper.performClick();
        Intent web = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());

        // Installing an enabled package with that name in the shadow package manager makes the row
        // choose an fb-scheme link instead.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        settings.mDeveloper.performClick();
        assertEquals("fb", shadowOf(settings).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void licencesRowOpensLicensesDialog() {
        SettingActivity settings = open();
        settings.mApiLayout.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Licenses", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Checks only that the message mentions Myanmar Tools and that the positive button uses
        // the platform OK string.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Myanmar Tools"));
        assertEquals(app.getString(android.R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
