/*
 * Gson TypeToken subclass that keeps the generic List<MainItem> type past erasure.
 */
package app.device.link;

import com.google.gson.reflect.TypeToken;
import com.soldavia.oscilloscope.data.car.MainItem;

import java.util.List;

public class MainItemListType extends TypeToken<List<MainItem>> {
}
