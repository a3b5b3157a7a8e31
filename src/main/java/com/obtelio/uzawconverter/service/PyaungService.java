/*
 * Runs as a started service that watches the system clipboard and reacts each time its primary
 * clip changes. On creation it posts a status notification, loads the default shared preferences
 * and registers a clipboard listener. The listener checks two preference flags: one posts the
 * clipboard text as a notification, the other opens CustomAlertDialog. On destruction it
 * unregisters the listener and starts itself again.
 */
package com.obtelio.uzawconverter.service;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obtelio.uzawconverter.util.ClipboardUtils;
import com.obtelio.uzawconverter.util.NotificationHelper;
import com.obtelio.uzawconverter.activity.CustomAlertDialog;

public class PyaungService extends Service {

    private SharedPreferences preferences;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        new NotificationHelper(PyaungService.this).showNotification("Service Running...", 1997, false);

        // The flags are read inside the listener on every clip change, so toggling a preference
        // takes effect without restarting the service.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Kept in a field so onDestroy can remove this exact listener instance.
        clipChangedListener = () -> {
            // The notification flag is checked first, so when both flags are true only the
            // notification is shown and no dialog opens.
            if (preferences.getBoolean("NOTIFICATION OPEN", false)) {
                new NotificationHelper(PyaungService.this)
                        .showNotification(ClipboardUtils.getClipboardText(PyaungService.this), 1997147, true);
            } else if (preferences.getBoolean("ALERT OPEN", false)) {
                Log.i("ALERT_OPEN ", "ALERT_OPEN Created");
                Intent intent = new Intent(PyaungService.this, CustomAlertDialog.class);
                // A service has no task of its own, so the dialog needs a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        // Registration happens once per onCreate.
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    /**
     * The listener is removed before the restart so this destroyed instance stops reacting to clip
     * changes.
     */
    @Override
    public void onDestroy() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipChangedListener);
        // Restart the service so it keeps listening to the clipboard
        startService(new Intent(this, PyaungService.class));
        super.onDestroy();
    }
}
