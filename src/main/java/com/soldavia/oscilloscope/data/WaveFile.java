/*
 * Describes one saved waveform file. It holds an id, a name, a time text, a time-base index and
 * text, an amplitude and its index, a path, and a folder slot. saveType holds the file extension,
 * ".wave" by default or ".csv". fileFolder takes one of the PATH_R constants 0 to 3 and starts at
 * the first. toString leaves out saveType and pos.
 */
package com.soldavia.oscilloscope.data;

public class WaveFile {
    public int id;
    public String name;
    public String time;
    public int freqIndex;
    public String freqStr;
    public int amp;
    public int ampIndex;
    public String saveType=SAVETYPE_WAVE;
    public String savePath;
    /**
     * Starts at -1 until a position is assigned.
     */
    public int pos=-1;

    public int fileFolder = PATH_R1;

    public static final String SAVETYPE_WAVE=".wave";
    public static final String SAVETYPE_CSV=".csv";

    public static final int PATH_R1 = 0;
    public static final int PATH_R2 = 1;
    public static final int PATH_R3 = 2;
    public static final int PATH_R4 = 3;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WaveFile{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", time='").append(time).append('\'');
        sb.append(", freqIndex=").append(freqIndex);
        sb.append(", freqStr='").append(freqStr).append('\'');
        sb.append(", amp=").append(amp);
        sb.append(", ampIndex=").append(ampIndex);
        sb.append(", savePath='").append(savePath).append('\'');
        sb.append(", fileFolder=").append(fileFolder);
        sb.append('}');
        return sb.toString();
    }
}
