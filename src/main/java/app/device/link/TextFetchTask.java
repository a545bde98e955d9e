/*
 * Runnable that fetches a URL over a given Network and hands the whole response body to a callback
 * as one string. On any exception the callback gets null, so null signals an error; an empty body
 * gives "".
 */
package app.device.link;

import android.net.Network;

import app.host.ValueCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class TextFetchTask implements Runnable {
    public final ValueCallback callback;
    public final Network network;
    public final String url;

    public TextFetchTask(String uri, Network net, ValueCallback cb) {
        this.url = uri;
        this.network = net;
        this.callback = cb;
    }

    @Override
    public final void run() {
        try {
            URL uri = new URL(url);
            // Network.openConnection binds the request to that network rather than the default
            // route.
            URLConnection conn = network.openConnection(uri);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            //建立链接
            conn.connect();

            //获取所有响应头字段
            Map<String, List<String>> map = conn.getHeaderFields();
            System.out.println(map);

            StringBuffer sb = new StringBuffer();
            // The reader decodes the body with the platform default charset.
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // readLine strips line terminators, so a multi-line body arrives joined with no
            // separators, e.g. "a\nb" becomes "ab".
            for (String line; (line = in.readLine()) != null; ) {
                sb.append(line);
            }
            in.close();
            if (callback != null) {
                // The callback runs on whatever thread executes this task.
                callback.handle(sb.toString());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.handle(null);
            }
            e.printStackTrace();
        }
    }
}
