/*
 * Drives one run of the app as a device would see it and saves a PNG of each screen it reaches.
 * start() prepares the host through ScopeHost, opens the welcome activity, and follows the intent
 * it fires into ActivityMain. It then connects to the StandInScope and presses Auto. screenshot()
 * renders each activity's decor view into a bitmap, then paints the GL wave surface and the grid
 * over it with draw(). Every step waits on the paused main looper or on ScopeHost.await, so the
 * screens are taken in a fixed order.
 */
package com.soldavia.oscilloscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.view.WavePanelView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.CanvasGL10;
import standin.StandInScope;

/**
 * Starts the app the way Android does, with the stand-in scope on this machine, and writes a
 * screenshot of each screen it passes under target/screens (mvn -q test -Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class Launcher {

    /**
     * Runs as a JUnit test under the landscape 960x540 mdpi configuration set on the class, so
     * every screenshot has that window size.
     */
    @Test
    public void start() throws Exception {
        // The returned scope is already serving UDP; it is stopped at the end of the method.
        StandInScope scope = ScopeHost.prepare();
        // setup() takes the welcome activity through create, start and resume, so its decor view
        // is laid out and can be drawn right away.
        Activity welcome = Robolectric.buildActivity(ActivityWel.class).setup().get();
        screenshot(welcome, "1-welcome");
        // Two seconds of main-looper time let the welcome screen's delayed work run, which starts
        // the next activity.
        ScopeHost.idle(Duration.ofSeconds(2));
        // Robolectric records started activities instead of launching them, so the intent the
        // welcome screen fired is read back and used to build the main screen with the same
        // extras.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        // Gives posted layout and start-up work half a second of looper time before the screen is
        // captured.
        ScopeHost.idle(Duration.ofMillis(500));
        screenshot(main, "2-main");
        // Blocks until the app is running and CH1 has samples, or throws, so the "3-live" shot
        // always shows a live trace.
        ScopeHost.connect(main);
        screenshot(main, "3-live");
        // Auto makes the app choose settings from the signal; the wait below ends once the time
        // base reads "200us" and more than 1000 CH1 samples are in, or after ScopeHost.await's 12
        // s limit.
        main.findViewById(R.id.btn_auto).performClick();
        ScopeHost.await(() -> "200us".equals(main.settings.cursor.freq) && main.binding.waveView.waveGrid.getDataCH1Pos() > 1000);
        ScopeHost.idle(Duration.ofMillis(300));
        screenshot(main, "4-auto");
        // Stops only the scope's side; the app's link is not shut down here.
        scope.stop();
    }

    /**
     * Writes target/screens/<name>.png. The file is written even when the bitmap comes out blank.
     */
    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full colour, and the bitmap matches the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Only the main screen has the wave panel, whose GL surface root.draw does not paint. Its
        // state is also printed to standard output, so a run can be checked without opening the
        // images.
        if (activity instanceof ActivityMain) {
            WavePanelView panel = ((ActivityMain) activity).binding.waveView;
            // Order matters: the grid is painted after the surface so its lines and markers sit on
            // top of the trace.
            draw(canvas, panel.surfaceView);
            draw(canvas, panel.waveGrid);
            System.out.println("screen " + name + ": " + text(activity, R.id.btn_conn_txt) + ", " + text(activity, R.id.btn_start)
                    + ", model " + ((ActivityMain) activity).deviceName);
        }
        // Relative path, so the folder lands under the working directory of the test run; mkdirs
        // creates it on the first shot.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Assumes the view with that id is a TextView; any other type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The GL layer is drawn by the GL10 stand-in, and the grid again on top of it.
    private static void draw(Canvas canvas, View view) {
        // getLocationInWindow gives the view's offset in the decor view, which is where the
        // bitmap's origin sits. Translating by it draws the view in place, and save/restore keeps
        // the shift from leaking into the next call.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        canvas.save();
        canvas.translate(at[0], at[1]);
        // onSurfaceChanged is called before every frame so the renderer always takes the view's
        // current width and height as its viewport. Both calls wrap the same canvas.
        if (view instanceof com.soldavia.oscilloscope.view.WaveSurfaceView) {
            app.wave.WaveRenderer renderer = ((com.soldavia.oscilloscope.view.WaveSurfaceView) view).getRenderer();
            renderer.onSurfaceChanged(CanvasGL10.create(canvas), view.getWidth(), view.getHeight());
            renderer.onDrawFrame(CanvasGL10.create(canvas));
        } else {
            view.draw(canvas);
        }
        canvas.restore();
    }
}
