/*
 * Ignores its value and, when a channel exists, queues a type -32 framed packet. Its five-byte
 * payload is the current sequence byte followed by the bytes of intToBytes(10062) in reverse
 * order.
 */
package app.main.actions;

import app.comm.CommManager;
import app.comm.PacketUtil;
import app.comm.UsbCommandQueue;
import app.host.ValueCallback;

public final class DeviceInfoCallback implements ValueCallback {
  public static final DeviceInfoCallback INSTANCE = new DeviceInfoCallback();

  @Override
  public final void handle(Object value) {
    byte seq = PacketUtil.sequence;
    UsbCommandQueue channel = CommManager.SingletonHolder.INSTANCE.channel;
    if (channel != null) {
      byte[] payload = new byte[5];
      payload[0] = seq;
      byte[] lenBytes = PacketUtil.intToBytes(10062);
      payload[1] = lenBytes[3];
      payload[2] = lenBytes[2];
      payload[3] = lenBytes[1];
      payload[4] = lenBytes[0];
      channel.enqueue(PacketUtil.buildFramedPacket((byte) -32, payload, (byte) 0));
    }
  }
}
