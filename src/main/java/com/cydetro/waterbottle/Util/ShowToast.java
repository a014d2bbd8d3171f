/*
 * Shows a modal AlertDialog titled "Note" with one OK button, not a Toast as the class name
 * suggests. The context must be able to host a window, such as an Activity.
 */
package com.cydetro.waterbottle.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ShowToast {
    public static void show(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setTitle("Note")
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .show();
    }

    /**
     * The dialog is non-cancelable, so back presses and outside taps are ignored. Only OK can
     * close it, and OK runs the listener.
     */
    public static void show(Context context, String msg, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle("Note")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .show();
    }
}
