/*
 * Stateless shared callback: each call builds a packet from bytes 1 and 0 and enqueues it on the
 * channel of the CommManager singleton.
 */
package app.main.actions;

import app.comm.CommManager;
import app.comm.PacketUtil;
import app.comm.UsbCommandQueue;
import app.host.ValueCallback;

public final class StartCommandSender implements ValueCallback {
  public static final StartCommandSender INSTANCE = new StartCommandSender();

  @Override
  public final void handle(Object value) {
    UsbCommandQueue channel = CommManager.SingletonHolder.INSTANCE.channel;
    // When no channel exists, the call does nothing.
    if (channel != null) {
      channel.enqueue(PacketUtil.buildPacket((byte) 1, (byte) 0));
    }
  }
}
