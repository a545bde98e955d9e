package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.comm.SocketClient;

/**
 * Implementation of {@link SocketClient.DeviceListener} bound to the main Activity.
 */
public final class UsbDeviceListenerImpl implements SocketClient.DeviceListener {

    /**
     * Reference to the main Activity for triggering UI updates.
     */
    public final ActivityMain activity;

    /**
     * SocketClient.openDevice casts its listener to this type to reach the activity. Any other
     * DeviceListener would throw ClassCastException there.
     */
    public UsbDeviceListenerImpl(ActivityMain activity) {
        this.activity = activity;
    }
}
