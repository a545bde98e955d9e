/*
 * Gson TypeToken subclass that carries IndexItem as a runtime Type.
 */
package app.device.link;

import com.google.gson.reflect.TypeToken;
import com.soldavia.oscilloscope.data.car.IndexItem;

public class IndexItemType extends TypeToken<IndexItem> {
}
