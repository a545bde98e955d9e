/*
 * TypeToken subclass that lets Gson obtain the IndexItem type at run time. The ActivityMain
 * argument is not used.
 */
package app.main.actions;

import com.google.gson.reflect.TypeToken;
import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.car.IndexItem;

/**
 * Captures the generic type {@link IndexItem}.
 */
public class IndexItemTypeToken extends TypeToken<IndexItem> {

    public IndexItemTypeToken(ActivityMain main) {
    }
}
