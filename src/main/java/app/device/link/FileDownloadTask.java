/*
 * Runnable that downloads a URL over a given Network into a local file, then notifies the shared
 * holder's listener. run does blocking network and file I/O, so it belongs on a worker thread. Any
 * exception is printed and swallowed, and the listener is then not called.
 */
package app.device.link;

import android.net.Network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public final class FileDownloadTask implements Runnable {
    public final String filePath;
    public final Network network;
    public final String url;

    public final ListenerHolder config;

    public FileDownloadTask(ListenerHolder cfg, String url, Network network, String path) {
        this.config = cfg;
        this.url = url;
        this.network = network;
        this.filePath = path;
    }

    @Override
    public final void run() {
        try {
            URL uri = new URL(url);
            // Network.openConnection binds the request to that specific network rather than the
            // default route.
            URLConnection conn = network.openConnection(uri);
            conn.setUseCaches(false);
            // Five seconds, in milliseconds, for establishing the connection only; no read timeout
            // is set here.
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            //建立链接
            conn.connect();

            //获取所有响应头字段
            Map<String, List<String>> map = conn.getHeaderFields();
            System.out.println(map);

            File file = new File(filePath);
            // createNewFile does nothing when the file already exists; the FileOutputStream below
            // truncates it, so an old file is overwritten.
            file.createNewFile();
            InputStream in = conn.getInputStream();
            if(in != null){
                FileOutputStream out = new FileOutputStream(file);
                // Copies in 1 KB chunks and writes only the len bytes read each time; read returns
                // -1 at end of stream. For example, a 2500-byte body gives writes of 1024, 1024
                // and 452.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
            }
            in.close();
            // The listener is read from the holder when the download completes, so one set after
            // the task started is still notified.
            if (config.listener != null) {
                config.listener.onDownloaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
