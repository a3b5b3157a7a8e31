/*
 * Boots the app under Robolectric and prints a text snapshot of the home screen to standard
 * output: its title, input, detected type, visible toolbar items and any posted notifications. It
 * asserts nothing, so it fails only if a call throws.
 */
package com.obtelio.uzawconverter;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.obtelio.uzawconverter.activity.HomeActivity;
import com.obtelio.uzawconverter.service.PyaungService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host; no test (the README's start command selects it).
 * Robolectric creates PyaungApplication from the manifest; this launcher runs the service it asks
 * for, as the system would, opens HomeActivity with the text given as -Dtext in the "copy text"
 * extra, as a notification tap does, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Application start-up has already run, so any service it requested is waiting in the
        // started-service queue; null means none was requested.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null) {
            // Flags 0 and start id 1 mimic a first start by the system.
            Robolectric.buildService(PyaungService.class, service).create().startCommand(0, 1);
            // Listing the service as running lets ServiceUtils.isServiceRunning return true, so
            // HomeActivity treats it as already running instead of requesting it again.
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = service.getComponent();
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                    .setServices(new ArrayList<>(Collections.singletonList(info)));
        }

        Intent intent = new Intent(app, HomeActivity.class);
        // Without -Dtext the extra is left out, and the screen opens with whatever text it would
        // otherwise show.
        if (System.getProperty("text") != null) intent.putExtra("copy text", System.getProperty("text"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().visible().get();

        System.out.println("== " + home.getSupportActionBar().getTitle() + " ==");
        System.out.println("text:  " + ((TextView) home.findViewById(R.id.input_text)).getText());
        // The suffix marks when the detected-type row is not shown, which happens for empty text.
        System.out.println("type:  " + ((TextView) home.findViewById(R.id.input_text_lbl)).getText()
                + (home.findViewById(R.id.input_type).isShown() ? "" : " (type row hidden)"));
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        StringBuilder items = new StringBuilder();
        // Only visible items are printed, since clear-text is hidden while the input is empty.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) items.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        System.out.println("menu: " + items);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every notification posted so far, including the ones the service posts on
        // creation.
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }
}
