/*
 * Shows and edits the settings that HomeActivity reads from preferences: the two font embedding
 * flags, the two titles used by copy-both, and two mutually exclusive notification and alert
 * flags. Each switch saves its own key from its check listener, and tapping a row only flips its
 * switch. The title rows open a text dialog that saves under the preference key it is given.
 * Leaving by back or by the up arrow sets RESULT_OK, which HomeActivity needs in order to reapply
 * the input font.
 */
package com.obtelio.uzawconverter.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.obtelio.uzawconverter.R;
import com.obtelio.uzawconverter.util.dialog.LicensesDialog;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.notification_layout)
    RelativeLayout mNotificationLayout;
    @BindView(R.id.alert_layout)
    RelativeLayout mAlertLayout;
    @BindView(R.id.unicode_font_embed_layout)
    RelativeLayout mUnicodeFontEmbedLayout;
    @BindView(R.id.zawgyi_font_embed_layout)
    RelativeLayout mZawgyiFontEmbedLayout;
    @BindView(R.id.unicode_title_layout)
    LinearLayout mUnicodeTitleLayout;
    @BindView(R.id.zawgyi_title_layout)
    LinearLayout mZawgyiTitleLayout;
    @BindView(R.id.api_layout)
    LinearLayout mApiLayout;
    @BindView(R.id.developer)
    LinearLayout mDeveloper;
    @BindView(R.id.notification_siwtch)
    Switch mNotificationSwitch;
    @BindView(R.id.alert_switch)
    Switch mAlertSwitch;
    @BindView(R.id.unicode_font_embed_switch)
    Switch mUnicodeFontEmbedSwitch;
    @BindView(R.id.zawgyi_font_embed_switch)
    Switch mZawgyiFontEmbedSwitch;
    @BindView(R.id.unicode_title_lbl)
    TextView mUnicodeTitleLbl;
    @BindView(R.id.zawgyi_title_lbl)
    TextView mZawgyiTitleLbl;
    @BindView(R.id.version_lbl)
    TextView mVersionLbl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The defaults match the ones HomeActivity uses, so both screens agree before anything has
        // been saved.
        mUnicodeTitleLbl.setText(preferences.getString("FB_TEXT_FORMAT_UNI", "[Unicode]"));
        mZawgyiTitleLbl.setText(preferences.getString("FB_TEXT_FORMAT_ZAWGYI", "[Zawgyi]"));
        mVersionLbl.setText(getVersionName());
        // The switches are restored before any check listener is attached, so loading the saved
        // states writes nothing back.
        mUnicodeFontEmbedSwitch.setChecked(preferences.getBoolean("FONT EMBED UNICODE", false));
        mZawgyiFontEmbedSwitch.setChecked(preferences.getBoolean("FONT EMBED ZAWGYI", false));
        mNotificationSwitch.setChecked(preferences.getBoolean("NOTIFICATION OPEN", false));
        mAlertSwitch.setChecked(preferences.getBoolean("ALERT OPEN", false));


        // Tapping the row flips the switch, and the switch's listener then saves the new state.
        mNotificationLayout.setOnClickListener(view -> {
            mNotificationSwitch.setChecked(!mNotificationSwitch.isChecked());
        });

        mAlertLayout.setOnClickListener(view -> {
            mAlertSwitch.setChecked(!mAlertSwitch.isChecked());
        });

        // notification and alert exclude each other
        mNotificationSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            // Turning this on sets the alert switch off, which fires the alert listener and saves
            // false for its key.
            if (mNotificationSwitch.isChecked()) {
                mAlertSwitch.setChecked(false);
            }
            // commit writes synchronously, so the value is stored before this screen can finish.
            preferencesEditor.putBoolean("NOTIFICATION OPEN", mNotificationSwitch.isChecked()).commit();
        });


        mAlertSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            // The same exclusion as above, the other way round.
            if (mAlertSwitch.isChecked()) {
                mNotificationSwitch.setChecked(false);
            }
            preferencesEditor.putBoolean("ALERT OPEN", mAlertSwitch.isChecked()).commit();

        });

        mUnicodeFontEmbedLayout.setOnClickListener(view -> {
            mUnicodeFontEmbedSwitch.setChecked(!mUnicodeFontEmbedSwitch.isChecked());
        });

        mUnicodeFontEmbedSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            // This is the key that HomeActivity checks before loading the Unicode asset font.
            preferencesEditor.putBoolean("FONT EMBED UNICODE", mUnicodeFontEmbedSwitch.isChecked()).commit();
        });

        mZawgyiFontEmbedLayout.setOnClickListener(view -> {
            mZawgyiFontEmbedSwitch.setChecked(!mZawgyiFontEmbedSwitch.isChecked());
        });

        mZawgyiFontEmbedSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            // This is the key that HomeActivity checks before loading the Zawgyi asset font.
            preferencesEditor.putBoolean("FONT EMBED ZAWGYI", mZawgyiFontEmbedSwitch.isChecked()).commit();
        });

        // opens the profile in the Facebook app when it is installed and enabled
        mDeveloper.setOnClickListener(view -> {
            // The web address is the default target.
            Uri uri = Uri.parse("https://profile.example/developer");
            try {
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed. The catch then leaves the web URI in place, and an installed but
                // disabled package also keeps it.
                if (getPackageManager().getApplicationInfo("com.facebook.katana", 0).enabled) {
                    uri = Uri.parse("fb://facewebmodal/f?href=https://profile.example/developer");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // Opens the chosen URI with an ACTION_VIEW intent.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });

        // Passes the dialog title, the currently saved text and the preference key to write to.
        mUnicodeTitleLayout.setOnClickListener(view -> this.showTitleEditDialog(
                "Unicode Title",
                preferences.getString("FB_TEXT_FORMAT_UNI", "[Unicode]"),
                "FB_TEXT_FORMAT_UNI"));

        mZawgyiTitleLayout.setOnClickListener(view -> this.showTitleEditDialog(
                "Zawgyi Title",
                preferences.getString("FB_TEXT_FORMAT_ZAWGYI", "[Zawgyi]"),
                "FB_TEXT_FORMAT_ZAWGYI"));

        mApiLayout.setOnClickListener(view -> {
            new LicensesDialog(this)
                    .setTitle("Licenses")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        });

    }

    /**
     * Reads the installed version name to show in the version label, and returns null if the
     * package lookup fails.
     */
    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, and only the up arrow finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            // Same result as the back key, so HomeActivity reapplies the input font.
            setResult(RESULT_OK);
            finish();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK as well, so either way of leaving makes HomeActivity refresh its
        // font.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * title labels the dialog, text pre-fills the field and type is the preference key to save
     * under.
     */
    private void showTitleEditDialog(String title, String text, String type) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input, null);
        EditText editText = view.findViewById(R.id.input_text);

        alert.setTitle(title);
        alert.setView(view);
        editText.setText(text);

        alert.setPositiveButton("OK", (dialog, b) -> {
            // The label that matches the key is updated, and any other key updates the Zawgyi
            // label.
            if (type == "FB_TEXT_FORMAT_UNI")
                mUnicodeTitleLbl.setText(editText.getText().toString());
            else
                mZawgyiTitleLbl.setText(editText.getText().toString());
            // The edited text is saved under the given key, and Cancel leaves the preferences
            // untouched.
            preferencesEditor.putString(type, editText.getText().toString()).commit();
            dialog.dismiss();
        }).setNegativeButton("Cancel", (dialog, b) -> {
            dialog.dismiss();
        });

        alert.show();
    }

}
