/*
 * Fills each of CustomAlertDialog's view fields from the inflated alert layout, after the parent
 * binding has set the toolbar. Each of the twelve lookups throws if its id is missing or the view
 * has another type, so the layout must hold every one of these ids with a matching widget type.
 */
package com.obtelio.uzawconverter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obtelio.uzawconverter.R;

public class CustomAlertDialog_ViewBinding extends BaseActivity_ViewBinding {
    private CustomAlertDialog target;

    public CustomAlertDialog_ViewBinding(CustomAlertDialog target, View source) {
        // Runs first, so the toolbar is bound and the parent holds its target before the subclass
        // fields are filled.
        super(target, source);

        this.target = target;

        // The quoted field name only appears in the error raised when this lookup fails.
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
        target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'mItemEdit'", LinearLayout.class);
        target.mItemConvert = Utils.findRequiredViewAsType(source, R.id.item_convert, "field 'mItemConvert'", LinearLayout.class);
        target.mItemPaste = Utils.findRequiredViewAsType(source, R.id.item_paste, "field 'mItemPaste'", LinearLayout.class);
        target.mItemCopy = Utils.findRequiredViewAsType(source, R.id.item_copy, "field 'mItemCopy'", LinearLayout.class);
        target.mItemCopyBoth = Utils.findRequiredViewAsType(source, R.id.item_copy_both, "field 'mItemCopyBoth'", LinearLayout.class);
        target.mInputType = Utils.findRequiredViewAsType(source, R.id.input_type, "field 'mInputType'", RelativeLayout.class);
        target.mInputTextLbl = Utils.findRequiredViewAsType(source, R.id.input_text_lbl, "field 'mInputTextLbl'", TextView.class);
        target.mEditIcon = Utils.findRequiredViewAsType(source, R.id.edit_icon, "field 'mEditIcon'", ImageView.class);
        target.mInputText = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'mInputText'", EditText.class);
        target.mReadingMode = Utils.findRequiredViewAsType(source, R.id.reading_mode, "field 'mReadingMode'", TextView.class);
        target.mIcInfo = Utils.findRequiredViewAsType(source, R.id.ic_info, "field 'mIcInfo'", ImageView.class);
    }
}
