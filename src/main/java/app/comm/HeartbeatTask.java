/*
 * Sends a heartbeat frame (command 0xb0, status 0) through the queue's writer every 1.5 seconds
 * for as long as the queue's sending flag stays true.
 */
package app.comm;

import oscilloscope.usb.callback.UsbWriteApi;

/**
 * 心跳包
 */
public final class HeartbeatTask implements Runnable {
    public final UsbCommandQueue channel;
    @Override
    public final void run() {
            UsbCommandQueue queue = channel;
            while(queue.sending){
                try {

                    boolean success = false;
                    byte[] b = PacketUtil.buildPacket((byte) 0xb0,(byte)0);
                    UsbWriteApi writer = queue.writer;
                    if (writer != null) {
                        writer.write(b);
                        success = true;
                    }

                    if(success){
                        queue.lastSendTime = System.currentTimeMillis();
                    }
                    long now=System.currentTimeMillis();
                    // Only writes that reach a writer refresh lastSendTime. After a success, five
                    // rounds in a row with no writer (about 7.5 s) exceed 6000 ms and clear
                    // sending, which ends the loop.
                    if((now - queue.lastSendTime)>6 * 1000){
                        queue.sending = false;
                    }

                    Thread.sleep(1500);
                }catch (Exception e){
                    e.printStackTrace();
                    // Any exception, including an interrupt while sleeping, also ends the loop.
                    queue.sending = false;
                }
            }
    }

    public HeartbeatTask(UsbCommandQueue channel) {
        this.channel = channel;
    }
}
