/*
 * Checks, under Robolectric, the database that AppUtils.buildDatabase makes for the test
 * application. Each test casts a DAO to its Impl class so it can insert rows through
 * insertionAdapter, then changes or deletes one row and reads the rows back through the DAO's
 * queries.
 */
package com.soldavia.oscilloscope.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.data.dao.UserResetDaoImpl;
import app.device.link.AppUtils;
import app.data.dao.WaveFileDaoImpl;

import com.soldavia.oscilloscope.data.UserReset;
import com.soldavia.oscilloscope.data.WaveFile;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Builds an unsaved WaveFile with only name and folder set, so saveType keeps whatever
     * WaveFile or the DAO gives it.
     */
    private static WaveFile wave(String name, int folder) {
        WaveFile file = new WaveFile();
        file.name = name;
        file.fileFolder = folder;
        return file;
    }

    private final AppDatabase db = AppUtils.buildDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void waveFilesComeBackByFolderNewestFirst() {
        WaveFileDaoImpl dao = (WaveFileDaoImpl) db.waveFileDao();
        dao.insertionAdapter.insert(new WaveFile[]{wave("a", 0), wave("b", 1), wave("c", 0)});

        // Folder 0 holds a and c. The query must return c, which was inserted later, first, and
        // saveType must read .wave even though the test never set it.
        List<WaveFile> folder0 = dao.getFilesByFolder(0);
        assertEquals(2, folder0.size());
        assertEquals("c", folder0.get(0).name);
        assertEquals("a", folder0.get(1).name);
        assertEquals(".wave", folder0.get(0).saveType);

        // Deleting one of the three rows leaves two, because getAll covers both folders.
        dao.delete(folder0.get(0));
        assertEquals(2, dao.getAll().size());
    }

    @Test
    public void userResetUpdatesInPlace() {
        UserResetDaoImpl dao = (UserResetDaoImpl) db.userResetDao();
        dao.insertionAdapter.insert(new UserReset[]{new UserReset("USERSET_1"), new UserReset("USERSET_2")});
        // update must change row 0 in place, matched by its id, so the row count stays 2 and the
        // id does not change.
        UserReset first = dao.getAll().get(0);
        first.name = "mine";
        first.hasSave = true;
        dao.update(first);

        List<UserReset> rows = dao.getAll();
        assertEquals(2, rows.size());
        assertEquals("mine", rows.get(0).name);
        assertTrue(rows.get(0).hasSave);
        assertEquals(first.id, rows.get(0).id);
    }
}
