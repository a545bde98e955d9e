/*
 * Writes byte arrays to the shared SocketClient's bulk OUT endpoint and closes that client when
 * close is called.
 */
package app.comm;

import android.content.Context;

import oscilloscope.usb.callback.UsbWriteApi;

public class UsbWriteTask implements UsbWriteApi {

    public Context context;

    public UsbWriteTask(Context context) {
        this.context = context;
    }

    @Override
    public void write(byte[] bytes) {
        SocketClient socketClient = PacketUtil.getApp(context).getSocketClient();
        if (null == socketClient || !socketClient.isConnected()) {
            return;
        }
        // Waits at most 50 ms for the transfer. Nothing is sent when the client is missing or not
        // connected.
        socketClient.connection.bulkTransfer(socketClient.outEndpoint, bytes, bytes.length, 50);
    }

    @Override
    public void close() {
        if (null != PacketUtil.getApp(context).getSocketClient()) {
            PacketUtil.getApp(context).getSocketClient().close();
        }
    }


}
