/*
 * Shows the clipboard text on a dialog-style screen. There it can be read, edited, replaced from
 * the clipboard, converted between Zawgyi and Unicode, and copied alone or as a labeled pair in
 * both encodings. onCreate loads the clipboard, detects the encoding into textMode, and wires each
 * bar item to a tap action and a long-press tooltip. A text watcher keeps the reading view, the
 * encoding label and the font in step with every change to the field. showConvertPopup rewrites
 * the field in place, and onBackPressed closes that popup before it closes the screen.
 */
package com.obtelio.uzawconverter.activity;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class CustomAlertDialog extends BaseActivity {
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.item_edit)
    LinearLayout mItemEdit;
    @BindView(R.id.item_convert)
    LinearLayout mItemConvert;
    @BindView(R.id.item_paste)
    LinearLayout mItemPaste;
    @BindView(R.id.item_copy)
    LinearLayout mItemCopy;
    @BindView(R.id.item_copy_both)
    LinearLayout mItemCopyBoth;
    @BindView(R.id.input_type)
    RelativeLayout mInputType;
    @BindView(R.id.input_text_lbl)
    TextView mInputTextLbl;
    @BindView(R.id.edit_icon)
    ImageView mEditIcon;
    @BindView(R.id.input_text)
    EditText mInputText;
    @BindView(R.id.reading_mode)
    TextView mReadingMode;
    @BindView(R.id.ic_info)
    ImageView mIcInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views start with the same clipboard text. The watcher is registered further down,
        // so this first text sets off no detection, and textMode and the font are set by hand just
        // after.
        mInputText.setText(ClipboardUtils.getClipboardText(this));
        mReadingMode.setText(ClipboardUtils.getClipboardText(this));
        // Puts the cursor after the last character so typing continues at the end.
        mInputText.setSelection(mInputText.getText().toString().length());
        mReadingMode.setMovementMethod(new ScrollingMovementMethod());
        textMode = ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? "Zawgyi" : "Unicode";
        updateTypeface();

        // While editMode is true, a tap sets it false, shows the editable field and switches to
        // the reading icon. Otherwise a tap hides the field and shows the scrolling read-only
        // view.
        mItemEdit.setOnClickListener(view -> {
            if (editMode) {
                editMode = false;
                mEditIcon.setImageResource(R.drawable.ic_reading_mode);
                mInputText.setVisibility(View.VISIBLE);
                mReadingMode.setVisibility(View.GONE);
            } else {
                editMode = true;
                mEditIcon.setImageResource(R.drawable.ic_edit_text);
                mInputText.setVisibility(View.GONE);
                mReadingMode.setVisibility(View.VISIBLE);
            }
        });

        // The tooltip text follows the current editMode. Returning false leaves the long press
        // unconsumed.
        mItemEdit.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemEdit, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText(editMode ? "Edit Text" : "Save Text")
                    .show();
            return false;
        });

        mItemConvert.setOnClickListener(view -> {
            // Empty text opens no popup, so there is never an empty string to convert.
            if (!TextUtils.isEmpty(mInputText.getText().toString())) {
                showConvertPopup(view);
            }
        });

        mItemConvert.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemConvert, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Convert Text")
                    .show();
            return false;
        });

        mItemPaste.setOnClickListener(view -> {
            // Replaces the whole field, and the watcher then detects the encoding again for the
            // new text.
            pastedText = ClipboardUtils.getClipboardText(CustomAlertDialog.this);
            mInputText.setText(pastedText);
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

        mItemCopy.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mInputText.getText().toString())) {
                // textMode becomes the clip label, uppercased by copyToClipboard, for example
                // "ZAWGYI".
                ClipboardUtils.copyToClipboard(CustomAlertDialog.this, textMode, mInputText.getText().toString());
            }
        });

        mItemCopy.setOnLongClickListener(v -> {
            new Tooltip.Builder(mItemCopy, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Copy Text")
                    .show();
            return false;
        });


        mInputType.setOnClickListener(v -> {
            new Tooltip.Builder(mIcInfo, R.style.TooltipStyle)
                    .setGravity(Gravity.TOP)
                    .setCancelable(true)
                    .setText("Input may be " + textMode + " and probability 0.9%")
                    .show();
        });

        mItemCopyBoth.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(mInputText.getText().toString())) {
                // Each version comes from one detection. For Unicode input, the Zawgyi line is
                // converted and the Unicode line is the original text; for Zawgyi input it is the
                // other way round.
                String mZawgyiText = !ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? ZawgyiConverter.unicodeToZawgyi(mInputText.getText().toString()) : mInputText.getText().toString();
                String mUnicodeText = !ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? mInputText.getText().toString() : ZawgyiConverter.zawgyiToUnicode(mInputText.getText().toString());
                // Builds the Zawgyi header, the Zawgyi text, a blank line, then the Unicode header
                // and the Unicode text. The headers come from preferences and default to
                // "[Zawgyi]" and "[Unicode]".
                ClipboardUtils.copyToClipboard(
                        CustomAlertDialog.this,
                        "Social",
                        preferences.getString("FB_TEXT_FORMAT_ZAWGYI", "[Zawgyi]") + "\n" +
                                mZawgyiText +
                                "\n\n" +
                                preferences.getString("FB_TEXT_FORMAT_UNI", "[Unicode]") + "\n" +
                                mUnicodeText
                );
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors every change into the reading view, so toggling modes always shows the
                // current text.
                mReadingMode.setText(mInputText.getText());
                // When the field is emptied, the label is hidden and the last textMode and font
                // stay as they were.
                if (TextUtils.isEmpty(mInputText.getText().toString())) {
                    mInputType.setVisibility(View.GONE);
                } else {
                    mInputType.setVisibility(View.VISIBLE);
                    textMode = ZawgyiConverter.isZawgyi(mInputText.getText().toString()) ? "Zawgyi" : "Unicode";
                    mInputTextLbl.setText("Input may be " + textMode + " and probability 0.9%");
                    updateTypeface();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Sets the font of both text views from textMode and the embed preferences. With no flag set,
     * or textMode null, the system default font stays.
     */
    private void updateTypeface() {
        Log.i("Custom", "checkFontFace");
        // Clearing both views first stops a font embedded for the previous encoding from staying
        // on after the mode changes.
        mInputText.setTypeface(null);
        mReadingMode.setTypeface(null);
        if (textMode != null) {
            if (textMode.equals("Unicode")) {
                if (preferences.getBoolean("FONT EMBED UNICODE", false)) {
                    mInputText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/unicode.ttf"));
                    mReadingMode.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/unicode.ttf"));
                }
            } else if (textMode.equals("Zawgyi")) {
                if (preferences.getBoolean("FONT EMBED ZAWGYI", false)) {
                    mInputText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf"));
                    mReadingMode.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf"));
                }
            }
        }

    }

    private void showConvertPopup(View view) {
        int[] location = new int[2];
        // Takes the tapped view's position in window coordinates and stores it in the shared
        // anchorPoint.
        view.getLocationInWindow(location);
        anchorPoint = new Point();
        anchorPoint.x = location[0];
        anchorPoint.y = location[1];
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        View convertView = inflater.inflate(R.layout.convert_to_view, null);
        popupWindow = new PopupWindow(view.getContext());
        popupWindow.setContentView(convertView);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.i("Point : ", anchorPoint.x + "," + anchorPoint.y + "," + (anchorPoint.y - view.getHeight()));
        // The popup is placed at half the anchor's x and 220 above its y. For an anchor at (400,
        // 1500), that is x 200, y 1280.
        popupWindow.showAtLocation(view, Gravity.TOP, (anchorPoint.x / 2), anchorPoint.y - 220);
        TextView convertZawgyi = convertView.findViewById(R.id.convert_zawgyi);
        TextView convertUnicode = convertView.findViewById(R.id.convert_unicode);
        convertZawgyi.setOnClickListener(view1 -> {
            // Converts whatever the field holds, whatever textMode says. The watcher then detects
            // the encoding again and updates the label and font.
            mInputText.setText(ZawgyiConverter.unicodeToZawgyi(mInputText.getText().toString()));
            mInputText.setSelection(mInputText.getText().toString().length());
            popupWindow.dismiss();
        });
        convertUnicode.setOnClickListener(view2 -> {
            mInputText.setText(ZawgyiConverter.zawgyiToUnicode(mInputText.getText().toString()));
            mInputText.setSelection(mInputText.getText().toString().length());
            popupWindow.dismiss();
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open convert popup; the next one leaves the screen.
        if ((popupWindow != null) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.close_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close_menu) {
            // Uses the inherited back handling directly, so the popup check above is skipped.
            // Every item is reported as handled.
            super.onBackPressed();
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the toolbar and every view bound in this class.
        return R.layout.alert_dialog;
    }

    @Override
    public int getStatusBarColor() {
        // Returns 0, so the base class colors the status bar with colorPrimaryDark.
        return statusBarColorOverride;
    }
}
