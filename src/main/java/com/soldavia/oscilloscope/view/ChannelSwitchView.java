/*
 * Floating, draggable radio-button strip for choosing among CH1, CH2, R1 and R2. After a short
 * delay it places itself in its ConstraintLayout parent, using a computed or previously saved top
 * margin. It writes its position to a private preferences file when detached or hidden. Checking a
 * button reports that button's text to a registered ValueCallback unless the id is already
 * current, and setCH changes the selection from code. Showing the view refreshes which of the four
 * buttons are visible from the app's UserSettings.
 */
package com.soldavia.oscilloscope.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.host.ValueCallback;
import app.device.link.AppUtils;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.data.ui.UserSettings;

public class ChannelSwitchView extends FrameLayout {

  /**
   * Holds the last selected radio id; both the change listener and setCH update it, and the
   * listener ignores any change that matches it.
   */
  public int checkedId;
  /**
   * Display height read in the constructor and used only for the initial top-margin estimate.
   */
  public int screenHeight;
  public static final int defaultMargin = 0;

  /**
   * Touch position at ACTION_DOWN, in the view's local coordinates.
   */
  public int downX, downY;
  public int deltaX, deltaY;

  public ValueCallback<String> listener;
  public boolean wasVisible = false; //储存上次Visibility状态

  public ChannelSwitchView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The cast requires the context to be an Activity; getWidth and getHeight give the display
    // size in pixels.
    Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
    int width = display.getWidth();
    screenHeight = display.getHeight();

    LayoutInflater.from(context).inflate(R.layout.view_floatview, this, true);

