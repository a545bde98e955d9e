/*
 * Keeps one shared instance that owns the current frame parser and the USB command queue, and
 * tears them down in stop: first the parser's reader and executor, then the queue's heartbeat
 * flag, executor and writer.
 */
package app.comm;

import android.util.Log;

import java.util.concurrent.ExecutorService;

import oscilloscope.usb.callback.UsbReadCallbackApi;
import oscilloscope.usb.callback.UsbWriteApi;

public class CommManager {

    public FrameParser session;
    public UsbCommandQueue channel;

    public int status = -1;

    public static class SingletonHolder {
        public static final CommManager INSTANCE = new CommManager();
    }

    private CommManager() {
    }

    public void stop() {
        Log.e("CommManager  ", "  stop.");


        FrameParser parser = session;
        if (parser != null) {
            UsbReadCallbackApi reader = parser.transport;
            if (reader != null) reader.stop();
            ExecutorService executor = parser.executor;
            if (executor != null) executor.shutdown();
        }
        Log.e("CommManager  ", "  stop...");


        UsbCommandQueue queue = channel;
        if (queue != null) {
            // Cleared before shutdown because shutdown does not interrupt a running task, and the
            // heartbeat loop exits only when it sees this flag false.
            queue.sending = false;

            ExecutorService executor = queue.executor;
            if (executor != null) executor.shutdown();

            UsbWriteApi writer = queue.writer;
            if (writer != null) writer.close();

            channel = null;
        }
    }
}
