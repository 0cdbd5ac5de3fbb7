/*
 * Callbacks for a dialog: opened, closed, and a result that carries the dialog and whether it was
 * confirmed.
 */
package com.torterel.neighbour.model;

import android.content.DialogInterface;

public interface ReceiverDialogListener {
    public void onOpen();

    public void onClose();

    public void onResult(DialogInterface dialog, boolean confirmed);
}