    // Runs 100 ms later so the view has layout params from its parent; these are cast to
    // ConstraintLayout.LayoutParams, so the parent must be a ConstraintLayout.
    postDelayed(new Runnable() {
      @Override public void run() {
        ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) getLayoutParams();
        int leftMargin = (int) (getResources().getDimension(R.dimen.btn_w) * 4.6);
        // The default top is the screen height minus the header, the footer and six times the
        // drawing area's top margin. Example: a 1080 px screen, 60 px header, 80 px footer and 10
        // px margin give 1080-60-80-60 = 880.
        int topMargin = (int) (screenHeight-getResources().getDimension(R.dimen.h_main_header)-getResources().getDimension(R.dimen.h_main_footer)-getResources().getDimension(R.dimen.drawView_x_margin_top)*6);
        SharedPreferences prefs =
            getContext().getSharedPreferences("com.soldavia.oscilloscope.view.ChannelSwitchView",
                Context.MODE_PRIVATE);
        // A top position stored by savePosition overrides the computed default.
        topMargin = prefs.getInt("ChannelSwitchView_2", topMargin);
        getWidth();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
      }
    }, 100);

    RadioGroup rg = findViewById(R.id.rg);
    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Returning on a matching id is what keeps setCH from triggering the callback.
        if (ChannelSwitchView.this.checkedId == checkedId) {
          return;
        }
        ChannelSwitchView.this.checkedId = checkedId;
        if (listener != null) {
          // The listener receives the button's label text, not its id.
          RadioButton rbtn = findViewById(checkedId);
          listener.handle(rbtn.getText().toString());
        }
      }
    });

    // Records the initial visibility so setVisibility knows whether a switch to GONE should save
    // the position.
    wasVisible = getVisibility() == VISIBLE;
  }

  public ChannelSwitchView(Context context) {
    super(context);
  }

  /**
   * Requires the app's UserSettings to be set; the CH buttons follow isEnable and the R buttons
   * follow canDraw.
   */
  public void updateChannelVisibility(){
    UserSettings userSettings = AppUtils.getApp(getContext()).userSettings;
    findViewById(R.id.btn_ch1).setVisibility(userSettings.ch1.isEnable()?VISIBLE:GONE);
    findViewById(R.id.btn_ch2).setVisibility(userSettings.ch2.isEnable()?VISIBLE:GONE);

    findViewById(R.id.btn_r1).setVisibility(userSettings.r1.canDraw()?VISIBLE:GONE);
    findViewById(R.id.btn_r2).setVisibility(userSettings.r2.canDraw()?VISIBLE:GONE);
  }

  /**
   * Stores the current left and top, in pixels relative to the parent, under keys
   * ChannelSwitchView_1 and ChannelSwitchView_2.
   */
  public final void savePosition(){
    int top = getTop();
    int left = getLeft();

    savePreference("ChannelSwitchView_1", left);
    savePreference("ChannelSwitchView_2", top);
  }

  public void savePreference(String key, int value) {
    SharedPreferences prefs =
        getContext().getSharedPreferences("com.soldavia.oscilloscope.view.ChannelSwitchView",
            Context.MODE_PRIVATE);
    // commit writes synchronously before returning, so the value is stored by the time detach or
    // hide finishes.
    prefs.edit().putInt(key, value).commit();
  }

  /**
   * Saving on detach as well as on hide lets the next construction restore the top margin.
   */
  @Override public void onDetachedFromWindow() {
    savePosition();
    super.onDetachedFromWindow();
  }

  /**
   * Drag handling; returning true for every event consumes the whole gesture, including the down
   * event needed to receive moves.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    int x = (int) event.getX();
    int y = (int) event.getY();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downX = x;
        downY = y;
        break;
      case MotionEvent.ACTION_MOVE:
        // 在手指滑动的时候，计算滑动的偏移量，并且让视图跟着移动
        deltaX = x - downX;
        deltaY = y - downY;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final int screenWidth = dm.widthPixels;
        final int screenHeight = dm.heightPixels;
        // A move is applied only when the view lies strictly inside the screen now and would stay
        // inside after the shift; otherwise the step is dropped. Example: left 10 with deltaX -15
        // gives -5, so the move is skipped.
        if (getTop() > 0 && getBottom() < screenHeight && getLeft() > 0 && getRight() < screenWidth
            && getLeft() + deltaX > 0 && getTop() + deltaY > 0 && getRight() + deltaX < screenWidth
            && getBottom() + deltaY < screenHeight) {
          // layout shifts the view without touching its layout params, so ACTION_UP copies the
          // position into the margins for later layout passes to keep it.
          layout(getLeft() + deltaX, getTop() + deltaY,getRight() + deltaX, getBottom() + deltaY);
        }
        break;
      case MotionEvent.ACTION_UP:
        // Margins are set to the dragged left and top, so the next layout places the view where
        // the drag ended.
        ViewGroup.MarginLayoutParams margin = (ConstraintLayout.LayoutParams) getLayoutParams();
        margin.leftMargin = getLeft();
        margin.topMargin = getTop();
        break;
    }
    return true;
  }

  /**
   * Sets checkedId before checking the button, so the change listener sees a matching id and does
   * not call the callback; names other than the four leave everything unchanged.
   */
  public void setCH(String CH) {
    if (CH.equals("CH1")) {
      checkedId = R.id.btn_ch1;
      ((RadioButton) (findViewById(R.id.btn_ch1))).setChecked(true);
    } else if (CH.equals("CH2")) {
      checkedId = R.id.btn_ch2;
      ((RadioButton) (findViewById(R.id.btn_ch2))).setChecked(true);
    }else if (CH.equals("R1")) {
      checkedId = R.id.btn_r1;
      ((RadioButton) (findViewById(R.id.btn_r1))).setChecked(true);
    }else if (CH.equals("R2")) {
      checkedId = R.id.btn_r2;
      ((RadioButton) (findViewById(R.id.btn_r2))).setChecked(true);
    }
  }

  public void setIAction(ValueCallback<String> callback) {
    listener = callback;
  }

  /**
   * Going GONE saves the position only if the view had been visible, and INVISIBLE never saves.
   * Going VISIBLE refreshes the channel buttons before the visibility change is applied.
   */
  @Override public void setVisibility(int visibility) {
    if (visibility == GONE && wasVisible) {
      savePosition();
    }
    if (visibility ==VISIBLE) {
      updateChannelVisibility();
      if (!wasVisible) {
        wasVisible = true;
      }
    }
    super.setVisibility(visibility);
  }
}
