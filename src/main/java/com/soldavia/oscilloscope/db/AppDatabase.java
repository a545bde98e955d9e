package com.soldavia.oscilloscope.db;

import b.s.e_2;

import app.data.dao.UserResetDao;
import app.data.dao.WaveFileDao;

/**
 * Exposes the two DAOs; AppDatabase_Impl supplies them.
 */
public abstract class AppDatabase extends e_2 {
	public abstract UserResetDao userResetDao();
	public abstract WaveFileDao waveFileDao();
}
