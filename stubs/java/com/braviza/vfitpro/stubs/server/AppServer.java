/*
 * Stand-in for the app's own server (the one api.BaseApi calls), which can't be had here: a small
 * working replacement on okhttp's MockWebServer. Accounts, tokens, profiles, targets, portraits
 * and device bindings are kept in memory (Accounts, Devices); app and firmware versions, dials,
 * tips and weather come from its data folder, stubs/server-data (Catalog); problem reports and
 * the verification codes it would mail are printed to its console and kept in its outbox
 * (lastCode). Captchas are encrypted with its own RSA key pair: the app reads them with the public
 * key it takes from the preference HaiFitApplication.PREF_KEY_SERVER_PUBLIC_KEY (publicKey(),
 * printed at start).
 * Every answer is the app's envelope {code, msg, data}; the codes are listed in ApiException.
 * Start it with one command from the project folder (port 8080 is the app's default base URL):
 *   mvn -o -q compile exec:java -Dexec.mainClass=com.braviza.vfitpro.stubs.server.AppServer
 *   (-Dexec.arguments=PORT,DATA_FOLDER to change either), or in-process with
 *   new AppServer(new File("stubs/server-data")).start(0), which returns its base URL.
 */
package com.braviza.vfitpro.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class AppServer {

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final MockWebServer web = new MockWebServer();
    private final Accounts accounts;
    private final Devices devices = new Devices();
    private final Catalog catalog;

    public AppServer(File dataDir) {
        catalog = new Catalog(dataDir);
        accounts = new Accounts(catalog.read("new-user.json").getAsJsonObject());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server-data");
        AppServer server = new AppServer(data);
        System.out.println("App server stand-in listening at " + server.start(port));
        System.out.println("Its public key (preference PREF_KEY_SERVER_PUBLIC_KEY): " + server.publicKey());
        Thread.currentThread().join();
    }

    /**
     * Listens on this machine (port 0: any free port) and returns the base URL to give the app.
     */
    public String start(int port) throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), port);
        return web.url("/").toString();
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }

    /** The RSA public key (X.509, Base64) to give the app for reading this server's captchas. */
    public String publicKey() {
        return accounts.publicKey();
    }

    /**
     * The outbox: the last verification code "sent" to an account. Mail and SMS can't be had here,
     * so codes are printed to the console and kept for whoever runs the server.
     */
    public String lastCode(String account) {
        return accounts.lastCode(account);
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        Call call = new Call(request);
        String path = call.url.encodedPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.startsWith("/files/")) {
            return file(path.substring("/files/".length()));
        }
        try {
            Object data = route(request.getMethod() + " " + path, call);
            if (data == NOT_FOUND) {
                return new MockResponse().setResponseCode(404);
            }
            return envelope(0, "success", data);
        } catch (ApiException e) {
            return envelope(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            // malformed JSON, a number that isn't one, a body of the wrong shape
            return envelope(ApiException.BAD_REQUEST, "bad request: " + e.getMessage(), null);
        }
    }

    private static final Object NOT_FOUND = new Object();

    private Object route(String endpoint, Call c) {
        switch (endpoint) {
            // account
            case "POST /app-user/registerByEmail":
                accounts.register(true, c.text("email"), null, c.text("password"), c.text("code"));
                return null;
            case "POST /app-user/registerByPhone":
                accounts.register(false, c.text("phone"), c.optional("areaCode"), c.text("password"), c.text("code"));
                return null;
            case "POST /app-user/login":
                return accounts.login(c.text("account"), c.text("password"));
            case "POST /app-user/touristLogin":
                return accounts.touristLogin(c.text("appDeviceId"));
            case "GET /app-user/captcha":
                return accounts.captcha(c.query("account"), c.queryInt("authType"));
            case "GET /app-user/authCode":
                accounts.sendCode(c.query("account"), c.queryInt("authType"), c.query("captcha"));
                return null;
            case "POST /app-user/forgetPassword":
                return accounts.forgetPassword(c.text("account"), c.text("authCode"));
            case "POST /app-user-info/changePassword":
                return accounts.changePassword(c.user(), c.text("password"));
            case "POST /app-user-info/changeEmail":
                return accounts.changeAccount(c.token(), c.user(), true, c.text("email"), null, c.text("authCode"));
            case "POST /app-user-info/changePhone":
                return accounts.changeAccount(c.token(), c.user(), false, c.text("phone"), c.optional("areaCode"), c.text("authCode"));
            case "POST /app-user-info/clearUserInfo":
                accounts.clearData(c.user(), c.text("password"));
                return null;
            case "POST /app-user-info/logoutUser":
                long user = c.user();
                accounts.delete(user, c.text("password"));
                devices.unbindAll(user);
                return null;
            case "POST /problem-feedback/submitProblemDescription":
                feedback(c);
                return null;
            // profile and targets
            case "GET /app-user-info/userInfo":
                return accounts.info(c.user());
            case "POST /app-user-info/userInfo":
                accounts.keepInfo(c.user(), c.body());
                return null;
            case "GET /app-user-info/userTarget":
                return accounts.target(c.user());
            case "POST /app-user-info/userTarget":
                accounts.keepTarget(c.user(), c.body());
                return null;
            case "POST /app-user-info/uploadPortrait":
                return portrait(c);
            // devices
            case "POST /app-device/userBindDevice":
                devices.bind(c.user(), c.text("macAddress"), c.text("name"));
                return null;
            case "PUT /app-device/activationDevice":
                devices.activate(c.user(), c.text("macAddress"), c.text("watchId"));
                return null;
            case "GET /app-device/getUserDeviceList":
                return devices.list(c.user(), c.queryInt("currentPage"), c.queryInt("pageSize"));
            case "POST /app-device/unbindDevice":
            case "POST /app-device/unbindDeviceAndClearUserInfo":
                // this server keeps no health data of a device, so clearing means unbinding
                devices.unbind(c.user(), c.text("macAddress"));
                return null;
            case "POST /app-device/checkForUpdate":
                c.user();
                return catalog.firmware(c.text("watchId"), c.text("currentFirmware"), c.optional("language"), c.base());
            case "GET /app-detection/checkAppVersion":
                c.user();
                return catalog.appVersion(c.query("appName"), c.query("appVersion"), c.queryInt("clientType"), c.base());
            // dials
            case "GET /app-dial/getDefaultDialList":
                c.user();
                return catalog.dials(c.query("watchId"), true, c.queryInt("currentPage"), c.queryInt("pageSize"), c.base());
            case "GET /app-dial/getDialList":
                c.user();
                return catalog.dials(c.query("watchId"), false, c.queryInt("currentPage"), c.queryInt("pageSize"), c.base());
            case "POST /app-dial-group/getGroupInfoByWatchId":
                c.user();
                return catalog.dialGroups(c.text("watchId"), c.number("num"), c.optional("type"), c.base());
            case "POST /app-dial-group/getDialByWatchIdAndGroupIdPage":
                c.user();
                return catalog.groupDials(c.text("watchId"), c.number("groupId"), c.number("currentPage"), c.number("pageSize"), c.base());
            // tips and weather
            case "GET /health-tips/queryPage":
                c.user();
                return catalog.tipsTypes(c.query("languageType"), c.queryInt("pageNo"), c.queryInt("pageSize"), c.base());
            case "GET /health-tips/queryPageByTypeId":
                c.user();
                return catalog.tips(c.queryInt("typeId"), c.query("languageType"), c.queryInt("pageNo"), c.queryInt("pageSize"));
            case "GET /weather/info":
                c.user();
                return catalog.weather(c.query("lang"), c.url.queryParameter("cid"), c.url.queryParameter("city"),
                        c.url.queryParameter("lat"), c.url.queryParameter("lon"));
            default:
                String prefix = "GET /app-dial/getDeviceSetting/";
                if (endpoint.startsWith(prefix)) {
                    c.user();
                    return catalog.deviceSetting(endpoint.substring(prefix.length()), c.base());
                }
                return NOT_FOUND;
        }
    }

    /**
     * Keeps the "file" part of the multipart upload as the user's portrait and answers its URL.
     */
    private Map<String, String> portrait(Call c) {
        long user = c.user();
        Upload file = c.filePart();
        if (file == null || file.bytes.length == 0) {
            throw new ApiException(ApiException.BAD_REQUEST, "no file part");
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("fileUrl", c.base() + "files/" + accounts.keepPortrait(user, file.disposition, file.bytes));
        return answer;
    }

    /**
     * A user's problem report, with the picture of its "file" part if any: there is no support
     * desk here, so it is written to the console.
     */
    private void feedback(Call c) {
        long user = c.user();
        String text = c.query("problemDescription");
        Upload file = c.filePart();
        int picture = file == null ? 0 : file.bytes.length;
        System.out.println("[app server stand-in] feedback on " + c.url.queryParameter("appName") + " from user "
                + user + " <" + c.url.queryParameter("submitterMail") + ">: " + text
                + (picture > 0 ? " (picture of " + picture + " bytes)" : ""));
    }

    /**
     * Uploaded portraits first, then the data folder's files/.
     */
    private MockResponse file(String name) {
        byte[] bytes = accounts.portrait(name);
        if (bytes == null) {
            File file = catalog.file(name);
            if (file == null) {
                return new MockResponse().setResponseCode(404);
            }
            try {
                bytes = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(bytes));
    }

    private MockResponse envelope(int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", gson.toJsonTree(data));
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }

    private static final class Upload {
        final String disposition;
        final byte[] bytes;

        Upload(String disposition, byte[] bytes) {
            this.disposition = disposition;
            this.bytes = bytes;
        }
    }

    /**
     * One request: its query, JSON body and the user its access-token belongs to.
     */
    private final class Call {
        final RecordedRequest request;
        final HttpUrl url;
        private JsonObject body;

        Call(RecordedRequest request) {
            this.request = request;
            this.url = request.getRequestUrl();
        }

        String token() {
            return request.getHeader("access-token");
        }

        /** The user the access-token belongs to; 501 when it is missing or unknown. */
        long user() {
            return accounts.userOf(token());
        }

        /** This server's base URL as the client reached it, for the file links it hands out. */
        String base() {
            String host = request.getHeader("Host");
            return "http://" + (host != null ? host : url.host() + ":" + url.port()) + "/";
        }

        String query(String name) {
            String value = url.queryParameter(name);
            if (value == null || value.isEmpty()) {
                throw new ApiException(ApiException.BAD_REQUEST, name + " is required");
            }
            return value;
        }

        int queryInt(String name) {
            return Integer.parseInt(query(name));
        }

        JsonObject body() {
            if (body == null) {
                String text = request.getBody().clone().readString(StandardCharsets.UTF_8);
                body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            }
            return body;
        }

        String optional(String key) {
            JsonElement value = body().get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        String text(String key) {
            String value = optional(key);
            if (value == null || value.isEmpty()) {
                throw new ApiException(ApiException.BAD_REQUEST, key + " is required");
            }
            return value;
        }

        /** The "file" part of a multipart body, or null when there is none. */
        Upload filePart() {
            MediaType type = MediaType.parse(String.valueOf(request.getHeader("Content-Type")));
            String boundary = type == null ? null : type.parameter("boundary");
            if (boundary == null) {
                throw new ApiException(ApiException.BAD_REQUEST, "multipart body expected");
            }
            try (MultipartReader reader = new MultipartReader(request.getBody().clone(), boundary)) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    if (disposition.contains("name=\"file\"")) {
                        return new Upload(disposition, part.body().readByteArray());
                    }
                }
                return null;
            } catch (IOException e) {
                throw new ApiException(ApiException.BAD_REQUEST, "unreadable upload: " + e.getMessage());
            }
        }

        int number(String key) {
            return (int) Double.parseDouble(text(key));
        }
    }
}
