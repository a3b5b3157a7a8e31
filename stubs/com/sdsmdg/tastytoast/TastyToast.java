/*
 * Stand-in for the TastyToast library, which no package registry here serves: it shows a plain
 * Android Toast with the given text and length. The type only styles the real library's toast.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
