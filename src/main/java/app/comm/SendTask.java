package app.comm;

import oscilloscope.usb.callback.UsbWriteApi;

public final class SendTask implements Runnable {
    public final UsbCommandQueue channel;

    public final byte[] payload;

    @Override
    public final void run() {
        UsbCommandQueue queue = channel;
        byte[] data = payload;
        // The writer is read when the task runs; if it is null then, the payload is dropped.
        UsbWriteApi writer = queue.writer;
        if (writer != null) {
            writer.write(data);
        }
    }

    public SendTask(UsbCommandQueue channel, byte[] payload) {
        this.channel = channel;
        this.payload = payload;
    }
}
