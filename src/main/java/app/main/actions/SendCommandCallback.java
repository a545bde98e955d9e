/*
 * Builds a 13-byte command and queues it on the shared USB command queue, then dismisses the
 * dialog passed in as the callback value. The channel, value and three flag bytes are captured at
 * construction. The activity's lastSignal and lastCh are added when the callback fires, and the
 * payload is framed by PacketUtil.
 */
package app.main.actions;

import android.app.Dialog;

import app.host.ValueCallback;
import app.comm.CommManager;
import app.comm.PacketUtil;
import app.comm.UsbCommandQueue;
import com.soldavia.oscilloscope.ActivityMain;

public final class SendCommandCallback implements ValueCallback {
    public final ActivityMain activity;

    public final int channel;

    public final int value;

    public final byte flag1;

    public final byte flag2;

    public final byte flag3;

    public SendCommandCallback(ActivityMain activity, int channel, int value, byte flag1, byte flag2, byte flag3) {
        this.activity = activity;
        this.channel = channel;
        this.value = value;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
    }

    @Override
    public final void handle(Object dialogObject) {
        ActivityMain activity = this.activity;
        int channel = this.channel;
        int value = this.value;
        byte flag1 = this.flag1;
        byte flag2 = this.flag2;
        byte flag3 = this.flag3;
        // Throws ClassCastException unless the callback value is a Dialog.
        Dialog dialog = (Dialog) dialogObject;
        // Read at handle time, not at construction, so the latest signal and channel bytes go out.
        byte lastSignal = activity.lastSignal;
        byte lastCh = activity.lastCh;
        UsbCommandQueue queue = CommManager.SingletonHolder.INSTANCE.channel;
        // With no queue the command is dropped, but the dialog is still dismissed below.
        if (queue != null) {
            byte[] payload = new byte[13];
            // both ints are written in reverse byte order
            byte[] bytes = PacketUtil.intToBytes(channel);
            // Example: if intToBytes gives {0,0,0,1}, offsets 0 to 3 receive {1,0,0,0}.
            payload[0] = bytes[3];
            payload[1] = bytes[2];
            payload[2] = bytes[1];
            payload[3] = bytes[0];
            bytes = PacketUtil.intToBytes(value);
            payload[4] = bytes[3];
            payload[5] = bytes[2];
            payload[6] = bytes[1];
            payload[7] = bytes[0];
            // Payload layout: 0-3 channel, 4-7 value, 8 signal, 9-11 flags, 12 channel byte.
            payload[8] = lastSignal;
            payload[9] = flag1;
            payload[10] = flag2;
            payload[11] = flag3;
            payload[12] = lastCh;
            bytes = PacketUtil.buildFramedPacket((byte) -16, payload, (byte) 0);
            queue.enqueue(bytes);
        }

        dialog.dismiss();
    }
}
