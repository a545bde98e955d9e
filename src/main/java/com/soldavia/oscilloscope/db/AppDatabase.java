/*
 * Room database exposing the DAOs for saved wave files and user reset records.
 */
package com.soldavia.oscilloscope.db;

import androidx.room.RoomDatabase;

import app.data.dao.UserResetDao;
import app.data.dao.WaveFileDao;

public abstract class AppDatabase extends RoomDatabase {
	public abstract UserResetDao userResetDao();
	public abstract WaveFileDao waveFileDao();
}
