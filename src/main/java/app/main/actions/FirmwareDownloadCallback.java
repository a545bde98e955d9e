/*
 * Runs after a firmware download finishes. It saves the url and version under
 * "LAST_NET_FIRMWARE_URI_" plus the firmware name, then loads the firmware slot at index.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.ListenerHolder;

public final class FirmwareDownloadCallback implements ListenerHolder.Listener {
  public final ActivityMain activity;
  public final String firmwareName;
  public final String firmwareUrl;
  public final String firmwareVersion;
  public final Integer index;

  public FirmwareDownloadCallback(ActivityMain activity, String name, String url, String version, Integer index) {
    this.activity = activity;
    this.firmwareName = name;
    this.firmwareUrl = url;
    this.firmwareVersion = version;
    this.index = index;
  }

  public final void onDownloaded() {
    ActivityMain self = activity;
    String key = "LAST_NET_FIRMWARE_URI_" + firmwareName;
    // The url and version are joined with no separator. This is the same string FirmwareUpdater
    // compares against to decide whether a new download is needed.
    String value = firmwareUrl + firmwareVersion;
    self.settingsStore.saveString(key, value);
    self.loadFirmware(index);
  }
}
