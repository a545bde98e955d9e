/*
 * Reads and deletes WaveFile rows for a RoomDatabase. The two public queries differ only in their
 * SQL: each acquires a pooled RoomSQLiteQuery, binds its arguments, and hands it to the private
 * query helper. That helper walks the cursor, copies the eleven columns into new WaveFile objects,
 * then closes the cursor and releases the statement. delete binds only the id into a DELETE
 * statement and runs it in a transaction.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soldavia.oscilloscope.data.WaveFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WaveFileDaoImpl implements WaveFileDao  {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<WaveFile> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<WaveFile> __deletionAdapterOfWaveFile;

  public WaveFileDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WaveFile>(database) {
      @Override
      public String createQuery() {
        // Eleven placeholders follow the column list, and bind() must fill positions 1 to 11 in
        // exactly this order; a bound id of 0 becomes NULL through nullif.
        return "INSERT OR ABORT INTO `WaveFile`(`id`,`name`,`time`,`freqIndex`,`freqStr`,`amp`,`saveType`,`ampIndex`,`pos`,`savePath`,`fileFolder`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaveFile value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.time == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.time);
        }
        stmt.bindLong(4, value.freqIndex);
        if (value.freqStr == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.freqStr);
        }
        stmt.bindLong(6, value.amp);
        if (value.saveType == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.saveType);
        }
        stmt.bindLong(8, value.ampIndex);
        stmt.bindLong(9, value.pos);
        if (value.savePath == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.savePath);
        }
        stmt.bindLong(11, value.fileFolder);
      }
    };
    this.__deletionAdapterOfWaveFile = new EntityDeletionOrUpdateAdapter<WaveFile>(database) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the passed object play no part, and
        // an id with no row deletes nothing.
        return "DELETE FROM `WaveFile` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WaveFile value) {
        stmt.bindLong(1, value.id);
      }
    };
    new AtomicBoolean(false);
  }

  public List<WaveFile> getFilesByFolder(final int folder) {
    // Rows come highest id first; the single placeholder at position 1 receives the folder number.
    final String _sql = "SELECT * FROM WaveFile WHERE fileFolder = ?  order by id desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folder);
    return query(_statement);
  }

  public List<WaveFile> getAll() {
    // With no ORDER BY, the list order is whatever SQLite returns.
    return query(RoomSQLiteQuery.acquire("SELECT * FROM WaveFile", 0));
  }

  public void delete(final WaveFile file) {
    database.beginTransaction();
    try {
      // A throw from handle() skips setTransactionSuccessful(), so endTransaction() rolls the
      // delete back.
      __deletionAdapterOfWaveFile.handle(file);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Takes ownership of the statement: it is released in the finally block, so callers must not
   * reuse or release it afterwards. An empty result gives an empty list, presized from getCount().
   */
  private List<WaveFile> query(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = database.query(_statement);
    try {
      // Each index is looked up once before the loop, and a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfFreqIndex = _cursor.getColumnIndexOrThrow("freqIndex");
      final int _cursorIndexOfFreqStr = _cursor.getColumnIndexOrThrow("freqStr");
      final int _cursorIndexOfAmp = _cursor.getColumnIndexOrThrow("amp");
      final int _cursorIndexOfSaveType = _cursor.getColumnIndexOrThrow("saveType");
      final int _cursorIndexOfAmpIndex = _cursor.getColumnIndexOrThrow("ampIndex");
      final int _cursorIndexOfPos = _cursor.getColumnIndexOrThrow("pos");
      final int _cursorIndexOfSavePath = _cursor.getColumnIndexOrThrow("savePath");
      final int _cursorIndexOfFileFolder = _cursor.getColumnIndexOrThrow("fileFolder");
      final List<WaveFile> _result = new ArrayList<WaveFile>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WaveFile _item;
        _item = new WaveFile();
        // Every field is filled by assignment after the no-argument constructor, so any defaults
        // that constructor sets are overwritten.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _item.freqIndex = _cursor.getInt(_cursorIndexOfFreqIndex);
        _item.freqStr = _cursor.getString(_cursorIndexOfFreqStr);
        _item.amp = _cursor.getInt(_cursorIndexOfAmp);
        _item.saveType = _cursor.getString(_cursorIndexOfSaveType);
        _item.ampIndex = _cursor.getInt(_cursorIndexOfAmpIndex);
        _item.pos = _cursor.getInt(_cursorIndexOfPos);
        _item.savePath = _cursor.getString(_cursorIndexOfSavePath);
        _item.fileFolder = _cursor.getInt(_cursorIndexOfFileFolder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
