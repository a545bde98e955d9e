/*
 * Handles clicks on a channel's amplitude images: the big-wave image steps the channel's amplitude
 * index down and the small-wave image steps it up, refusing with a toast at either end of
 * CH.getDatasAmpV(). After a step the button shows the new amplitude as voltage text, and the
 * hosting context is cast to ItemSource and notified, so a context of another type throws. Clicks
 * with another id, or while the button has no channel, do nothing.
 */
package app.wave;

import android.view.View;

import app.device.link.ToastUtil;
import app.device.link.UnitFormatter;
import app.host.ItemSource;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.view.ChannelsButton;

/**
 * 通道幅度按钮点击监听器：切换当前通道的幅度档位，并通知宿主刷新。
 */
public final class ChannelAmpListener implements View.OnClickListener {
    public final ChannelsButton button;

    public ChannelAmpListener(ChannelsButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id != R.id.img_channels_1_wave_big) {
            if (id == R.id.img_channels_1_wave_small) {
                CH channel = button.channel;
                if (channel != null) {
                    // Stops at the last table entry: with 8 entries and index 7, 7 + 1 > 7, so the
                    // toast shows and the index stays.
                    if (channel.getAmpCHIndex() + 1 > CH.getDatasAmpV().length - 1) {
                        ToastUtil.showToast(button.getContext(), button.getContext().getString(R.string.no_bigger));
                    } else {
                        channel.setAmpCHIndexAdd();
                        button.setNum(UnitFormatter.formatVoltageMultilineInt(channel.getAmp(), false));
                        ((ItemSource) button.getContext()).setItemAt(button.chName, 262);
                    }
                }
            }
        } else {
            CH channel = button.channel;
            if (channel != null) {
                if (channel.getAmpCHIndex() - 1 < 0) {
                    ToastUtil.showToast(button.getContext(), button.getContext().getString(R.string.no_smaller));
                } else {
                    channel.setAmpCHIndexSub();
                    button.setNum(UnitFormatter.formatVoltageMultilineInt(channel.getAmp(), false));
                    ((ItemSource) button.getContext()).setItemAt(button.chName, 262);
                }
            }
        }
    }
}
