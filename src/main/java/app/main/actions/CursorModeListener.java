/*
 * Keeps the activity's fineTuneMode flag and the two footer arrow icons in step with the X and Y
 * cursor toggle buttons. The flag is set, with left/right arrows, only when X is checked at the
 * time of the event. Every other outcome clears it and shows up/down arrows.
 */
package app.main.actions;

import android.widget.CompoundButton;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import java.util.Objects;

public final class CursorModeListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityMain activity;

    public CursorModeListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ActivityMain activity = this.activity;
        // Fails with NullPointerException if the listener was built with no activity.
        Objects.requireNonNull(activity);
        // Ids other than the two cursor buttons match no case and change nothing.
        switch (button.getId()) {
            case R.id.btn_cursor_y:
                if (isChecked) {
                    activity.fineTuneMode = false;
                    activity.binding.footerBinding.xWaveBigImage.setImageResource(R.mipmap.arraw_up);
                    activity.binding.footerBinding.xWaveImage.setImageResource(R.mipmap.arraw_down);
                } else if (activity.cursorXButton.isChecked()) {
                    activity.fineTuneMode = true;
                    activity.binding.footerBinding.xWaveBigImage.setImageResource(R.mipmap.arraw_left);
                    activity.binding.footerBinding.xWaveImage.setImageResource(R.mipmap.arraw_right);
                } else {
                    activity.fineTuneMode = false;
                    activity.binding.footerBinding.xWaveBigImage.setImageResource(R.mipmap.arraw_up);
                    activity.binding.footerBinding.xWaveImage.setImageResource(R.mipmap.arraw_down);
                }
                break;
            case R.id.btn_cursor_x:
                // X's own state decides here and Y is not consulted. Unchecking X reverts to
                // up/down even if Y is also unchecked.
                if (isChecked) {
                    activity.fineTuneMode = true;
                    activity.binding.footerBinding.xWaveBigImage.setImageResource(R.mipmap.arraw_left);
                    activity.binding.footerBinding.xWaveImage.setImageResource(R.mipmap.arraw_right);
                } else {
                    activity.fineTuneMode = false;
                    activity.binding.footerBinding.xWaveBigImage.setImageResource(R.mipmap.arraw_up);
                    activity.binding.footerBinding.xWaveImage.setImageResource(R.mipmap.arraw_down);
                }
                break;
        }

    }
}
