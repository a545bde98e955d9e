/*
 * Adapts saveChannelWave to the callback interface. Each call to handle saves with the channel,
 * name, value and flag captured at construction.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.host.ValueCallback;

public final class ParamActionCallback implements ValueCallback {
  public final ActivityMain activity;
  public final String channel;
  public final String name;
  public final int value;
  public final boolean flag;

  public ParamActionCallback(ActivityMain activity, String channel, String name, int value, boolean flag) {
    this.activity = activity;
    this.channel = channel;
    this.name = name;
    this.value = value;
    this.flag = flag;
  }

  @Override
  public final void handle(Object value) {
    // The argument passed to handle is ignored; this.value is the int stored at construction.
    activity.saveChannelWave(channel, name, this.value, flag);
  }
}
