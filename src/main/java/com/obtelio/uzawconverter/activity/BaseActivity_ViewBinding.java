/*
 * Connects BaseActivity's toolbar field to the toolbar view in the inflated layout, and clears
 * that field again when unbind is called.
 */
package com.obtelio.uzawconverter.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtelio.uzawconverter.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a Toolbar, so every
        // subclass layout must contain R.id.toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // A second unbind fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
