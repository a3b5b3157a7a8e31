/*
 * Lets the user type, paste, copy, share and convert text between the Zawgyi and Unicode
 * encodings. The text field's watcher drives most of the screen. Every change, whether from
 * typing, pasting, converting or clearing, re-detects the encoding into inputType, updates the
 * label, the clear menu item and the font, and stores the text in viewModel, which onCreate reads
 * back. The buttons act on the field's current text, and the convert button opens a popup whose
 * two options rewrite the field. Settings open with request code 1000, and on return the font is
 * reapplied from the embedding flags that SettingActivity saves in preferences.
 */
package com.obtelio.uzawconverter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tooltip.Tooltip;
import com.obtelio.uzawconverter.R;
import com.obtelio.uzawconverter.util.ClipboardUtils;
import com.obtelio.uzawconverter.util.ZawgyiConverter;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.item_convert)
    LinearLayout mItemConvert;
    @BindView(R.id.item_paste)
    LinearLayout mItemPaste;
    @BindView(R.id.item_copy)
    LinearLayout mItemCopy;
    @BindView(R.id.item_share)
    LinearLayout mItemShare;
    @BindView(R.id.item_copy_both)
    LinearLayout mItemCopyBoth;
    @BindView(R.id.input_type)
    RelativeLayout mInputType;
    @BindView(R.id.input_text_lbl)
    TextView mInputTextLbl;
    @BindView(R.id.input_text)
    EditText mInputText;
    @BindView(R.id.ic_info)
    ImageView mIcInfo;

    /**
     * inputType holds "Zawgyi" or "Unicode" once onCreate has run, and it serves as the clipboard
     * label, the share subject and the font choice; copiedText holds the text last pasted or
     * received through the intent.
     */
    private String inputType, copiedText;
    /**
     * This stays null until onCreateOptionsMenu runs, which is why the watcher checks it before
     * use.
     */
    private MenuItem clearMenuItem;
    /**
     * Points to the most recently opened convert popup, so that onBackPressed can close it.
     */
    PopupWindow convertPopup;
    Point popupAnchor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("RequestCode", "" + requestCode);
        // the settings screen may have changed the font embedding options
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            updateInputFont();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open convert popup first, and leaves the activity only when no popup is
        // showing.
        if (convertPopup != null && convertPopup.isShowing()) {
            convertPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Text passed in through the "copy text" extra replaces the stored text before the field
        // is filled from viewModel.
        if (getIntent().getStringExtra("copy text") != null) {
            copiedText = getIntent().getStringExtra("copy text");
            viewModel.setText(copiedText);
        }

        // The field is filled before the watcher is attached further down, so the watcher does not
        // run here and detection and the label are set by hand on the next lines.
        mInputText.setText(viewModel.getText());
        // Places the cursor after the last character.
        mInputText.setSelection(mInputText.getText().toString().length());
        inputType = ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? "Zawgyi" : "Unicode";
        mInputTextLbl.setText("Input may be " + inputType + " and probability 0.9%");

        updateInputFont();

        mItemConvert.setOnClickListener(v -> {
            // An empty field opens no popup.
            if (!TextUtils.isEmpty(mInputText.getText().toString())) {
                showConvertPopup(v);
            }
        });

        // long press shows a tooltip above the button
        mItemConvert.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemConvert, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Convert Text")
                    .show();
            // Returning false leaves the long press unconsumed, so Android also runs the click
            // handler when the finger lifts.
            return false;
        });

        mItemPaste.setOnClickListener(v -> {
            // setText fires the watcher, so detection, the label, the font and the stored text all
            // follow the paste.
            copiedText = ClipboardUtils.getClipboardText(this);
            mInputText.setText(copiedText);
            mInputText.setSelection(mInputText.getText().toString().length());
        });

        mItemPaste.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemPaste, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Paste Text")
                    .show();
            return false;
        });

        mItemCopy.setOnClickListener(v -> {
            // The detected encoding is used as the clipboard label.
            if (!TextUtils.isEmpty(mInputText.getText().toString()))
                ClipboardUtils.copyToClipboard(this, inputType, mInputText.getText().toString());
        });

        mItemCopy.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemCopy, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Copy Text")
                    .show();
            return false;
        });

        // Tapping the info row repeats the detection text as a tooltip anchored at the info icon.
        mInputType.setOnClickListener(v -> {
            new Tooltip.Builder(mIcInfo, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Input may be " + inputType + " and probability 0.9%")
                    .show();
        });

        mItemShare.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mInputText.getText().toString())) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject is the detected encoding, and the body is the field text followed by
                // fixed lines about the app.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, inputType);
                sendIntent.putExtra(Intent.EXTRA_TEXT, mInputText.getText().toString() + "\n\n" + "You can convert zawgyi.ttf to unicode by using 'U Zaw Converter'" + "\n\n" + "Download Here - https://download.example/app");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        mItemShare.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemShare, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Share Text")
                    .show();
            return false;
        });

        mItemCopyBoth.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mInputText.getText().toString())) {
                // Builds both encodings from the one input. For Unicode input, zawgyi =
                // unicodeToZawgyi(text) and unicode = text, and Zawgyi input is handled the other
                // way round.
                String zawgyi = !ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? ZawgyiConverter.unicodeToZawgyi(mInputText.getText().toString()) : mInputText.getText().toString();
                String unicode = !ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? mInputText.getText().toString() : ZawgyiConverter.zawgyiToUnicode(mInputText.getText().toString());
                // The clipboard holds the Zawgyi title, a line break, the Zawgyi text, a blank
                // line, the Unicode title, a line break and the Unicode text. The titles come from
                // the keys that SettingActivity edits, with the same defaults.
                ClipboardUtils.copyToClipboard(this, "Social", preferences.getString("FB_TEXT_FORMAT_ZAWGYI", "[Zawgyi]") + "\n" + zawgyi + "\n\n" + preferences.getString("FB_TEXT_FORMAT_UNI", "[Unicode]") + "\n" + unicode);
            }
        });

        mItemCopyBoth.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemCopyBoth, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Copy Both Text")
                    .show();

            return false;
        });

        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, and it runs for programmatic setText calls as
                // well as for typing.
                if (TextUtils.isEmpty(mInputText.getText().toString())) {

                    if (clearMenuItem != null)
                        clearMenuItem.setVisible(false);

                    mInputType.setVisibility(View.GONE);
                    // An emptied field is stored as "", so a later onCreate restores an empty
                    // field.
                    viewModel.setText("");
                } else {
                    mInputType.setVisibility(View.VISIBLE);

                    if (clearMenuItem != null)
                        clearMenuItem.setVisible(true);

                    inputType = ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? "Zawgyi" : "Unicode";
                    mInputTextLbl.setText("Input may be " + inputType + " and probability 0.9%");

                    viewModel.setText(mInputText.getText().toString());
                }

                // The font is reapplied after every change because the detected encoding may have
                // flipped.
                updateInputFont();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        clearMenuItem = menu.findItem(R.id.action_clear_text);
        // The item starts hidden when the field is empty at the time the menu is created, and
        // after that the watcher keeps its visibility in step.
        if (TextUtils.isEmpty(mInputText.getText().toString())) {
            clearMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_clear_text) {
            // Clearing goes through the watcher, which hides this item and the info row and stores
            // "".
            mInputText.setText("");
        } else if (id == R.id.action_settings) {
            // The request code 1000 matches the check in onActivityResult, which reapplies the
            // font on RESULT_OK.
            startActivityForResult(new Intent(getApplicationContext(), SettingActivity.class), 1000);
        }

        // Returns true for every item, including ones this method does not handle.
        return true;
    }

    // uses the bundled font for the detected encoding when embedding is enabled
    private void updateInputFont() {
        // The typeface is reset first, so turning embedding off or changing encoding drops the
        // earlier asset font. Each early return then leaves the default font in place.
        mInputText.setTypeface(null);
        if (inputType != null) {
            if (inputType.equals("Unicode")) {
                if (!preferences.getBoolean("FONT EMBED UNICODE", false)) return;
                mInputText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/unicode.ttf"));
            } else if (inputType.equals("Zawgyi")) {
                if (!preferences.getBoolean("FONT EMBED ZAWGYI", false)) return;
                mInputText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf"));
            }
        }
    }

    private void showConvertPopup(View v) {

        // Gets the pressed button's position within the window, and that position is used as the
        // popup's reference point.
        int[] location = new int[2];
        v.getLocationInWindow(location);
        popupAnchor = new Point();
        popupAnchor.x = location[0];
        popupAnchor.y = location[1];

        LayoutInflater inflater = LayoutInflater.from(v.getContext());
        View popupView = inflater.inflate(R.layout.convert_to_view, null);
        // A new popup is built on every press, and convertPopup is replaced to point to it.
        convertPopup = new PopupWindow(v.getContext());
        convertPopup.setContentView(popupView);
        convertPopup.setFocusable(true);
        // A transparent drawable is set, so the popup adds no background of its own behind the
        // inflated layout.
        convertPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Log.i("Point : ", popupAnchor.x + "," + popupAnchor.y + "," + (popupAnchor.y - v.getHeight()));

        // Shown with top gravity relative to the window, with offsets taken from the button's x
        // and y position.
        convertPopup.showAtLocation(v, Gravity.TOP, popupAnchor.x / 2, popupAnchor.y - 220);

        TextView convertZawgyi = popupView.findViewById(R.id.convert_zawgyi);
        TextView convertUnicode = popupView.findViewById(R.id.convert_unicode);

        convertZawgyi.setOnClickListener(v1 -> {
            // Converts whatever is in the field whatever its detected type. setText fires the
            // watcher, which re-detects the encoding, and the cursor is moved to the end before
            // the popup closes.
            mInputText.setText(ZawgyiConverter.unicodeToZawgyi(mInputText.getText().toString()));
            mInputText.setSelection(mInputText.getText().toString().length());
            convertPopup.dismiss();
        });

        convertUnicode.setOnClickListener(v2 -> {
            // Same steps as the Zawgyi option, but converting toward Unicode.
            mInputText.setText(ZawgyiConverter.zawgyiToUnicode(mInputText.getText().toString()));
            mInputText.setSelection(mInputText.getText().toString().length());
            convertPopup.dismiss();
        });

    }

}
