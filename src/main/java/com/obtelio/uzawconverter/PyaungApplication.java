/*
 * At process start, turns on AppCompat vector drawable support, keeps the application context and
 * default preferences in fields, and makes sure PyaungService is running.
 */
package com.obtelio.uzawconverter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDelegate;

import com.obtelio.uzawconverter.util.ServiceUtils;
import com.obtelio.uzawconverter.service.PyaungService;

public class PyaungApplication extends Application {

    private Context appContext;
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        appContext = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Asking first avoids a needless start request when the service is already alive;
        // BaseActivity repeats the same check for each screen it creates.
        if (!ServiceUtils.isServiceRunning(this, PyaungService.class)) {
            startService(new Intent(this, PyaungService.class));
        }
    }

}
