/*
 * Decides whether a firmware file must be downloaded before loading. It sets the slot's path to
 * the Brasara "car/" directory plus type and ".bat". If getMiss is false, it loads at once.
 * Otherwise it compares the saved "LAST_NET_FIRMWARE_URI_" value with url plus version; a match
 * with an existing file loads at once, and any other case starts a FileDownloadTask thread whose
 * FirmwareDownloadCallback saves the key and loads afterwards.
 */
package app.main.actions;

import android.content.Context;
import android.net.Network;

import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.FileDownloadTask;
import app.device.link.ListenerHolder;
import app.device.link.PrefStore;
import app.brasara.util.BrasaraUtils;

import java.io.File;

public final class FirmwareUpdater {
  public final ActivityMain activity;
  public final Network network;

  public FirmwareUpdater(ActivityMain activity, Network network) {
    this.activity = activity;
    this.network = network;
  }

  public final void beginUpdate(Object urlValue, Object versionValue, Object getMissValue, Object typeValue,
      Object indexValue) {
    ActivityMain self = activity;
    Network network = this.network;
    // Arguments arrive as Object and are cast here. A wrong type, a null getMiss, or a typeIndex
    // outside filepaths throws, and the catch below only prints the trace.
    String url = (String) urlValue;
    String version = (String) versionValue;
    Boolean getMiss = (Boolean) getMissValue;
    String type = (String) typeValue;
    Integer typeIndex = (Integer) indexValue;
    try {
      String mainDir = BrasaraUtils.getBrasaraDir() + "car/";
      self.filepaths[typeIndex] = mainDir + type + ".bat";
      if (getMiss) {
        PrefStore store = self.settingsStore;
        String key = "LAST_NET_FIRMWARE_URI_" + type;
        String firmwareSavedUri = store.context.getSharedPreferences("com.soldavia.oscilloscope", Context.MODE_PRIVATE).getString(key, "");
        // Example: url "a" and version "2" form "a2", and a saved "a2" counts as the same
        // firmware.
        boolean theSame = firmwareSavedUri.equals(url + version);

        File file = new File(self.filepaths[typeIndex]);
        if (!theSame) {
          // A matching key with the file missing deletes nothing and falls through to a fresh
          // download.
          file.delete();
        } else if (file.exists()) {
          self.loadFirmware(typeIndex);
          return;
        }

        FirmwareDownloadCallback callback = new FirmwareDownloadCallback(self, type, url, version, typeIndex);
        ListenerHolder listenerHolder = new ListenerHolder(callback);
        String path = self.filepaths[typeIndex];
        network.toString();
        new Thread(new FileDownloadTask(listenerHolder, url, network, path)).start();
      } else {
        self.loadFirmware(typeIndex);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
