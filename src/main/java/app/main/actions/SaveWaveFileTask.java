/*
 * Inserts one WaveFile row through the DAO's insertion adapter inside a transaction on the DAO's
 * database. When the flag is set, it then shows a success toast with the saved path. SaveDataTask
 * posts it to the root layout after the file write succeeds.
 */
package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.WaveFile;

import app.data.dao.WaveFileDaoImpl;
import app.device.link.ToastUtil;

public final class SaveWaveFileTask implements Runnable {
    public SaveWaveFileTask(ActivityMain activity, WaveFile waveFile, boolean save_to_database, String path) { this.activity = activity; this.waveFile = waveFile; this.save_to_database = save_to_database; this.path = path; }
    public final void run() {
        final ActivityMain activity = this.activity;
        final WaveFile waveFile = this.waveFile;
        final boolean save_to_database = this.save_to_database;
        final String path = this.path;
        // The cast requires waveFileDao() to return a WaveFileDaoImpl, or a ClassCastException is
        // thrown.
        final WaveFileDaoImpl waveFileDao = (WaveFileDaoImpl)(activity.database).waveFileDao();
        // insert the wave file inside a transaction
        waveFileDao.database.beginTransaction();
        // setTransactionSuccessful is reached only if insert returns normally. endTransaction in
        // finally then commits, or rolls back if insert threw, in which case the exception
        // propagates and no toast is shown.
        try {
            (waveFileDao.insertionAdapter).insert(new WaveFile[]{waveFile});
            (waveFileDao.database).setTransactionSuccessful();
        }  finally {
            (waveFileDao.database).endTransaction();
        }
        // The row is inserted either way. This flag only decides whether the toast appears.
        if (save_to_database)
            ToastUtil.showToast(activity, activity.getString(R.string.save_wave_file_success) + "  " + path);
    }

    public final ActivityMain activity;
    public final WaveFile waveFile;
    public final boolean save_to_database;
    public final String path;
}
