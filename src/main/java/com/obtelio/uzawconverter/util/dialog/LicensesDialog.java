/*
 * Only the message is preset here, from the licences string resource; the title, the buttons and
 * showing the dialog are left to the caller.
 */
package com.obtelio.uzawconverter.util.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.obtelio.uzawconverter.R;

/**
 * Dialog builder whose message lists the libraries that the app ships and their licences.
 */
public class LicensesDialog extends AlertDialog.Builder {

    public LicensesDialog(Context context) {
        super(context);
        setMessage(R.string.licenses);
    }
}
