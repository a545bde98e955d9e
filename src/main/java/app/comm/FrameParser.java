/*
 * Turns byte chunks from the USB transport into framed device messages and applies each one to the
 * main activity. receive answers a short text reply directly and passes everything else to parse.
 * parse checks the 0xA5 0xA5 header, the declared length and an additive checksum, copies the
 * payload and dispatches on the command and type bytes. Bytes that do not yet form a whole frame
 * go into a fixed buffer that parse scans again, and resync drops leading bytes up to the next
 * header. parse and resync call each other recursively and share buffer, bufferLength, dataLength
 * and payload without locking, so they expect one caller at a time.
 */
package app.comm;

import android.content.Intent;
import android.text.TextUtils;

import oscilloscope.usb.callback.UsbReadCallbackApi;
import app.main.actions.AlignSuccessToast;
import app.main.actions.FirmwareTimeoutTask;
import app.main.actions.HardwareNoToast;
import app.main.actions.IpExchangeFailedTask;
import app.main.actions.LowVersionToastTask;
import app.main.actions.NoSpaceToastTask;
import app.main.actions.StartCommandSender;
import app.main.actions.TransferSuccessToast;
import app.main.actions.UncheckTask;
import app.main.actions.UpdateWaveformCallback;
import app.main.actions.UpgradeCheckFailTask;
import app.main.actions.UpgradeSendFailTask;
import app.main.actions.FirmwarePageRetryTask;
import app.device.link.UnitFormatter;

import com.soldavia.oscilloscope.ActivityFirmwareUpdate;
import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.data.FirmInfo;
import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.Cursor;
import com.soldavia.oscilloscope.data.ui.UserSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Message handling writes straight into ActivityMain fields and the shared UsbCommandQueue, and
 * sends UI work through runOnUiThread because dispatch runs on whatever thread calls receive.
 */
public class FrameParser {

    /**
     * Static, so it is shared by every parser instance; it is set when a complete frame has
     * arrived and its checksum is about to be summed.
     */
    public static long frameStartNs;
    /**
     * Holds the last frame's payload, but is replaced by the leftover bytes after dispatch and on
     * a checksum failure, so it is only a valid payload during dispatch.
     */
    public byte[] payload;
    /**
     * These nanosecond stamps mark stages of receive and parse; nothing in this class reads them.
     */
    public long receiveStartNs;
    public long receiveEndNs;
    public long parseStartNs;
    public long payloadCopiedNs;
    public long dispatchEndNs;
    public long parseEndNs;
    public long bufferEndNs;
    public long headerCheckNs;
    public long payloadStartNs;
    /**
     * Wall-clock time of the last chunk that reached parse through receive; the early "00"/"01"
     * return does not update it.
     */
    public long lastReceiveMillis;
    /**
     * Collects partial frames across reads; 10240 bytes is the hard limit enforced before each
     * append in parse.
     */
    public byte[] buffer = new byte[10240];
    /**
     * Payload length declared by the most recently examined header; parse and resync both
     * overwrite it, and the tail arithmetic after dispatch relies on it still holding the current
     * frame's value.
     */
    public int dataLength = 0;
    /**
     * Number of valid bytes at the start of buffer; zero means nothing is pending.
     */
    public int bufferLength = 0;
    /**
     * Cached pool used only to run the transport; it is never shut down here.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Must be the ActivityMain instance, since parse casts it to that class before dispatching.
     */
    public FrameListener listener;
    public UsbReadCallbackApi transport;

    /**
     * Registers this parser with the transport, clears the buffer, then starts the transport's
     * Runnable on the pool, so reading begins only after the callback is in place.
     */
    public FrameParser(UsbReadCallbackApi usbTransport, FrameListener frameListener) {
        this.listener = frameListener;
        this.transport = usbTransport;
        usbTransport.setCallback(this);
        this.bufferLength = 0;
        this.executor.execute(usbTransport);
    }

    /**
     * Entry point for a freshly read chunk of which only the first length bytes count; it always
     * returns false.
     */
    public boolean receive(byte[] data, int length) {
        this.receiveStartNs = System.nanoTime();
        // The check needs at least four bytes so that a tiny chunk is never mistaken for the text
        // reply.
        if (data.length > 3 && length > 3) {
            // "00" / "01" from the device
            if (data[0] == 48 && (data[1] == 48 || data[1] == 49)) {
                // The reply is answered with a packet of type 0xE2 built from bytes 2 and 0, and
                // the chunk is not parsed or buffered.
                CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacketWithType((byte) 0xe2, (byte) 2, (byte) 0));
                return false;
            }
        }

