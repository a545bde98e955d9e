/*
 * Static helpers shared across the app. They reach the application object through a context, build
 * the Room database with its one schema migration, and report whether the USB socket is connected.
 * They also read the main activity's real screen width and decide whether this app's process is in
 * the background. Each call to buildDatabase returns a new database instance.
 */
package app.device.link;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.app.MyApplication;
import com.soldavia.oscilloscope.db.AppDatabase;

import java.util.List;

public class AppUtils {

    /**
     * Moves schema version 3 to 4 by adding a text column saveType to table WaveFile; existing
     * rows hold null in it.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE WaveFile ADD COLUMN saveType TEXT ");
        }
    };

    public static MyApplication getApp(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    public static AppDatabase buildDatabase(Context context) {
        // allowMainThreadQueries lets callers, such as the reset callback, query synchronously on
        // the UI thread; without it Room throws when queried there.
        return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "oscill_db")
                .addMigrations(MIGRATION_3_4)
                .allowMainThreadQueries()
                .build();
    }

    public static boolean isUsbConnected(Context context) {
        return getApp(context).getSocketClient().isConnected();
    }

    public static int getScreenWidth(Context ctx) {
        // The cast requires ctx to be the main activity itself; any other context throws
        // ClassCastException.
        ActivityMain activity = (ActivityMain) ctx;
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes system decoration areas such as the navigation bar, so the width
        // is the full display width in pixels.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    public static boolean isAppInBackground(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                manager.getRunningAppProcesses();
        // Stays true when no running process matches the package name, so a missing entry counts
        // as background.
        boolean isBackground = true;
        // When several entries match, the last one checked sets the result.
        for (ActivityManager.RunningAppProcessInfo process : appProcesses) {
            if (process.processName.equals(ctx.getPackageName())) {
                int importance = process.importance;
                // anything that is neither foreground nor visible counts as background
                if (importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                        || importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isBackground = true;
                } else {
                    isBackground = false;
                }
            }
        }
        return isBackground;
    }
}
