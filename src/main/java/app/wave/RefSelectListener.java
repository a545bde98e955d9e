/*
 * Routes clicks on the reference button's amplitude images: the small-wave image calls increaseAmp
 * and the big-wave image calls decreaseAmp. When chName is "REF", the target is R1 if it can be
 * drawn and is selected, otherwise R2 under the same test, otherwise nothing. For any other
 * chName, null is passed. Other view ids are ignored.
 */
package app.wave;

import android.view.View;

import app.device.link.AppUtils;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.REF;
import com.soldavia.oscilloscope.data.ui.UserSettings;
import com.soldavia.oscilloscope.view.ChannelsButtonRef;

/**
 * 参考通道按钮点击监听器：作用于当前选中且可绘制的参考波形（R1 优先）。
 */
public final class RefSelectListener implements View.OnClickListener {

    public final ChannelsButtonRef button;

    public RefSelectListener(ChannelsButtonRef button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != R.id.img_channels_1_wave_big) {
            if (id == R.id.img_channels_1_wave_small) {
                // Settings are fetched from the application on every click, so the current
                // selection state is always used.
                if ("REF".equals(button.chName)) {
                    UserSettings settings = AppUtils.getApp(button.getContext()).userSettings;
                    if (settings.r1.canDraw()) {
                        REF r1 = settings.r1;
                        if (r1.selected) {
                            button.increaseAmp(r1);
                            // Returning here keeps one click from also changing R2 when both
                            // references are selected.
                            return;
                        }
                    }
                    if (settings.r2.canDraw()) {
                        REF r2 = settings.r2;
                        if (r2.selected) {
                            button.increaseAmp(r2);
                        }
                    }
                } else {
                    button.increaseAmp(null);
                }
            }
        } else if ("REF".equals(button.chName)) {
            UserSettings settings = AppUtils.getApp(button.getContext()).userSettings;
            if (settings.r1.canDraw()) {
                REF r1 = settings.r1;
                if (r1.selected) {
                    button.decreaseAmp(r1);
                    return;
                }
            }
            if (settings.r2.canDraw()) {
                REF r2 = settings.r2;
                if (r2.selected) {
                    button.decreaseAmp(r2);
                }
            }
        } else {
            button.decreaseAmp(null);
        }
    }
}
