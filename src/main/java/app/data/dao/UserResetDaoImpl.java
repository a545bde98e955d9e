package app.data.dao;

import android.database.Cursor;

import b.s.e_2;
import b.s.g;

import com.soldavia.oscilloscope.data.UserReset;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UserResetDaoImpl implements UserResetDao  {
  public final e_2 __db;

  public final b.s.c_2<UserReset> __insertionAdapterOfUserReset;

  public final b.s.b_2<UserReset> __updateAdapterOfUserReset;

  public UserResetDaoImpl(e_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserReset = new b.s.c_2<UserReset>(__db) {
      @Override
      public String c() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new row id. Binds 1 to 4 follow
        // this column order.
        return "INSERT OR ABORT INTO `UserReset`(`id`,`name`,`hasSave`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void e(b.u.a.f.e_2 stmt, UserReset value) {
        stmt.b.bindLong(1, value.id);
        if (value.name == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.name);
        }
        final int _tmp;
        // hasSave is stored as 1 or 0. getAll reads any nonzero value back as true.
        _tmp = value.hasSave ? 1 : 0;
        stmt.b.bindLong(3, _tmp);
        if (value.time == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.time);
        }
      }
    };
    new AtomicBoolean(false);
    this.__updateAdapterOfUserReset = new b.s.b_2<UserReset>(__db) {
      @Override
      public String c() {
        // Parameters 1 and 5 both carry value.id, so an update rewrites the row in place and keeps
        // its id.
        return "UPDATE OR ABORT `UserReset` SET `id` = ?,`name` = ?,`hasSave` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void e(b.u.a.f.e_2 stmt, UserReset value) {
        stmt.b.bindLong(1, value.id);
        if (value.name == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.name);
        }
        final int _tmp;
        _tmp = value.hasSave ? 1 : 0;
        stmt.b.bindLong(3, _tmp);
        if (value.time == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.time);
        }
        stmt.b.bindLong(5, value.id);
      }
    };
  }

  public List<UserReset> getAll() {
    final String _sql = "SELECT * FROM UserReset";
    final g _statement = g.c(_sql, 0);
    final Cursor _cursor = __db.g(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfHasSave = _cursor.getColumnIndexOrThrow("hasSave");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // The row count presizes the list, so it never grows while the rows are read.
      final List<UserReset> _result = new ArrayList<UserReset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserReset _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        // name goes through the constructor, and the other columns are assigned after it.
        _item = new UserReset(_tmpName);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHasSave);
        _item.hasSave = _tmp != 0;
        _item.time = _cursor.getString(_cursorIndexOfTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  public void update(final UserReset config) {
    __db.b();
    try {
      __updateAdapterOfUserReset.f(config);
      // Reached only if the update returns without throwing. e() runs on both paths.
      __db.h();
    } finally {
      __db.e();
    }
  }
}
