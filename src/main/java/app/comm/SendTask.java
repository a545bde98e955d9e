/*
 * Writes one payload through the queue's current writer when run. If the queue has no writer at
 * that moment, the payload is dropped.
 */
package app.comm;

import oscilloscope.usb.callback.UsbWriteApi;

public final class SendTask implements Runnable {
    public final UsbCommandQueue channel;

    public final byte[] payload;

    @Override
    public final void run() {
        UsbWriteApi writer = channel.writer;
        if (writer != null) {
            writer.write(payload);
        }
    }

    public SendTask(UsbCommandQueue channel, byte[] payload) {
        this.channel = channel;
        this.payload = payload;
    }
}
