/*
 * Writes a string value under a key into one private shared-preferences file, through the context
 * supplied when the object was built.
 */
package app.device.link;

import android.content.Context;

public class PrefStore {
    public Context context;

    public PrefStore(Context context) {
        this.context = context;
    }

    public void saveString(String key, String value) {
        // commit() writes synchronously on the calling thread.
        this.context.getSharedPreferences("com.soldavia.oscilloscope", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
