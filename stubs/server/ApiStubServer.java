/*
 * Serves a loopback HTTP server on a port picked by the system, started in the constructor;
 * baseUrl gives its address and stop shuts it down. A single handler on "/" takes every request,
 * decodes the query into a map and dispatches on its "r" value in answer. Each route rereads its
 * JSON files from dataDir and wraps the result in a body with status 200 and data. The goods
 * routes go through goodsPage, which sorts, cuts out one page and adds the total and a cac_id
 * token that any page after the first must send back. An IllegalArgumentException, including a
 * number that fails to parse, becomes a 400 reply carrying the message.
 */
package server;

import com.google.gson.Gson;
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
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the goods API server (not reachable here): a small HTTP server on 127.0.0.1 and a
 * free port that answers each route ("r") by computing from the data files in stubs/data.
 */
public class ApiStubServer {
    private final HttpServer server;
    private final File dataDir;

    public ApiStubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
                JsonObject body;
                int code = 200;
                try {
                    body = answer(query);
                } catch (IllegalArgumentException e) {
                    code = 400;
                    body = new JsonObject();
                    body.addProperty("status", 400);
                    body.addProperty("msg", e.getMessage());
                }
                byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(code, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /**
     * The base URL to set as the system property shoppingguide.api.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject answer(Map<String, String> q) throws IOException {
        String route = q.get("r");
        if ("list/cid".equals(route)) {
            return goodsPage(filter(goods(), "cid", q.get("cid")), q);
        }
        if ("goods/new".equals(route)) {
            List<JsonObject> newest = goods();
            Collections.reverse(newest);
            return goodsPage(newest, q);
        }
        if ("home/agg-class".equals(route)) {
            return ok(read("category_tree.json"));
        }
        if ("nine/list".equals(route)) {
            List<JsonObject> cheap = new ArrayList<>();
            for (JsonObject item : filter(goods(), "cid", q.get("cid"))) {
                if (item.get("price").getAsDouble() <= 9.9) {
                    cheap.add(item);
                }
            }
            return goodsPage(cheap, q);
        }
        if ("ddq/rounds".equals(route)) {
            return ok(rounds(Long.parseLong(q.get("time"))));
        }
        if ("ddq/goods".equals(route)) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement round : read("rounds.json").getAsJsonArray()) {
                if (round.getAsJsonObject().get("id").getAsString().equals(q.get("round_id"))) {
                    for (JsonElement id : round.getAsJsonObject().getAsJsonArray("goods")) {
                        found.addAll(filter(goods(), "id", id.getAsString()));
                    }
                }
            }
            return goodsPage(found, q);
        }
        if ("app/version".equals(route)) {
            JsonObject versions = read("version.json").getAsJsonObject();
            for (String edition : new String[]{"old", "pro"}) {
                JsonObject version = versions.getAsJsonObject(edition);
                version.addProperty("url", baseUrl() + "download/" + version.remove("file").getAsString());
            }
            return ok(versions);
        }
        if ("home/classify".equals(route) || "nine/classify".equals(route)) {
            return ok(read("categories.json"));
        }
        if ("goods/search".equals(route)) {
            List<String> cids = new ArrayList<>();
            for (JsonElement category : read("categories.json").getAsJsonArray()) {
                if (category.getAsJsonObject().get("name").getAsString().contains(q.get("keyword"))) {
                    cids.add(category.getAsJsonObject().get("cid").getAsString());
                }
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : goods()) {
                if (item.get("title").getAsString().contains(q.get("keyword")) || cids.contains(item.get("cid").getAsString())) {
                    found.add(item);
                }
            }
            return goodsPage(found, q);
        }
        if ("search/hot-words".equals(route)) {
            return ok(read("hot_words.json"));
        }
        if ("search/category".equals(route)) {
            return ok(read("categories.json"));
        }
        if ("search/related".equals(route)) {
            JsonArray words = new JsonArray();
            for (String file : new String[]{"hot_words.json", "categories.json", "goods.json"}) {
                for (JsonElement item : read(file).getAsJsonArray()) {
                    JsonElement word = item.getAsJsonObject().has("title") ? item.getAsJsonObject().get("title") : item.getAsJsonObject().get("name");
                    if (word.getAsString().contains(q.get("keyword")) && !words.contains(word) && words.size() < 10) {
                        words.add(word);
                    }
                }
            }
            return ok(words);
        }
        throw new IllegalArgumentException("unknown route " + route);
    }

    /**
     * Sorts the goods by q's sort, then answers page (1-based) of size items with the total and a
     * cac_id token for the query; a later page must send back that token.
     */
    private JsonObject goodsPage(List<JsonObject> list, Map<String, String> q) {
        final String sort = q.containsKey("sort") ? q.get("sort") : "";
        if ("sell_num".equals(sort)) {
            Collections.sort(list, by("sell_num", -1));
        } else if ("price".equals(sort)) {
            Collections.sort(list, by("price", 1));
        }
        int page = Integer.parseInt(q.containsKey("page") ? q.get("page") : "1");
        int size = Integer.parseInt(q.containsKey("size") ? q.get("size") : "20");
        String token = Integer.toHexString((q.get("r") + "|" + q.get("cid") + "|" + q.get("keyword") + "|" + sort).hashCode());
        if (page > 1 && !token.equals(q.get("cac_id"))) {
            throw new IllegalArgumentException("cac_id does not match the query");
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            data.add(list.get(i));
        }
        JsonObject body = ok(data);
        body.addProperty("total", list.size());
        body.addProperty("cac_id", token);
        return body;
    }

    private static Comparator<JsonObject> by(final String field, final int direction) {
        return new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return direction * Double.compare(a.get(field).getAsDouble(), b.get(field).getAsDouble());
            }
        };
    }

    private static List<JsonObject> filter(List<JsonObject> list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : list) {
            if (item.get(field).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /**
     * The rounds with their status at the time (epoch seconds, in this machine's zone): 0 ended,
     * 1 the latest round started, 2 upcoming.
     */
    private JsonArray rounds(long time) throws IOException {
        int now = LocalTime.from(Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault())).toSecondOfDay() / 60;
        JsonArray rounds = new JsonArray();
        int current = -1;
        for (JsonElement item : read("rounds.json").getAsJsonArray()) {
            JsonObject round = item.getAsJsonObject().deepCopy();
            round.remove("goods");
            if (LocalTime.parse(round.get("round_show").getAsString()).toSecondOfDay() / 60 <= now) {
                current = rounds.size();
                round.addProperty("status", 0);
            } else {
                round.addProperty("status", 2);
            }
            rounds.add(round);
        }
        if (current >= 0) {
            rounds.get(current).getAsJsonObject().addProperty("status", 1);
        }
        return rounds;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", 200);
        body.add("data", data);
        return body;
    }

    private List<JsonObject> goods() throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : read("goods.json").getAsJsonArray()) {
            list.add(item.getAsJsonObject());
        }
        return list;
    }

    private JsonElement read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
