/*
 * Stand-in for the game's leaderboard server, written for this project: a small in-memory HTTPS
 * server on this machine. Its key is the JVM's javax.net.ssl.keyStore, which the build makes
 * (target/gameserver.p12) and the tests' JVM also trusts.
 *   GET  /api/players          every player as a JSON array of {_id, name, score}
 *   GET  /api/players/{IMEI}   that device's players as such an array (the query is ignored)
 *   POST /api/players          form IMEI, name, score: stores the device's player and answers it
 *                              as a JSON object with _id, or {"message": ...} when another
 *                              device holds that name
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class GameServer {

    public static final int PORT = 3009;
    private static final String PATH = "/api/players";

    private final List<String[]> players = new ArrayList<>(); // _id, IMEI, name, score
    private int nextId = 1;

    /** Starts the server on PORT unless one already listens there. */
    public static void start() throws Exception {
        try {
            HttpsServer server = HttpsServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            server.createContext(PATH, new GameServer()::handle);
            server.start();
        } catch (BindException alreadyRunning) {
            // a server from an earlier start answers already
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body;
        if ("POST".equals(exchange.getRequestMethod())) {
            body = store(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } else {
            String imei = path.length() > PATH.length() + 1 ? path.substring(PATH.length() + 1) : null;
            StringBuilder array = new StringBuilder("[");
            for (String[] player : players) {
                if (imei == null || imei.equals(player[1])) {
                    array.append(array.length() > 1 ? "," : "").append(json(player));
                }
            }
            body = array.append("]").toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String store(Map<String, String> form) {
        String imei = form.get("IMEI");
        String name = form.get("name");
        String[] mine = null;
        for (String[] player : players) {
            if (player[1].equals(imei)) {
                mine = player;
            } else if (player[2].equalsIgnoreCase(name)) {
                return "{\"message\":\"Name already taken\"}";
            }
        }
        if (mine == null) {
            mine = new String[] {String.format("p%05d", nextId++), imei, name, "0"};
            players.add(mine);
        }
        mine[2] = name;
        mine[3] = form.getOrDefault("score", "0");
        return json(mine);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String json(String[] player) {
        return "{\"_id\":\"" + player[0] + "\",\"name\":\"" + player[2].replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"score\":" + Long.parseLong(player[3]) + "}";
    }
}
