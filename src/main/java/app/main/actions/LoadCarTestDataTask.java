/*
 * Loads the car test index into the activity's tests list. It reads the settings file from the
 * Brasara "car/" directory and parses it with Gson. If the read or parse throws, it posts a
 * LocalSdErrorTask and retries with the same file name from the bundled assets. In every case
 * onFinished, when not null, is then called with null.
 */
package app.main.actions;

import android.util.Log;

import com.google.gson.Gson;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.car.IndexItem;

import app.device.link.AssetCopier;
import app.device.link.IndexItemType;
import app.host.ValueCallback;
import app.brasara.util.BrasaraUtils;

import java.lang.reflect.Type;
import java.util.Locale;

public final class LoadCarTestDataTask implements Runnable {
  public final ActivityMain activity;
  public final ValueCallback onFinished;

  public LoadCarTestDataTask(ActivityMain activity, ValueCallback onFinished) {
    this.activity = activity;
    this.onFinished = onFinished;
  }

  @Override
  public final void run() {
    ActivityMain context = activity;
    ValueCallback finished = onFinished;

    String mainDir = BrasaraUtils.getBrasaraDir() + "car/";
    String lang = Locale.getDefault().getLanguage();
    String fileName = BrasaraUtils.getSettingFileName();
    String indexJson = BrasaraUtils.readTextFile(mainDir + fileName);
    Log.e("loadCarTestData", "path:>>>>" + mainDir + fileName + " read cnt:" + indexJson + " locale:" + lang);

    Type mainItemType = new IndexItemType().getType();
    try {
      // Gson returns null for null or empty input, so indexItem.items then throws and control
      // moves to the asset fallback.
      IndexItem indexItem = (IndexItem) new Gson().fromJson(indexJson, mainItemType);
      context.tests = indexItem.items;
    } catch (Exception e) {
      // The error task is posted to the root layout rather than run here, so it runs later on that
      // view's thread.
      context.binding.rootLayout.post(new LocalSdErrorTask(context));
      Log.e("loadCarTestData", "err read from sdnewchip/brasara/car");
      try {
        // Fall back to the copy bundled in the assets.
        String assetJson = AssetCopier.readAsset(context, "newchip/brasara/car/" + BrasaraUtils.getSettingFileName());
        Log.e("loadCarTestData", "  read from asset :" + assetJson);
        IndexItem indexItem = (IndexItem) new Gson().fromJson(assetJson, mainItemType);
        context.tests = indexItem.items;
      } catch (Exception e2) {
        // If the asset copy also fails, tests keeps whatever value it had before.
        e2.printStackTrace();
      }
    }

    if (finished != null) {
      finished.handle(null);
    }
  }
}
