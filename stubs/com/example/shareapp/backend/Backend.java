/*
 * Stand-in for the ShareApp backend, which can't be had here. It serves the five routes the app
 * calls under http://api.shareapp.example/sa/ (stubs/hosts names that host 127.0.0.1) on port 80,
 * from the apps and popup ads of a JSON data file (stubs/apps.json by default). Filtering,
 * searching, ranking and paging are computed from that data. The popup-ad routes stand in for the
 * ad service: they answer the category's ad and record each click.
 */
package com.example.shareapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

public class Backend {

    private final JsonArray apps;
    private final JsonArray popupAds;
    private final HttpServer server;
    /** Each request's Android ID and serial number, in the order they came. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** Each popup-ad click's ad id, Android ID and serial number. */
    public final List<String[]> clicks = new CopyOnWriteArrayList<>();

    public Backend(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            apps = data.getAsJsonArray("apps");
            popupAds = data.getAsJsonArray("popupAds");
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        route("app/loadAppByClassifyID_android", (body, headers) ->
                page(apps(body, text(body, "classify_id")), body));
        route("app/loadAppBySearch_android", (body, headers) -> page(apps(body, null), body));
        route("app/loadAppTop_android", (body, headers) -> {
            List<JsonObject> top = apps(body, null);
            top.sort(Comparator.comparingLong((JsonObject app) -> app.get("downloads").getAsLong()).reversed());
            return page(top, body);
        });
        route("popup-ad/loadPopupAdByClassifyID_android", (body, headers) ->
                result("0", popupAd("classify_id", text(body, "classify_id"))));
        route("popup-ad-detail/popupAdDetailSave_android", (body, headers) -> {
            JsonElement ad = popupAd("id", text(body, "popupAdId"));
            if (ad.isJsonNull()) {
                return result("1", null);
            }
            clicks.add(new String[]{text(ad.getAsJsonObject(), "id"),
                    headers.getFirst("androidID"), headers.getFirst("serialNumber")});
            return result("0", null);
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, BiFunction<JsonObject, Headers, JsonObject> handler) {
        server.createContext("/sa/" + path, exchange -> {
            Headers headers = exchange.getRequestHeaders();
            requests.add(new String[]{headers.getFirst("androidID"), headers.getFirst("serialNumber")});
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] answer = new Gson().toJson(handler.apply(body, headers)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
    }

    /** The apps whose name contains the body's search, of the given category unless it is null. */
    private List<JsonObject> apps(JsonObject body, String classifyId) {
        String search = text(body, "search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : apps) {
            JsonObject app = element.getAsJsonObject();
            if ((classifyId == null || classifyId.equals(text(app, "classify_id")))
                    && text(app, "appName").contains(search)) {
                found.add(app);
            }
        }
        return found;
    }

    /** Page pageNo of the list, size records a page, with its total and page count. */
    private static JsonObject page(List<JsonObject> list, JsonObject body) {
        int size = body.get("size").getAsInt();
        int current = body.has("pageNo") ? body.get("pageNo").getAsInt() : 1;
        JsonArray records = new JsonArray();
        for (int i = (current - 1) * size; i < Math.min(current * size, list.size()); i++) {
            records.add(list.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", list.size());
        page.addProperty("size", size);
        page.addProperty("current", current);
        page.addProperty("pages", (list.size() + size - 1) / size);
        return result("0", page);
    }

    private JsonElement popupAd(String field, String value) {
        for (JsonElement ad : popupAds) {
            if (value.equals(text(ad.getAsJsonObject(), field))) {
                return ad;
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonObject result(String code, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.add("data", data);
        return result;
    }

    /** The field as text, or "" where the object lacks it. */
    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
