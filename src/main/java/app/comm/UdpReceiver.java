/*
 * Receives UDP datagrams on a port and hands each one's bytes and length to the current frame
 * parser until stop.
 */
package app.comm;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import oscilloscope.usb.callback.UsbReadCallbackApi;

/**
 * 接收UDP数据包并交给帧解析器
 */
public class UdpReceiver implements UsbReadCallbackApi {
    public FrameParser session;

    public DatagramSocket socket;
    /**
     * Reused for every datagram. Longer datagrams are cut to 3072 bytes, and parser.receive runs
     * inline, so it sees the bytes before the next receive overwrites them.
     */
    public byte[] buffer = new byte[1024 * 3];
    public boolean running = true;

    public UdpReceiver(int port) throws SocketException {
        socket = new DatagramSocket(port);
        socket.setReceiveBufferSize(20480);
    }

    @Override
    public void setCallback(FrameParser handler) {
        session = handler;
    }

    @Override
    public void run() {
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

            try {
                socket.receive(packet);
                FrameParser parser = session;
                if (parser != null) {
                    parser.receive(packet.getData(), packet.getLength());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void stop() {
        running = false;
        // Closing makes a blocked receive throw. The catch logs it, and the cleared running flag
        // ends the loop.
        if (socket != null) {

            socket.close();
            socket = null;
        }
    }

}
