/*
 * Stand-in for the blood pressure algorithm server that protocol.ProtocolAppToServer calls, which
 * can't be had here: a small working replacement on okhttp's MockWebServer. It logs accounts in
 * (the first login of a name sets its password; each login gives a new token), and keeps each
 * account's calibrations in memory: commit computes a calibration from the reference pressures and
 * the watch's PM packets, fetch gives the account's latest one for a watch, list gives them all,
 * delete removes those of a watch. Answers are {code, msg, data}; code 0 is success, the others
 * are the codes the app knows (8 invalid account, 101 missing parameter, 111 no such account,
 * 118 invalid parameter, 127 no app key).
 * Start it from the project folder (the app is pointed at it by the setting
 * ProtocolAppToServer.PREF_KEY_ALGORITHM_SERVER):
 *   mvn -o -q compile exec:java -Dexec.mainClass=com.braviza.vfitpro.stubs.algorithm.AlgorithmServer
 *   (-Dexec.arguments=PORT, default 8090), or in-process with new AlgorithmServer().start(0),
 * which returns the address to give the app.
 */
package com.braviza.vfitpro.stubs.algorithm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class AlgorithmServer {

    private static final Pattern CALIBRATION = Pattern.compile(
            "/gromit/(account|exterior/information)/(-?\\d+)/(mulcal/foreign/updateload|mulcal/foreign/calibrate/fetchpar|mulcal/foreign/reset/mc|mulit/result/list)/s2");

    private final MockWebServer web = new MockWebServer();
    private final Gson gson = new Gson();
    private final Map<String, Account> accountsByName = new HashMap<>();
    private final Map<Long, Account> accountsByPid = new HashMap<>();
    private long nextPid = 1000;
    private int nextCalibrationId = 1;

    private static class Account {
        long pid;
        String password;
        String token;
        String sex;
        String height;
        String weight;
        final List<Calibration> calibrations = new ArrayList<>();
    }

    private static class Calibration {
        int id;
        String sn;
        int sys;
        int dia;
        int age;
        String co;
        long time;
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        System.out.println("Algorithm server stand-in listening at " + new AlgorithmServer().start(port));
        Thread.currentThread().join();
    }

    /**
     * Listens on this machine (port 0: any free port) and returns the address to give the app,
     * as scheme, host and port.
     */
    public String start(int port) throws IOException {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        web.start(InetAddress.getByName("127.0.0.1"), port);
        String url = web.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    public void shutdown() throws IOException {
        web.shutdown();
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> params = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            params.put(name, url.queryParameter(name));
        }
        if ("POST".equals(request.getMethod())) {
            HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
            for (String name : form.queryParameterNames()) {
                params.put(name, form.queryParameter(name));
            }
        }
        String path = url.encodedPath();
        try {
            if (path.equals("/gromit/entry/enterpriselogin")) {
                return login(params);
            }
            Matcher matcher = CALIBRATION.matcher(path);
            if (!matcher.matches()) {
                return new MockResponse().setResponseCode(404);
            }
            Account account = account(Long.parseLong(matcher.group(2)), request.getHeader("vtoken"), params);
            switch (matcher.group(3)) {
                case "mulcal/foreign/updateload":
                    return answer(commit(account, params));
                case "mulcal/foreign/calibrate/fetchpar":
                    return answer(fetch(account, params.getOrDefault("sn", "")));
                case "mulit/result/list":
                    return answer(list(account, params.getOrDefault("sn", "")));
                default:
                    String sn = params.getOrDefault("sn", "");
                    account.calibrations.removeIf(calibration -> calibration.sn.equals(sn));
                    return answer("");
            }
        } catch (Failure e) {
            JsonObject body = new JsonObject();
            body.addProperty("code", e.code);
            body.addProperty("msg", e.getMessage());
            return new MockResponse().setBody(body.toString());
        }
    }

    private MockResponse answer(Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "success");
        body.add("data", gson.toJsonTree(data));
        return new MockResponse().setBody(body.toString());
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Failure(101, "missing parameter " + name);
        }
        return value;
    }

    private static int number(Map<String, String> params, String name) {
        try {
            return Integer.parseInt(required(params, name));
        } catch (NumberFormatException e) {
            throw new Failure(118, "invalid parameter " + name);
        }
    }

    private MockResponse login(Map<String, String> params) {
        String name = required(params, "thridloginname");
        String password = required(params, "password");
        if (params.get("appkey") == null || params.get("appkey").isEmpty()) {
            throw new Failure(127, "no app key");
        }
        Account account = accountsByName.get(name);
        if (account == null) {
            account = new Account();
            account.pid = nextPid++;
            account.password = password;
            accountsByName.put(name, account);
            accountsByPid.put(account.pid, account);
        } else if (!account.password.equals(password)) {
            throw new Failure(8, "wrong password");
        }
        account.sex = required(params, "sex");
        account.height = required(params, "height");
        account.weight = required(params, "weight");
        account.token = UUID.randomUUID().toString();
        JsonObject data = new JsonObject();
        data.addProperty("pid", account.pid);
        return answer(data)
                .setHeader("vtoken", account.token)
                .setHeader("vtknExpiryTime", System.currentTimeMillis() + 24 * 3600 * 1000L);
    }

    /** The account of the pid in the path, which must match the form's pid and the login's token. */
    private Account account(long pid, String token, Map<String, String> params) {
        Account account = accountsByPid.get(pid);
        if (account == null || !String.valueOf(pid).equals(params.get("pid"))) {
            throw new Failure(111, "no such account");
        }
        if (!account.token.equals(token)) {
            throw new Failure(8, "not logged in");
        }
        if (params.get("appkey") == null || params.get("appkey").isEmpty()) {
            throw new Failure(127, "no app key");
        }
        return account;
    }

    private static long longNumber(Map<String, String> params, String name) {
        try {
            return Long.parseLong(required(params, name));
        } catch (NumberFormatException e) {
            throw new Failure(118, "invalid parameter " + name);
        }
    }

    /**
     * Keeps a calibration: the reference pressures and, from the PM packets (hex text), the mean
     * of their bytes within the valid PPG range (sts..ets, when it lies within the packets); its
     * parameters (co) are these as hex bytes:
     * systolic, diastolic, the mean (2 bytes, low first) and the count of bytes it took.
     */
    private JsonObject commit(Account account, Map<String, String> params) {
        int sys = number(params, "sys");
        int dia = number(params, "dia");
        int size = number(params, "pm_size");
        long start = longNumber(params, "sts");
        long end = longNumber(params, "ets");
        if (sys <= dia || size <= 0) {
            throw new Failure(118, "invalid pressures or size");
        }
        StringBuilder pm = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            pm.append(required(params, "pm" + i));
        }
        if (pm.length() % 2 != 0 || !pm.toString().matches("[0-9a-fA-F]*")) {
            throw new Failure(118, "PM packets are not hex");
        }
        long sum = 0;
        int count = 0;
        int bytes = pm.length() / 2;
        // the valid PPG range when it lies within the packets, otherwise all of them
        boolean range = start >= 0 && start < end && end < bytes;
        for (int i = range ? (int) start : 0; i <= (range ? end : bytes - 1); i++) {
            sum += Integer.parseInt(pm.substring(2 * i, 2 * i + 2), 16);
            count++;
        }
        int mean = count == 0 ? 0 : (int) (sum / count);
        Calibration calibration = new Calibration();
        calibration.id = nextCalibrationId++;
        calibration.sn = params.getOrDefault("sn", "");
        calibration.sys = sys;
        calibration.dia = dia;
        calibration.age = number(params, "age");
        calibration.co = String.format("%02x%02x%02x%02x%02x", sys & 0xFF, dia & 0xFF, mean & 0xFF,
                (mean >> 8) & 0xFF, Math.min(count, 255));
        calibration.time = System.currentTimeMillis();
        account.calibrations.add(calibration);
        JsonObject data = new JsonObject();
        data.addProperty("id", calibration.id);
        return data;
    }

    private JsonObject fetch(Account account, String sn) {
        JsonObject data = new JsonObject();
        Calibration latest = null;
        for (Calibration calibration : account.calibrations) {
            if (calibration.sn.equals(sn)) {
                latest = calibration;
            }
        }
        if (latest == null) {
            data.addProperty("state", 1);
        } else {
            data.addProperty("state", 0);
            data.addProperty("co", latest.co);
            data.addProperty("id", latest.id);
        }
        return data;
    }

    private JsonArray list(Account account, String sn) {
        JsonArray list = new JsonArray();
        for (Calibration calibration : account.calibrations) {
            if (calibration.sn.equals(sn)) {
                list.add(gson.toJsonTree(calibration));
            }
        }
        return list;
    }
}
