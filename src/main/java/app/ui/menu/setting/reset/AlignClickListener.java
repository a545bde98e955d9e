/*
 * Click handler for the align setting. It first shows a checking toast, then queues a fixed
 * two-byte command packet on the shared USB command channel from the communication manager
 * singleton. When that channel is null, only the toast appears and no packet is queued.
 */
package app.ui.menu.setting.reset;

import android.view.View;

import app.comm.CommManager;
import app.comm.PacketUtil;
import app.comm.UsbCommandQueue;
import app.device.link.ToastUtil;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ui.frag.menu.setting.FragmentMenuSettingAlign;

public final class AlignClickListener implements View.OnClickListener {
    public final FragmentMenuSettingAlign fragment;

    public AlignClickListener(FragmentMenuSettingAlign fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ToastUtil.showToast(fragment.getContext(), fragment.getString(R.string.checking));
        UsbCommandQueue channel = CommManager.SingletonHolder.INSTANCE.channel;
        if (channel != null) {
            channel.enqueue(PacketUtil.buildPacket((byte) -64, (byte) 1));
        }
    }
}
