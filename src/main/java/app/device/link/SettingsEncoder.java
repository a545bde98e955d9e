/*
 * Turns UserSettings into device bytes and queues them on the shared CommManager channel.
 * sendSettings gathers every field through the encode methods with immediate set to false, so
 * those calls only return bytes. It packs them with the caller's trigger bytes into one 17-byte
 * payload and enqueues a single framed packet. When immediate is true, each encode method also
 * enqueues its own two-argument packet at once. Whenever the channel is null, nothing is sent and
 * no error is raised.
 */
package app.device.link;

import app.comm.CommManager;
import app.comm.PacketUtil;

import com.soldavia.oscilloscope.data.ui.CH;
import com.soldavia.oscilloscope.data.ui.UserSettings;

public class SettingsEncoder {
    public SettingsEncoder(Config config) {
    }

    public void sendSettings(UserSettings userSettings , byte trigger1Pos, byte trigger2Pos,byte trigger1Top, byte trigger2Top, byte trigger1Bottom) {
        byte channelIndex = encodeChannels(userSettings, false);
        byte freqIndex = encodeFreq(userSettings, false);
        byte triggerTypeIndex = encodeTriggerType(userSettings, false);
        byte triggerSource = encodeTriggerSource(userSettings, false);

        byte ch1Amp = encodeAmp(userSettings, "CH1", false);
        byte ch1Coupling       = encodeDc(userSettings, "CH1",false);

        byte ch1Reverse     = encodeReverse(userSettings, "CH1",false);

        byte ch2Amp       = encodeAmp(userSettings, "CH2",false);
        byte ch2Coupling       = encodeDc(userSettings, "CH2",false);
        byte   ch2Reverse    = encodeReverse(userSettings, "CH2",false);


        // Payload order is fixed by position: four global bytes, trigger1Bottom and two zero bytes
        // come first. Then each channel adds amp, top, coupling, position and reverse, CH1 before
        // CH2, for 17 bytes in all.
        byte[] data = {
                channelIndex,
                freqIndex,
                triggerTypeIndex,
                triggerSource,
                trigger1Bottom,
                (byte) 0,
                (byte) 0,//7
                ch1Amp,
                trigger1Top,
                ch1Coupling,
                trigger1Pos,
                ch1Reverse,
                ch2Amp,
                trigger2Top,
                ch2Coupling,
                trigger2Pos,
                ch2Reverse    //17
        };

        if (CommManager.SingletonHolder.INSTANCE.channel != null) {
            // 0x11 is 17, the same as the payload length.
            CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildFramedPacket((byte) 0xC1, data, (byte)0x11));
        }

    }



    public byte encodeAmp(UserSettings userSettings, String ch,boolean immediate) {
        CH c = null;
        // Any name other than "CH1" selects ch2.
        if (ch.equals("CH1")) {
            c = userSettings.ch1;
        } else {
            c = userSettings.ch2;
        }

        byte amp = c.getAmpCHIndex();
        if (immediate) {
            if (CommManager.SingletonHolder.INSTANCE.channel != null) {
                if (ch.equals("CH1")) {
                    // The two channels use different leading bytes for the same setting, 0xE0 for
                    // CH1 and 0xD0 for CH2; encodeDc and encodeReverse follow the same E/D split.
                    CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xE0, amp));
                } else {
                    CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xD0, amp));
                }


            }
        }
        return amp;

    }


    public byte encodeDc(UserSettings userSettings, String ch, boolean immediate) {


        CH c = null;
        if (ch.equals("CH1")) {
            c = userSettings.ch1;
        } else {
            c = userSettings.ch2;
        }
        // Coupling is sent as 2 when isDC is set and as 1 otherwise, never as 0.
        byte dc = (byte) ((c.isDC) ? 0x02 : 0x01);
        if (immediate) {
            if (CommManager.SingletonHolder.INSTANCE.channel != null) {
                if (ch.equals("CH1")) {
                    CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xE2, dc));
                } else {
                    CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xD2, dc));
                }


            }
        }
        return dc;

    }

    public byte encodeReverse(UserSettings userSettings, String ch,boolean immediate) {


        boolean reversed = false;
        if (ch.equals("CH1")) {
            reversed = userSettings.ch1.isReversed;
        } else {
            reversed = userSettings.ch2.isReversed;
        }
        byte reverse = (byte) ((reversed) ? 0x01 : 0x00);
        if (immediate) {
            if (CommManager.SingletonHolder.INSTANCE.channel != null) {
                if (ch.equals("CH1")) {
                    CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xE4, reverse));
                } else {
                    CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xD4, reverse));
                }


            }
        }
        return reverse;

    }





    public byte encodeChannels(UserSettings userSettings, boolean immediate) {
        int i = 0;

        // Enabled channels become a two-bit value, CH1 in bit 0 and CH2 in bit 1: both give 3, CH1
        // alone 1, CH2 alone 2, and none 0.
        if (userSettings.ch1.isEnable() && userSettings.ch2.isEnable()) {
            i = 3;
        } else if (userSettings.ch1.isEnable()) {
            i = 1;
        } else if (userSettings.ch2.isEnable()) {
            i = 2;
        }

        if (immediate) {
            if (CommManager.SingletonHolder.INSTANCE.channel != null) {
                CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xF0, (byte) i));
                // When at least one channel is on, a second packet with bytes 0x01 and 0x00
                // follows the channel packet, in that order; with none enabled only the first
                // packet is sent.
                if (userSettings.ch1.isEnable() || userSettings.ch2.isEnable()) {
                    CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0x01, (byte) 0x00));
                }
            }
        }


        return (byte) i;
    }

    public byte encodeFreq(UserSettings userSettings, boolean immediate) {
        int freqIndex = userSettings.cursor.getFreqIndex();
        // The cursor's index is passed through UnitFormatter.timebaseIndex, and that result, not
        // the raw index, is what is sent and returned.
        byte timeFreqIndex = UnitFormatter.timebaseIndex(freqIndex);

        if (immediate) {
            if (CommManager.SingletonHolder.INSTANCE.channel != null) {

                CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xF1, timeFreqIndex));
            }
        }


        return timeFreqIndex;
    }

    public byte encodeTriggerType(UserSettings userSettings, boolean immediate) {
        byte triggerTypeIndex;


        // CH1's flag alone decides: when it is false, CH2's trigger type is used whatever CH2's
        // own flag holds.
        if (userSettings.ch1.triggerIsChoose) {
            triggerTypeIndex = userSettings.ch1.triggerType;
        } else {
            triggerTypeIndex = userSettings.ch2.triggerType;
        }

        if (immediate) {
            if (CommManager.SingletonHolder.INSTANCE.channel != null) {
                CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xF2, triggerTypeIndex));
            }
        }


        return triggerTypeIndex;
    }


    public byte encodeTriggerSource(UserSettings userSettings, boolean immediate) {
        byte source = 0;
        // Same rule as encodeTriggerType, so for the same settings the source and the type come
        // from the same channel: 1 for CH1, 2 for CH2.
        if (userSettings.ch1.triggerIsChoose) {
            source = (byte) 1;//send ch1 as trigger source
        } else {
            source = (byte) 2;//send ch2 as trigger source
        }



        if (immediate) {
            if (CommManager.SingletonHolder.INSTANCE.channel != null) {
                CommManager.SingletonHolder.INSTANCE.channel.enqueue(PacketUtil.buildPacket((byte) 0xF3, source));
            }
        }
        return source;
    }

    public static class SettingsEncoderHolder {
        /**
         * Built once when the holder class is first loaded, with a null Config.
         */
        public static final SettingsEncoder instance = new SettingsEncoder(null);
    }




    public static class Config {
    }
}
