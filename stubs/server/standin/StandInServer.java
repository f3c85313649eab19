// Stand-in for the app's backend API, which can't be had here: a small local HTTP server that
// answers the calls of com.ixnemex.app.networklayer.RetrofitApi (and the location lookup) from the
// data files under stubs/server/data. Nothing here is the real service.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in backend. {@link #start(int)} binds 127.0.0.1 on the given port and serves on daemon
 * threads; data is read from the folder in system property {@code standin.data}, default
 * {@code stubs/server/data} relative to the working directory.
 */
public final class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<Integer, StandInServer> RUNNING = new HashMap<>();
    private static final List<JsonObject> TRACKING = new ArrayList<>();
    private static int trackingSeq = 0;

    private final HttpServer http;
    private final ExecutorService pool;
    private final int port;
    final String base;                                   // http://localhost:<port>
    final Path dataDir;
    final Map<String, JsonObject> airports = new LinkedHashMap<>();
    final Map<String, JsonObject> airlines = new LinkedHashMap<>();
    final List<JsonObject> partners = new ArrayList<>();
    final Map<String, String> logoColors = new HashMap<>(); // logo path -> "#RRGGBB"
    final JsonObject schedule;
    final JsonObject rates;
    final JsonArray locations;
    private final FlightSearch search;

    private StandInServer(int requestedPort) throws IOException {
        dataDir = Path.of(System.getProperty("standin.data", "stubs/server/data"));
        for (JsonElement e : read("airports.json").getAsJsonArray("airports"))
            airports.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
        for (JsonElement e : read("airlines.json").getAsJsonArray("airlines")) {
            JsonObject a = e.getAsJsonObject();
            airlines.put(a.get("code").getAsString(), a);
            logoColors.put(a.get("logo").getAsString(), str(a, "color"));
        }
        for (JsonElement e : read("partners.json").getAsJsonArray("partners")) {
            JsonObject p = e.getAsJsonObject();
            partners.add(p);
            logoColors.put(p.get("logo").getAsString(), str(p, "color"));
        }
        schedule = read("schedule.json");
        rates = read("currencies.json").getAsJsonObject("rates");
        locations = read("locations.json").getAsJsonArray("locations");
        search = new FlightSearch(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        port = http.getAddress().getPort();
        base = "http://localhost:" + port;
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-" + port);
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on {@code port} (0 = any free port), or returns the one already running there. */
    public static synchronized StandInServer start(int port) {
        StandInServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            StandInServer s = new StandInServer(port);
            RUNNING.put(s.port, s);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server could not start on port " + port + ": " + e, e);
        }
    }

    public void stop() {
        synchronized (StandInServer.class) {
            RUNNING.remove(port, this);
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return port; }

    /** The base URL the app uses, with a trailing slash, e.g. http://localhost:18089/ */
    public String baseUrl() { return base + "/"; }

    /** Copies of the stored tracking clicks, oldest first, with the keys as they were posted. */
    public static synchronized List<JsonObject> trackingRecords() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject o : TRACKING) copy.add(o.deepCopy());
        return copy;
    }

    /** Forgets stored clicks and restarts the id sequence at 1. */
    public static synchronized void clearTrackingRecords() {
        TRACKING.clear();
        trackingSeq = 0;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        StandInServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in backend on " + s.baseUrl() + " (data: " + s.dataDir.toAbsolutePath() + ")");
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- routing

    /** An error reply with a status code and message. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getRawPath();
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = path.toLowerCase(Locale.ROOT);
            if (p.equals("/fetchairlines")) {
                only(method, "GET");
                send(ex, 200, airlinesJson());
            } else if (p.equals("/ixnemex/fetchpartners")) {
                only(method, "GET");
                send(ex, 200, partnersJson());
            } else if (p.startsWith("/getflightdetails/")) {
                only(method, "GET");
                String[] parts = path.substring("/getFlightDetails/".length()).split("/", -1);
                if (parts.length > 2) throw new HttpError(404, "expected /getFlightDetails/{Language}/{SearchText}");
                send(ex, 200, airportSearch(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : ""));
            } else if (p.equals("/ixnemex/searchflights")) {
                only(method, "POST");
                send(ex, 200, search.search(body(ex)));
            } else if (p.equals("/tracking/savetrackingdata")) {
                only(method, "POST");
                saveTracking(ex);
            } else if (p.equals("/location") || p.startsWith("/location/")) {
                only(method, "GET");
                send(ex, 200, location(ex, path));
            } else if (logoColors.containsKey(path)) {
                only(method, "GET");
                reply(ex, 200, "image/png", png(logoColors.get(path), path));
            } else if (p.startsWith("/book/")) {
                only(method, "GET");
                reply(ex, 200, "text/html; charset=utf-8", bookingPage(ex, path.substring(6)));
            } else {
                throw new HttpError(404, "no such endpoint: " + ex.getRequestMethod() + " " + path);
            }
        } catch (HttpError e) {
            send(ex, e.status, error(e.status, e.getMessage(), path));
        } catch (RuntimeException e) {
            send(ex, 500, error(500, String.valueOf(e), path));
        } finally {
            ex.close();
        }
    }

    private static void only(String method, String allowed) {
        if (!method.equals(allowed)) throw new HttpError(405, "use " + allowed);
    }

    private static JsonObject error(int status, String message, String path) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("error", status == 404 ? "Not Found" : status == 405 ? "Method Not Allowed"
                : status == 400 ? "Bad Request" : "Internal Server Error");
        o.addProperty("message", message);
        o.addProperty("path", path);
        return o;
    }

    private static JsonObject body(HttpExchange ex) {
        try {
            JsonElement e = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!e.isJsonObject()) throw new HttpError(400, "request body must be a JSON object");
            return e.getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            if (e instanceof HttpError) throw (HttpError) e;
            throw new HttpError(400, "request body is not valid JSON: " + e.getMessage());
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement json) {
        reply(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) ex.getResponseBody().write(bytes);
        } catch (IOException ignored) {
            // client went away
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** Fields of dto/Airlines. */
    private JsonArray airlinesJson() {
        JsonArray out = new JsonArray();
        for (JsonObject a : airlines.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("airlineCode", str(a, "code"));
            o.addProperty("airlineName", str(a, "name"));
            o.addProperty("airlineName_Alt1", str(a, "name_alt"));
            o.addProperty("airlineName_Arb", str(a, "name_ar"));
            o.addProperty("airlineName_Arb_Alt1", str(a, "name_ar_alt"));
            o.addProperty("airlineImage", url(str(a, "logo")));
            o.addProperty("airlineName_Image", url(str(a, "logo")));
            o.addProperty("airlineName_Image_Ar", url(str(a, "logo")));
            o.addProperty("createdBy", "standin");
            o.addProperty("createdOn", "2024-01-01T00:00:00");
            o.addProperty("updatedBy", "standin");
            o.addProperty("updatedOn", "2024-01-01T00:00:00");
            out.add(o);
        }
        return out;
    }

    /** Fields of dto/FlightPartners (plus id); no credentials are handed out. */
    private JsonArray partnersJson() {
        JsonArray out = new JsonArray();
        for (JsonObject p : partners) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.get("id").getAsInt());
            o.addProperty("code", str(p, "code"));
            o.addProperty("name", str(p, "name"));
            o.addProperty("brandName", str(p, "brandName"));
            o.addProperty("logo_En", url(str(p, "logo")));
            o.addProperty("logo_Ar", url(str(p, "logo")));
            o.addProperty("url", url(str(p, "url")));
            o.addProperty("endpointUrl", url(str(p, "url")));
            for (String k : new String[]{"email", "contactNo", "address", "cardTypes", "comissionType", "comissionAmount"})
                o.addProperty(k, str(p, k));
            o.addProperty("aEmail", str(p, "email"));
            o.addProperty("aContactNo", str(p, "contactNo"));
            o.addProperty("generalPOC", str(p, "email"));
            o.addProperty("marketingPOC", str(p, "email"));
            o.addProperty("techPOC", str(p, "email"));
            o.addProperty("createdBy", "standin");
            out.add(o);
        }
        return out;
    }

    /** Airports whose code, city code, city or airport name (English or Arabic) contains the text. */
    private JsonArray airportSearch(String language, String text) {
        boolean ar = language.toLowerCase(Locale.ROOT).startsWith("ar");
        String q = text.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Integer> rank = new HashMap<>();
        for (JsonObject a : airports.values()) {
            String[] fields = {str(a, "code"), str(a, "cityCode"), str(a, "city"), str(a, "city_ar"), str(a, "airport"), str(a, "airport_ar")};
            int r = -1;
            for (int i = 0; i < fields.length && r < 0; i++) if (fields[i].toLowerCase(Locale.ROOT).contains(q)) r = 2;
            if (r < 0) continue;
            for (int i = 1; i < 4; i++) if (fields[i].toLowerCase(Locale.ROOT).startsWith(q)) r = 1;
            if (fields[0].equalsIgnoreCase(q)) r = 0;
            hits.add(a);
            rank.put(a, r);
        }
        hits.sort(Comparator.<JsonObject>comparingInt(rank::get)
                .thenComparingInt(a -> a.get("cityPriority").getAsInt())
                .thenComparingInt(a -> a.get("airportPriority").getAsInt())
                .thenComparing(a -> str(a, "code")));
        JsonArray out = new JsonArray();
        for (JsonObject a : hits) {
            JsonObject o = new JsonObject();
            o.addProperty("AirportCode", str(a, "code"));
            o.addProperty("CityCode", str(a, "cityCode"));
            o.addProperty("CountryCode", str(a, "countryCode"));
            o.addProperty("CountryId", a.get("countryId").getAsInt());
            o.addProperty("CityName", str(a, ar ? "city_ar" : "city"));
            o.addProperty("AirPortName", str(a, ar ? "airport_ar" : "airport"));
            o.addProperty("CountryName", str(a, ar ? "country_ar" : "country"));
            o.addProperty("CityName_En", str(a, "city"));
            o.addProperty("CityName_Arb", str(a, "city_ar"));
            o.addProperty("AirPortName_En", str(a, "airport"));
            o.addProperty("AirPortName_Arb", str(a, "airport_ar"));
            o.addProperty("CountryName_En", str(a, "country"));
            o.addProperty("CountryName_Arb", str(a, "country_ar"));
            o.addProperty("CityDisplayPriority", a.get("cityPriority").getAsLong());
            o.addProperty("AirportDisplayPriority", a.get("airportPriority").getAsLong());
            o.addProperty("AirportDisplayPriority_Country", a.get("airportPriority").getAsInt());
            o.addProperty("Category", "Airport");
            out.add(o);
        }
        return out;
    }

    /** Stores a click of dto/SaveTrackingDataRequestBody and answers as dto/SaveTrackingDataResponse. */
    private void saveTracking(HttpExchange ex) {
        JsonObject rec = body(ex);
        JsonObject out = new JsonObject();
        if (str(rec, "Click_id").isBlank()) {
            out.addProperty("apiStatus", "Failure");
            out.addProperty("apiMessage", "Click_id is required");
            out.add("tokenId", null);
            send(ex, 400, out);
            return;
        }
        String id;
        synchronized (StandInServer.class) {
            id = "TRK-" + (++trackingSeq);
            rec.addProperty("TrackingId", id);
            TRACKING.add(rec);
        }
        out.addProperty("apiStatus", "Success");
        out.addProperty("apiMessage", "Tracking data saved");
        out.addProperty("tokenId", id);
        send(ex, 200, out);
    }

    /** IP-geolocation style reply for ?ip=, /location/{ip} or the caller's address. */
    private JsonObject location(HttpExchange ex, String path) {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        if (path.length() > "/location/".length()) ip = decode(path.substring("/location/".length()));
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String kv : query.split("&"))
                if (kv.startsWith("ip=")) ip = decode(kv.substring(3));
        ip = ip.replaceFirst("%.*$", "");                             // drop an IPv6 scope id
        JsonObject out = new JsonObject();
        // Only addresses listed in the locations data file are matched, by exact text and ignoring
        // case, so any other address gets status "fail" here, unlike a real IP-geolocation
        // service, which would resolve any public address.
        for (JsonElement e : locations) {
            JsonObject l = e.getAsJsonObject();
            for (JsonElement a : l.getAsJsonArray("addresses")) {
                if (!a.getAsString().equalsIgnoreCase(ip)) continue;
                out.addProperty("status", "success");
                for (String k : new String[]{"city", "country", "countryCode", "region", "regionName", "timezone"})
                    out.addProperty(k, str(l, k));
                out.addProperty("lat", l.get("lat").getAsDouble());
                out.addProperty("lon", l.get("lon").getAsDouble());
                out.addProperty("query", ip);
                return out;
            }
        }
        out.addProperty("status", "fail");
        out.addProperty("message", "no location known for this address");
        out.addProperty("query", ip);
        return out;
    }

    /** The deep link target: a small page naming the partner and echoing the booking parameters. */
    private byte[] bookingPage(HttpExchange ex, String code) {
        JsonObject partner = partners.stream().filter(p -> str(p, "code").equalsIgnoreCase(code)).findFirst()
                .orElseThrow(() -> new HttpError(404, "no such partner: " + code));
        StringBuilder html = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(str(partner, "name"))).append("</title></head><body><h1>")
                .append(esc(str(partner, "name"))).append("</h1><p>Stand-in booking page.</p><dl>");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                html.append("<dt>").append(esc(decode(i < 0 ? kv : kv.substring(0, i)))).append("</dt><dd>")
                        .append(esc(i < 0 ? "" : decode(kv.substring(i + 1)))).append("</dd>");
            }
        return html.append("</dl></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir.resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A member as a string, "" when absent or null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Paths from the data files become absolute URLs on this server. */
    String url(String pathOrUrl) {
        return pathOrUrl.startsWith("/") ? base + pathOrUrl : pathOrUrl;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A 48x48 PNG in the given colour (or one derived from the seed) with a darker frame. */
    static byte[] png(String color, String seed) {
        // Every logo is drawn here rather than served as artwork: a flat 48x48 square in the
        // colour from the data file, with a 4-pixel frame at half brightness. When that colour is
        // not in #RRGGBB form, the fill comes from the low 24 bits of a CRC32 of the request path.
        CRC32 c = new CRC32();
        c.update(seed.getBytes(StandardCharsets.UTF_8));
        int rgb = color.matches("#[0-9A-Fa-f]{6}") ? Integer.parseInt(color.substring(1), 16) : (int) c.getValue() & 0xFFFFFF;
        int size = 48;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                z.write(0);                                              // filter: none
                for (int x = 0; x < size; x++) {
                    boolean frame = x < 4 || y < 4 || x >= size - 4 || y >= size - 4;
                    int v = frame ? (rgb >> 1) & 0x7F7F7F : rgb;
                    z.write(v >> 16);
                    z.write(v >> 8);
                    z.write(v);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataOutputStream d = new DataOutputStream(out)) {
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});                          // 8-bit RGB
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
