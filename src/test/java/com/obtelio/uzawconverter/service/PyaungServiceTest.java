/*
 * Checks how PyaungService reacts to the clipboard. Every test starts from a freshly created
 * service, and later clip changes reach its listener, which posts a notification, opens the alert
 * screen or does nothing depending on two preferences. The file also covers the notification
 * posted on create, the restart request on destroy, and ServiceUtils' lookup in the activity
 * manager.
 */
package com.obtelio.uzawconverter.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.obtelio.uzawconverter.R;
import com.obtelio.uzawconverter.activity.CustomAlertDialog;
import com.obtelio.uzawconverter.activity.HomeActivity;
import com.obtelio.uzawconverter.util.ServiceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PyaungServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private ServiceController<PyaungService> service;

    @Before
    public void createService() {
        // Clears start requests left over from application start-up, so the destroy test sees only
        // the service's own request.
        shadowOf(app).clearStartedServices();
        // Only create() is called; that alone posts the running notification and makes the service
        // react to clip changes.
        service = Robolectric.buildService(PyaungService.class).create();
    }

    /**
     * Commits synchronously so the listener sees the new values on the very next clip change.
     */
    private void setPreferences(boolean notification, boolean alert) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("NOTIFICATION OPEN", notification).putBoolean("ALERT OPEN", alert).commit();
    }

    @Test
    public void createPostsServiceRunningNotification() {
        // Id 1997 is the service's own running notification, separate from the clip notification
        // id 1997147 used below.
        Notification running = notifications.getNotification(1997);
        assertEquals(app.getString(R.string.app_name), running.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Service Running...", running.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, running.getSmallIcon().getResId());
    }

    @Test
    public void clipChangeWithNotificationOnPostsStickyNotificationEvenWithAlertOn() {
        // With both preferences on, the notification wins: it is posted as ongoing and not
        // auto-cancelled, and no alert screen starts.
        setPreferences(true, true);
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "copied words"));
        Notification clip = notifications.getNotification(1997147);
        assertEquals("copied words", clip.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((clip.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(0, clip.flags & Notification.FLAG_AUTO_CANCEL);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void clipChangeWithOnlyAlertOnOpensAlertScreen() {
        setPreferences(false, true);
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "copied words"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomAlertDialog.class.getName(), started.getComponent().getClassName());
        // The alert is started from a service context, so it needs FLAG_ACTIVITY_NEW_TASK. The
        // started intent is then passed to the activity to confirm it carries the clip.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CustomAlertDialog alert = Robolectric.buildActivity(CustomAlertDialog.class, started).setup().get();
        assertEquals("copied words", ((android.widget.TextView) alert.findViewById(R.id.reading_mode)).getText().toString());
    }

    @Test
    public void clipChangeWithBothOffDoesNothing() {
        setPreferences(false, false);
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "copied words"));
        // With both preferences off, the listener neither posts the clip notification nor starts
        // an activity.
        assertNull(notifications.getNotification(1997147));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingNotificationOpensHomeWithClipboardText() {
        setPreferences(true, false);
        clipboard.setPrimaryClip(ClipData.newPlainText("x", "copied words"));
        // Reads the intent saved in the notification's content PendingIntent; opening HomeActivity
        // with it shows the copied text.
        Intent tap = shadowOf(notifications.getNotification(1997147).contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        assertEquals("copied words", ((android.widget.TextView) home.findViewById(R.id.input_text)).getText().toString());
    }

    @Test
    public void destroyStartsServiceAgain() {
        // Destroying the service sends a new start request for it, so the service comes back after
        // being stopped.
        service.destroy();
        assertEquals(PyaungService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void isServiceRunningReadsActivityManager() {
        // Nothing is registered yet, so the lookup is false. After setServices only a matching
        // class name counts, so a different class stays false.
        assertFalse(ServiceUtils.isServiceRunning(app, PyaungService.class));
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, PyaungService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>(Collections.singletonList(info)));
        assertTrue(ServiceUtils.isServiceRunning(app, PyaungService.class));
        assertFalse(ServiceUtils.isServiceRunning(app, HomeActivity.class));
    }
}
