/*
 * Maps UserReset objects to and from the UserReset table through a RoomDatabase. getAll runs a
 * plain select and copies each row into a new object. update binds an object's fields into a
 * prepared UPDATE statement and runs it inside a transaction. The boolean hasSave is stored as 1
 * or 0.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soldavia.oscilloscope.data.UserReset;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserResetDaoImpl implements UserResetDao  {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<UserReset> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<UserReset> __updateAdapterOfUserReset;

  public UserResetDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserReset>(database) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity still holding id 0 is written
        // without an explicit key value; OR ABORT makes a constraint clash fail the statement with
        // an exception.
        return "INSERT OR ABORT INTO `UserReset`(`id`,`name`,`hasSave`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserReset value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final int _tmp;
        _tmp = value.hasSave ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.time == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.time);
        }
      }
    };
    new AtomicBoolean(false);
    this.__updateAdapterOfUserReset = new EntityDeletionOrUpdateAdapter<UserReset>(database) {
      @Override
      public String createQuery() {
        // Both SET id and WHERE id take value.id, so the key itself never changes; every other
        // column is overwritten, nulls included, and an id with no matching row updates nothing.
        return "UPDATE OR ABORT `UserReset` SET `id` = ?,`name` = ?,`hasSave` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserReset value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final int _tmp;
        _tmp = value.hasSave ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.time == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.time);
        }
        stmt.bindLong(5, value.id);
      }
    };
  }

  public List<UserReset> getAll() {
    final String _sql = "SELECT * FROM UserReset";
    // The statement comes from a shared pool and must be given back with release() once the cursor
    // is done; the finally block does both even when a column lookup throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // A missing column throws IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHasSave = _cursor.getColumnIndexOrThrow("hasSave");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<UserReset> _result = new ArrayList<UserReset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserReset _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new UserReset(_tmpName);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasSave);
        // Any nonzero stored value reads back as true, matching the 1 or 0 the adapters write.
        _item.hasSave = _tmp != 0;
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public void update(final UserReset config) {
    // If handle() throws, setTransactionSuccessful() is skipped and endTransaction() rolls the
    // update back.
    database.beginTransaction();
    try {
      __updateAdapterOfUserReset.handle(config);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
