/*
 * Reads a firmware description from a JSON file and, when its name fits the connected device,
 * stores the pending version, hardware value and packet count on the activity. If the caller
 * forces it or the file's isForce flag is set, it posts a toast and queues a framed 13-byte
 * upgrade command at once. Otherwise it posts a confirm dialog that carries the same values. Any
 * exception is printed and skips the remaining steps, but fields already assigned keep their new
 * values.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.comm.CommManager;
import app.comm.PacketUtil;
import app.comm.UsbCommandQueue;

import java.io.File;

import org.json.JSONObject;

public final class FirmwareInfoParser implements Runnable {
    public FirmwareInfoParser(ActivityMain activity, File file, boolean isForce) { this.activity = activity; this.file = file; this.isForce = isForce; }
    public final void run() {
        final ActivityMain activity = this.activity;
        final File file = this.file;
        final boolean isForce = this.isForce;
        try {
            // A JSONException, NumberFormatException or too-short version string anywhere below
            // lands in the catch at the end.
            final JSONObject firmwareJson = new JSONObject(activity.readSettingJson(file));
            final String fileName = firmwareJson.getString("name");
            // && binds tighter than ||, so the file applies when both names start with "Diag" or
            // when they are equal. Otherwise nothing is changed.
            if(activity.deviceName.startsWith("Diag") && fileName.startsWith("Diag") || activity.deviceName.equals(fileName)) { // check device
                activity.pendingName=firmwareJson.getString("version").toUpperCase();
                // The optional "hardwave" value is 0 when absent and is narrowed to a byte, so 258
                // becomes 2.
                activity.lastCh=(byte)(firmwareJson.has("hardwave")?firmwareJson.getInt("hardwave"):0);
                // A forced call always takes the direct-send path. Otherwise the file's optional
                // isForce flag decides, and the dialog path is the default.
                if (isForce) {
                    activity.isWaiting=true;
                }else{
                    activity.isWaiting=firmwareJson.has("isForce")?firmwareJson.getBoolean("isForce"):false;
                }

                final int fileSize = firmwareJson.getInt("size");
                final int checkSum = firmwareJson.getInt("checkSum");
                // Upper-casing first means a leading "v" is removed too. For "V1.2.3" the parts
                // are 1, 2 and 3, giving verions3=3, versions2=2 and versions1=1, each keeping
                // only its low 8 bits. Fewer than three parts throws.
                final String[] versionParts = activity.pendingName.replace("V", "").trim().split("\\.");
                final byte verions3 = (byte) (Integer.parseInt(versionParts[2]) & 0xff);
                final byte versions2 = (byte) (Integer.parseInt(versionParts[1]) & 0xff);
                final byte versions1 = (byte) (Integer.parseInt(versionParts[0]) & 0xff);
                // number of 1 KiB packets, rounded up
                final byte versions =(byte)(fileSize/1024+(fileSize%1024==0?0:1));
                // Example: size 2500 gives 2 + 1 = 3 packets. The count goes out as one unsigned
                // byte, so 200 packets are sent as 0xC8.
                activity.lastSignal=versions;
                // A zero count (empty file) is clamped to 1.
                activity.lastSignal= activity.lastSignal ==0?1: activity.lastSignal;
                if(activity.isWaiting) {
                    activity.runOnUiThread(new FirmwareUpgradingToast(activity));
                    int  upgradeStep=fileSize;
                    final byte packetCount = activity.lastSignal;
                    final byte hardwareVersion = activity.lastCh;

                    UsbCommandQueue commandQueue
                            = CommManager.SingletonHolder.INSTANCE.channel;
                    // With no channel on the singleton nothing is sent, though the toast has
                    // already been posted.
                    if (null != commandQueue) {
                        // Bytes 0–3 hold the file size and bytes 4–7 the checksum, each in the
                        // reverse of intToBytes' order. Byte 8 is the packet count, bytes 9–11 are
                        // the version parts from last to first, and byte 12 is the hardware value.
                        final byte[] cmd = new byte[13];
                        byte[] byHexNum = PacketUtil.intToBytes(upgradeStep);
                        cmd[0] = (byte) (byHexNum[3]);
                        cmd[1] = (byte) (byHexNum[2]);
                        cmd[2] = (byte) (byHexNum[1]);
                        cmd[3] = (byte) (byHexNum[0]);
                        byte[] checkSumBytes = PacketUtil.intToBytes(checkSum);
                        cmd[4] = checkSumBytes[3];
                        cmd[5] = checkSumBytes[2];
                        cmd[6] = checkSumBytes[1];
                        cmd[7] = checkSumBytes[0];
                        cmd[8] = packetCount;
                        cmd[9] = verions3;
                        cmd[10] = versions2;
                        cmd[11] = versions1;
                        cmd[12] = hardwareVersion;
                        // The 13-byte body is wrapped by buildFramedPacket with 0xf0 and 0x00
                        // before being queued.
                        byte[] dataCmd = PacketUtil.buildFramedPacket
                                ((byte) 0xf0, cmd, (byte) 0x00);

                        commandQueue.enqueue(dataCmd);
                    }
                }else {
                    // Without the flag the user is asked first. The dialog task receives the size,
                    // the checksum and the three version bytes in that order.
                    activity.runOnUiThread(new FirmwareUpgradeDialogTask(activity, fileSize, checkSum,verions3,versions2, versions1));
                }
            }

        } catch (Exception e) { e.printStackTrace(); }
    }

    public final ActivityMain activity;
    public final File file;
    /**
     * When true, the upgrade command is queued at once without a dialog.
     */
    public final boolean isForce;
}
