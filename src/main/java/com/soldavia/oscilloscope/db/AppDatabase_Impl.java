/*
 * Concrete Room database. createOpenHelper builds the SQLite helper, which creates the WaveFile
 * and UserReset tables at schema version 4 and checks the stored identity hash on open. The DAO
 * getters each lazily create one instance that all callers share. The invalidation tracker watches
 * both tables so that Room observers see writes.
 */
package com.soldavia.oscilloscope.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import app.data.dao.UserResetDao;
import app.data.dao.UserResetDaoImpl;
import app.data.dao.WaveFileDao;
import app.data.dao.WaveFileDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * Volatile so that the unlocked first read in the getters sees a DAO fully published by
	 * another thread.
	 */
	public volatile WaveFileDao waveFileDao;
	public volatile UserResetDao userResetDao;

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
		// Version 4 and the two hash strings let RoomOpenHelper decide whether the on-disk schema
		// matches or needs migration.
		final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("CREATE TABLE IF NOT EXISTS `WaveFile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `time` TEXT, `freqIndex` INTEGER NOT NULL, `freqStr` TEXT, `amp` INTEGER NOT NULL, `saveType` TEXT, `ampIndex` INTEGER NOT NULL, `pos` INTEGER NOT NULL, `savePath` TEXT, `fileFolder` INTEGER NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `UserReset` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `hasSave` INTEGER NOT NULL, `time` TEXT)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// Room reads this row back on later opens to verify the schema, so the value must
				// stay equal to the first hash passed below.
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"a2640dfb40e490efc185dba31144f966\")");
			}

			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				_db.execSQL("DROP TABLE IF EXISTS `WaveFile`");
				_db.execSQL("DROP TABLE IF EXISTS `UserReset`");
			}

			@Override
			public void onCreate(SupportSQLiteDatabase _db) {
			}

			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// Stores the open connection and starts tracking table changes before any query
				// runs.
				mDatabase = _db;
				internalInitInvalidationTracker(_db);
			}
		}, "a2640dfb40e490efc185dba31144f966", "378090e082ccb263070ab8cafa026370");
		final Context context = configuration.context;
		final String name = configuration.name;
		// Fails early rather than handing FrameworkSQLiteOpenHelper a null context.
		if (context == null) {
			throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
		}
		return new FrameworkSQLiteOpenHelper(context, name, _openCallback);
	}

	@Override
	public InvalidationTracker createInvalidationTracker() {
		// Both table names must be listed here, or writes to the missing table would not reach
		// Room observers.
		return new InvalidationTracker(this, "WaveFile","UserReset");
	}

	@Override
	public void clearAllTables() {
		// Deletes rows only; the table definitions and room_master_table remain.
		getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `WaveFile`");
		getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `UserReset`");
	}

	@Override
	public UserResetDao userResetDao() {
		// Double-checked locking: once the field is set, the fast path skips the lock, and the
		// second check inside the lock stops two threads from both creating a DAO.
		if (userResetDao != null) {
			return userResetDao;
		} else {
			synchronized(this) {
				if(userResetDao == null) {
					userResetDao = new UserResetDaoImpl(this);
				}
				return userResetDao;
			}
		}
	}

	@Override
	public WaveFileDao waveFileDao() {
		if (waveFileDao != null) {
			return waveFileDao;
		} else {
			synchronized(this) {
				if(waveFileDao == null) {
					waveFileDao = new WaveFileDaoImpl(this);
				}
				return waveFileDao;
			}
		}
	}
}
