/*
 * Reports whether a service class is running by scanning the activity manager's running-service
 * list and matching on the fully qualified class name.
 */
package com.obtelio.uzawconverter.util;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /**
     * Whether the activity manager lists the given service class as running.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so no running service is cut off by the limit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
