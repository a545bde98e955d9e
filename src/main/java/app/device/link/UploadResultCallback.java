/*
 * Parses a JSON response string and forwards its file path and file code to the firmware updater,
 * along with this callback's tag and request id. A null response yields beginUpdate with empty
 * strings and false. A nonzero code yields no call at all, and malformed JSON is printed and
 * swallowed.
 */
package app.device.link;

import android.text.TextUtils;

import app.host.ValueCallback;
import app.main.actions.FirmwareUpdater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UploadResultCallback implements ValueCallback {
    public final String tag;
    public final int requestId;

    public final FirmwareUpdater listener;


    public UploadResultCallback(FirmwareUpdater firmwareUpdater, String tag, int requestId) {
        listener = firmwareUpdater;
        this.tag = tag;
        this.requestId = requestId;
    }

    @Override
    public final void handle(Object res) {
        // The cast needs a String or null; any other type throws ClassCastException, which the
        // JSONException handler does not catch.
        String response = (String) res;
        try {
            if (response != null) {
                JSONObject obj = new JSONObject(response);
                // getInt throws JSONException when "code" is absent or not numeric, which ends
                // processing without notifying the listener.
                int code = obj.getInt("code");
                if (code == 0) {
                    JSONObject dataObj = null;
                    // "data" may come as an object or as an array of objects
                    try {
                        dataObj = obj.getJSONObject("data");
                    } catch (Exception e) {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        // Only the first element of the array is used; an empty array throws
                        // JSONException here.
                        dataObj = jsonArray.getJSONObject(0);
                    }
                    if (dataObj != null) {
                        // getString throws when either key is missing, so both filePath and
                        // fileCode are required before any call is made.
                        String filePath = dataObj.getString("filePath");
                        String fileCode = dataObj.getString("fileCode");
                        // The flag passed to beginUpdate is true only when filePath is non-empty.
                        if (!TextUtils.isEmpty(filePath)) {
                            if (listener == null) {
                                return;
                            }
                            listener.beginUpdate(filePath, fileCode, true, tag, requestId);
                        } else if (listener != null) {
                            // Example: {"code":0,"data":[{"filePath":"","fileCode":"x"}]} reaches
                            // this branch and calls beginUpdate("", "x", false, tag, requestId).
                            listener.beginUpdate(filePath, fileCode, false, tag, requestId);
                        }
                    }
                    return;
                }
                return;
            }
            if (listener != null) {
                listener.beginUpdate("", "", false, tag, requestId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
