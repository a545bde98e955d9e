/*
 * Each enqueued byte array is handed to a two-thread pool as a SendTask built with this queue and
 * the data, so those tasks can reach the writer, the sending flag and lastSendTime through it.
 */
package app.comm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oscilloscope.usb.callback.UsbWriteApi;

public class UsbCommandQueue {


    public UsbWriteApi writer;

    public boolean sending = false;
    public long lastSendTime;
    public ExecutorService executor = Executors.newFixedThreadPool(2);

    public UsbCommandQueue(UsbWriteApi writer) {
        this.writer = writer;
    }

    public void enqueue(byte[] data) {
        try {
            // If the executor rejects the task, the exception is printed and that data is dropped.
            executor.execute(new SendTask(this, data));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
