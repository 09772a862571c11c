package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import server.ServerState.Comment;
import server.ServerState.Fail;
import server.ServerState.Message;
import server.ServerState.Moment;
import server.ServerState.Photo;
import server.ServerState.Room;
import server.ServerState.Token;
import server.ServerState.User;

import static server.ServerState.obj;
import static server.ServerState.pair;

/**
 * Stands in for the app's backend, which can't be had: its REST API (/app/..., /rest/pass), the uploaded files
 * (/files/<name>) and the WebSocket chat (/ws?token=...) on one port, written from the client's calls, with its
 * state in memory (ServerState). App id, key and port come from src/main/res/values/app_settings.xml.
 * Run from the project root: java server.StandInServer.
 */
public class StandInServer {
    private static final Pattern PATH_ID = Pattern.compile("/(\\d+)(?=/|$)");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ServerState state;
    private final String baseUrl, appId, appKey;
    private final File dir;
    private Wsd wsd;

    public StandInServer() throws IOException {
        String xml = Files.readString(Path.of("src/main/res/values/app_settings.xml"));
        baseUrl = setting(xml, "base_url");
        appId = setting(xml, "app_id");
        appKey = setting(xml, "app_key");
        state = new ServerState(new File("src/main/assets"));
        dir = Files.createTempDirectory("standin-files").toFile();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(server.settingsPort());
        System.out.println("Stand-in server running at " + server.url());
        Thread.currentThread().join();
    }

