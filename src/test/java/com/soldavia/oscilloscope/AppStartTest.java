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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(wel.get()).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(com.cnlaunch.xxoscilloscope.R.id.btn_x).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
    }
}
