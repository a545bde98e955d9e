package com.soldavia.oscilloscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandInScope;

/**
 * The host's part in tests and the launcher: storage, permissions, the phone on the scope's Wi-Fi,
 * the scope's address set to this machine, and the stand-in scope to talk to.
 */
public final class ScopeHost {

    /**
     * Must run before the activities are built, since the app reads these preferences and
     * permissions as it starts.
     */
    public static StandInScope prepare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric lists assets as whole paths, so the app's asset copy makes no folders itself.
        new java.io.File(app.getExternalCacheDir(), "newchip/brasara/car").mkdirs();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        android.content.SharedPreferences prefs = app.getSharedPreferences("com.soldavia.oscilloscope", Context.MODE_PRIVATE);
        // SCOPE_HOST is always overwritten, while FIRMWARE_URLS keeps any value already stored and
        // only falls back to a local URL. commit() writes at once, so the app sees the values on
        // its first read.
        prefs.edit().putString("SCOPE_HOST", "127.0.0.1")
                .putString("FIRMWARE_URLS", prefs.getString("FIRMWARE_URLS", "http://127.0.0.1:9/list")).commit();
        StandInScope scope = new StandInScope();
        // The caller owns the returned scope and must stop it; WaveDisplayTest stops it at once
        // and keeps only the preparation.
        scope.serveUdp(StandInScope.SCOPE_PORT);
        return scope;
    }

    public static ActivityMain startMain() {
        // The 200 ms idle after setup lets the start-up work posted by onCreate and onResume run.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle(Duration.ofMillis(200));
        return main;
    }

    // Whether the app showed a toast (ToastUtil's own layout) with this text.
    public static boolean toastShown(String text) {
        // Reads the text from the toast_text view of each shown toast, so it expects the app's own
        // toast layout. It matches on exact equality, across every toast shown since the
        // application started.
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (text.equals(((android.widget.TextView) toast.getView().findViewById(
                    com.cnlaunch.xxoscilloscope.R.id.toast_text)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    // Ends the link and the app's receive watchdog; the app's link manager outlives the test.
    public static void stop(ActivityMain main, StandInScope scope) {
        // The watchdog flag is cleared first, then the singleton link manager is stopped, and only
        // then the scope.
        main.watchdogRunning = false;
        app.comm.CommManager.SingletonHolder.INSTANCE.stop();
        scope.stop();
    }

    public static void idle(Duration time) {
        // The main looper is paused under Robolectric, so posted work runs only when its clock is
        // advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    // Lets the app's and the scope's threads run until done holds, for 12 s at most.
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms of real time for the background threads and advances the looper
        // 50 ms; 240 rounds give the 12 s limit. The condition is checked once more after the
        // loop, so a condition that becomes true on the last round still passes.
        for (int i = 0; i < 240 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    // The phone joins the scope's Wi-Fi network that the app asked for.
    public static void joinScopeWifi() {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The app is expected to ask for this SSID; the shadow WifiManager reports it as the
        // current connection.
        shadowOf(info).setSSID("DM988_STANDIN");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calls only the callbacks registered with the ConnectivityManager so far, which is why
        // connect() presses the button first.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
    }

    // Connect over Wi-Fi and wait until the capture runs.
    public static void connect(ActivityMain main) throws InterruptedException {
        main.findViewById(com.cnlaunch.xxoscilloscope.R.id.btn_conn).performClick();
        joinScopeWifi();
        // run must equal 1 and CH1 must hold at least one sample; otherwise the wait ends after 12
        // s with an AssertionError.
        if (!await(() -> main.run == 1 && main.binding.waveView.waveGrid.getDataCH1Pos() > 0)) {
            throw new AssertionError("no capture from the stand-in scope");
        }
    }
}
