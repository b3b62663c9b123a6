/*
 * Shared, stateless dialog button handler that cancels the dialog it is attached to; the single
 * static instance serves every dialog.
 */
package com.ralridor.base;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener instance;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    CancelClickListener() {
    }

    static {
        instance = new CancelClickListener();
    }
}