        // fromBuffer is false, so an incomplete chunk will be appended to buffer rather than
        // treated as already stored there.
        parse(data, length, false);
        this.receiveEndNs = System.nanoTime();
        this.lastReceiveMillis = System.currentTimeMillis();
        return false;
    }

    /**
     * Returns false in every path; the frame outcome lives in result, where 9999 means more bytes
     * are needed, -1 means the checksum failed, and any other value is the number of bytes after
     * the frame.
     */
    public boolean parse(byte[] data, int length, boolean fromBuffer) {
        this.parseStartNs = System.nanoTime();
        int result;
        // Eight bytes is the minimum examined: seven header bytes plus at least one more, so a
        // bare header with an empty payload is treated as incomplete.
        if (length > 7) {
            this.headerCheckNs = System.nanoTime();
            // frame header 0xA5 0xA5, payload length in bytes 4..5, checksum in byte 6
            if (data[0] == -91 && data[1] == -91) {
                // Frame size is the declared payload length plus the seven header bytes; for
                // example, a declared length of 20 gives a 27-byte frame.
                int frameSize = (this.dataLength = PacketUtil.bytesToShort(data[5], data[4])) + 7;
                // Shorter input keeps result at 9999 so the bytes get buffered until the rest of
                // the frame arrives.
                if (length >= frameSize) {
                    frameStartNs = System.nanoTime();
                    // The sum adds every frame byte except index 6 as a signed byte into an int;
                    // the check then compares only element 1 of PacketUtil.shortToBytes(sum) with
                    // the stored byte.
                    int sum = 0;
                    byte checksum = -1;
                    for (int index = 0; index < frameSize; index++) {
                        if (index == 6) {
                            checksum = data[index];
                        } else {
                            sum += data[index];
                        }
                    }
                    byte[] sumBytes = PacketUtil.shortToBytes(sum);
                    if (sumBytes[1] == checksum) {
                        // A declared length of zero still passes the checksum and is copied, but
                        // the dispatch below is skipped because the body is empty.
                        this.payload = new byte[this.dataLength];
                        this.payloadStartNs = System.nanoTime();
                        System.arraycopy(data, 7, this.payload, 0, this.payload.length);
                        this.payloadCopiedNs = System.nanoTime();
                        if (this.listener != null) {
                            byte type = data[2];
                            byte command = data[3];
                            byte[] body = this.payload;
                            // This cast throws if the listener is any other FrameListener
                            // implementation.
                            ActivityMain main = (ActivityMain) this.listener;
                            // Every frame with a non-empty body refreshes lastReceiveTime under
                            // receiveLock before it is dispatched, whatever its command.
                            if (body.length > 0) {
                                byte first = body[0];
                                synchronized (main.receiveLock) {
                                    main.lastReceiveTime = System.currentTimeMillis();
                                }

                                // -128 is command 0x80, which carries device information, firmware
                                // update answers and transfer states; any other type is sent back
                                // through sendCommand.
                                if (command == -128) {
                                    // Type 0xE0 answers pending request "1", marks the device
                                    // connected and starts request "2".
                                    if (type == -32) {
                                        // device information
                                        main.deviceReady = true;
                                        main.setConnected(true);
                                        main.removeRequest("1");
                                        // A first body byte of 0 only raises the IP exchange
                                        // failure message; the rest of the device information is
                                        // still applied.
                                        if (first == 0) {
                                            main.runOnUiThread(new IpExchangeFailedTask(main));
                                        }
                                        // Model, serial and version occupy body bytes 1 to 49, 50
                                        // to 66 and 67 to 69; copyField copies whatever part
                                        // exists, so a short body leaves zero bytes, and trim
                                        // strips them from the strings.
                                        byte[] modelBytes = new byte[49];
                                        byte[] serialBytes = new byte[17];
                                        byte[] versionBytes = new byte[3];
                                        copyField(body, 1, modelBytes);
                                        copyField(body, 50, serialBytes);
                                        copyField(body, 67, versionBytes);
                                        main.deviceName = new String(modelBytes).trim();
                                        main.deviceSerial = new String(serialBytes).trim();
                                        // The version bytes are printed in reverse order, so bytes
                                        // {3, 2, 1} give "1.2.3"; the mask keeps values of 128 and
                                        // above positive.
                                        main.deviceVer = (versionBytes[2] & 0xff) + "." + (versionBytes[1] & 0xff) + "." + (versionBytes[0] & 0xff);
                                        // deviceType is only updated when byte 70 exists,
                                        // otherwise it keeps its earlier value.
                                        if (body.length > 70) {
                                            main.deviceType = body[70];
                                        }
                                        // Request "2" is removed again when command 0x91 type 0xC1
                                        // arrives.
                                        main.sendRequest(new UpdateWaveformCallback(main), "2");
                                        // The firmware version check runs only on the first device
                                        // information after loaded was cleared, not on every
                                        // repeat of this message.
                                        if (!main.loaded) {
                                            main.loaded = true;
                                            if (!TextUtils.isEmpty(main.deviceName)) {
                                                // Known model names select an entry of filepaths and
                                                // finfos; an unknown name leaves fileIndex
                                                // unchanged.
                                                if ("LaunchCar9".equals(main.deviceName)) {
                                                    main.fileIndex = 1;
                                                } else if ("LaunchOscDmm".equals(main.deviceName)) {
                                                    main.fileIndex = 0;
                                                } else if ("Diag3".equals(main.deviceName) || "Diag4".equals(main.deviceName)) {
                                                    main.fileIndex = 0;
                                                } else if ("eQC_P03".equals(main.deviceName) || "eQC_Pad".equals(main.deviceName)) {
                                                    main.fileIndex = 0;
                                                }

                                                // With exactly one firmware file, that file is used
                                                // whatever the model name.
                                                if (main.filepaths.length == 1) {
                                                    main.fileIndex = 0;
                                                }

                                                if (main.fileIndex != -1) {
                                                    FirmInfo[] infos = main.finfos;
                                                    int index = main.fileIndex;
                                                    // The check is skipped when no FirmInfo or file path
                                                    // exists for the chosen index.
                                                    if (infos[index] != null && main.deviceVer != null
                                                            && !TextUtils.isEmpty(main.filepaths[index])) {
                                                        boolean newer;
                                                        // The two parseInt calls only test that both
                                                        // versions are numeric once the dots are removed;
                                                        // their results are discarded, and a failure
                                                        // switches to plain string comparison.
                                                        try {
                                                            Integer.parseInt(main.finfos[main.fileIndex].version.replace(".", ""));
                                                            Integer.parseInt(main.deviceVer.replace(".", ""));
                                                            newer = main.isNewerVersion(main.finfos[main.fileIndex].version, main.deviceVer);
                                                        } catch (Exception e) {
                                                            // The string fallback is lexical, so "1.10.0" counts
                                                            // as older than "1.9.0" because '1' sorts before
                                                            // '9'.
                                                            newer = main.finfos[main.fileIndex].version.compareTo(main.deviceVer) > 0;
                                                        }

                                                        // upgradeFirmware(false) is called only when the
                                                        // packaged version is newer than the device's.
                                                        if (newer) {
                                                            main.upgradeFirmware(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (type == -16) {
                                        // firmware update answer
                                        if (first == 1) {
                                            // Answer 1 accepts the update: the progress screen
                                            // opens, page 1 is requested, and
                                            // FirmwarePageRetryTask is posted to run 1500 ms later
                                            // on the root layout.
                                            main.upgrading = true;
                                            main.startActivityForResult(new Intent(main, ActivityFirmwareUpdate.class), 0);
                                            main.retryCount++;
                                            main.readFirmwarePage((byte) 1);
                                            main.binding.rootLayout.postDelayed(new FirmwarePageRetryTask(main), 1500L);
                                        } else if (first == 2) {
                                            // Answers 2, 3 and 4 only show a message; any other
                                            // value is ignored.
                                            main.runOnUiThread(new LowVersionToastTask(main));
                                        } else if (first == 3) {
                                            main.runOnUiThread(new NoSpaceToastTask(main));
                                        } else if (first == 4) {
                                            main.runOnUiThread(new HardwareNoToast(main));
                                        }
                                    } else if (type == -15) {
                                        // firmware transfer state
                                        byte state = body.length > 1 ? body[1] : 0;
                                        // State 1 acknowledges page number first, so the next page
                                        // is requested; for example, first 5 leads to
                                        // readFirmwarePage(6).
                                        if (state == 1) {
                                            // The acknowledgement of page 1 sets retryCount to -1,
                                            // which the retry logic in the activity can observe.
                                            if (first == 1) {
                                                main.retryCount = -1;
                                            }
                                            // The addition is cast back to byte, so after page 127
                                            // the request wraps to -128.
                                            main.readFirmwarePage((byte) (first + 1));
                                        } else if (state == 2) {
                                            main.runOnUiThread(new TransferSuccessToast(main));
                                        } else if (state == 3) {
                                            main.runOnUiThread(new UpgradeCheckFailTask(main));
                                        } else if (state == 4) {
                                            main.runOnUiThread(new UpgradeSendFailTask(main));
                                        } else if (state == 5) {
                                            main.runOnUiThread(new FirmwareTimeoutTask(main));
                                        }
                                    } else {
                                        // Types not handled above are passed on with the first
                                        // body byte.
                                        main.sendCommand(type, body[0]);
                                    }
                                } else if (command == -111) {
                                    // -111 is command 0x91: heartbeat, run acknowledgement,
                                    // alignment result and the reply that starts streaming.
                                    if (type == -80) {
                                        synchronized (main.receiveLock) {
                                            main.lastReceiveTime = System.currentTimeMillis();
                                        }
                                    } else if (type == 1) {
                                        // Type 1 answers request "3"; run state and grid clearing
                                        // happen together under runLock so readers of run never
                                        // see the new state with old grid data.
                                        main.removeRequest("3");
                                        synchronized (main.runLock) {
                                            main.run = 1;
                                            main.updateRunState();
                                            main.binding.waveView.waveGrid.clear();
                                        }
                                        main.dataEnabled = true;
                                        main.started = true;
                                    } else if (type == -64) {
                                        // Types not listed here are ignored for this command.
                                        main.runOnUiThread(new AlignSuccessToast(main));
                                    } else if (type == -63) {
                                        // Type 0xC1 ends the handshake begun by request "2",
                                        // starts request "3" and starts the heartbeat.
                                        main.removeRequest("2");
                                        main.sendRequest(StartCommandSender.INSTANCE, "3");
                                        UsbCommandQueue channel = CommManager.SingletonHolder.INSTANCE.channel;
                                        // The sending flag makes sure only one HeartbeatTask is
                                        // started, however many times this reply arrives.
                                        if (channel != null && !channel.sending) {
                                            channel.sending = true;
                                            channel.executor.execute(new HeartbeatTask(channel));
                                        }
                                    }
                                } else if (command == -101) {
                                    // -101 is command 0x9B; type 0 carries waveform samples and
                                    // type 16 carries the device's full settings.
                                    if (type == 0) {
                                        // waveform data
                                        if (!main.started) {
                                            main.started = true;
                                        }
                                        // Bodies shorter than four bytes still set started but are
                                        // otherwise dropped.
                                        if (body.length >= 4) {
                                            // frameInterval is the gap in milliseconds since the
                                            // previous waveform frame; on the first frame it is
                                            // measured from whatever lastFrameTime held.
                                            main.frameInterval = System.currentTimeMillis() - main.lastFrameTime;
                                            main.lastFrameTime = System.currentTimeMillis();
                                            // In single-shot mode data is always enabled and the
                                            // stored channel amplitudes are restored if they
                                            // drifted from getAmpNoMult.
                                            if (main.singleFlag) {
                                                main.dataEnabled = true;
                                                CH currentCh1 = main.settings.ch1;
                                                if (currentCh1.ampOrl != currentCh1.getAmpNoMult()) {
                                                    main.settings.ch1.setAmpOrl();
                                                }
                                                CH currentCh2 = main.settings.ch2;
                                                if (currentCh2.ampOrl != currentCh2.getAmpNoMult()) {
                                                    main.settings.ch2.setAmpOrl();
                                                }
                                                // Only a body longer than five bytes with byte 4
                                                // equal to 1 ends the single shot; other single-shot
                                                // frames are neither drawn nor counted.
                                                if (body.length > 5 && body[4] == 1) {
                                                    UsbCommandQueue channel = CommManager.SingletonHolder.INSTANCE.channel;
                                                    if (channel != null) {
                                                        // The acknowledgement reuses the command queue;
                                                        // nothing is sent when the queue does not exist yet.
                                                        channel.enqueue(PacketUtil.buildPacketWithType((byte) 0, (byte) 0, (byte) 27));
                                                    }
                                                    // dataEnabled was set true just above, so the append
                                                    // below always runs in this branch.
                                                    main.binding.waveView.setStepPx(main.dataEnabled);
                                                    if (main.dataEnabled) {
                                                        main.binding.waveView.appendData(body);
                                                    }
                                                    main.singleFlag = false;
                                                    // Unless run equals 2, the start button is clicked
                                                    // on the UI thread after the single capture, and
                                                    // data is disabled again right after.
                                                    if (main.run != 2) {
                                                        main.runOnUiThread(main.startButton::callOnClick);
                                                    }
                                                    main.dataEnabled = false;
                                                }
                                            } else {
                                                // Continuous frames are always counted, but drawn
                                                // only while dataEnabled is true.
                                                main.frameCount++;
                                                if (main.dataEnabled) {
                                                    Cursor cursor = main.settings.cursor;
                                                    // A stored cursor frequency index is reset before
                                                    // drawing; -1 means nothing is stored.
                                                    if (cursor.freqIndexOrl != -1) {
                                                        cursor.resetFreqIndexOrl();
                                                    }
                                                    main.binding.waveView.appendData(body);
                                                }
                                            }
                                        }
                                    } else if (type == 16 && body.length >= 13) {
                                        // settings reported by the device
                                        CommManager manager = CommManager.SingletonHolder.INSTANCE;
                                        // The settings frame is acknowledged first with a type-16
                                        // packet, and single-shot mode is cancelled.
                                        UsbCommandQueue channel = manager.channel;
                                        if (channel != null) {
                                            channel.enqueue(PacketUtil.buildPacketWithType((byte) 16, (byte) 0, (byte) 27));
                                        }
                                        main.singleFlag = false;
                                        // Thirteen bytes are read in fixed order; the length check
                                        // above guarantees body[12] exists.
                                        byte channelMode = body[0];
                                        byte timebase = body[1];
                                        byte triggerType = body[2];
                                        byte triggerSource = body[3];
                                        byte offsetX = body[4];
                                        byte ch1Amp = body[5];
                                        byte ch1Offset = body[6];
                                        byte ch1Coupling = body[7];
                                        byte ch1TriggerLevel = body[8];
                                        byte ch2Amp = body[9];
                                        byte ch2Offset = body[10];
                                        byte ch2Coupling = body[11];
                                        byte ch2TriggerLevel = body[12];
                                        // A new UserSettings replaces the application's settings,
                                        // so every field that must survive is copied into it
                                        // below.
                                        UserSettings settings = new UserSettings();
                                        CH channel2;
                                        CH channel1;
                                        // channelMode picks enabled channels: 0 none, 1 CH1, 2
                                        // CH2, 3 both; a disabled channel keeps its current
                                        // amplitude, offsets, coupling and multiplier but is
                                        // rebuilt with enable set to 0.
                                        if (channelMode == 0) {
                                            channel2 = new CH("CH2");
                                            channel2.enable = 0;
                                            channel2.setAmpCHIndex(main.settings.ch2.getAmpCHIndex());
                                            channel2.setAmpOrl();
                                            CH currentCh2 = main.settings.ch2;
                                            channel2.offsetY = currentCh2.offsetY;
                                            channel2.offsetYper = currentCh2.offsetYper;
                                            channel2.isDC = currentCh2.isDC;
                                            channel2.multiple = currentCh2.multiple;
                                            channel1 = new CH("CH1");
                                            channel1.enable = 0;
                                            channel1.setAmpCHIndex(main.settings.ch1.getAmpCHIndex());
                                            channel1.setAmpOrl();
                                            CH currentCh1 = main.settings.ch1;
                                            channel1.offsetY = currentCh1.offsetY;
                                            channel1.offsetYper = currentCh1.offsetYper;
                                            channel1.isDC = currentCh1.isDC;
                                            channel1.multiple = currentCh1.multiple;
                                        } else if (channelMode == 1) {
                                            channel1 = new CH("CH1");
                                            channel1.enable = 1;
                                            channel1.setAmpCHIndex(ch1Amp);
                                            channel1.setAmpOrl();
                                            // An enabled channel gets offsetY -1 together with the
                                            // device's offsetYper; the probe multiplier is always
                                            // kept from the current settings.
                                            channel1.offsetY = -1;
                                            channel1.offsetYper = ch1Offset;
                                            // A coupling value of 2 means DC; any other value
                                            // becomes AC.
                                            channel1.isDC = ch1Coupling == 2;
                                            channel1.multiple = main.settings.ch1.multiple;
                                            channel2 = new CH("CH2");
                                            channel2.enable = 0;
                                            channel2.setAmpCHIndex(main.settings.ch2.getAmpCHIndex());
                                            channel2.setAmpOrl();
                                            CH currentCh2 = main.settings.ch2;
                                            channel2.offsetY = currentCh2.offsetY;
                                            channel2.offsetYper = currentCh2.offsetYper;
                                            channel2.isDC = currentCh2.isDC;
                                            channel2.multiple = currentCh2.multiple;
                                        } else if (channelMode == 2) {
                                            channel2 = new CH("CH2");
                                            channel2.setAmpCHIndex(ch2Amp);
                                            channel2.setAmpOrl();
                                            channel2.enable = 1;
                                            channel2.offsetY = -1;
                                            channel2.offsetYper = ch2Offset;
                                            channel2.isDC = ch2Coupling == 2;
                                            channel2.multiple = main.settings.ch2.multiple;
                                            channel1 = new CH("CH1");
                                            channel1.enable = 0;
                                            channel1.setAmpCHIndex(main.settings.ch1.getAmpCHIndex());
                                            channel1.setAmpOrl();
                                            CH currentCh1 = main.settings.ch1;
                                            channel1.offsetY = currentCh1.offsetY;
                                            channel1.offsetYper = currentCh1.offsetYper;
                                            channel1.isDC = currentCh1.isDC;
                                            channel1.multiple = currentCh1.multiple;
                                        } else if (channelMode == 3) {
                                            channel1 = new CH("CH1");
                                            channel1.enable = 1;
                                            channel1.setAmpCHIndex(ch1Amp);
                                            channel1.setAmpOrl();
                                            channel1.offsetY = -1;
                                            channel1.offsetYper = ch1Offset;
                                            channel1.isDC = ch1Coupling == 2;
                                            channel1.multiple = main.settings.ch1.multiple;
                                            channel2 = new CH("CH2");
                                            channel2.enable = 1;
                                            channel2.setAmpCHIndex(ch2Amp);
                                            channel2.setAmpOrl();
                                            channel2.offsetY = -1;
                                            channel2.offsetYper = ch2Offset;
                                            channel2.isDC = ch2Coupling == 2;
                                            channel2.multiple = main.settings.ch2.multiple;
                                        } else {
                                            // Other mode values leave both channels null.
                                            channel2 = null;
                                            channel1 = null;
                                        }

                                        // Trigger source 1 puts the trigger on CH1; any other
                                        // value puts it on CH2, and the other channel keeps its
                                        // current trigger values.
                                        if (triggerSource == 1) {
                                            if (channel1 != null) {
                                                // triggerLevel 9999 goes together with the device's
                                                // raw triggerLevelP value.
                                                channel1.triggerLevel = 9999;
                                                channel1.triggerType = triggerType;
                                                channel1.triggerIsChoose = true;
                                                channel1.triggerLevelP = ch1TriggerLevel;
                                                CH currentCh2 = main.settings.ch2;
                                                channel2.triggerLevel = currentCh2.triggerLevel;
                                                channel2.triggerType = currentCh2.triggerType;
                                                channel2.triggerLevelP = currentCh2.triggerLevelP;
                                            }
                                        } else if (channel2 != null) {
                                            // This branch reads channel1 without a check; in modes
                                            // 0 to 3 both channels are created, so it is non-null
                                            // there.
                                            channel2.triggerLevel = 9999;
                                            channel2.triggerType = triggerType;
                                            channel2.triggerIsChoose = true;
                                            channel2.triggerLevelP = ch2TriggerLevel;
                                            CH currentCh1 = main.settings.ch1;
                                            channel1.triggerLevel = currentCh1.triggerLevel;
                                            channel1.triggerType = currentCh1.triggerType;
                                            channel1.triggerLevelP = currentCh1.triggerLevelP;
                                        }

                                        // The application's existing cursor object is changed in
                                        // place and reused, so earlier holders of it see the new
                                        // timebase.
                                        MyApplication application = (MyApplication) main.getApplicationContext();
                                        Cursor cursor = application.userSettings.cursor;
                                        // The device timebase byte is mapped to a cursor frequency
                                        // index by UnitFormatter.timebaseIndex.
                                        cursor.FreqIndex(UnitFormatter.timebaseIndex(timebase));
                                        Cursor currentCursor = main.settings.cursor;
                                        cursor.freqR1Index = currentCursor.freqR1Index;
                                        cursor.freqR2Index = currentCursor.freqR2Index;
                                        cursor.offsetXper = offsetX;
                                        // Cursor positions and markers come from the activity,
                                        // while the horizontal offset comes from the device.
                                        settings.cursor = cursor;
                                        settings.ch1 = channel1;
                                        settings.ch2 = channel2;
                                        // r1, r2 and the measurement list are not part of the
                                        // device frame and are carried over unchanged.
                                        UserSettings savedSettings = application.userSettings;
                                        settings.r1 = savedSettings.r1;
                                        settings.r2 = savedSettings.r2;
                                        settings.measuresItems = savedSettings.measuresItems;
                                        application.userSettings = settings;
                                        // initUserSettings runs after the swap so it works on the
                                        // new object; loadSettings then applies it to the
                                        // activity.
                                        application.initUserSettings();
                                        main.loadSettings(true, false);
                                        // Both channel data positions go back to 0 before
                                        // streaming resumes.
                                        main.binding.waveView.waveGrid.setDataCH1Pos(0);
                                        main.binding.waveView.waveGrid.setDataCH2Pos(0);
                                        UsbCommandQueue sender = manager.channel;
                                        if (sender != null) {
                                            // A packet built from bytes 1 and 0 is queued after
                                            // the settings are applied.
                                            sender.enqueue(PacketUtil.buildPacket((byte) 1, (byte) 0));
                                        }
                                        // UncheckTask runs on the UI thread because this code runs
                                        // on the reader's thread.
                                        main.runOnUiThread(new UncheckTask(main));
                                    }
                                }
                            }
                        }
                        this.dispatchEndNs = System.nanoTime();
                        // remaining counts bytes after this frame; for example, 40 bytes holding a
                        // 27-byte frame leave 13.
                        int remaining = length - this.dataLength - 7;
                        if (remaining == 0) {
                            // An exact fit from the buffer means the buffer is fully used, so it
                            // is emptied.
                            if (fromBuffer) {
                                this.bufferLength = 0;
                            }
                        } else {
                            // more frames follow in the same chunk
                            System.arraycopy(data, this.dataLength + 7, this.payload = new byte[remaining], 0, remaining);
                            // The leftover bytes are copied into payload first because source and
                            // destination would overlap when data is the buffer.
                            if (fromBuffer) {
                                // When parsing the buffer, the leftover is moved to the front of
                                // the buffer, and bufferLength shrinks to match.
                                System.arraycopy(this.payload, 0, data, 0, this.payload.length);
                                this.bufferLength = this.payload.length;
                            }
                            // The recursion handles the next frame; an incomplete direct tail
                            // returns 9999 there and gets buffered by that call.
                            parse(fromBuffer ? data : this.payload, remaining, fromBuffer);
                        }
                        // Recomputed after the recursion, so it still describes this frame, never
                        // 9999.
                        result = length - this.dataLength - 7;
                    } else {
                        // On a checksum failure with direct data, the declared frame is skipped
                        // and the rest is parsed as new input.
                        if (!fromBuffer) {
                            int frameEnd = this.dataLength + 7;
                            if (length != frameEnd) {
                                int restLength = length - frameEnd;
                                System.arraycopy(data, frameEnd, this.payload = new byte[restLength], 0, restLength);
                                parse(this.payload, this.payload.length, false);
                            }
                        } else {
                            // With buffered data, resync looks for a later header instead.
                            resync();
                        }
                        // -1 keeps a failed frame out of the buffering step below.
                        result = -1;
                    }
                } else {
                    // The header is complete but the frame is not, so the bytes are kept.
                    result = 9999;
                }
            } else {
                // Direct data without a header is buffered as a possible continuation, while a
                // headerless buffer is resynced.
                if (fromBuffer) {
                    resync();
                }
                result = 9999;
            }
        } else {
            // Seven bytes or fewer cannot hold a header, so they are always kept as an incomplete
            // frame.
            result = 9999;
        }

        this.parseEndNs = System.nanoTime();
        // incomplete frame: keep the bytes and try again with the collected buffer
        if (!fromBuffer && result == 9999) {
            // Before appending, an overflowing buffer is resynced to drop leading bytes, and
            // emptied if that does not free enough room.
            if (this.bufferLength + length > this.buffer.length) {
                resync();
                if (this.bufferLength + length > this.buffer.length) {
                    this.bufferLength = 0;
                }
            }

            // The chunk goes after any bytes already waiting, so a frame split across reads is
            // rebuilt in order.
            System.arraycopy(data, 0, this.buffer, this.bufferLength, length);
            this.bufferLength += length;

            // Only parse the buffer when it holds earlier bytes too; if bufferLength equals length
            // the buffer holds just this chunk, which already failed above.
            if (this.bufferLength > 7 && this.bufferLength != length) {
                parse(this.buffer, this.bufferLength, true);
            }
        }

        this.bufferEndNs = System.nanoTime();
        return false;
    }

    /**
     * Copies up to target.length bytes from source starting at offset, clipped to what source has;
     * an offset at or past the end copies nothing and leaves target zeroed.
     */
    private static void copyField(byte[] source, int offset, byte[] target) {
        int count = Math.min(target.length, Math.max(0, source.length - offset));
        if (count > 0) {
            System.arraycopy(source, offset, target, 0, count);
        }
    }

    /**
     * Looks for the next frame header in the buffer, drops the bytes before it and parses again.
     */
    public final void resync() {
        // Fewer than seven bytes cannot hold a complete header, so the buffer is left alone.
        if (this.bufferLength < 7) {
            return;
        }

        // The search starts at index 2, after the header position at the front of the buffer.
        int index = 2;
        int start = -1;
        // When the buffer starts with a header, bytes are dropped only if a second header falls
        // inside the first frame's declared extent.
        if (this.buffer[0] == -91 && this.buffer[1] == -91) {
            // The loop stops before the last byte, since a header needs two bytes.
            while (index < this.bufferLength && index + 1 < this.bufferLength) {
                if (this.buffer[index] == -91 && this.buffer[index + 1] == -91) {
                    start = index;
                    break;
                }
                index++;
            }

            if (start > 0) {
                // This overwrites dataLength with the length declared by the front header.
                int size = this.dataLength = PacketUtil.bytesToShort(this.buffer[5], this.buffer[4]);
                // For example, a declared length of 20 gives a 27-byte frame, so a header found at
                // 10 lies inside it and the first 10 bytes are dropped; a header past the frame's
                // end leaves the buffer unchanged.
                if (size + 7 >= start) {
                    // The tail is copied through a temporary array so the overlapping move to the
                    // front is explicit.
                    int remaining = this.bufferLength - start;
                    byte[] rest = new byte[remaining];
                    System.arraycopy(this.buffer, start, rest, 0, remaining);
                    this.bufferLength = remaining;
                    System.arraycopy(rest, 0, this.buffer, 0, remaining);
                    // The recursive parse may dispatch frames, shrink the buffer or call resync
                    // again.
                    parse(this.buffer, this.bufferLength, true);
                }
            }
            return;
        }

        // Without a front header, everything before the first header at index 2 or later is
        // dropped.
        while (index < this.bufferLength && index + 1 < this.bufferLength) {
            if (this.buffer[index] == -91 && this.buffer[index + 1] == -91) {
                start = index;
                break;
            }
            index++;
        }

        // If no header is found the buffer stays as it is and waits for more bytes or an overflow
        // reset.
        if (start > 0) {
            int remaining = this.bufferLength - start;
            byte[] rest = new byte[remaining];
            System.arraycopy(this.buffer, start, rest, 0, remaining);
            this.bufferLength = remaining;
            System.arraycopy(rest, 0, this.buffer, 0, remaining);
            parse(this.buffer, this.bufferLength, true);
        }
    }
}
