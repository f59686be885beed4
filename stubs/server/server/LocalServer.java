// Stand-in for the app's remote servers (weather, feedback, upload, config, lunar, update, video and
// push hosts): one small HTTP server on 127.0.0.1 that does their work from the data it is given
// (a data folder, by default stubs/server/data). Point the app at it with -Dbrise.server=<url()>.
// Start alone: java -cp <test class path> server.LocalServer [port] [dataDir]
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class LocalServer {
    public static final String DEFAULT_DATA = "stubs/server/data";

    /** One request's signature as the server checked it. */
    public static class SignCheck {
        public final String host;
        public final String path;
        public final boolean signed;
        public final boolean valid;

        SignCheck(String host, String path, boolean signed, boolean valid) {
            this.host = host;
            this.path = path;
            this.signed = signed;
            this.valid = valid;
        }
    }

    private final HttpServer http;
    private final File dataDir;
    private final File uploadDir;
    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> feedback = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, String>>> pushTags = new ConcurrentHashMap<>();
    private final List<SignCheck> signChecks = new CopyOnWriteArrayList<>();
    private final Map<String, int[]> failures = new ConcurrentHashMap<>();
    private final Map<String, String> failureBodies = new ConcurrentHashMap<>();

    private LocalServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.uploadDir = Files.createTempDirectory("local-server-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static LocalServer start(int port, File dataDir) throws IOException {
        return new LocalServer(port, dataDir);
    }

    /** On a free port with the default data folder. */
    public static LocalServer start() throws IOException {
        return start(0, new File(System.getProperty("brise.server.data", DEFAULT_DATA)));
    }

    /** Starts the server and points the app's hosts at it (the start command does this). */
    public static LocalServer startForApp() throws IOException {
        LocalServer server = start();
        System.setProperty("brise.server", server.url());
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        File data = new File(args.length > 1 ? args[1] : DEFAULT_DATA);
        LocalServer server = start(port, data);
        System.out.println("local server at " + server.url() + " serving " + data.getAbsolutePath());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The next n requests to path answer with status and body (body null: empty). */
    public void failNext(String path, int n, int status, String body) {
        failures.put(path, new int[]{n, status});
        if (body != null) {
            failureBodies.put(path, body);
        } else {
            failureBodies.remove(path);
        }
    }

    /** Push tags recorded for a push token: kind (hw/alert, oppo/import...) → fields sent. */
    public Map<String, Map<String, String>> pushTags(String pushToken) {
        Map<String, Map<String, String>> tags = pushTags.get(pushToken);
        return tags == null ? Collections.<String, Map<String, String>>emptyMap() : tags;
    }

    public List<SignCheck> signChecks() {
        return signChecks;
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery(), true);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            boolean isForm = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
            String rawForm = isForm ? new String(body, StandardCharsets.UTF_8) : null;
            Map<String, String> form = isForm ? parseForm(rawForm, true) : new LinkedHashMap<String, String>();

            int[] failure = failures.get(path);
            if (failure != null && failure[0] > 0) {
                failure[0]--;
                String failBody = failureBodies.get(path);
                send(ex, failure[1], "application/json", failBody == null ? new byte[0] : failBody.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!checkSign(ex, path, rawForm)) {
                sendJson(ex, 401, "{\"code\":401,\"message\":\"bad sign\"}");
                return;
            }
            route(ex, path, query, form, contentType, body);
        } catch (Exception e) {
            sendJson(ex, 500, "{\"code\":500,\"message\":" + gson.toJson(String.valueOf(e)) + "}");
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> query, Map<String, String> form,
                       String contentType, byte[] body) throws Exception {
        if (path.equals("/weather")) {
            weather(ex, query);
        } else if (path.equals("/feedback/add")) {
            addFeedback(ex, form);
        } else if (path.equals("/feedback/list")) {
            listFeedback(ex, query);
        } else if (path.startsWith("/upload/")) {
            upload(ex, path.substring("/upload/".length()), contentType, body);
        } else if (path.startsWith("/files/")) {
            sendFile(ex, new File(uploadDir, path.substring("/files/".length())));
        } else if (path.equals("/api/lunar/info")) {
            lunarInfo(ex, form);
        } else if (path.equals("/calendar/almanac")) {
            almanac(ex, query);
        } else if (path.equals("/calendar/banners")) {
            sendJson(ex, 200, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + readData("calendar/banners.json", "[]") + "}");
        } else if (path.equals("/app/update")) {
            update(ex, query);
        } else if (path.equals("/video/today")) {
            video(ex);
        } else if (path.startsWith("/video/files/")) {
            sendFile(ex, new File(dataDir, "video/" + path.substring("/video/files/".length())));
        } else if (path.startsWith("/push/")) {
            push(ex, path.substring("/push/".length()), query, form);
        } else if (path.equals("/ad/appid")) {
            adAppId(ex, query);
        } else {
            // config files (ad config, fb config, token, radar list, holidays) and pages
            sendFile(ex, new File(dataDir, path.substring(1)));
        }
    }

    // ---------------------------------------------------------------- weather

    /** Weather of the data place nearest to lon/lat, for the day of time (epoch ms). */
    private void weather(HttpExchange ex, Map<String, String> q) throws IOException {
        double lon = parseDouble(q.get("lon"));
        double lat = parseDouble(q.get("lat"));
        long time = q.get("time") == null ? System.currentTimeMillis() : Long.parseLong(q.get("time"));
        File[] files = new File(dataDir, "weather").listFiles((d, n) -> n.endsWith(".json"));
        JsonObject best = null;
        double bestDist = Double.MAX_VALUE;
        if (files != null) {
            for (File f : files) {
                JsonObject place = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject loc = place.getAsJsonObject("location");
                double dLon = loc.get("longitude").getAsDouble() - lon;
                double dLat = loc.get("latitude").getAsDouble() - lat;
                double dist = dLon * dLon + dLat * dLat;
                if (dist < bestDist) {
                    bestDist = dist;
                    best = place;
                }
            }
        }
        if (best == null || Double.isNaN(lon) || Double.isNaN(lat)) {
            sendJson(ex, 200, "{\"code\":404,\"message\":\"no weather for this place\",\"data\":null}");
            return;
        }
        String day = dayKey(time);
        JsonObject days = best.getAsJsonObject("days");
        String chosen = null;
        long chosenGap = Long.MAX_VALUE;
        for (String d : days.keySet()) {
            long gap = Math.abs(dayMillis(d) - dayMillis(day));
            if (gap < chosenGap) {
                chosenGap = gap;
                chosen = d;
            }
        }
        JsonObject data = days.getAsJsonObject(chosen).deepCopy();
        data.add("location", best.get("location"));
        data.addProperty("date", chosen);
        data.addProperty("updateTime", System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        sendJson(ex, 200, answer.toString());
    }

    // ---------------------------------------------------------------- feedback and upload

    private void addFeedback(HttpExchange ex, Map<String, String> f) throws IOException {
        String content = f.get("content");
        if (isEmpty(f.get("userId")) || isEmpty(content)) {
            sendJson(ex, 200, "{\"code\":\"400\",\"msg\":\"userId and content are required\"}");
            return;
        }
        JsonObject item = new JsonObject();
        String id = UUID.randomUUID().toString();
        item.addProperty("id", id);
        item.addProperty("content", content);
        item.addProperty("contact", f.get("contact"));
        item.addProperty("imgurl", f.get("imgurl"));
        item.addProperty("createTime", System.currentTimeMillis());
        JsonObject replies = JsonParser.parseString(readData("feedback_replies.json", "{}")).getAsJsonObject();
        for (String keyword : replies.keySet()) {
            if (content.contains(keyword)) {
                item.addProperty("reply", replies.get(keyword).getAsString());
            }
        }
        feedback.computeIfAbsent(f.get("appId") + "/" + f.get("userId"), k -> new CopyOnWriteArrayList<>()).add(0, item);
        sendJson(ex, 200, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"" + id + "\"}");
    }

    private void listFeedback(HttpExchange ex, Map<String, String> q) throws IOException {
        List<JsonObject> all = feedback.getOrDefault(q.get("appId") + "/" + q.get("userId"), Collections.<JsonObject>emptyList());
        int page = Math.max(1, (int) parseDouble(q.getOrDefault("pageNum", "1")));
        int size = Math.max(1, (int) parseDouble(q.getOrDefault("pageSize", "20")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        sendJson(ex, 200, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + list + "}");
    }

    private void upload(HttpExchange ex, String folder, String contentType, byte[] body) throws IOException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            sendJson(ex, 400, "{\"code\":\"400\",\"message\":\"multipart expected\"}");
            return;
        }
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = UUID.randomUUID() + "_" + new File(m.group(1)).getName();
            File target = new File(new File(uploadDir, folder), name);
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
            String url = base(ex) + "files/" + folder + "/" + name;
            sendJson(ex, 200, "{\"code\":\"200\",\"message\":\"ok\",\"data\":" + gson.toJson(url) + "}");
            return;
        }
        sendJson(ex, 400, "{\"code\":\"400\",\"message\":\"no file part\"}");
    }

    // ---------------------------------------------------------------- lunar and almanac

    /** dates = yyyyMMdd#yyyyMMdd...: each day's lunar date and yi/ji, date as epoch ms. */
    private void lunarInfo(HttpExchange ex, Map<String, String> f) throws IOException {
        JsonArray infos = new JsonArray();
        String dates = f.get("dates");
        if (!isEmpty(dates)) {
            for (String key : dates.split("#")) {
                int v = Integer.parseInt(key.trim());
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(v / 10000, v / 100 % 100 - 1, v % 100);
                Lunar lunar = Solar.fromYmd(v / 10000, v / 100 % 100, v % 100).getLunar();
                JsonObject info = new JsonObject();
                info.addProperty("date", c.getTimeInMillis());
                info.addProperty("lunarDate", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
                info.addProperty("yi", String.join(" ", lunar.getDayYi()));
                info.addProperty("ji", String.join(" ", lunar.getDayJi()));
                infos.add(info);
            }
        }
        sendJson(ex, 200, "{\"lunarInfos\":" + infos + "}");
    }

    private void almanac(HttpExchange ex, Map<String, String> q) throws IOException {
        String[] ymd = q.getOrDefault("date", "").split("-");
        if (ymd.length != 3) {
            sendJson(ex, 200, "{\"code\":\"400\",\"msg\":\"date yyyy-MM-dd expected\"}");
            return;
        }
        Solar solar = Solar.fromYmd(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        Lunar lunar = solar.getLunar();
        JsonObject d = new JsonObject();
        d.addProperty("gongli", solar.toYmd());
        d.addProperty("nongli", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
        d.addProperty("suici", lunar.getYearInGanZhi() + "年 " + lunar.getMonthInGanZhi() + "月 " + lunar.getDayInGanZhi() + "日");
        d.addProperty("wuxing", lunar.getDayNaYin());
        d.addProperty("cai", lunar.getDayPositionCaiDesc());
        d.addProperty("xi", lunar.getDayPositionXiDesc());
        d.addProperty("fu", lunar.getDayPositionFuDesc());
        d.addProperty("chong", lunar.getDayChongDesc());
        d.addProperty("xingxiu", lunar.getXiu() + lunar.getZheng() + lunar.getAnimal());
        d.addProperty("pengzu", lunar.getPengZuGan() + " " + lunar.getPengZuZhi());
        d.addProperty("jieqi", lunar.getJieQi());
        d.addProperty("day", "星期" + solar.getWeekInChinese());
        d.add("yi", gson.toJsonTree(lunar.getDayYi()));
        d.add("ji", gson.toJsonTree(lunar.getDayJi()));
        List<String> festivals = new ArrayList<>(solar.getFestivals());
        festivals.addAll(lunar.getFestivals());
        d.add("jieri", gson.toJsonTree(festivals));
        sendJson(ex, 200, "{\"code\":\"200\",\"msg\":\"ok\",\"data\":" + d + "}");
    }

    // ---------------------------------------------------------------- update, video, ads, push

    /** The newest release of update.json newer than versionCode (data null when none). */
    private void update(HttpExchange ex, Map<String, String> q) throws IOException {
        long running = (long) parseDouble(q.getOrDefault("versionCode", "0"));
        JsonArray releases = JsonParser.parseString(readData("update.json", "[]")).getAsJsonArray();
        JsonObject newest = null;
        for (JsonElement e : releases) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("versionCode").getAsLong() > running
                    && (newest == null || r.get("versionCode").getAsLong() > newest.get("versionCode").getAsLong())) {
                newest = r.deepCopy();
            }
        }
        if (newest != null && newest.has("file")) {
            newest.addProperty("url", base(ex) + newest.get("file").getAsString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("message", newest == null ? "latest" : "newer version");
        answer.add("data", newest == null ? JsonNull.INSTANCE : newest);
        sendJson(ex, 200, answer.toString());
    }

    /** The video of today in video/videos.json, else the latest one before today. */
    private void video(HttpExchange ex) throws IOException {
        JsonArray videos = JsonParser.parseString(readData("video/videos.json", "[]")).getAsJsonArray();
        String today = dayKey(System.currentTimeMillis());
        JsonObject chosen = null;
        for (JsonElement e : videos) {
            JsonObject v = e.getAsJsonObject();
            String date = v.get("date").getAsString();
            if (date.compareTo(today) <= 0 && (chosen == null || date.compareTo(chosen.get("date").getAsString()) > 0)) {
                chosen = v;
            }
        }
        if (chosen == null) {
            sendJson(ex, 200, "{\"code\":404,\"data\":null}");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("videoUrl", base(ex) + "video/files/" + chosen.get("file").getAsString());
        data.addProperty("cover", chosen.has("cover") ? base(ex) + "video/files/" + chosen.get("cover").getAsString() : null);
        data.addProperty("title", chosen.has("title") ? chosen.get("title").getAsString() : null);
        sendJson(ex, 200, "{\"code\":200,\"data\":" + data + "}");
    }

    private void adAppId(HttpExchange ex, Map<String, String> q) throws IOException {
        int asked = (int) parseDouble(q.getOrDefault("version", "0"));
        JsonElement config = JsonParser.parseString(readData("ad_id_config.json", "null"));
        boolean newer = config.isJsonObject() && config.getAsJsonObject().has("version")
                && config.getAsJsonObject().get("version").getAsInt() > asked;
        sendJson(ex, 200, "{\"code\":\"200\",\"message\":\"ok\",\"data\":" + (newer ? config.toString() : "null") + "}");
    }

    /** Records the tags sent for a push token (kind hw/alert, hw/import, oppo/alert, oppo/import). */
    private void push(HttpExchange ex, String kind, Map<String, String> q, Map<String, String> f) throws IOException {
        if (kind.equals("blacklist")) {
            JsonArray list = JsonParser.parseString(readData("push_blacklist.json", "[]")).getAsJsonArray();
            boolean listed = q.get("pushToken") != null && list.contains(new com.google.gson.JsonPrimitive(q.get("pushToken")));
            sendJson(ex, 200, "{\"code\":\"200\",\"message\":\"ok\",\"data\":" + listed + "}");
            return;
        }
        if (kind.equals("tags")) {
            sendJson(ex, 200, gson.toJson(pushTags(q.get("pushToken"))));
            return;
        }
        String token = f.get("pushToken");
        if (isEmpty(token)) {
            sendJson(ex, 200, "{\"code\":\"400\",\"message\":\"pushToken is required\"}");
            return;
        }
        pushTags.computeIfAbsent(token, k -> new ConcurrentHashMap<>()).put(kind, new TreeMap<>(f));
        sendJson(ex, 200, "{\"code\":\"200\",\"message\":\"tags saved: " + kind + "\",\"data\":\"" + token + "\"}");
    }

    // ---------------------------------------------------------------- signing

    /**
     * Checks nonce/timestamp/sign headers: MD5 of the sorted k=v pairs (form fields as sent, then
     * query values; empty values left out) followed by &key=<secret of the host>. Hosts without a
     * secret in secrets.json are not rejected; every check is recorded.
     */
    private boolean checkSign(HttpExchange ex, String path, String rawForm) throws IOException {
        String host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
        if (host == null) {
            host = "127.0.0.1";
        }
        String sign = ex.getRequestHeaders().getFirst("sign");
        JsonObject secrets = JsonParser.parseString(readData("secrets.json", "{}")).getAsJsonObject();
        String secret = secrets.has(host) ? secrets.get(host).getAsString() : "";
        if (sign == null) {
            signChecks.add(new SignCheck(host, path, false, secret.isEmpty()));
            return secret.isEmpty();
        }
        Map<String, String> signed = new TreeMap<>();
        signed.putAll(nonEmpty(parseForm(rawForm, false)));
        signed.putAll(nonEmpty(parseForm(ex.getRequestURI().getRawQuery(), true)));
        signed.put("nonce", String.valueOf(ex.getRequestHeaders().getFirst("nonce")));
        signed.put("timestamp", String.valueOf(ex.getRequestHeaders().getFirst("timestamp")));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        s.append("key=").append(secret);
        boolean valid = md5(s.toString()).equals(sign);
        signChecks.add(new SignCheck(host, path, true, valid));
        return valid || secret.isEmpty();
    }

    // ---------------------------------------------------------------- helpers

    private static Map<String, String> nonEmpty(Map<String, String> map) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (!isEmpty(e.getKey()) && !isEmpty(e.getValue())) {
                out.put(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static Map<String, String> parseForm(String raw, boolean decode) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (decode) {
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            }
            if (!map.containsKey(k)) {
                map.put(k, v);
            }
        }
        return map;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String readData(String name, String fallback) throws IOException {
        File f = new File(dataDir, name);
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : fallback;
    }

    private static String dayKey(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(new Date(time));
    }

    private static long dayMillis(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (Exception e) {
            return Long.MAX_VALUE / 2;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void sendFile(HttpExchange ex, File file) throws IOException {
        File root = file.getCanonicalFile();
        if (!file.isFile() || !(root.getPath().startsWith(dataDir.getCanonicalPath()) || root.getPath().startsWith(uploadDir.getCanonicalPath()))) {
            sendJson(ex, 404, "{\"code\":404,\"message\":\"not found\"}");
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".zip") ? "application/zip" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
