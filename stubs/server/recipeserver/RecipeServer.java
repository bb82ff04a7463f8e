/*
 * Stand-in for the recipe server behind Ad_Global.URI, which can't be had here: a small working
 * server (the JDK's HttpServer on 127.0.0.1) that answers the app's food/ and images/ requests from
 * a data file, filtering and paging for real. Images are small plain PNGs, one colour per name.
 */
package recipeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class RecipeServer implements HttpHandler {
    public static final String DEFAULT_DATA = "stubs/server/recipes.json";
    static final int PAGE_SIZE = 40;
    static final String[] LIST_FIELDS = {"item_id", "item_name", "image_name", "making_time", "favourite_count", "calories"};
    static final String[] DETAIL_FIELDS = {"item_id", "item_name", "making_time", "favourite_count", "video_url",
            "ingredients", "procedure", "calories_list", "image_name"};

    private final HttpServer http;
    private final JSONObject data;

    private RecipeServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1 that answers from the given data file. */
    public static RecipeServer start(String dataFile) throws IOException, JSONException {
        System.setProperty("java.awt.headless", "true");
        return new RecipeServer(dataFile);
    }

    /** The base URI the app puts before "food/..." and "images/...". */
    public String uri() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", png(path.substring(path.lastIndexOf('/') + 1)));
                return;
            }
            Object body = answer(path, query(exchange.getRequestURI().getRawQuery()));
            if (body == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Parses a query whose pairs the app joins with "&&"; values are URL-decoded. */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    private Object answer(String path, Map<String, String> q) throws JSONException {
        switch (path) {
            case "/food/getslider":
                return wrap(data.getJSONArray("slider"));
            case "/food/getbanner":
                return wrap(data.getJSONArray("banner"));
            case "/food/getmore":
                return wrap(data.getJSONArray("more"));
            case "/food/getsmartfinderrecipe":
                return data.getJSONArray("finder");
            case "/food/getfood":
            case "/food/getoccation":
            case "/food/getrecommended":
            case "/food/getSmart":
            case "/food/getVoice":
                return wrap(listing(path, q));
            case "/food/getitems":
                JSONArray found = new JSONArray();
                JSONArray recipes = data.getJSONArray("recipes");
                for (int i = 0; i < recipes.length(); i++) {
                    if (recipes.getJSONObject(i).getString("item_id").equals(q.get("item_id"))) {
                        found.put(pick(recipes.getJSONObject(i), DETAIL_FIELDS));
                    }
                }
                return wrap(found);
            default:
                return null;
        }
    }

    /** The matching recipes of one page (page_count from 0, PAGE_SIZE a page). */
    private JSONArray listing(String path, Map<String, String> q) throws JSONException {
        JSONArray recipes = data.getJSONArray("recipes");
        JSONArray page = new JSONArray();
        int first = PAGE_SIZE * Integer.parseInt(q.containsKey("page_count") ? q.get("page_count") : "0");
        int matched = 0;
        for (int i = 0; i < recipes.length() && page.length() < PAGE_SIZE; i++) {
            JSONObject r = recipes.getJSONObject(i);
            if (matches(path, r, q) && matched++ >= first) {
                page.put(pick(r, LIST_FIELDS));
            }
        }
        return page;
    }

    static boolean matches(String path, JSONObject r, Map<String, String> q) throws JSONException {
        switch (path) {
            case "/food/getfood":
                return same(r, "tag_id", q.get("tag_id")) && same(r, "item_type", q.get("item_type"))
                        && same(r, "meal_type", q.get("meal_type"))
                        && within(r.getInt("making_time"), q.get("min_time"), q.get("max_time"))
                        && within(r.getInt("serving"), q.get("min_serving"), q.get("max_serving"));
            case "/food/getoccation":
                return same(r, "occ_id", q.get("oc_id"));
            case "/food/getrecommended":
                return r.optBoolean("recommended");
            case "/food/getSmart":
                // a recipe matches when its ingredients name any of the picked tiles
                String ingredients = r.getString("ingredients").toLowerCase(Locale.ROOT);
                for (String tile : String.valueOf(q.get("smart_id")).split(",")) {
                    if (!tile.trim().isEmpty() && ingredients.contains(tile.trim().toLowerCase(Locale.ROOT))) {
                        return true;
                    }
                }
                return false;
            default:
                // getVoice: every word of the search stands in the recipe's name
                String name = r.getString("item_name").toLowerCase(Locale.ROOT);
                for (String word : String.valueOf(q.get("voice_id")).toLowerCase(Locale.ROOT).split("\\s+")) {
                    if (!name.contains(word)) {
                        return false;
                    }
                }
                return true;
        }
    }

    /** A parameter that is absent filters nothing. */
    private static boolean same(JSONObject r, String key, String wanted) {
        return wanted == null || wanted.equals(r.optString(key));
    }

    private static boolean within(int value, String min, String max) {
        return (min == null || value >= Integer.parseInt(min)) && (max == null || value <= Integer.parseInt(max));
    }

    private static JSONObject pick(JSONObject r, String[] fields) throws JSONException {
        JSONObject out = new JSONObject();
        for (String field : fields) {
            out.put(field, r.getString(field));
        }
        return out;
    }

    private static JSONObject wrap(JSONArray list) throws JSONException {
        return new JSONObject().put("data", list);
    }

    /** A 64 by 64 PNG of one colour, chosen by the image's name. */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