    private static String setting(String xml, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!m.find()) throw new IllegalStateException("app_settings.xml has no " + name);
        return m.group(1).trim();
    }

    /** The port of base_url in the app's settings. */
    public int settingsPort() {
        return URI.create(baseUrl).getPort();
    }

    /** Starts serving on the port; no read timeout, so idle WebSockets stay open. */
    public void start(int port) throws IOException {
        wsd = new Wsd(port);
        wsd.start(0, true);
    }

    public void stop() {
        wsd.stop();
    }


    /** The base URL this server answers on, with base_url's host and the listening port. */
    public String url() {
        URI b = URI.create(baseUrl);
        return b.getScheme() + "://" + b.getHost() + ":" + wsd.getListeningPort() + "/";
    }

    public ServerState state() {
        return state;
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String req(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Fail(10005, key + " is required");
        return v;
    }

    private static int set(Map<String, String> q, String key, int old) {
        return q.containsKey(key) ? num(q.get(key)) : old;
    }

    private NanoHTTPD.Response json(NanoHTTPD.Response.IStatus status, Object body) {
        return NanoHTTPD.newFixedLengthResponse(status, "application/json; charset=UTF-8", gson.toJson(body));
    }

    private NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession s) throws Exception {
        String uri = s.getUri();
        if (uri.startsWith("/files/")) {
            File f = new File(dir, new File(uri.substring(7)).getName());
            if (!f.isFile()) return json(NanoHTTPD.Response.Status.NOT_FOUND, obj("code", 404, "message", "No file"));
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                    NanoHTTPD.getMimeTypeForFile(f.getName()), new FileInputStream(f), f.length());
        }
        Map<String, String> files = new HashMap<>();
        s.parseBody(files);
        Matcher m = PATH_ID.matcher(uri);
        String arg = m.find() ? m.group(1) : null;
        String path = PATH_ID.matcher(uri).replaceAll("/*");
        synchronized (state) {
            try {
                Object data = route(s.getMethod() + " " + path, arg, s.getParms(), files, s);
                Map<String, Object> body = obj("code", 200, "message", "ok", "ok", true, "data", data);
                if (path.equals("/app/oauth")) {
                    @SuppressWarnings("unchecked") Map<String, Object> tokens = (Map<String, Object>) data;
                    body.putAll(tokens);
                }
                return json(NanoHTTPD.Response.Status.OK, body);
            } catch (Fail e) {
                NanoHTTPD.Response r = json(e.code == 401 ? NanoHTTPD.Response.Status.UNAUTHORIZED
                        : NanoHTTPD.Response.Status.OK, obj("code", e.code, "message", e.getMessage(), "ok", false));
                if (e.code == 401) r.addHeader("WWW-Authenticate", "Basic realm=\"" + appId + "\"");
                return r;
            }
        }
    }

    /** Basic appId-ts : md5(ts + appKey), any ts (ts-1..ts+1 for the hash, as the client reads the clock twice). */
    private boolean basicOk(String header) throws Exception {
        if (header == null || !header.startsWith("Basic ")) return false;
        String[] up = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8)
                .split(":", 2);
        if (up.length < 2 || !up[0].startsWith(appId + "-")) return false;
        long ts = Long.parseLong(up[0].substring(appId.length() + 1));
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (long t = ts - 1; t <= ts + 1; t++) {
            byte[] digest = md5.digest((t + appKey).getBytes(StandardCharsets.UTF_8));
            String hash = String.format("%032x", new BigInteger(1, digest));
            if (hash.equalsIgnoreCase(up[1])) return true;
        }
        return false;
    }

    /** Copies an uploaded part into the files dir, keeping its file name's extension; returns the attach id. */
    private String store(Map<String, String> q, Map<String, String> files, String key) throws IOException {
        if (!files.containsKey(key)) throw new Fail(10005, key + " is required");
        String name = q.getOrDefault(key, ""), id = "" + ++state.seq;
        String file = id + (name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg");
        Files.copy(Path.of(files.get(key)), new File(dir, file).toPath());
        state.uploads.put(id, url() + "files/" + file);
        return id;
    }

    private Object route(String call, String arg, Map<String, String> q, Map<String, String> files,
                         NanoHTTPD.IHTTPSession session) throws Exception {
        ServerState s = state;
        String token = session.getHeaders().get("token");
        int limit = q.containsKey("limit") ? num(q.get("limit")) : 20, last = num(q.get("lastId"));
        List<Object> out = new ArrayList<>();
        Map<String, Object> ok = obj("isSuccess", true);
        switch (call) {
            case "POST /app/oauth": {
                if (!basicOk(session.getHeaders().get("authorization"))) throw new Fail(401, "Unauthorized");
                Token t = "refresh_token".equals(q.get("grant_type")) ? s.rotate(q.get("refresh_token")) : s.issue(0);
                return obj("access_token", t.access, "refresh_token", t.refresh, "expried_in", ServerState.TOKEN_LIFE);
            }
            case "GET /app/validate/email":
            case "GET /app/validate/username": {
                s.token(token);
                boolean email = call.endsWith("email");
                if (s.account(req(q, email ? "email" : "username")) != null) {
                    throw new Fail(email ? 10001 : 10002,
                            email ? "This email is already registered" : "This username is already taken");
                }
                return ok;
            }
            case "POST /app/create/account": {
                s.token(token);
                User u = new User();
                u.name = req(q, "userInfo[username]");
                u.email = req(q, "userInfo[email]");
                u.password = req(q, "userInfo[password]");
                if (s.account(u.name) != null || s.account(u.email) != null) {
                    throw new Fail(10001, "This account already exists");
                }
                u.id = ++s.seq;
                u.age = num(q.get("userInfo[age]"));
                u.countryId = num(q.get("userInfo[countryId]"));
                u.stateId = num(q.get("userInfo[stateId]"));
                u.cityId = num(q.get("userInfo[cityId]"));
                u.created = ServerState.now();
                for (Photo p : s.photos.values()) {
                    if (p.owner == 0 && p.attachId.equals(q.get("userInfo[attachId]"))) {
                        p.owner = u.id;
                        u.avatar = p.id;
                    }
                }
                s.users.put(u.id, u);
                return s.userInfo(u);
            }
            case "POST /app/login/account": {
                Token t = s.token(token);
                User u = s.account(req(q, "username"));
                if (u == null || !u.password.equals(q.get("password"))) {
                    throw new Fail(10003, "Wrong username or password");
                }
                t.user = u.id;
                return s.userInfo(u);
            }
            case "POST /app/passwd/reset/code": {
                if (s.account(req(q, "email")) == null) throw new Fail(10006, "No account uses this email");
                return obj("key", UUID.randomUUID().toString());
            }
            case "GET /app/find": {
                User me = s.me(token);
                int mask = num(q.get("interest")), min = num(q.get("minAge"));
                int max = q.containsKey("maxAge") ? num(q.get("maxAge")) : 999;
                for (User u : s.users.values()) {
                    if (out.size() < limit && u.id > last && u.id != me.id && !s.blocked(me.id, u.id)
                            && !s.likes(me.id, u.id) && !s.passes.contains(pair(me.id, u.id))
                            && u.age >= min && u.age <= max
                            && (!q.containsKey("countryId") || num(q.get("countryId")) == u.countryId)
                            && (!q.containsKey("stateId") || num(q.get("stateId")) == u.stateId)
                            && (!q.containsKey("cityId") || num(q.get("cityId")) == u.cityId)
                            && (mask == 0 || (u.interest & mask) != 0)) {
                        Map<String, Object> row = s.person(u, me);
                        row.putAll(obj("searchResultId", u.id, "isLikedMe", s.likes(u.id, me.id) ? 1 : 0,
                                "created", u.created, "height", u.height));
                        out.add(row);
                    }
                }
                return out;
            }
            case "GET /app/swiped/list":
            case "GET /app/swipedme/list": {
                User me = s.me(token);
                boolean mine = call.endsWith("/swiped/list");
                List<Map.Entry<Long, Integer>> all = new ArrayList<>(s.likes.entrySet());
                Collections.reverse(all);
                for (Map.Entry<Long, Integer> e : all) {
                    int from = (int) (e.getKey() >>> 32), to = (int) (long) e.getKey(), other = mine ? to : from;
                    if ((mine ? from : to) == me.id && (last == 0 || e.getValue() < last) && out.size() < limit
                            && s.visible(me, other)) {
                        Map<String, Object> row = s.person(s.users.get(other), me);
                        row.put("likedId", e.getValue());
                        out.add(row);
                    }
                }
                return out;
            }
            case "GET /app/user/detail/*":
                return s.profile(s.user(arg), s.me(token));
            case "PUT /app/swipe/*": {
                User me = s.me(token);
                int id = s.user(arg).id;
                if (!s.likes(me.id, id)) s.likes.put(pair(me.id, id), ++s.seq);
                s.passes.remove(pair(me.id, id));
                return ok;
            }
            case "PUT /rest/pass/*":
                s.passes.add(pair(s.me(token).id, s.user(arg).id));
                return ok;
            case "GET /app/report/items":
                return s.reference.get("reportReasons");
            case "GET /app/faqs":
                return s.reference.get("faqs");
            case "POST /app/report/*":
                s.reports.add(new String[]{"" + s.me(token).id, "" + s.user(arg).id, q.get("typeId"),
                        q.get("typeName"), q.get("content")});
                return ok;
            case "POST /app/block/*":
                s.blocks.add(pair(s.me(token).id, s.user(arg).id));
                return ok;
            case "POST /app/set/message/*":
                s.me(token).noticeMessage = num(arg) == 0 ? 0 : 1;
                return ok;
            case "POST /app/post/photo": {
                int type = num(q.get("type"));
                int owner = type == 1 && s.token(token).user == 0 ? 0 : s.me(token).id;
                Photo p = new Photo();
                p.attachId = store(q, files, "file");
                p.id = ++s.seq;
                p.owner = owner;
                p.type = type;
                s.photos.put(p.id, p);
                if (owner != 0 && type == 1 && !s.photos.containsKey(s.users.get(owner).avatar)) {
                    s.users.get(owner).avatar = p.id;
                }
                String url = s.uploads.get(p.attachId);
                return List.of(obj("Type", type, "PhotoId", p.id, "AttachId", p.attachId, "Url", url, "ThumbUrl", url));
            }
            case "PUT /app/set/avatar/*":
            case "DELETE /app/pic/*": {
                User me = s.me(token);
                Photo p = s.photos.get(num(arg));
                if (p == null || p.owner != me.id) throw new Fail(30004001, "Photo not found");
                if (call.startsWith("PUT")) {
                    me.avatar = p.id;
                } else {
                    s.photos.remove(p.id);
                    if (me.avatar == p.id) {
                        me.avatar = s.photos.values().stream().filter(o -> o.owner == me.id && o.type == 1)
                                .mapToInt(o -> o.id).findFirst().orElse(0);
                    }
                }
                return ok;
            }
            case "POST /app/user/info": {
                User me = s.me(token);
                me.gender = set(q, "basicInfo[gender]", me.gender);
                me.age = set(q, "basicInfo[age]", me.age);
                me.weight = set(q, "basicInfo[weight]", me.weight);
                me.height = set(q, "basicInfo[height]", me.height);
                me.marital = set(q, "basicInfo[marital]", me.marital);
                me.occupation = set(q, "basicInfo[occupation]", me.occupation);
                me.countryId = set(q, "basicInfo[countryId]", me.countryId);
                me.stateId = set(q, "basicInfo[stateId]", me.stateId);
                me.cityId = set(q, "basicInfo[cityId]", me.cityId);
                me.interest = set(q, "basicInfo[interest]", me.interest);
                me.about = q.getOrDefault("basicInfo[about]", me.about);
                return s.profile(me, me);
            }
            case "POST /app/user/match/info": {
                User me = s.me(token);
                me.matchAbout = q.getOrDefault("matchInfo[about]", me.matchAbout);
                return ok;
            }
            case "POST /app/modify/passwd":
            case "POST /app/resign": {
                User me = s.me(token);
                boolean resign = call.endsWith("resign");
                if (!me.password.equals(q.get(resign ? "password" : "oldpassword"))) {
                    throw new Fail(10004, "Wrong password");
                }
                if (resign) {
                    s.users.remove(me.id);
                } else {
                    me.password = req(q, "newpassword");
                }
                return ok;
            }
            case "POST /app/contact/us":
                s.feedback.add(new String[]{"" + s.me(token).id, q.get("subject"), q.get("message")});
                return ok;
            case "POST /app/validate/purchase":
                s.me(token);
                throw new Fail(40001, "Store purchases can't be verified on this server");
            case "GET /app/moments": {
                User me = s.me(token);
                int type = num(q.get("type")), prof = num(q.get("profId"));
                List<Moment> all = new ArrayList<>(s.moments.values());
                Collections.reverse(all);
                for (Moment m : all) {
                    if (out.size() < limit && (last == 0 || m.id < last) && (type == 0 || m.type == type)
                            && (prof == 0 || m.owner == prof) && s.visible(me, m.owner)) {
                        out.add(s.moment(m, me));
                    }
                }
                return out;
            }
            case "PUT /app/vote/moment/*":
            case "DELETE /app/vote/moment/*": {
                User me = s.me(token);
                Moment m = s.moments.get(num(arg));
                if (m == null) throw new Fail(30004001, "Moment not found");
                if (call.startsWith("PUT")) m.votes.add(me.id);
                else m.votes.remove(me.id);
                return obj("isSuccess", true, "likedNum", m.votes.size());
            }
            case "GET /app/moment/*/comments":
                s.me(token);
                for (Comment c : s.comments) {
                    if (c.moment == num(arg) && c.id > last && out.size() < limit) out.add(s.comment(c));
                }
                return out;
            case "POST /app/post/moment/comment": {
                Comment c = new Comment();
                c.owner = s.me(token).id;
                c.moment = num(q.get("momentId"));
                if (!s.moments.containsKey(c.moment)) throw new Fail(30004001, "Moment not found");
                c.text = req(q, "content");
                c.id = ++s.seq;
                c.date = ServerState.now();
                s.comments.add(c);
                return ok;
            }
            case "POST /app/post/moment": {
                Moment m = new Moment();
                m.owner = s.me(token).id;
                m.type = num(q.get("type"));
                m.title = q.getOrDefault("title", "");
                m.descr = q.getOrDefault("content", "");
                m.date = ServerState.now();
                List<String> media = new ArrayList<>(), thumbs = new ArrayList<>();
                for (String key : new TreeSet<>(files.keySet())) {
                    (key.startsWith("thumbImg") ? thumbs : media).add(store(q, files, key));
                }
                for (int i = 0; i < media.size(); i++) {
                    m.files.add(new String[]{media.get(i), i < thumbs.size() ? thumbs.get(i) : media.get(i)});
                }
                m.id = ++s.seq;
                s.moments.put(m.id, m);
                return obj();
            }
            case "POST /app/post/file": {
                s.me(token);
                String id = store(q, files, "file");
                return obj("url", s.uploads.get(id), "attachId", id);
            }
            case "GET /app/contact/list": {
                User me = s.me(token);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Room r : new ArrayList<>(s.rooms.values())) {
                    int other = r.a == me.id ? r.b : r.a;
                    List<Message> seen = s.seen(r, me.id);
                    if ((r.a == me.id || r.b == me.id) && other != me.id && !seen.isEmpty() && s.visible(me, other)) {
                        rows.add(s.chatRow(r, s.users.get(other), me, seen));
                    }
                }
                rows.sort((x, y) -> Long.compare(num((String) y.get("lastMsgId")), num((String) x.get("lastMsgId"))));
                return rows.stream().filter(r -> last == 0 || num((String) r.get("lastMsgId")) < last)
                        .limit(limit).collect(Collectors.toList());
            }
            case "DELETE /app/conversation/*": {
                User me = s.me(token);
                Room r = s.room(me.id, s.user(arg).id);
                r.messages.forEach(m -> m.read |= m.to == me.id);
                r.cleared.put(me.id, r.messages.isEmpty() ? 0L : r.messages.get(r.messages.size() - 1).id);
                return ok;
            }
            case "GET /app/message/history": {
                User me = s.me(token);
                String roomId = q.getOrDefault("chatRoomId", "");
                Room r = s.rooms.values().stream()
                        .filter(o -> roomId.equals("" + o.id) && (o.a == me.id || o.b == me.id))
                        .findFirst().orElseGet(() -> s.room(me.id, s.user(q.get("profId")).id));
                int at = num(q.get("messageId"));
                boolean newer = "1".equals(q.get("new"));
                List<Message> sel = s.seen(r, me.id).stream()
                        .filter(m -> newer ? m.id > at : at == 0 || m.id < at).collect(Collectors.toList());
                for (Message m : sel.subList(Math.max(0, sel.size() - limit), sel.size())) {
                    m.read |= m.to == me.id;
                    out.add(s.history(r, m));
                }
                return out;
            }
            default:
                throw new Fail(404, "No such endpoint: " + call);
        }
    }

    /** Serves HTTP and, at /ws?token=..., the chat WebSocket of the token's user. */
    private class Wsd extends NanoWSD {
        Wsd(int port) {
            super(port);
        }

        private int wsUser(IHTTPSession s) {
            synchronized (state) {
                try {
                    return state.me(s.getParms().get("token")).id;
                } catch (Fail e) {
                    return 0;
                }
            }
        }

        @Override
        public Response serve(IHTTPSession s) {
            if (isWebsocketRequested(s) && (!"/ws".equals(s.getUri()) || wsUser(s) == 0)) {
                return json(Response.Status.FORBIDDEN, obj("code", 10021, "message", "Token expired"));
            }
            return super.serve(s);
        }

        @Override
        protected WebSocket openWebSocket(IHTTPSession s) {
            return new Socket(s, wsUser(s));
        }

        @Override
        protected Response serveHttp(IHTTPSession s) {
            try {
                return handle(s);
            } catch (Exception e) {
                return json(Response.Status.OK, obj("code", 500, "message", String.valueOf(e), "ok", false));
            }
        }
    }

    /** One open chat connection of a user. */
    private class Socket extends NanoWSD.WebSocket {
        final int user;

        Socket(NanoHTTPD.IHTTPSession s, int user) {
            super(s);
            this.user = user;
        }

        @Override
        protected void onOpen() {
            synchronized (state) {
                state.sockets.computeIfAbsent(user, k -> new HashSet<>()).add(this);
            }
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean remote) {
            synchronized (state) {
                state.sockets.getOrDefault(user, new HashSet<>()).remove(this);
            }
        }

        /** A "say" frame is stored, echoed to the sender's sockets and pushed to the recipient's. */
        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            JsonObject f = JsonParser.parseString(frame.getTextPayload()).getAsJsonObject();
            if (!"say".equals(str(f, "type"))) return;
            synchronized (state) {
                try {
                    Map<String, Object> out = state.say(user, f);
                    Set<NanoWSD.WebSocket> to = new HashSet<>(state.sockets.getOrDefault(user, Set.of()));
                    to.addAll(state.sockets.getOrDefault(num((String) out.get("to_uid")), Set.of()));
                    for (NanoWSD.WebSocket w : to) {
                        sendQuietly(w, gson.toJson(out));
                    }
                } catch (Fail e) {
                    sendQuietly(this, gson.toJson(obj("type", "error", "content", e.getMessage(),
                            "local_id", str(f, "local_id"))));
                }
            }
        }

        private void sendQuietly(NanoWSD.WebSocket w, String text) {
            try {
                w.send(text);
            } catch (IOException ignored) {
                // that connection is gone; its onClose drops it
            }
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame frame) {
        }

        @Override
        protected void onException(IOException e) {
        }
    }
}
