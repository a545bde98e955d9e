package app.main.actions;

import com.soldavia.oscilloscope.ActivityMain;
import com.soldavia.oscilloscope.data.car.IndexItem;

/**
 * Captures the generic type {@link IndexItem}.
 */
public class IndexItemTypeToken extends c.c.b.x.a<IndexItem> {

    /**
     * Because it is a subclass, the IndexItem type argument stays readable at runtime through the
     * generic superclass.
     */
    public IndexItemTypeToken(ActivityMain main) {
    }
}
