/*
 * Stand-in for the firmware download server, which can't be had: a small HTTP server on this
 * machine. GET /list?businessKey=K answers {"code":0,"data":{"filePath":...,"fileCode":version}}
 * for the package K.bat of its folder (code 1 when there is none), and GET /files/K.bat sends it.
 * A package is a zip holding setting.json (name, version, size, checkSum, ...) and firmware.xx.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

public class FirmwareServer {

    private final File folder;
    private final HttpServer server;

    public FirmwareServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/list", this::list);
        server.createContext("/files/", exchange -> send(exchange, Files.readAllBytes(
                new File(folder, exchange.getRequestURI().getPath().substring("/files/".length())).toPath())));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        FirmwareServer server = new FirmwareServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("firmware server on " + server.url("/list?businessKey=3"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void list(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getQuery().replace("businessKey=", "");
        File file = new File(folder, key + ".bat");
        String json = "{\"code\":1}";
        if (file.exists()) {
            try (ZipFile zip = new ZipFile(file)) {
                String setting = new String(zip.getInputStream(zip.getEntry("setting.json")).readAllBytes(), StandardCharsets.UTF_8);
                String version = setting.replaceAll("(?s).*\"version\"\\s*:\\s*\"([^\"]*)\".*", "$1");
                json = "{\"code\":0,\"data\":{\"filePath\":\"" + url("/files/" + file.getName()) + "\",\"fileCode\":\"" + version + "\"}}";
            }
        }
        send(exchange, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
