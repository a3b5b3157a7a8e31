/*
 * Drives HomeActivity through intents, clicks and preference writes, then checks its views, the
 * clipboard, started intents and the service-start queue. Screens are opened through open(), which
 * passes text in the "copy text" extra, the same route the service's notification uses. UNICODE,
 * ZAWGYI and tooltipText() are package-visible because CustomAlertDialogTest reuses them.
 */
package com.obtelio.uzawconverter.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtelio.uzawconverter.R;
import com.obtelio.uzawconverter.service.PyaungService;
import com.obtelio.uzawconverter.util.ZawgyiConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static final String UNICODE = "မြန်မာစာ ကျွန်တော်တို့ မင်္ဂလာပါ";
    /**
     * Derived from UNICODE by the app's own converter, so conversion checks compare against
     * exactly what the converter yields.
     */
    static final String ZAWGYI = ZawgyiConverter.unicodeToZawgyi(UNICODE);

    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * Null leaves the extra out, so the screen shows whatever text it keeps on its own.
     */
    private HomeActivity open(String copyText) {
        Intent intent = new Intent(app, HomeActivity.class);
        if (copyText != null) intent.putExtra("copy text", copyText);
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * Expects a clip to exist; on an empty clipboard getPrimaryClip returns null and this throws.
     */
    private static String clip(ClipboardManager clipboard) {
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void processStartsServiceUnlessRunningAndScreenLogsIt() {
        // The application requested the service during start-up, before any activity, so the queue
        // already holds an entry.
        assertEquals(PyaungService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        open(null);
        assertEquals(PyaungService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Log entries under the Service tag build up across both openings, so index 0 is Running
        // and index 1 is Already Running.
        assertEquals("Running", ShadowLog.getLogsForTag("Service").get(0).msg);

        // Once the service is listed as running, opening the screen skips the start request, which
        // leaves the queue empty.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new android.content.ComponentName(app, PyaungService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>(Collections.singletonList(info)));
        open(null);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Already Running", ShadowLog.getLogsForTag("Service").get(1).msg);
    }

    @Test
    public void screenFrameSetsToolbarAndStatusBar() {
        HomeActivity home = open(null);
        assertSame(home.findViewById(R.id.toolbar), home.mToolbar);
        assertNotNull(home.getSupportActionBar());
        assertEquals(app.getResources().getColor(R.color.colorPrimaryDark), home.getWindow().getStatusBarColor());
    }

    @Test
    public void opensWithCopyTextOrTheViewModelTextAndDetectsTypeOnEdits() {
        assertEquals(UNICODE, open(UNICODE).mInputText.getText().toString());

        // Built without an intent, so there is no copy-text extra and only the edits below set the
        // text.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.mInputText.setText(ZAWGYI);
        // The label is refreshed on every text change; text with no Burmese characters is reported
        // as Unicode.
        assertEquals("Input may be Zawgyi and probability 0.9%", home.mInputTextLbl.getText().toString());
        home.mInputText.setText("plain English");
        assertEquals("Input may be Unicode and probability 0.9%", home.mInputTextLbl.getText().toString());
        // Recreating the activity keeps the typed text instead of resetting the field.
        assertEquals("plain English", controller.recreate().get().mInputText.getText().toString());
    }

    @Test
    public void convertPopupReplacesTextBothWaysAndBackClosesItFirst() {
        HomeActivity home = open(UNICODE);
        home.mItemConvert.performClick();
        // convertPopup stays null until the first open, as the empty-text test shows.
        PopupWindow popup = home.convertPopup;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.convert_zawgyi).performClick();
        assertEquals(ZAWGYI, home.mInputText.getText().toString());
        assertFalse(popup.isShowing());

        home.mItemConvert.performClick();
        home.convertPopup.getContentView().findViewById(R.id.convert_unicode).performClick();
        assertEquals(UNICODE, home.mInputText.getText().toString());

        home.mItemConvert.performClick();
        // The first back press only dismisses the popup; the second one finishes the screen.
        home.onBackPressed();
        assertFalse(home.convertPopup.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void emptyTextOpensNoPopupAndCopiesAndSharesNothing() {
        HomeActivity home = open(null);
        // With no text, none of these actions does anything: no popup is built, no clip is set and
        // no chooser is started.
        home.mItemConvert.performClick();
        home.mItemCopy.performClick();
        home.mItemShare.performClick();
        home.mItemCopyBoth.performClick();
        assertNull(home.convertPopup);
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pasteTakesClipboardTextOrBannerWhenEmpty() {
        HomeActivity home = open(null);
        // An empty clipboard pastes the app's banner text rather than nothing.
        home.mItemPaste.performClick();
        assertEquals("PYAUNG\nVersion - 1.5\nDevelop By - Alex Morgan", home.mInputText.getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("x", ZAWGYI));
        home.mItemPaste.performClick();
        assertEquals(ZAWGYI, home.mInputText.getText().toString());
    }

    @Test
    public void copyLabelsClipWithTypeAndToasts() {
        HomeActivity home = open(null);
        home.mInputText.setText(ZAWGYI);
        home.mItemCopy.performClick();
        // The clip label records the detected type in upper case.
        assertEquals("ZAWGYI", clipboard.getPrimaryClip().getDescription().getLabel().toString());
        assertEquals(ZAWGYI, clip(clipboard));
        assertEquals("Copy Success.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsChooserWithTypeAndFooter() {
        HomeActivity home = open(null);
        home.mInputText.setText(UNICODE);
        home.mItemShare.performClick();
        // Share wraps an ACTION_SEND intent in a chooser titled "Share via". The subject names the
        // detected type, and the body appends a footer after a blank line.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Unicode", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(UNICODE + "\n\nYou can convert"));
    }

    @Test
    public void copyBothUsesDefaultOrStoredHeaders() {
        HomeActivity home = open(ZAWGYI);
        // With no stored headers, each block uses its bracketed type name. The Zawgyi block comes
        // first, followed by a blank line and then the Unicode block.
        home.mItemCopyBoth.performClick();
        assertEquals("[Zawgyi]\n" + ZAWGYI + "\n\n[Unicode]\n" + UNICODE, clip(clipboard));

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("FB_TEXT_FORMAT_ZAWGYI", "ZG").putString("FB_TEXT_FORMAT_UNI", "UNI").commit();
        // Starting from Unicode text gives the same Zawgyi-first order, now with the stored
        // headers.
        home.mInputText.setText(UNICODE);
        home.mItemCopyBoth.performClick();
        assertEquals("ZG\n" + ZAWGYI + "\n\nUNI\n" + UNICODE, clip(clipboard));
    }

    @Test
    public void longPressAndTypeRowShowTooltipsAndLetClickRun() {
        HomeActivity home = open(UNICODE);
        View[] items = {home.mItemConvert, home.mItemPaste, home.mItemCopy, home.mItemShare, home.mItemCopyBoth};
        String[] texts = {"Convert Text", "Paste Text", "Copy Text", "Share Text", "Copy Both Text"};
        for (int i = 0; i < items.length; i++) {
            // Each long press returns false, so it is not consumed, yet it shows a tooltip with
            // the item's name.
            assertFalse(items[i].performLongClick());
            assertEquals(texts[i], tooltipText());
        }
        home.mInputType.performClick();
        assertEquals("Input may be Unicode and probability 0.9%", tooltipText());
    }

    static String tooltipText() {
        // Draining the main looper runs any pending posts, so the tooltip popup exists before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.view.ViewGroup content = (android.view.ViewGroup) popup.getContentView();
        // Returns the first TextView child of the popup's root, or null when there is none; the
        // cast assumes the root is a ViewGroup.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof TextView) return ((TextView) content.getChildAt(i)).getText().toString();
        }
        return null;
    }

    @Test
    public void menuClearsTextAndOpensSettingsForResult() {
        HomeActivity home = open(UNICODE);
        android.view.Menu menu = home.mToolbar.getMenu();
        // Clear-text is visible only while there is text; clearing hides both it and the type row.
        assertTrue(menu.findItem(R.id.action_clear_text).isVisible());
        home.onOptionsItemSelected(menu.findItem(R.id.action_clear_text));
        assertEquals("", home.mInputText.getText().toString());
        assertFalse(menu.findItem(R.id.action_clear_text).isVisible());
        assertEquals(View.GONE, home.mInputType.getVisibility());

        home.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        // Settings is opened for a result with request code 1000, the code that onActivityResult
        // is given below.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1000, started.requestCode);
    }

    @Test
    public void fontEmbeddingFollowsSettingsAndSettingsResult() {
        HomeActivity home = open(UNICODE);
        Typeface plain = home.mInputText.getTypeface();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FONT EMBED UNICODE", true).commit();
        // Delivering the settings result with code 1000 makes the screen apply the committed font
        // preference.
        home.onActivityResult(1000, android.app.Activity.RESULT_OK, null);
        Typeface unicodeFont = home.mInputText.getTypeface();
        assertNotEquals(plain, unicodeFont);

        home.mInputText.setText(ZAWGYI);
        // Zawgyi text with only Unicode embedding on falls back to the plain face.
        assertEquals(plain, home.mInputText.getTypeface());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("FONT EMBED ZAWGYI", true).commit();
        // The trailing space changes the text, so detection runs again and applies the newly
        // enabled Zawgyi face.
        home.mInputText.setText(ZAWGYI + " ");
        assertNotEquals(plain, home.mInputText.getTypeface());
        assertNotEquals(unicodeFont, home.mInputText.getTypeface());
    }
}
