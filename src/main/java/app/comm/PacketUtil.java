/*
 * Builds and reads link frames laid out as follows: two 0xa5 header bytes, command, type, a 16-bit
 * length with the low byte first, the sequence number, a spare byte, a checksum at index 8, then
 * the payload from index 9.
 */
package app.comm;

import android.content.Context;

import com.soldavia.io.socket.XXApplication;

import java.util.Formatter;

public class PacketUtil {

    public static byte[] intToBytes(int number) {
        return new byte[]{

                (byte) ((number >> 24) & 0xff),
                (byte) ((number >> 16) & 0xff),
                (byte) ((number >> 8) & 0xff),
                (byte) (number & 0xff)};
    }

    public static byte[] shortToBytes(int number) {
        return new byte[]{
                (byte) ((number & 0xff00) >> 8),
                (byte) (number & 0xff)};
    }

    public static byte[] buildPacket(byte command, byte status) {
        return buildPacketWithType(command, status, (byte) 0x11);
    }

    /**
     * Builds a fixed 10-byte frame whose length field is 1 and whose single payload byte is the
     * status.
     */
    public static byte[] buildPacketWithType(byte command, byte status, byte type) {
        final byte data[] = new byte[10];

        data[0] = (byte) 0xa5;//帧头
        data[1] = (byte) 0xa5;//帧头
        data[2] = command;//类型

        data[3] = type;

        //长度
        data[4] = (byte) 1; //长度L
        data[5] = (byte) 0; //长度H
        data[6] = (byte) (sequence & 0xff);//帧序号
        data[7] = (byte) 0;//备用
        data[9] = status;//数据

        data[8] = checksum(data);


        return data;
    }

    public static byte sequence = 0x65;

    /**
     * Length goes into bytes 4 and 5 low byte first. For 300 bytes, shortToBytes gives {0x01,
     * 0x2C}, so packet[4] is 0x2C and packet[5] is 0x01.
     */
    public static byte[] buildFramedPacket(byte command, byte[] data, byte type) {
        byte[] len = PacketUtil.shortToBytes(data.length);


        byte[] packet = new byte[9 + data.length];
        packet[0] = (byte) 0xa5;//帧头
        packet[1] = (byte) 0xa5;//帧头
        packet[2] = command;//类型

        packet[3] = type;

        //长度
        packet[4] = len[1];
        packet[5] = len[0];
        packet[6] = (byte) (sequence & 0xff);//帧序号
        packet[7] = (byte) 0;//备用

        System.arraycopy(data, 0, packet, 9, data.length);//数据
        packet[8] = checksum(packet);




        return packet;
    }

    /**
     * Adds every byte except index 8 and keeps the low 8 bits. For buildPacket(0xb0, 0) with
     * sequence 0x65, the bytes a5 a5 b0 11 01 00 65 00 00 sum to 0x271, giving 0x71.
     */
    public static byte checksum(byte[] data) {
        long sum = 0;
        for (int i = 0; i < data.length; i++) {
            if (i != 8) {
                sum += data[i];
            }
        }

        return (byte) sum;
    }

    public static XXApplication getApp(Context context) {
        return (XXApplication) context.getApplicationContext();
    }

    public static String toHex(byte b) {
        return new Formatter().format("%02x", b).toString();
    }

    /**
     * Masking with 0xff stops sign extension, so (0xff, 0xff) gives 65535.
     */
    public static int bytesToShort(byte highByte, byte lowByte) {
        return (highByte & 0xff) << 8 | (lowByte & 0xff);
    }
}
