// A stand-in for the stats file host, the Steam Web API and the Steam status page, used by the
// app's tests and start under Robolectric. It answers from the data files beside it
// (stubs/server/steam.json, stats.json and avatar.png), read once at start.
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    private static final long STEAM_ID_BASE = 76561197960265728L;
    private static final int PAGE_SIZE = 10;
    private static final File DATA_DIR = new File("stubs/server");
    private static final String JSON = "application/json";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final byte[] stats;
    private final byte[] avatar;
    private final List<JsonObject> players = new ArrayList<JsonObject>();
    private final List<JsonObject> matches = new ArrayList<JsonObject>();
    private final HttpServer server;
    private volatile boolean down;

    public StubServer(int port) throws IOException {
        stats = Files.readAllBytes(new File(DATA_DIR, "stats.json").toPath());
        avatar = Files.readAllBytes(new File(DATA_DIR, "avatar.png").toPath());
        JsonObject steam = JsonParser.parseString(
                new String(Files.readAllBytes(new File(DATA_DIR, "steam.json").toPath()), "UTF-8")).getAsJsonObject();
        for (JsonElement e : steam.getAsJsonArray("players")) {
            players.add(e.getAsJsonObject());
        }
        for (JsonElement e : steam.getAsJsonArray("matches")) {
            matches.add(e.getAsJsonObject());
        }
        // Newest (highest id) first, as the match history pages are served.
        Collections.sort(matches, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("match_id").getAsLong(), a.get("match_id").getAsLong());
            }
        });

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // The key query parameter is never read, so requests without an API key are answered,
        // unlike the Steam Web API, which refuses them.
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());

        if (path.startsWith("/avatar/") && path.endsWith(".png")) {
            send(exchange, 200, "image/png", avatar);
        } else if (path.equals("/api/v1/") && "IsSteamRip".equals(query.get("request"))) {
            JsonObject result = new JsonObject();
            result.addProperty("api", !down);
            sendJson(exchange, wrap("result", result));
        } else if (path.endsWith("stats.json")
                || path.equals("/ISteamUser/ResolveVanityURL/v1/")
                || path.equals("/ISteamUser/GetPlayerSummaries/v2/")
                || path.equals("/IDOTA2Match_570/GetMatchHistory/v1/")) {
            if (down) {
                send(exchange, 503, "text/plain", "Service Unavailable");
            } else if (path.endsWith("stats.json")) {
                send(exchange, 200, JSON, stats);
            } else if (path.startsWith("/ISteamUser/ResolveVanityURL")) {
                sendJson(exchange, resolveVanity(query.get("vanityurl")));
            } else if (path.startsWith("/ISteamUser/GetPlayerSummaries")) {
                // The whole steamids value is looked up as one id, so a comma-separated list,
                // which Steam accepts, gives an empty players array here.
                sendJson(exchange, playerSummaries(query.get("steamids"), exchange.getRequestHeaders().getFirst("Host")));
            } else {
                sendJson(exchange, matchHistory(query.get("account_id"), query.get("start_at_match_id")));
            }
        } else {
            send(exchange, 404, "text/plain", "Not Found");
        }
    }

    private JsonObject resolveVanity(String vanity) {
        JsonObject response = new JsonObject();
        JsonObject player = findPlayer("vanity", vanity);
        if (player != null) {
            response.addProperty("steamid", player.get("steamid").getAsString());
            response.addProperty("success", 1);
        } else {
            response.addProperty("success", 42);
            response.addProperty("message", "No match");
        }
        return wrap("response", response);
    }

    private JsonObject playerSummaries(String steamId, String host) {
        JsonArray list = new JsonArray();
        JsonObject player = findPlayer("steamid", steamId);
        if (player != null) {
            JsonObject summary = new JsonObject();
            summary.addProperty("steamid", steamId);
            summary.addProperty("personaname", player.get("personaname").getAsString());
            summary.addProperty("profileurl", "http://steamcommunity.com/id/" + player.get("vanity").getAsString() + "/");
            // Avatar URLs point back at this server through the request's Host header, and any
            // /avatar/<id>.png path returns the same image.
            summary.addProperty("avatarmedium", "http://" + host + "/avatar/" + steamId + ".png");
            list.add(summary);
        }
        JsonObject response = new JsonObject();
        response.add("players", list);
        return wrap("response", response);
    }

    private JsonObject matchHistory(String accountIdText, String startAtText) {
        long accountId = Long.parseLong(accountIdText);
        long startAt = startAtText == null ? Long.MAX_VALUE : Long.parseLong(startAtText);
        JsonObject result = new JsonObject();
        // The 32-bit account id is turned back into a 64-bit Steam id by adding STEAM_ID_BASE. For
        // example, account 1 becomes 76561197960265729, which is then looked up among the players.
        JsonObject player = findPlayer("steamid", String.valueOf(accountId + STEAM_ID_BASE));
        if (player == null || (player.has("private") && player.get("private").getAsBoolean())) {
            result.addProperty("status", 15);
            result.addProperty("statusDetail", "Cannot get match history for a user that hasn't allowed it");
            return wrap("result", result);
        }
        int total = 0;
        int eligible = 0;
        JsonArray page = new JsonArray();
        for (JsonObject match : matches) {
            if (!hasPlayer(match, accountId)) {
                continue;
            }
            total++;
            if (match.get("match_id").getAsLong() <= startAt) {
                eligible++;
                // Pages hold at most PAGE_SIZE (10) matches, and no page-size parameter from the
                // query is read, unlike Steam's matches_requested.
                if (page.size() < PAGE_SIZE) {
                    page.add(match);
                }
            }
        }
        result.addProperty("status", 1);
        result.addProperty("num_results", page.size());
        result.addProperty("total_results", total);
        result.addProperty("results_remaining", eligible - page.size());
        result.add("matches", page);
        return wrap("result", result);
    }

    private JsonObject findPlayer(String field, String value) {
        for (JsonObject player : players) {
            if (player.get(field).getAsString().equals(value)) {
                return player;
            }
        }
        return null;
    }

    private static boolean hasPlayer(JsonObject match, long accountId) {
        for (JsonElement p : match.getAsJsonArray("players")) {
            if (p.getAsJsonObject().get("account_id").getAsLong() == accountId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject wrap(String name, JsonObject inner) {
        JsonObject outer = new JsonObject();
        outer.add(name, inner);
        return outer;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(name, value);
        }
        return query;
    }

    private void sendJson(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, JSON, gson.toJson(body));
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
