/*
 * Stand-in for the handheld oscilloscope, which is a device and is not rebuilt here. It speaks the
 * app's protocol over UDP (java standin.StandInScope [port]) or over any byte stream (the USB link
 * under Robolectric): it answers the handshake, heartbeats, calibration and firmware transfer,
 * keeps the settings it is sent and streams captures of a test signal computed from them, a 2 V
 * 1 kHz sine on CH1 and a 0-3.3 V 500 Hz square on CH2.
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.Consumer;

import app.device.link.UnitFormatter;

import com.soldavia.oscilloscope.data.ui.CH;

public class StandInScope {

    public static final int SCOPE_PORT = 10060;
    public static final int SAMPLES_PER_CAPTURE = 5000;
    public static final int SAMPLES_PER_FRAME = 500;

    public String model = "Diag3";
    public String serial = "SN20261216";
    public int[] version = {1, 0, 0};
    public int channelMask = 3;
    public int timebaseCode = 10;
    public int triggerType = 3;
    public int triggerSource = 1;
    public int offsetX = 50;
    public int[] ampIndex = {6, 6};
    public int[] offsetPercent = {0, 0};
    public int[] levelPercent = {0, 0};
    public boolean[] dc = {true, true};
    public boolean[] reversed = {false, false};
    public volatile boolean streaming;
    public volatile boolean stopped;
    public int aligns;
    public int firmwareSize = -1;
    public int firmwareChecksum;
    public int pagesReceived;
    public byte[] firmware;

    private Consumer<byte[]> toApp;
    private DatagramSocket socket;

    public static void main(String[] args) throws IOException {
        StandInScope scope = new StandInScope();
        scope.serveUdp(args.length > 0 ? Integer.parseInt(args[0]) : SCOPE_PORT);
        System.out.println("stand-in scope listening on UDP " + scope.socket.getLocalPort());
    }

    // Listens on 127.0.0.1:port; replies go to the sender's address at the app's port 10062.
    public void serveUdp(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getLoopbackAddress());
        start(() -> {
            byte[] data = new byte[4096];
            while (!stopped) {
                DatagramPacket packet = new DatagramPacket(data, data.length);
                socket.receive(packet);
                InetAddress app = packet.getAddress();
                toApp = bytes -> sendUdp(app, bytes);
                DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(data, 0, packet.getLength()));
                while (in.available() >= 9) {
                    handle(readFrame(in));
                }
            }
        });
        startStream();
    }

    private void sendUdp(InetAddress app, byte[] bytes) {
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, app, 10062));
        } catch (IOException e) {
            stopped = true;
        }
    }

    // Reads the app's frames from fromApp and writes its own to toApp (the USB link).
    public void serve(InputStream fromApp, Consumer<byte[]> toApp) {
        this.toApp = toApp;
        DataInputStream in = new DataInputStream(fromApp);
        start(() -> {
            while (!stopped) {
                handle(readFrame(in));
            }
        });
        startStream();
    }

    public void stop() {
        stopped = true;
        streaming = false;
        if (socket != null) {
            socket.close();
        }
    }

    private interface Loop {
        void run() throws Exception;
    }

    private void start(Loop loop) {
        Thread thread = new Thread(() -> {
            try {
                loop.run();
            } catch (Exception e) {
                stopped = true;
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    // One capture every 100 ms while the acquisition runs.
    private void startStream() {
        start(() -> {
            while (!stopped) {
                if (streaming) {
                    for (int first = 0; first < SAMPLES_PER_CAPTURE && streaming; first += SAMPLES_PER_FRAME) {
                        send(0x00, 0x9B, waveBody(first, SAMPLES_PER_FRAME));
                    }
                }
                Thread.sleep(100);
            }
        });
    }

    // The app's frames: A5 A5 id class lenL lenH seq 00 chk payload.
    private static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] header = new byte[9];
        in.readFully(header, 0, 2);
        while ((header[0] & 0xFF) != 0xA5 || (header[1] & 0xFF) != 0xA5) {
            header[0] = header[1];
            header[1] = in.readByte();
        }
        in.readFully(header, 2, 7);
        int length = (header[4] & 0xFF) | (header[5] & 0xFF) << 8;
        byte[] frame = new byte[9 + length];
        System.arraycopy(header, 0, frame, 0, 9);
        in.readFully(frame, 9, length);
        return frame;
    }

    // The scope's frames: A5 A5 type cmd lenL lenH chk body, chk the sum of all other bytes.
    public static byte[] frame(int type, int cmd, byte[] body) {
        byte[] frame = new byte[7 + body.length];
        frame[0] = frame[1] = (byte) 0xA5;
        frame[2] = (byte) type;
        frame[3] = (byte) cmd;
        frame[4] = (byte) body.length;
        frame[5] = (byte) (body.length >> 8);
        System.arraycopy(body, 0, frame, 7, body.length);
        int sum = 0;
        for (byte b : frame) {
            sum += b;
        }
        frame[6] = (byte) sum;
        return frame;
    }

    private void send(int type, int cmd, byte... body) {
        Consumer<byte[]> out = toApp;
        if (out != null) {
            out.accept(frame(type, cmd, body));
        }
    }

    // A knob or key on the scope: type 1 trigger level, 2 time base, 3 V/div, 4 X position,
    // 5 Y offset (0x81 down, 0x01 up, 0x02 press), 6 keys (13 CH1 ... 19 REF).
    public void event(int type, int param) {
        send(type, 0x80, (byte) param);
    }

    public synchronized void handle(byte[] frame) {
        int id = frame[2] & 0xFF;
        int kind = frame[3] & 0xFF;
        int value = frame.length > 9 ? frame[9] & 0xFF : 0;
        int channel = (id & 0xF0) == 0xD0 ? 1 : 0;
        if (kind == 0x00) {
            system(id, frame);
            return;
        }
        if (kind != 0x11) {
            return;
        }
        switch (id) {
            case 0xC1:
                for (int ch = 0; ch < 2; ch++) {
                    ampIndex[ch] = frame[16 + 5 * ch];
                    levelPercent[ch] = frame[17 + 5 * ch];
                    dc[ch] = frame[18 + 5 * ch] == 2;
                    offsetPercent[ch] = frame[19 + 5 * ch];
                    reversed[ch] = frame[20 + 5 * ch] == 1;
                }
                channelMask = frame[9];
                timebaseCode = frame[10];
                triggerType = frame[11];
                triggerSource = frame[12];
                offsetX = frame[13];
                send(0xC1, 0x91, (byte) 0);
                break;
            case 0x01:
                streaming = true;
                send(0x01, 0x91, (byte) 0);
                break;
            case 0xB0:
            case 0xC0:
                aligns += id == 0xC0 ? 1 : 0;
                send(id, 0x91, (byte) 0);
                break;
            case 0xE0:
            case 0xD0:
                ampIndex[channel] = value;
                break;
            case 0xE1:
            case 0xD1:
                offsetPercent[channel] = frame[9];
                levelPercent[channel] = frame[10];
                break;
            case 0xE2:
            case 0xD2:
                dc[channel] = value == 2;
                break;
            case 0xE3:
            case 0xD3:
                levelPercent[channel] = frame[9];
                break;
            case 0xE4:
            case 0xD4:
                reversed[channel] = value == 1;
                break;
            case 0xF0:
                channelMask = value;
                break;
            case 0xF1:
                timebaseCode = value;
                break;
            case 0xF2:
                triggerType = value;
                break;
            case 0xF3:
                triggerSource = value;
                break;
            case 0xF4:
                offsetX = value;
                break;
            case 0xF5:
                if (value == 1) {
                    autoSet();
                }
                break;
            case 0xF6:
                streaming = false;
                send(0x00, 0x9B, waveBody(0, SAMPLES_PER_FRAME));
                break;
            default:
                break;
        }
    }

    private void system(int id, byte[] frame) {
        if (id == 0xE0) {
            byte[] info = new byte[71];
            info[0] = 1;
            System.arraycopy(model.getBytes(), 0, info, 1, model.length());
            System.arraycopy(serial.getBytes(), 0, info, 50, serial.length());
            info[67] = (byte) version[2];
            info[68] = (byte) version[1];
            info[69] = (byte) version[0];
            send(0xE0, 0x80, info);
        } else if (id == 0xE1) {
            streaming = false;
        } else if (id == 0xF0) {
            firmwareSize = littleEndian(frame, 9);
            firmwareChecksum = littleEndian(frame, 13);
            int offered = (frame[20] & 0xFF) << 16 | (frame[19] & 0xFF) << 8 | frame[18] & 0xFF;
            int installed = version[0] << 16 | version[1] << 8 | version[2];
            firmware = new byte[firmwareSize];
            pagesReceived = 0;
            send(0xF0, 0x80, (byte) (offered > installed ? 1 : 2));
        } else if (id == 0xF1 && firmware != null) {
            int page = frame[9] & 0xFF;
            int offset = (page - 1) * 1024;
            System.arraycopy(frame, 10, firmware, offset, Math.min(1024, firmwareSize - offset));
            pagesReceived++;
            if (offset + 1024 < firmwareSize) {
                send(0xF1, 0x80, (byte) page, (byte) 1);
                return;
            }
            int sum = 0;
            for (byte b : firmware) {
                sum += b & 0xFF;
            }
            send(0xF1, 0x80, (byte) page, (byte) (sum == firmwareChecksum ? 2 : 3));
        }
    }

    private static int littleEndian(byte[] data, int at) {
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8 | (data[at + 2] & 0xFF) << 16 | (data[at + 3] & 0xFF) << 24;
    }

    // Fits both signals on screen, about two periods of the sine, and reports the settings.
    private void autoSet() {
        channelMask = 3;
        ampIndex[0] = 6;
        ampIndex[1] = 6;
        offsetPercent[0] = 20;
        offsetPercent[1] = -30;
        timebaseCode = 24 - 14;
        triggerSource = 1;
        send(0x10, 0x9B, (byte) channelMask, (byte) timebaseCode, (byte) triggerType, (byte) triggerSource,
                (byte) offsetX, (byte) ampIndex[0], (byte) offsetPercent[0], (byte) (dc[0] ? 2 : 1), (byte) levelPercent[0],
                (byte) ampIndex[1], (byte) offsetPercent[1], (byte) (dc[1] ? 2 : 1), (byte) levelPercent[1]);
    }

    // Millivolts of the test signal on a channel at a time in seconds.
    public double millivolts(int channel, double seconds) {
        if (channel == 0) {
            return 2000 * Math.sin(2 * Math.PI * 1000 * seconds);
        }
        double square = (seconds * 500) % 1 < 0.5 ? 3300 : 0;
        return dc[1] ? square : square - 1650;
    }

    // A wave frame body as the app reads it: [CH1 count LE16][CH2 count LE16][first], samples.
    // The app mirrors an inverted channel's samples (255 - x), so they stay plain here and only
    // the offset goes to the mirrored side: the mirrored trace then lies about the channel's marker.
    public byte[] waveBody(int first, int count) {
        int count1 = (channelMask & 1) != 0 ? count : 0;
        int count2 = (channelMask & 2) != 0 ? count : 0;
        byte[] body = new byte[5 + count1 + count2];
        body[0] = (byte) count1;
        body[1] = (byte) (count1 >> 8);
        body[2] = (byte) count2;
        body[3] = (byte) (count2 >> 8);
        body[4] = (byte) (first == 0 ? 1 : 0);
        double secondsPerSample = UnitFormatter.timeScaleNanos[24 - timebaseCode] * 10e-9 / SAMPLES_PER_CAPTURE;
        int at = 5;
        for (int ch = 0; ch < 2; ch++) {
            int n = ch == 0 ? count1 : count2;
            for (int i = 0; i < n; i++) {
                double mv = millivolts(ch, (first + i) * secondsPerSample);
                double sample = 127.5 + offsetPercent[ch] * (reversed[ch] ? -2.55 : 2.55) + mv / CH.getDatasAmpV()[ampIndex[ch]] * 25.5;
                body[at++] = (byte) Math.max(0, Math.min(255, Math.round(sample)));
            }
        }
        return body;
    }
}
