/*
 * Dialog button handler that closes the owning activity by calling finish, whichever button was
 * pressed.
 */
package com.ralridor.base;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }

    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }
}
