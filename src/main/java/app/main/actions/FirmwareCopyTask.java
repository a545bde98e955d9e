/*
 * Replaces the firmware file at firmwarePath with the bundled asset under "firmwave/" plus
 * assetDir. It then saves version under "LAST_ASSETS_FIRMWARE_V_" plus versionKey in the settings
 * store.
 */
package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;

import app.device.link.AssetCopier;

import java.io.File;

public final class FirmwareCopyTask implements Runnable {
  public final ActivityMain activity;
  public final String firmwarePath;
  public final String assetDir;
  public final String versionKey;
  public final String version;
  public final String unused;

  public FirmwareCopyTask(ActivityMain activity,
                          String firmwarePath,
                          String assetDir,
                          String versionKey,
                          String version,
                          String unused) {
    this.activity = activity;
    this.firmwarePath = firmwarePath;
    this.assetDir = assetDir;
    this.versionKey = versionKey;
    this.version = version;
    this.unused = unused;
  }

  @Override
  public final void run() {
    ActivityMain context = activity;
    String path = firmwarePath;
    String dir = assetDir;
    String versionEntry = versionKey;
    String ver = version;
    try {
      File file = new File(path);
      // The old file is deleted first and the result of delete is ignored, so a missing file does
      // not stop the copy.
      file.delete();
      AssetCopier.copyAsset(context, "firmwave/" + dir, path);
      // The version is saved only after copyAsset returns without throwing. If the copy fails, the
      // key keeps its previous value and the exception is swallowed.
      context.settingsStore.saveString("LAST_ASSETS_FIRMWARE_V_" + versionEntry, ver);
    } catch (Exception e) {
      // Copy failures are ignored.
    }
  }
}
