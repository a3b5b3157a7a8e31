/*
 * Reads the system clipboard as text and writes plain-text clips to it, showing a toast on every
 * copy.
 */
package com.obtelio.uzawconverter.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sdsmdg.tastytoast.TastyToast;

public class ClipboardUtils {

    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clip at all, a fixed multi-line text is returned, so this path never yields
        // null.
        if (!clipboard.hasPrimaryClip()) {
            return "PYAUNG\nVersion - 1.5\nDevelop By - Alex Morgan";
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip.getDescription().hasMimeType("text/plain")) {
            clip.getItemAt(0).getText().toString();
        }
        // Coercion turns the first item's text, URI or intent into a string, so clips that are not
        // text still give something to show.
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public static void copyToClipboard(Context context, String type, String item) {
        // The toast appears before the clip is set.
        TastyToast.makeText(context, "Copy Success.", 1, 1);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The type string is uppercased into the clip label, so it must not be null.
        ClipData clip = ClipData.newPlainText(type.toUpperCase(), item);
        clipboard.setPrimaryClip(clip);
    }

}
