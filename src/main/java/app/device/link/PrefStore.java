package app.device.link;

import android.content.Context;

public class PrefStore {
    public Context context;

    public PrefStore(Context context) {
        this.context = context;
    }

    public void saveString(String key, String value) {
        // Mode 0 is MODE_PRIVATE; commit() writes synchronously on the calling thread.
        this.context.getSharedPreferences("com.soldavia.oscilloscope", 0).edit().putString(key, value).commit();
    }
}
