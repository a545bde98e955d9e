package app.main.actions;

import com.cnlaunch.xxoscilloscope.R;
import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

public final class ArrowStateCallback implements ValueCallback {
  public final ActivityMain activity;

  public ArrowStateCallback(ActivityMain activity) {
    this.activity = activity;
  }

  @Override
  public final void handle(Object value) {
    ActivityMain self = activity;
    boolean status = (Boolean) value;
    if (status) {
      self.cursorFlag = true;
      self.binding.arrowPanel.forwardArrow.setImageResource(R.mipmap.arraw_right);
      self.binding.arrowPanel.backArrow.setImageResource(R.mipmap.arraw_left);
    } else {
      self.cursorFlag = false;
      self.binding.arrowPanel.forwardArrow.setImageResource(R.mipmap.arraw_down);
      self.binding.arrowPanel.backArrow.setImageResource(R.mipmap.arraw_up);
    }
  }
}
