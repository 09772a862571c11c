/*
 * Sets up other users on the server through its HTTP API, so tests can seed data and check what
 * the app stored there. register chains three requests through call, which builds a form body and
 * passes it to send. send signs each request with Basic credentials made from the app id, a
 * timestamp in seconds and an MD5 of that timestamp plus the app key, adds a Token header when one
 * is given, and throws unless the JSON reply's code is 200. upload goes through the same send with
 * a multipart body.
 */
package com.galbeto.dateles;

import com.galbeto.dateles.manager.AppManager;
import com.galbeto.dateles.utils.MD5Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Another phone: makes users and data on the stand-in server through its HTTP API. */
public final class Backend {
    /**
     * A single client serves every request, so its connection pool and threads are reused across
     * the whole run.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A registered, logged-in account on the server. */
    public static final class Account {
        public String name, email, password, token, userId;
    }

    /** Registers name (email name@example.com, password "secret1") aged age, then logs it in. */
    public static Account register(String name, int age) throws IOException {
        Account a = new Account();
        a.name = name;
        a.email = name + "@example.com";
        a.password = "secret1";
        // This request has no token: it fetches the access token that the create and login
        // requests then send in the Token header.
        a.token = call("POST", "app/oauth", null, Map.of()).get("access_token").getAsString();
        call("POST", "/app/create/account", a.token, Map.of("userInfo[username]", name, "userInfo[email]", a.email,
                "userInfo[password]", a.password, "userInfo[age]", "" + age, "userInfo[countryId]", "1",
                "userInfo[stateId]", "1", "userInfo[cityId]", "1"));
        // The id comes from data.userId in the login reply, kept as a string; AppTest.onServer
        // parses it back to an int.
        a.userId = call("POST", "/app/login/account", a.token, Map.of("username", name, "password", a.password))
                .getAsJsonObject("data").get("userId").getAsString();
        return a;
    }

    /** One request; the envelope must say 200. */
    public static JsonObject call(String method, String path, String token, Map<String, String> form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        form.forEach(body::add);
        // A GET gets a null body, because OkHttp refuses a request body on GET. The form is then
        // ignored, so a GET's parameters must already be in the path.
        return send(method, path, token, "GET".equals(method) ? null : body.build());
    }

    /** The data of a GET of the path, as who. */
    public static JsonElement get(String path, Account who) {
        try {
            // The checked IOException, from a non-200 code or a network failure, becomes unchecked
            // so this can run inside waitFor's BooleanSupplier lambdas.
            return call("GET", path, who.token, Map.of()).get("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A multipart upload of bytes as the part named "file". */
    public static JsonObject upload(String path, String token, String fileName, byte[] bytes) throws IOException {
        return send("POST", path, token, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(bytes, MediaType.get("image/jpeg"))).build());
    }

    private static JsonObject send(String method, String path, String token, RequestBody body) throws IOException {
        // Whole seconds; the same value goes into both the user name and the hashed password
        // below.
        long ts = System.currentTimeMillis() / 1000;
        // The path is appended without one leading slash, so "app/oauth" and "/app/oauth" give the
        // same URL. With ts 100, the user is "<appId>-100" and the password is the MD5 of "100"
        // followed by the key.
        Request.Builder request = new Request.Builder().url(AppManager.getBaseUrl() + path.replaceFirst("^/", ""))
                .method(method, body)
                .header("Authorization", Credentials.basic(AppManager.getAppId() + "-" + ts,
                        MD5Util.getStringMD5(ts + AppManager.getAppKey())));
        if (token != null) request.header("Token", token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            // The body is parsed whatever the HTTP status. A body that is not a JSON object throws
            // here, and try-with-resources closes the response either way.
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            JsonElement code = json.get("code");
            // A missing code or any code other than 200 throws, carrying the method, the path and
            // the whole reply.
            if (code == null || code.getAsInt() != 200) throw new IOException(method + " " + path + ": " + json);
            return json;
        }
    }
}
