/*
 * Binds HomeActivity's views by id into its fields after the base class constructor has bound its
 * own. Each lookup requires the view to exist with the stated type.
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

public class HomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Keeps the activity whose fields this binding filled.
   */
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // Binds the base activity's views before this class binds its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field given here.
    target.mItemConvert = Utils.findRequiredViewAsType(source, R.id.item_convert, "field 'mItemConvert'", LinearLayout.class);
    target.mItemPaste = Utils.findRequiredViewAsType(source, R.id.item_paste, "field 'mItemPaste'", LinearLayout.class);
    target.mItemCopy = Utils.findRequiredViewAsType(source, R.id.item_copy, "field 'mItemCopy'", LinearLayout.class);
    target.mItemShare = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'mItemShare'", LinearLayout.class);
    target.mItemCopyBoth = Utils.findRequiredViewAsType(source, R.id.item_copy_both, "field 'mItemCopyBoth'", LinearLayout.class);
    target.mInputType = Utils.findRequiredViewAsType(source, R.id.input_type, "field 'mInputType'", RelativeLayout.class);
    target.mInputTextLbl = Utils.findRequiredViewAsType(source, R.id.input_text_lbl, "field 'mInputTextLbl'", TextView.class);
    target.mInputText = Utils.findRequiredViewAsType(source, R.id.input_text, "field 'mInputText'", EditText.class);
    target.mIcInfo = Utils.findRequiredViewAsType(source, R.id.ic_info, "field 'mIcInfo'", ImageView.class);
  }
}
