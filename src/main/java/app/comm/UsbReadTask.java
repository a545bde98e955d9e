/*
 * Polls the shared SocketClient's bulk IN endpoint in a loop on whatever thread runs it, and
 * passes each read from the 8192-byte buffer to the FrameParser given to setCallback. The loop
 * ends when stop clears running, when the client is missing or not connected, or when any
 * exception is thrown. setCallback must be called before run, because callback is used without a
 * null check.
 */
package app.comm;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import oscilloscope.usb.callback.UsbReadCallbackApi;

public class UsbReadTask implements UsbReadCallbackApi {

    public byte[] buffer;
    public FrameParser callback;
    public Context context;
    public boolean running;

    public UsbReadTask(Context context) {
        buffer = new byte[8192];
        running = true;
        this.context = context;
    }

    @Override
    public void setCallback(FrameParser callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Set again here so that a task stopped earlier can be run again.
        running = true;
        try {
            SocketClient socketClient = PacketUtil.getApp(context).getSocketClient();
            while (running) {
                if (null == socketClient || !socketClient.isConnected()) {
                    running = false;
                    break;
                }
                UsbDeviceConnection usbDeviceConnection =socketClient.connection;
                UsbEndpoint usbEndpoint =socketClient.inEndpoint;
                // Waits at most 50 ms. A result of -1 sleeps 200 ms before the next try. Any other
                // result goes to the parser with the shared buffer, which the next read
                // overwrites.
                int returnContent = usbDeviceConnection.bulkTransfer(usbEndpoint, buffer, buffer.length, 50);
                if (-1 != returnContent) {
                    callback.receive(buffer, returnContent);
                } else {
                    Thread.sleep(200);
                }
            }
        } catch (Exception e) {
            running = false;
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        running = false;
    }
}
