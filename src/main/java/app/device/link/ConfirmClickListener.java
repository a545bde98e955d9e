/*
 * Click handler that passes its dialog to a value callback, which then handles dismissal and any
 * confirmed action. A null callback makes clicks do nothing.
 */
package app.device.link;

import android.app.Dialog;
import android.view.View;

import app.host.ValueCallback;

public final class ConfirmClickListener implements View.OnClickListener {
    public final ValueCallback callback;
    public final Dialog dialog;

    public ConfirmClickListener(ValueCallback cb, Dialog dialog) {
        this.callback = cb;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            callback.handle(dialog);
        }
    }
}
