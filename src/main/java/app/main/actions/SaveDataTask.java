/*
 * Sets the number of bytes written to data.length for DAT captures and to frames otherwise. The
 * database record and toast follow only when the write returns without an exception, and they are
 * posted to the root layout so they run on the UI thread.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.WaveFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

/**
 * Writes the captured bytes to path as CSV text or raw bytes, then posts SaveWaveFileTask. A
 * failed write posts no record.
 */
public final class SaveDataTask implements Runnable {
    public SaveDataTask(ActivityMain activity, String fileType, byte[] data, boolean isDAT, int frames, String path, WaveFile waveFile, boolean isManual) { this.activity = activity; this.fileType = fileType; this.data = data; this.isDAT = isDAT; this.frames = frames; this.path = path; this.waveFile = waveFile; this.isManual = isManual; }
    public final void run() {
        final ActivityMain activity = this.activity;
        final String fileType = this.fileType;
        final byte[] data = this.data;
        final boolean isDAT = this.isDAT;
        final int frames = this.frames;
        final String path = this.path;
        final WaveFile waveFile = this.waveFile;
        final boolean isManual = this.isManual;
        // Only the exact string ".csv" selects text output. Any other fileType writes raw bytes.
        if(fileType.equals(".csv")){
            // frames must not exceed data.length, or the loop throws, the catch returns, and
            // nothing is recorded.
            int  bytesLength = isDAT ? data.length : frames;
            try {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < bytesLength; i++) {
                    // Bytes are appended as signed decimals, so 0xFF is written as -1.
                    stringBuilder.append(data[i]);
                    stringBuilder.append(",");
                }
                // The substring drops the trailing comma. With zero bytes the builder is empty and
                // no file is opened, but the record is still posted.
                if (stringBuilder.length() > 1) {
                    File file = new File(path);
                    // Append mode adds the values to the end of any file already at path.
                    FileWriter fileWriter = new FileWriter(file, true);
                    fileWriter.write(stringBuilder.substring(0, stringBuilder.length() - 1));
                    fileWriter.flush();
                    fileWriter.close();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }else {
            final int bytesLength = isDAT ? data.length : frames;
            try {
                // Unlike the CSV branch, this replaces any existing file, and it still creates the
                // file when the count is zero.
                FileOutputStream fileOutputStream = new FileOutputStream(path);
                fileOutputStream.write(data, 0, bytesLength);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }

        // isManual is passed as SaveWaveFileTask's toast flag.
        activity.binding.rootLayout.post(new SaveWaveFileTask(activity, waveFile, isManual, path));
    }

    public final ActivityMain activity;
    public final String fileType;
    public final byte[] data;
    public final boolean isDAT;
    public final int frames;
    public final String path;
    public final WaveFile waveFile;
    public final boolean isManual;
}
