// Stand-in for the park's API/GIS server, which can't be had here. It answers the app's REST calls
// under /api/, serves the three GIS pages under /gis/ and placeholder media under /files/, all from
// park-data.json and files/ in the directory given by system property park.data.dir (default
// stubs/server). State (users, codes, tokens, posts, likes, scans, uploads) lives in memory.
package parkserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class ParkServer {
    private static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    /** Search sources: result Type and the data collection it comes from. */
    private static final String[][] SEARCH = {{"Park", "park"}, {"Scenicspot", "spots"}, {"EcologicalCulture", "ecological"},
            {"HistoricalCulture", "historical"}, {"PopularScience", "popularScience"}, {"Toilet", "toilets"}};
    private static final Set<String> NEEDS_LOGIN = Set.of("getUserInfo", "GetUserSettings", "ChangeNickName", "ChangeUserPic",
            "ChangePhoneNumber", "ExitLogin", "GetMyPublish", "GetTwoCodeCount", "ClearTwoCode", "SubmitFeedback", "PublishSence");
    /** GIS page name -> page title and the collection whose places it lists. */
    private static final Map<String, String[]> GIS = Map.of("gydy", new String[]{"公园导游", "spots"},
            "gyjt", new String[]{"公园交通", "carParks"}, "zcs", new String[]{"找厕所", "toilets"});

    private final HttpServer http;
    private final Path dir;
    private final JsonObject d;
    private final Map<String, JsonObject> byId = new HashMap<>(), users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> scans = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final JsonArray feedback = new JsonArray(), answers = new JsonArray();
    private final Random rnd = new Random();
    private int seq, opens;

    private ParkServer(int port) throws IOException {
        dir = Paths.get(System.getProperty("park.data.dir", "stubs/server"));
        d = JsonParser.parseString(Files.readString(dir.resolve("park-data.json"))).getAsJsonObject();
        index(d);
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            tokens.put(u.remove("Token").getAsString(), u);
            users.put("phone:" + s(u, "PhoneNumber"), u);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve); // default executor: one thread, so no locking needed
        http.start();
    }

    public static ParkServer start(int port) throws IOException { return new ParkServer(port); }
    public int port() { return http.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public String codeFor(String phone) { return codes.get(phone); }
    public void stop() { http.stop(0); }

    public static void main(String[] args) throws IOException {
        System.out.println("Park server at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 7300).url());
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            System.out.println(ex.getRequestMethod() + " " + path);
            Map<String, String> q = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), q);
            if ("POST".equals(ex.getRequestMethod())) form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            if (path.startsWith("/api/")) {
                JsonElement r = api(path.substring(5), q);
                send(ex, r == null ? 404 : 200, "application/json", G.toJson(abs(r == null ? fail("没有这个接口") : r)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/gis/") && GIS.containsKey(path.substring(5).replace(".html", ""))) {
                send(ex, 200, "text/html", gis(path.substring(5).replace(".html", "")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/") && !path.contains("..")) {
                String name = path.substring(7);
                Path f = dir.resolve("files").resolve(name);
                byte[] b = uploads.containsKey(name) ? uploads.get(name) : Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".wav") ? "audio/wav"
                        : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
                if (b == null) send(ex, 404, "text/plain", "not found".getBytes()); else send(ex, 200, type, b);
            } else send(ex, 404, "text/plain", "not found".getBytes());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
    }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** Copy of e with this server's address put before relative media paths (data file holds "/files/..."). */
    private JsonElement abs(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), abs(x.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(abs(x)));
            return a;
        }
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) return e;
        String v = e.getAsString();
        return new JsonPrimitive(v.startsWith("/files/") || v.startsWith("/gis/") ? url() + v : v.replace("\"/files/", "\"" + url() + "/files/"));
    }

    // ---------------------------------------------------------------- API

    private JsonElement api(String m, Map<String, String> q) {
        String g = q.getOrDefault("RowGuid", "");
        JsonObject u = tokens.get(q.getOrDefault("Token", ""));
        if (NEEDS_LOGIN.contains(m) && u == null) return fail("请先登录");
        JsonObject x;
        switch (m) {
            // --- start-up, home
            case "UploadActiveData": return ok(obj("Count", ++opens));
            case "GetAppVersionInfo": {
                JsonObject v = d.getAsJsonObject("version");
                boolean need = newer(s(v, "Version"), q.getOrDefault("Version", "0"));
                JsonObject r = obj("needUpdate", need);
                r.addProperty("url", need ? s(v, "url") : "");
                r.addProperty("message", need ? s(v, "message") : "已是最新版本");
                r.addProperty("Version", s(v, "Version"));
                return ok(r);
            }
            case "getAppSetting": return ok(d.get("appSetting"));
            case "GetHomeRollInfos": return ok(d.get("banner"));
            case "GetHomeParkInfos": return ok(d.get("parkFigures"));
            case "GetHomeTopNews": {
                JsonArray a = new JsonArray();
                arr("topNews").forEach(e -> a.add(byId.get(e.getAsString())));
                return ok(a);
            }
            case "GetHomeTopScenicspot": case "GetScenicSpotList": return ok(arr("spots"));
            case "GetHomeNewestActivity": return page(arr("activities"), 1, 6);
            case "GetPhonecallNumber": return ok(d.get("phonecall"));
            case "GetPhoneNumber": return ok(obj("PhoneList", d.get("phoneList")));
            case "JudgeOutMenJin": return (x = find(g, "gates")) == null ? fail("无效的门禁二维码") : ok(new JsonPrimitive("允许通行：" + s(x, "Name")));
            // --- lists and details
            case "SearchAll": return search(q.getOrDefault("Name", ""), q);
            case "GetInfoList": {
                JsonElement c = d.getAsJsonObject("channels").get(q.getOrDefault("ChannelId", ""));
                return c == null ? fail("栏目不存在") : page(arr(c.getAsString()), q);
            }
            case "GetInfoContent": return detail(find(g, "news", "notices", "activities", "plants"));
            case "GetActivityList": return page(arr("activities"), q);
            case "GetAudioList": return page(arr("audios"), q);
            case "GetTouristCommentList": return page(arr("comments"), q);
            case "GetTouristComment": return detail(find(g, "comments"));
            case "GetKnowInfo": return ok(d.get("knowInfo"));
            case "GetTouristInfo": return ok(d.get("touristInfo"));
            case "GetParkInfo": {
                JsonObject t = d.getAsJsonObject("traffic").deepCopy();
                t.add("ParkInfo", arr("carParks"));
                return ok(t);
            }
            case "GetToilet": return detail(find(g, "toilets"));
            case "GetToiletInfo": return ok(arr("toilets"));
            case "GetParkIntroduce": return ok(read(d.getAsJsonObject("park")));
            case "GetScenicspotInfo": return detail(find(g, "spots"));
            case "GetEcologicalCulture": return ok(obj("CultureDesList", arr("ecological")));
            case "GetPopularScience": return ok(obj("CultureDesList", arr("popularScience")));
            case "GetEcologicalCultureDetail": case "GetPopularScienceDetail": {
                if ((x = find(g, m.startsWith("GetEco") ? "ecological" : "popularScience")) == null) return fail("内容不存在");
                read(x);
                JsonObject r = obj("FabulousNum", x.get("FabulousNum"));
                r.add("ReadingNum", x.get("ReadingNum"));
                r.add("CultureDesList", x.has("Details") ? x.get("Details") : arr1(x));
                return ok(r);
            }
            case "GetHistoricalCulture": return ok(read(d.getAsJsonObject("historical")));
            case "GetScienceEducation": return ok(read(d.getAsJsonObject("scienceEducation")));
            case "GetTwoCodeDetail": case "GetScancodeInfo": {
                if ((x = find(g, "plants")) == null) return fail("二维码无效");
                if (u != null && m.equals("GetTwoCodeDetail")) {
                    JsonObject scan = obj("TreeName", x.get("Title"));
                    scan.addProperty("ScanTime", now());
                    scan.addProperty("RowGuid", g);
                    scans.computeIfAbsent(s(u, "UserId"), k -> new LinkedHashMap<>()).put(g, scan);
                }
                return ok(arr1(read(x)));
            }
            case "GetFindList": return ok(arr("finds"));
            case "GetFindDetail": return detail(find(g, "finds"));
            case "SubmitFabulous": {
                if ((x = byId.get(g)) == null) return fail("内容不存在");
                int n = x.has("FabulousNum") ? x.get("FabulousNum").getAsInt() + 1 : 1;
                x.addProperty("FabulousNum", n);
                return ok(obj("Msg", "" + n));
            }
            case "Share": {
                if ((x = byId.get(g)) == null) return fail("内容不存在");
                JsonObject r = obj("Title", first(x, "Title", "Theme", "Name"));
                r.addProperty("SubTitle", first(x, "SubTitle", "Description").replaceAll("<[^>]*>", ""));
                r.addProperty("ImgUrl", image(x));
                r.addProperty("TargetUrl", "/gis/gydy.html?RowGuid=" + g);
                return ok(r);
            }
            // --- questionnaire, feedback
            case "GetQuestion": {
                JsonObject qn = d.getAsJsonObject("question"), r = obj("status", "SUCCESS");
                r.addProperty("result", "");
                r.addProperty("total", "" + qn.getAsJsonArray("QuestionList").size());
                r.add("data", arr1(qn));
                r.add("RowGuid", qn.get("RowGuid"));
                return r;
            }
            case "SubmitQuestion": {
                JsonObject qn = d.getAsJsonObject("question"), a;
                if (!g.equals(s(qn, "RowGuid"))) return fail("问卷不存在");
                try { a = JsonParser.parseString(q.getOrDefault("AnswerData", "")).getAsJsonObject(); } catch (RuntimeException e) { return fail("答案格式错误"); }
                for (JsonElement e : qn.getAsJsonArray("QuestionList")) {
                    String id = s(e.getAsJsonObject(), "ID");
                    if ("required".equals(s(e.getAsJsonObject(), "CheckRule")) && (!a.has(id) || a.get(id).getAsString().isEmpty())) return fail("题目" + id + "必须填写！");
                }
                a.addProperty("_RowGuid", g);
                a.addProperty("_Time", now());
                answers.add(a);
                return ok(isOk(true, "提交成功"));
            }
            case "SubmitFeedback": {
                JsonObject f = obj("QuestionTitle", q.getOrDefault("QuestionTitle", ""));
                f.addProperty("QuestionDetail", q.getOrDefault("QuestionDetail", ""));
                f.add("UserId", u.get("UserId"));
                f.addProperty("Time", now());
                feedback.add(f);
                return ok(arr1(isOk(true, "反馈成功")));
            }
            // --- account
            case "GetRegisterCode": {
                String phone = q.getOrDefault("PhoneNumber", "");
                if (!phone.matches("1\\d{10}")) return ok(isOk(false, "手机号码格式不正确"));
                String code = String.format("%06d", rnd.nextInt(1_000_000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok(isOk(true, "发送成功"));
            }
            case "TestRegisterCode": {
                String phone = q.getOrDefault("PhoneNumber", ""), code = q.getOrDefault("RegisterCode", "");
                if (code.isEmpty() || !code.equals(codes.get(phone))) return ok(login(null));
                codes.remove(phone);
                return ok(login(user("phone:" + phone, phone, "", "游客" + phone.substring(Math.max(0, phone.length() - 4)), "")));
            }
            case "SendRegisterInfo": {
                String id = q.getOrDefault("unionid", "");
                return ok(login(id.isEmpty() ? null : user("wx:" + id, "", id, q.getOrDefault("NickName", "微信用户"), q.getOrDefault("UserPic", ""))));
            }
            case "getUserInfo": case "GetUserSettings": return ok(u);
            case "ChangeNickName": return ok(change(u, "NickName", q.getOrDefault("NickName", "").trim()));
            case "ChangeUserPic": return ok(change(u, "UserPic", q.getOrDefault("UserPic", "").trim()));
            case "ChangePhoneNumber": {
                String phone = q.getOrDefault("PhoneNumber", "");
                if (!q.getOrDefault("Code", "").equals(codes.get(phone))) return ok(isOk(false, "验证码错误"));
                JsonObject other = users.get("phone:" + phone);
                if (other != null && other != u) return ok(isOk(false, "该手机号已被使用"));
                codes.remove(phone);
                users.remove("phone:" + s(u, "PhoneNumber"));
                users.put("phone:" + phone, u);
                return ok(change(u, "PhoneNumber", phone));
            }
            case "ExitLogin": tokens.remove(q.get("Token")); return ok(arr1(isOk(true, "已退出登录")));
            // --- my content
            case "UploadPic": {
                byte[] b;
                try { b = Base64.getMimeDecoder().decode(q.getOrDefault("Img", "").replace(' ', '+')); } catch (RuntimeException e) { b = new byte[0]; }
                if (b.length == 0) return fail("图片数据无效");
                String name = "upload/" + (++seq) + (b[0] == (byte) 0x89 ? ".png" : ".jpg");
                uploads.put(name, b);
                return ok(new JsonPrimitive(url() + "/files/" + name));
            }
            case "PublishSence": {
                if (q.getOrDefault("Theme", "").isBlank()) return fail("请填写主题");
                boolean anon = "true".equalsIgnoreCase(q.get("Anonymous"));
                JsonArray imgs = new JsonArray();
                for (String s : q.getOrDefault("ImgList", "").replaceAll("[\\[\\]\"]", "").split(","))
                    if (!s.isBlank()) imgs.add(s.trim());
                JsonObject p = obj("RowGuid", "find-" + UUID.randomUUID());
                p.addProperty("Theme", q.get("Theme"));
                p.addProperty("Description", q.getOrDefault("Description", ""));
                p.addProperty("NickName", anon ? "匿名游客" : q.getOrDefault("NickName", s(u, "NickName")));
                p.addProperty("UserPic", anon ? "/files/placeholder.png" : s(u, "UserPic"));
                p.addProperty("img", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
                p.add("ImgList", imgs);
                p.addProperty("PublishTime", q.getOrDefault("PublishTime", now()));
                p.addProperty("FabulousNum", 0);
                p.addProperty("ReadingNum", 0);
                p.add("UserId", u.get("UserId"));
                JsonArray all = arr1(p);
                all.addAll(arr("finds"));
                d.add("finds", all);
                byId.put(s(p, "RowGuid"), p);
                return ok(obj("RowGuid", p.get("RowGuid")));
            }
            case "GetMyPublish": {
                JsonArray mine = new JsonArray();
                arr("finds").forEach(e -> { if (s(e.getAsJsonObject(), "UserId").equals(s(u, "UserId"))) mine.add(e); });
                return page(mine, q);
            }
            case "GetTwoCodeCount": {
                JsonArray a = new JsonArray();
                scans.getOrDefault(s(u, "UserId"), Map.of()).values().forEach(a::add);
                return ok(a);
            }
            case "ClearTwoCode": scans.remove(s(u, "UserId")); return ok(isOk(true, "清除成功"));
            default: return null;
        }
    }

    private JsonElement search(String kw, Map<String, String> q) {
        JsonArray hits = new JsonArray();
        for (String[] src : SEARCH)
            for (JsonElement e : items(src[1])) {
                JsonObject o = e.getAsJsonObject(), r = obj("RowGuid", o.get("RowGuid"));
                String name = first(o, "Title", "Name");
                if (!name.contains(kw)) continue;
                r.addProperty("Name", name);
                r.addProperty("Title", name);
                r.addProperty("Type", src[0]);
                r.addProperty("ImageUrl", image(o));
                hits.add(r);
            }
        return page(hits, q);
    }

    /** A user found by key or created; its fields are the ones GetUserSettings returns. */
    private JsonObject user(String key, String phone, String wxId, String nick, String pic) {
        return users.computeIfAbsent(key, k -> {
            JsonObject u = obj("UserId", "u" + (++seq));
            u.addProperty("PhoneNumber", phone);
            u.addProperty("wxId", wxId);
            u.addProperty("NickName", nick);
            u.addProperty("UserPic", pic.isEmpty() ? "/files/placeholder.png" : pic);
            return u;
        });
    }

    private JsonObject login(JsonObject u) {
        String t = u == null ? "" : UUID.randomUUID().toString();
        if (u != null) tokens.put(t, u);
        JsonObject r = obj("IsOk", "" + (u != null));
        r.addProperty("Token", t);
        if (u == null) r.addProperty("Msg", "登录失败");
        return r;
    }

    private static JsonObject change(JsonObject u, String field, String value) {
        if (value.isEmpty()) return isOk(false, "内容不能为空");
        u.addProperty(field, value);
        return isOk(true, "修改成功");
    }

    // ---------------------------------------------------------------- data helpers

    private void index(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(this::index);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("RowGuid")) byId.putIfAbsent(s(o, "RowGuid"), o);
        o.entrySet().forEach(x -> index(x.getValue()));
    }

    private JsonArray arr(String key) { return d.has(key) ? d.getAsJsonArray(key) : new JsonArray(); }

    /** Items of a collection: an array, a page object's CultureDesList, or a single object. */
    private JsonArray items(String key) {
        JsonElement e = d.get(key);
        return e.isJsonArray() ? e.getAsJsonArray() : e.getAsJsonObject().has("CultureDesList") ? e.getAsJsonObject().getAsJsonArray("CultureDesList") : arr1(e);
    }

    private JsonObject find(String guid, String... colls) {
        for (String c : colls)
            for (JsonElement e : items(c))
                if (guid.equals(s(e.getAsJsonObject(), "RowGuid"))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject read(JsonObject x) {
        if (x.has("ReadingNum")) x.addProperty("ReadingNum", x.get("ReadingNum").getAsInt() + 1);
        return x;
    }

    private static JsonElement detail(JsonObject x) { return x == null ? fail("内容不存在") : ok(read(x)); }

    private static JsonElement page(JsonArray all, Map<String, String> q) { return page(all, num(q.get("PageIndex"), 1), num(q.get("PageSize"), 10)); }

    private static JsonElement page(JsonArray all, int index, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, (index - 1) * size); i < all.size() && i < index * size; i++) a.add(all.get(i));
        return ok(a, all.size());
    }

    private static int num(String s, int def) {
        try { return Integer.parseInt(s); } catch (RuntimeException e) { return def; }
    }

    private static boolean newer(String mine, String theirs) {
        String[] a = mine.split("\\."), b = theirs.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i], 0) : 0, y = i < b.length ? num(b[i], 0) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static String s(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!s(o, k).isEmpty()) return s(o, k);
        return "";
    }

    private static String image(JsonObject o) {
        String i = first(o, "ImageUrl", "Url", "img", "ImgUrl");
        return i.isEmpty() && o.has("ImgList") && o.getAsJsonArray("ImgList").size() > 0 ? s(o.getAsJsonArray("ImgList").get(0).getAsJsonObject(), "Url") : i;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        o.add(k, v instanceof JsonElement ? (JsonElement) v : G.toJsonTree(v));
        return o;
    }

    private static JsonArray arr1(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject isOk(boolean ok, String msg) {
        JsonObject o = obj("IsOk", "" + ok);
        o.addProperty("Msg", msg);
        return o;
    }

    // ---------------------------------------------------------------- envelopes

    private static JsonElement ok(JsonElement data) { return ok(data, data.isJsonArray() ? data.getAsJsonArray().size() : 1); }

    private static JsonElement ok(JsonElement data, int total) {
        JsonObject r = obj("status", 0);
        r.addProperty("result", "SUCCESS");
        r.addProperty("total", "" + total);
        r.add("data", data);
        return r;
    }

    private static JsonElement fail(String msg) {
        JsonObject r = obj("status", -1);
        r.addProperty("result", "");
        r.addProperty("total", "");
        r.add("data", arr1(obj("Msg", msg)));
        return r;
    }

    // ---------------------------------------------------------------- GIS pages

    /** Small map page for the app's WebView; calls the JS bridge "android" (toast, getLocation, getDistance, toNavegation). */
    private String gis(String page) {
        String[] t = GIS.get(page);
        JsonArray places = new JsonArray();
        for (JsonElement e : arr(t[1])) {
            JsonObject o = e.getAsJsonObject(), p = obj("Name", first(o, "Name", "Title"));
            for (String k : new String[]{"RowGuid", "Latitude", "Longitude"}) p.add(k, o.get(k));
            places.add(p);
        }
        return """
            <!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width,initial-scale=1">
            <title>$T</title><style>body{font-family:sans-serif;margin:12px}li{margin:10px 0}.sel{background:#ffe9a8}</style></head>
            <body><h3>$T</h3><p id="sel"></p>
            <p><button onclick="A(function(){android.toast('$T')})">提示</button>
            <button onclick="A(function(){var l=JSON.parse(android.getLocation());O('loc','我的位置：'+l.Latitude+','+l.Longitude)})">我的位置</button>
            <span id="loc"></span></p><ul id="list"></ul>
            <script>
            var P=$P, g=decodeURIComponent((location.search.match(/[?&]RowGuid=([^&]*)/)||[])[1]||'');
            function A(f){try{f()}catch(e){alert('请在应用内使用（或尚未定位）')}}
            function O(id,s){document.getElementById(id).textContent=s}
            // The bridge takes (longitude, latitude) in that order: its 2nd argument is used as latitude.
            P.forEach(function(p,i){var li=document.createElement('li'),n=p.Name||p.Title;
              li.innerHTML='<b></b> <button>距离</button> <button>导航</button> <span></span>';li.firstChild.textContent=n;li.id='p'+i;
              li.children[1].onclick=function(){A(function(){li.lastChild.textContent=android.getDistance(p.Longitude,p.Latitude)+'公里'})};
              li.children[2].onclick=function(){A(function(){android.toNavegation(p.Longitude,p.Latitude,n)})};
              if(g&&p.RowGuid==g){li.className='sel';O('sel','RowGuid：'+g+'（'+n+'）')}
              document.getElementById('list').appendChild(li)});
            if(g&&!document.getElementById('sel').textContent)O('sel','RowGuid：'+g);
            </script></body></html>
            """.replace("$T", t[0]).replace("$P", G.toJson(places));
    }
}
