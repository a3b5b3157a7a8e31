/*
 * Binds SettingActivity's rows, switches and labels by id into its fields after the base class
 * constructor has bound its own views. Each lookup requires the view to exist in the inflated
 * layout with the stated type. Otherwise the lookup throws, and the message names the field.
 * SettingActivity relies on every one of these fields being set before its onCreate attaches
 * listeners and restores the saved values.
 */
package com.obtelio.uzawconverter.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obtelio.uzawconverter.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Keeps the activity whose fields this binding filled.
   */
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Base class views are bound first.
    super(target, source);

    this.target = target;

    // The rows are bound as the types declared for them, RelativeLayout or LinearLayout. A layout
    // change that alters a view's type makes this lookup throw.
    target.mNotificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, "field 'mNotificationLayout'", RelativeLayout.class);
    target.mAlertLayout = Utils.findRequiredViewAsType(source, R.id.alert_layout, "field 'mAlertLayout'", RelativeLayout.class);
    target.mUnicodeFontEmbedLayout = Utils.findRequiredViewAsType(source, R.id.unicode_font_embed_layout, "field 'mUnicodeFontEmbedLayout'", RelativeLayout.class);
    target.mZawgyiFontEmbedLayout = Utils.findRequiredViewAsType(source, R.id.zawgyi_font_embed_layout, "field 'mZawgyiFontEmbedLayout'", RelativeLayout.class);
    target.mUnicodeTitleLayout = Utils.findRequiredViewAsType(source, R.id.unicode_title_layout, "field 'mUnicodeTitleLayout'", LinearLayout.class);
    target.mZawgyiTitleLayout = Utils.findRequiredViewAsType(source, R.id.zawgyi_title_layout, "field 'mZawgyiTitleLayout'", LinearLayout.class);
    target.mApiLayout = Utils.findRequiredViewAsType(source, R.id.api_layout, "field 'mApiLayout'", LinearLayout.class);
    target.mDeveloper = Utils.findRequiredViewAsType(source, R.id.developer, "field 'mDeveloper'", LinearLayout.class);
    // The id must match the layout's id exactly as it is spelled here, even though it differs from
    // the field name.
    target.mNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.notification_siwtch, "field 'mNotificationSwitch'", Switch.class);
    target.mAlertSwitch = Utils.findRequiredViewAsType(source, R.id.alert_switch, "field 'mAlertSwitch'", Switch.class);
    // These two switches hold the font embedding flags that HomeActivity reads.
    target.mUnicodeFontEmbedSwitch = Utils.findRequiredViewAsType(source, R.id.unicode_font_embed_switch, "field 'mUnicodeFontEmbedSwitch'", Switch.class);
    target.mZawgyiFontEmbedSwitch = Utils.findRequiredViewAsType(source, R.id.zawgyi_font_embed_switch, "field 'mZawgyiFontEmbedSwitch'", Switch.class);
    // These labels show the saved titles and the version name.
    target.mUnicodeTitleLbl = Utils.findRequiredViewAsType(source, R.id.unicode_title_lbl, "field 'mUnicodeTitleLbl'", TextView.class);
    target.mZawgyiTitleLbl = Utils.findRequiredViewAsType(source, R.id.zawgyi_title_lbl, "field 'mZawgyiTitleLbl'", TextView.class);
    target.mVersionLbl = Utils.findRequiredViewAsType(source, R.id.version_lbl, "field 'mVersionLbl'", TextView.class);
  }
}
