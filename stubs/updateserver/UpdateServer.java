package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the update server that the update check (RampartUpdateManager, UpdateCheckApi) asks. It serves
 * GET stub/stubUpdateCheck.as on 127.0.0.1 and answers the XML result document UpdateCheckResponse reads,
 * computed from the request: result code "2" (update available) when the request's versionCode is below the
 * versionCode this server offers, else "1" (up to date); "1000" when the request carries no numeric versionCode.
 * Start: java -cp target/classes updateserver.UpdateServer PORT VERSIONCODE VERSIONNAME
 */
public final class UpdateServer {
    private UpdateServer() {
    }

    public static HttpServer start(int port, long versionCode, String versionName) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/stub/stubUpdateCheck.as", exchange -> answer(exchange, versionCode, versionName));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, long versionCode, String versionName) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        String resultCode;
        String resultMsg;
        try {
            long installed = Long.parseLong(query.getOrDefault("versionCode", ""));
            resultCode = installed < versionCode ? "2" : "1";
            resultMsg = installed < versionCode ? "update available" : "latest version installed";
        } catch (NumberFormatException e) {
            resultCode = "1000";
            resultMsg = "missing or bad versionCode";
        }
        String appId = escape(query.getOrDefault("appId", ""));
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>"
                + "<appId>" + appId + "</appId>"
                + "<resultCode>" + resultCode + "</resultCode>"
                + "<resultMsg>" + resultMsg + "</resultMsg>"
                + "<versionCode>" + versionCode + "</versionCode>"
                + "<versionName>" + escape(versionName) + "</versionName>"
                + "<productId>" + appId + "</productId>"
                + "<timeInfo>" + System.currentTimeMillis() + "</timeInfo>"
                + "</result>\n";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Long.parseLong(args[1]), args[2]);
        System.out.println("Update server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
