package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import fi.iki.elonen.NanoWSD;

/**
 * Stands in for the app's backend data: the stand-in server's state in memory (accounts, tokens, photos, likes,
 * blocks, moments, chat), the id space of the app's assets, and the JSON views the client's response models read.
 * Not thread-safe: StandInServer uses it under its own lock.
 */
public final class ServerState {
    static final int TOKEN_LIFE = 7200;
    /** Stands for the author of messages and comments whose account was deleted. */
    private static final User GONE = new User();

    /** A business error, answered as HTTP 200 with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One account; tests may change its fields. */
    public static final class User {
        public int id, age, gender, weight, height, marital, occupation, countryId, stateId, cityId, interest, avatar;
        public int noticeMessage = 1;
        public String name = "", email = "", password = "", about = "", matchAbout = "", membership = "";
        public long created;
    }

    static final class Token {
        String access, refresh;
        int user;
        long issued;
    }

    static final class Photo {
        int id, owner, type;
        String attachId;
    }

    static final class Moment {
        int id, owner, type;
        String title, descr;
        long date;
        final List<String[]> files = new ArrayList<>(); // {attachId, thumbnail attachId}
        final Set<Integer> votes = new HashSet<>();
    }

    static final class Comment {
        int id, moment, owner;
        String text;
        long date;
    }

    static final class Message {
        long id, time;
        int from, to, type;
        String text, url;
        boolean read;
    }

    /** The conversation of one user pair; cleared = per user, the last message id it deleted up to. */
    static final class Room {
        int id, a, b;
        final List<Message> messages = new ArrayList<>();
        final Map<Integer, Long> cleared = new HashMap<>();
    }

    int seq;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>(), refreshes = new HashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<String, String> uploads = new HashMap<>();
    final Map<Long, Integer> likes = new LinkedHashMap<>();
    final Set<Long> passes = new HashSet<>(), blocks = new HashSet<>();
    public final List<String[]> reports = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<Integer, Moment> moments = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Long, Room> rooms = new HashMap<>();
    final Map<Integer, Set<NanoWSD.WebSocket>> sockets = new HashMap<>();
    final Map<Integer, String> countries, states, cities, interests, heights, maritals, occupations, genders;
    final JsonObject reference;

