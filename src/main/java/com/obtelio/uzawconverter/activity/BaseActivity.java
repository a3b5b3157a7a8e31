/*
 * Base for the app's screens. onCreate inflates the subclass layout, binds its views, installs the
 * toolbar, colors the status bar, loads the default preferences and starts PyaungService if it is
 * down. Subclasses supply the layout id and the status bar color, and they share the mode, popup,
 * clipboard and preference fields declared here. A subclass must call super.onCreate before
 * touching its bound views or preferences, because both are set up there.
 */
package com.obtelio.uzawconverter.activity;

import android.annotation.TargetApi;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtelio.uzawconverter.R;
import com.obtelio.uzawconverter.util.ServiceUtils;
import com.obtelio.uzawconverter.model.PyaungViewModel;
import com.obtelio.uzawconverter.service.PyaungService;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Fixed at 0, so a subclass that returns it from getStatusBarColor gets colorPrimaryDark.
     */
    protected final int statusBarColorOverride = 0;
    /**
     * Starts true; CustomAlertDialog flips it on every tap of its edit button.
     */
    protected boolean editMode = true;
    protected MenuItem menuItem;
    protected String textMode;
    protected Point anchorPoint;
    protected PopupWindow popupWindow;

    protected SharedPreferences preferences;
    protected SharedPreferences.Editor preferencesEditor;
    protected String pastedText;
    protected PyaungViewModel viewModel;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks every bound view up in
        // it, and bind must run before setSupportActionBar, because bind is what fills mToolbar.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Scoped to this activity, so the same view model instance comes back after a
        // configuration change such as a rotation.
        viewModel = ViewModelProviders.of(this).get(PyaungViewModel.class);
        setSupportActionBar(mToolbar);
        applyStatusBarColor();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        String serviceStatus = "Already Running";
        if (!ServiceUtils.isServiceRunning(this, PyaungService.class)) {
            startService(new Intent(this, PyaungService.class));
            serviceStatus = "Running";
        }
        Log.i("Service", serviceStatus);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyStatusBarColor() {
        // The value is a color resource id, not a color; 0 means no override, so colorPrimaryDark
        // is resolved through ContextCompat below.
        int statusBarColor = getStatusBarColor();
        if (statusBarColor == 0) {
            statusBarColor = R.color.colorPrimaryDark;
        }

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
    }

    public abstract int getStatusBarColor();

    protected abstract int getLayoutId();

}
