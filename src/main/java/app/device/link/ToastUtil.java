/*
 * Shows a message as a toast built from the cell_toast layout. The static currentToast keeps the
 * last toast shown, so a later message can cancel it.
 */
package app.device.link;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cnlaunch.xxoscilloscope.R;

public class ToastUtil {

    public static Toast currentToast;

    public static void showToast(final Context context, final String message) {
        // A null context is ignored here, while a null or empty message is ignored by
        // showToastWithDuration.
        if (context == null) {
            return;
        }

        showToastWithDuration(context, message, Toast.LENGTH_SHORT, true);
    }

    public static void showToastWithDuration(final Context context, final String message, final int duration, boolean showImmediately) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // With showImmediately false the previous toast is left to finish. currentToast is
        // replaced either way, so only the newest toast can be cancelled later.
        if (showImmediately && currentToast != null) {
            currentToast.cancel();
        }
        currentToast = new Toast(context);
        View view = View.inflate(context, R.layout.cell_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_text);
        if (textView != null) {
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(20, 20, 20, 20);
            textView.setText(message);
        }
        currentToast.setView(view);
        currentToast.setDuration(duration);
        currentToast.show();
    }
}
