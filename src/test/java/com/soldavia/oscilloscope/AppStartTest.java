/*
 * Runs the app under Robolectric from launch: the splash handing over to the main screen and its
 * time-base popup, settings surviving a save and restart, unreadable saved settings falling back
 * to defaults, and a second launch leaving a connected session alone. Idling the main looper
 * advances delayed work such as the splash delay and posted UI updates.
 */
package com.soldavia.oscilloscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashHandsOverToTheMainScreen() {
        ActivityController<ActivityWel> wel = Robolectric.buildActivity(ActivityWel.class).setup();
        // Two seconds of looper time let the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(wel.get()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Sets the time base to index 0, so the popup's first row is the chosen one.
        main.settings.cursor.FreqIndex(0);
        main.findViewById(com.cnlaunch.xxoscilloscope.R.id.btn_x).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The status bar must be measured at the height StatusBarView.statusBarHeight holds.
        assertEquals(com.soldavia.oscilloscope.view.StatusBarView.statusBarHeight, main.binding.statusBar.getMeasuredHeight());

        // A row that showed the chosen time base (10s) is unchecked when reused for another.
        androidx.recyclerview.widget.RecyclerView list = popup.getContentView().findViewById(com.cnlaunch.xxoscilloscope.R.id.rv);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        android.widget.RadioButton name = row.itemView.findViewById(com.cnlaunch.xxoscilloscope.R.id.name);
        // Binding one holder first to the chosen row and then to another checks that the checked
        // state is reset rather than carried over by the reused view.
        adapter.bindViewHolder(row, 0);
        assertTrue(name.isChecked());
        adapter.bindViewHolder(row, 1);
        assertTrue(!name.isChecked());
    }

    @Test
    public void settingsSavedInTheBackgroundAreShownAfterARestart() throws Exception {
        // Prepared and stopped at once, so no scope is running while the settings are saved.
        ScopeHost.prepare().stop();
        ActivityController<ActivityMain> first = Robolectric.buildActivity(ActivityMain.class).setup();
        first.get().findViewById(com.cnlaunch.xxoscilloscope.R.id.img_x_wave_big).performClick();
        // Pausing and stopping the activity is what writes UserSettings to the preferences read
        // next.
        first.pause().stop();
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("com.soldavia.oscilloscope", 0)
                .getString("UserSettings", "");

        com.soldavia.oscilloscope.app.MyApplication application = (com.soldavia.oscilloscope.app.MyApplication) RuntimeEnvironment.getApplication();
        // Dropping the in-memory settings forces the restart to use only what was loaded from the
        // saved string.
        application.userSettings = null;
        application.loadUserSettings(saved);
        ActivityMain restarted = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("500ns", ((android.widget.TextView) restarted.findViewById(com.cnlaunch.xxoscilloscope.R.id.btn_x_txt)).getText().toString());
    }

    @Test
    public void unreadableSavedSettingsGiveTheDefaults() {
        com.soldavia.oscilloscope.app.MyApplication application = (com.soldavia.oscilloscope.app.MyApplication) RuntimeEnvironment.getApplication();
        // ch1 is stored as a string where an object is expected, so onCreate must still leave a
        // usable ch1.
        application.getSharedPreferences("com.soldavia.oscilloscope", 0).edit().putString("UserSettings", "{\"ch1\":\"CH1\"}").commit();
        application.userSettings = null;
        application.onCreate();
        assertNotNull(application.userSettings.ch1);
    }

    @Test
    public void aSecondLaunchLeavesTheRunningAppAlone() throws Exception {
        standin.StandInScope scope = ScopeHost.prepare();
        ActivityMain main = ScopeHost.startMain();
        ScopeHost.connect(main);
        ActivityController<ActivityMain> second = Robolectric.buildActivity(ActivityMain.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A launcher intent on an activity that is not task root makes create finish it at once.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        second.destroy();
        // The first session's channel and connected flag must survive the second activity's
        // destroy.
        assertNotNull(app.comm.CommManager.SingletonHolder.INSTANCE.channel);
        assertTrue(main.connected);
        ScopeHost.stop(main, scope);
    }
}