    ServerState(File assets) throws IOException {
        countries = table(assets, "countrys.json", "couId", "name");
        states = table(assets, "states.json", "sttId", "name");
        cities = table(assets, "cities.json", "citId", "name");
        interests = table(assets, "interest.json", "key", "value");
        interests.replaceAll((k, v) -> v.substring(v.indexOf('_') + 1));
        heights = table(assets, "height.json", "id", "label");
        maritals = table(assets, "marital.json", "id", "label");
        occupations = table(assets, "occupation.json", "id", "label");
        genders = table(assets, "profile_gender.json", "id", "label");
        try (Reader r = new InputStreamReader(ServerState.class.getResourceAsStream("/server/reference.json"),
                StandardCharsets.UTF_8)) {
            reference = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private static Map<Integer, String> table(File dir, String file, String id, String label) throws IOException {
        Map<Integer, String> map = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(Files.readString(new File(dir, file).toPath())).getAsJsonArray()) {
            map.put(e.getAsJsonObject().get(id).getAsInt(), e.getAsJsonObject().get(label).getAsString());
        }
        return map;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long pair(int a, int b) {
        return (long) a << 32 | b;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    // ---- tokens and accounts

    Token issue(int user) {
        Token t = new Token();
        t.access = UUID.randomUUID().toString().replace("-", "");
        t.refresh = UUID.randomUUID().toString().replace("-", "");
        t.user = user;
        t.issued = now();
        tokens.put(t.access, t);
        refreshes.put(t.refresh, t);
        return t;
    }

    /** A new pair for the user of the given refresh token; the old pair stops working. */
    Token rotate(String refresh) {
        Token old = refresh == null ? null : refreshes.remove(refresh);
        if (old == null) throw new Fail(10012, "Invalid refresh token");
        tokens.remove(old.access);
        return issue(old.user);
    }

    Token token(String access) {
        Token t = access == null ? null : tokens.get(access);
        if (t == null || now() - t.issued > TOKEN_LIFE) throw new Fail(10021, "Token expired");
        return t;
    }

    User me(String access) {
        User u = users.get(token(access).user);
        if (u == null) throw new Fail(10010, "Please log in");
        return u;
    }

    User user(String id) {
        User u = users.get(StandInServer.num(id));
        if (u == null) throw new Fail(30004001, "User not found");
        return u;
    }

    /** The account whose username or email is the given login, or null. */
    User account(String login) {
        for (User u : users.values()) {
            if (u.name.equalsIgnoreCase(login) || u.email.equalsIgnoreCase(login)) return u;
        }
        return null;
    }

    boolean likes(int from, int to) {
        return likes.containsKey(pair(from, to));
    }

    boolean blocked(int a, int b) {
        return blocks.contains(pair(a, b)) || blocks.contains(pair(b, a));
    }

    /** Whether another account exists and neither side blocked the other. */
    boolean visible(User me, int other) {
        return users.containsKey(other) && !blocked(me.id, other);
    }

    Room room(int a, int b) {
        return rooms.computeIfAbsent(pair(Math.min(a, b), Math.max(a, b)), k -> {
            Room r = new Room();
            r.id = ++seq;
            r.a = Math.min(a, b);
            r.b = Math.max(a, b);
            return r;
        });
    }

    /** The messages of a room the user has not deleted. */
    List<Message> seen(Room r, int user) {
        long from = r.cleared.getOrDefault(user, 0L);
        return r.messages.stream().filter(m -> m.id > from).collect(Collectors.toList());
    }

    // ---- chat

    /** Stores a WebSocket "say" frame from a user and returns the frame to send to both sides. */
    Map<String, Object> say(int user, JsonObject f) {
        User from = users.get(user), to = users.get(StandInServer.num(StandInServer.str(f, "to_uid")));
        if (from == null || to == null) throw new Fail(30004001, "User not found");
        if (blocked(from.id, to.id)) throw new Fail(30004002, "You can't send messages to this user");
        Room r = room(from.id, to.id);
        Message m = new Message();
        m.id = ++seq;
        m.time = now();
        m.from = from.id;
        m.to = to.id;
        m.type = Math.max(1, StandInServer.num(StandInServer.str(f, "message_type")));
        m.text = StandInServer.str(f, "content");
        m.url = StandInServer.str(f, "url");
        if (m.url == null) m.url = uploads.get(StandInServer.str(f, "attach_id"));
        r.messages.add(m);
        return obj("type", "say", "from_uid", "" + from.id, "from_name", from.name, "avatar", avatarUrl(from),
                "to_uid", "" + to.id, "content", m.text, "message_type", "" + m.type, "time", m.time,
                "chatroom_id", "" + r.id, "message_id", "" + m.id, "local_id", StandInServer.str(f, "local_id"),
                "url", m.url);
    }

    Map<String, Object> history(Room r, Message m) {
        User u = users.getOrDefault(m.from, GONE);
        return obj("chatHistoryId", "" + m.id, "chatRoomId", "" + r.id, "type", m.type, "url", m.url,
                "message", m.text, "created", m.time,
                "sender", obj("userId", "" + m.from, "avatarUrl", avatarUrl(u), "name", u.name, "gender", u.gender));
    }

    Map<String, Object> chatRow(Room r, User other, User me, List<Message> seen) {
        Message last = seen.get(seen.size() - 1);
        Map<String, Object> row = person(other, me);
        row.putAll(obj("contactId", "" + other.id, "lastMsg", last.text, "lastMsgId", "" + last.id,
                "aboutMe", other.about, "created", last.time, "isHidden", 0,
                "newNumber", seen.stream().filter(m -> m.to == me.id && !m.read).count()));
        return row;
    }

    // ---- views

    /** The stable conversation id of me and another user, given before the first message. */
    private String chatRoomId(User u, User me) {
        return u == me ? "" : "" + room(me.id, u.id).id;
    }

    String avatarUrl(User u) {
        Photo p = photos.get(u.avatar);
        return p == null ? "" : uploads.get(p.attachId);
    }

    int online(User u) {
        return sockets.getOrDefault(u.id, Set.of()).isEmpty() ? 0 : 1;
    }

    Map<String, Object> userInfo(User u) {
        return obj("userId", "" + u.id, "userName", u.name, "gender", u.gender, "email", u.email,
                "avatar", avatarUrl(u), "membership", u.membership);
    }

    private static Map<String, Object> idLabel(int id, Map<Integer, String> table) {
        return obj("id", id, "label", table.getOrDefault(id, ""));
    }

    private List<Object> interests(User u) {
        List<Object> list = new ArrayList<>();
        interests.forEach((k, v) -> {
            if ((u.interest & k) != 0) list.add(obj("id", (long) k, "label", v));
        });
        return list;
    }

    /** The fields SearchData, LikeItemData and ChatData share. */
    Map<String, Object> person(User u, User me) {
        return obj("userId", "" + u.id, "userName", u.name, "avatarUrl", avatarUrl(u), "age", u.age,
                "gender", u.gender, "isOnline", online(u), "isLiked", likes(me.id, u.id) ? 1 : 0,
                "chatRoomId", chatRoomId(u, me), "interest", interests(u),
                "location", obj("countryId", "" + u.countryId, "countryName", countries.getOrDefault(u.countryId, ""),
                        "stateId", "" + u.stateId, "stateName", states.getOrDefault(u.stateId, ""),
                        "cityId", "" + u.cityId, "cityName", cities.getOrDefault(u.cityId, "")));
    }

    Map<String, Object> profile(User u, User me) {
        List<Object> pics = new ArrayList<>();
        for (Photo p : photos.values()) {
            if (p.owner == u.id && p.type == 1) {
                String url = uploads.get(p.attachId);
                pics.add(obj("photoId", p.id, "attachId", p.attachId, "url", url, "thumbUrl", url, "approved", 1,
                        "avatar", p.id == u.avatar));
            }
        }
        return obj("userId", "" + u.id, "username", u.name, "avatarUrl", avatarUrl(u), "aboutMe", u.about,
                "matchAbout", u.matchAbout, "membership", u.membership, "age", u.age,
                "chatRoomId", chatRoomId(u, me), "weight", u.weight, "isHidden", 0,
                "isLiked", likes(me.id, u.id) ? 1 : 0, "isBlocked", blocked(me.id, u.id) ? 1 : 0,
                "isOnline", online(u), "noticeMessage", u.noticeMessage, "gender", idLabel(u.gender, genders),
                "height", idLabel(u.height, heights), "marital", idLabel(u.marital, maritals),
                "occupation", idLabel(u.occupation, occupations),
                "location", obj("country", idLabel(u.countryId, countries), "state", idLabel(u.stateId, states),
                        "city", idLabel(u.cityId, cities)),
                "interest", interests(u), "photos", pics);
    }

    Map<String, Object> moment(Moment m, User me) {
        User u = users.get(m.owner);
        Map<String, Object> row = person(u, me);
        row.putAll(obj("momentId", m.id, "momentType", m.type, "momentTitle", m.title, "momentDescr", m.descr,
                "momentDate", m.date, "likedNum", m.votes.size(), "isLiked", m.votes.contains(me.id) ? 1 : 0,
                "commentNum", comments.stream().filter(c -> c.moment == m.id).count(),
                "attachments", m.files.isEmpty() ? null : m.files.stream().map(f -> obj("id", f[0],
                        "url", uploads.get(f[0]), "thumbUrl", uploads.get(f[1]))).collect(Collectors.toList()),
                "location", obj("couId", u.countryId, "couName", countries.getOrDefault(u.countryId, ""),
                        "sttId", u.stateId, "sttName", states.getOrDefault(u.stateId, ""),
                        "citId", u.cityId, "citName", cities.getOrDefault(u.cityId, ""))));
        return row;
    }

    Map<String, Object> comment(Comment c) {
        User u = users.getOrDefault(c.owner, GONE);
        return obj("commentId", "" + c.id, "userId", "" + c.owner, "userName", u.name, "avatarUrl", avatarUrl(u),
                "commentDesc", c.text, "commentDate", c.date);
    }
}
