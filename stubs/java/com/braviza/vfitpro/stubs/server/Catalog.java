/*
 * Part of the app-server stand-in (see AppServer): what it serves from its data folder
 * (stubs/server-data), read at each request so the files can be edited while it runs:
 * app-versions.json, firmware.json, dials.json (watch models, dial groups, dials), tips.json,
 * weather.json, and under files/ the images and files these name. Texts may be given per language
 * ({"en": ..., "zh": ...}); paths under files/ are answered as links to this server.
 */
package com.braviza.vfitpro.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Catalog {

    private final File dir;

    Catalog(File dir) {
        this.dir = dir;
    }

    JsonElement read(String name) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, name).toPath()),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data missing: " + new File(dir, name), e);
        }
    }

    /** A file under files/, or null. */
    File file(String name) {
        try {
            File root = new File(dir, "files").getCanonicalFile();
            File file = new File(root, name).getCanonicalFile();
            return file.getPath().startsWith(root.getPath() + File.separator) && file.isFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The newest version of the app when it is newer than the one sent (flag 0 otherwise). */
    Map<String, Object> appVersion(String appName, String current, int clientType, String base) {
        JsonObject latest = null;
        for (JsonElement element : read("app-versions.json").getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("appName").getAsString().equalsIgnoreCase(appName)
                    && entry.get("clientType").getAsInt() == clientType
                    && (latest == null || compareVersions(entry.get("version").getAsString(),
                    latest.get("version").getAsString()) > 0)) {
                latest = entry;
            }
        }
        if (latest == null) {
            throw new ApiException(ApiException.NOT_FOUND, "unknown app " + appName);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (compareVersions(latest.get("version").getAsString(), current) > 0) {
            answer.put("version", latest.get("version").getAsString());
            answer.put("describe", text(latest.get("describe"), null));
            answer.put("flag", latest.get("flag").getAsInt());
            answer.put("installLocation", link(latest.get("installLocation").getAsString(), base));
        } else {
            answer.put("version", current);
            answer.put("flag", 0);
        }
        return answer;
    }

    /** The newest firmware of the watch model when newer than the current one (updateFlag 1). */
    Map<String, Object> firmware(String watchId, String current, String language, String base) {
        JsonObject latest = null;
        for (JsonElement element : read("firmware.json").getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("watchId").getAsString().equals(watchId) && (latest == null
                    || compareVersions(entry.get("version").getAsString(), latest.get("version").getAsString()) > 0)) {
                latest = entry;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (latest != null && compareVersions(latest.get("version").getAsString(), current) > 0) {
            answer.put("version", latest.get("version").getAsString());
            answer.put("describe", text(latest.get("describe"), language));
            answer.put("filePath", link(latest.get("filePath").getAsString(), base));
            answer.put("updateFlag", 1);
        } else {
            answer.put("version", current);
            answer.put("updateFlag", 0);
        }
        return answer;
    }

    /** The picture of a watch model ("imgName"); empty for a model not in the data. */
    Map<String, Object> deviceSetting(String watchId, String base) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (JsonElement element : read("dials.json").getAsJsonObject().getAsJsonArray("watches")) {
            JsonObject watch = element.getAsJsonObject();
            if (watch.get("watchId").getAsString().equals(watchId)) {
                answer.put("imgName", link(watch.get("imgName").getAsString(), base));
            }
        }
        return answer;
    }

    /** The watch model's shown dials: the default ones or the published ones, by dialOrder. */
    List<JsonObject> dials(String watchId, boolean defaults, int page, int pageSize, String base) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dial : dialsOf(watchId, base)) {
            if (dial.remove("default").getAsBoolean() == defaults) {
                dial.remove("groupId");
                found.add(dial);
            }
        }
        return page(found, page, pageSize);
    }

    /** The dial groups that hold dials for the watch model, each with its first num dials. */
    List<JsonObject> dialGroups(String watchId, int num, String language, String base) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement element : read("dials.json").getAsJsonObject().getAsJsonArray("groups")) {
            JsonObject group = element.getAsJsonObject();
            List<JsonObject> dials = groupDials(watchId, group.get("id").getAsInt(), 0, Math.max(num, 1), base);
            if (!dials.isEmpty()) {
                JsonObject theme = new JsonObject();
                theme.addProperty("id", group.get("id").getAsInt());
                theme.addProperty("name", text(group.get("name"), language));
                JsonArray list = new JsonArray();
                dials.forEach(list::add);
                theme.add("listDialDetails", list);
                groups.add(theme);
            }
        }
        return groups;
    }

    List<JsonObject> groupDials(String watchId, int groupId, int page, int pageSize, String base) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject dial : dialsOf(watchId, base)) {
            dial.remove("default");
            if (dial.remove("groupId").getAsInt() == groupId) {
                found.add(dial);
            }
        }
        return page(found, page, pageSize);
    }

    List<JsonObject> tipsTypes(String language, int page, int pageSize, String base) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement element : read("tips.json").getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject type = new JsonObject();
            type.addProperty("id", entry.get("id").getAsInt());
            type.addProperty("name", text(entry.get("name"), language));
            type.addProperty("image", link(entry.get("image").getAsString(), base));
            types.add(type);
        }
        return page(types, page, pageSize);
    }

    List<JsonObject> tips(int typeId, String language, int page, int pageSize) {
        for (JsonElement element : read("tips.json").getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("id").getAsInt() == typeId) {
                List<JsonObject> tips = new ArrayList<>();
                for (JsonElement tipElement : entry.getAsJsonArray("tips")) {
                    JsonObject tip = new JsonObject();
                    tip.addProperty("title", text(tipElement.getAsJsonObject().get("title"), language));
                    tip.addProperty("content", text(tipElement.getAsJsonObject().get("content"), language));
                    tips.add(tip);
                }
                return page(tips, page, pageSize);
            }
        }
        throw new ApiException(ApiException.NOT_FOUND, "no tips of type " + typeId);
    }

    /**
     * Weather of the place: the city with that cid, else with that name, else the one nearest to
     * lat/lon. Days run from today; condition codes are those the app draws.
     */
    JsonObject weather(String language, String cid, String cityName, String lat, String lon) {
        JsonObject data = read("weather.json").getAsJsonObject();
        JsonObject city = null;
        double nearest = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("cities")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("cid").getAsString().equals(cid)) {
                city = entry;
                break;
            }
            if (cityName != null && !cityName.isEmpty() && named(entry.getAsJsonObject("name"), cityName)) {
                city = entry;
                nearest = -1;
            } else if (nearest >= 0 && lat != null && lon != null) {
                double distance = Math.hypot(entry.get("lat").getAsDouble() - Double.parseDouble(lat),
                        entry.get("lon").getAsDouble() - Double.parseDouble(lon));
                if (distance < nearest) {
                    nearest = distance;
                    city = entry;
                }
            }
        }
        if (city == null) {
            throw new ApiException(ApiException.NOT_FOUND, "no weather for this place");
        }
        JsonObject conditions = data.getAsJsonObject("conditions");
        JsonObject weather = new JsonObject();
        weather.addProperty("cid", city.get("cid").getAsString());
        weather.addProperty("city", text(city.get("name"), language));
        weather.addProperty("condCode", city.get("cond").getAsString());
        weather.addProperty("condTxt", text(conditions.get(city.get("cond").getAsString()), language));
        weather.addProperty("createTime", System.currentTimeMillis());
        weather.addProperty("tmp", city.get("tmp").getAsString());
        weather.addProperty("updateTime", new File(dir, "weather.json").lastModified());
        JsonArray days = new JsonArray();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (JsonElement element : city.getAsJsonArray("days")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject details = new JsonObject();
            details.addProperty("day", format.format(day.getTime()));
            details.addProperty("dayCondCode", entry.get("dayCond").getAsString());
            details.addProperty("dayCondTxt", text(conditions.get(entry.get("dayCond").getAsString()), language));
            details.addProperty("max", entry.get("max").getAsString());
            details.addProperty("min", entry.get("min").getAsString());
            details.addProperty("nightCondCode", entry.get("nightCond").getAsString());
            details.addProperty("nightCondTxt", text(conditions.get(entry.get("nightCond").getAsString()), language));
            days.add(details);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        weather.add("dayList", days);
        return weather;
    }

    static <T> List<T> page(List<T> all, int page, int pageSize) {
        if (page < 0 || pageSize <= 0) {
            throw new ApiException(ApiException.BAD_REQUEST, "bad page " + page + "/" + pageSize);
        }
        long from = (long) page * pageSize;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + pageSize)));
    }

    /** Compares dotted versions ("V2.2.89", "100.04.81.11.06") number by number. */
    static int compareVersions(String a, String b) {
        int[] x = numbers(a);
        int[] y = numbers(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    private static int[] numbers(String version) {
        String[] parts = version.replaceAll("^\\D+", "").split("\\D+");
        if (parts.length == 0 || parts[0].isEmpty()) {
            throw new ApiException(ApiException.BAD_REQUEST, "not a version: " + version);
        }
        return Arrays.stream(parts).mapToInt(Integer::parseInt).toArray();
    }

    /**
     * The watch model's shown dials as the app's DialDetails, with the two keys used to pick;
     * isShow 1 withholds a dial, as the app drops those from the default list.
     */
    private List<JsonObject> dialsOf(String watchId, String base) {
        List<JsonObject> dials = new ArrayList<>();
        for (JsonElement element : read("dials.json").getAsJsonObject().getAsJsonArray("dials")) {
            JsonObject dial = element.getAsJsonObject();
            if (dial.get("isShow").getAsInt() != 1
                    && Arrays.asList(dial.get("watchIds").getAsString().split(",")).contains(watchId)) {
                dial.addProperty("dialFile", link(dial.get("dialFile").getAsString(), base));
                dial.addProperty("previewImg", link(dial.get("previewImg").getAsString(), base));
                dials.add(dial);
            }
        }
        dials.sort((a, b) -> Integer.compare(a.get("dialOrder").getAsInt(), b.get("dialOrder").getAsInt()));
        return dials;
    }

    private static boolean named(JsonObject names, String name) {
        for (Map.Entry<String, JsonElement> entry : names.entrySet()) {
            String known = entry.getValue().getAsString();
            if (known.equalsIgnoreCase(name) || name.startsWith(known)) {
                return true;
            }
        }
        return false;
    }

    /** The text in the language ("cn" and "zh-CN" as "zh"), else in English, else the first. */
    static String text(JsonElement value, String language) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (!value.isJsonObject()) {
            return value.getAsString();
        }
        JsonObject texts = value.getAsJsonObject();
        String code = language == null ? "en" : language.toLowerCase(Locale.ROOT).replace("cn", "zh");
        code = code.length() > 2 ? code.substring(0, 2) : code;
        if (texts.has(code)) {
            return texts.get(code).getAsString();
        }
        if (texts.has("en")) {
            return texts.get("en").getAsString();
        }
        return texts.entrySet().iterator().next().getValue().getAsString();
    }

    private static String link(String path, String base) {
        return path.isEmpty() || path.startsWith("http") ? path : base + "files/" + path;
    }
}
