/*
 * Part of the app-server stand-in (see AppServer): accounts, kept in memory. Passwords (the app
 * sends their MD5) are stored only as salted PBKDF2 hashes; a login issues a random token that the
 * calls sending access-token are checked against. Each account holds its profile, daily targets
 * and portrait, a new one starting from new-user.json of the data folder. Verification codes go
 * through the captcha step (the captcha encrypted with this server's RSA private key, the answer
 * carrying its MD5) and, as no mail or SMS can be sent from here, are printed to the console and
 * kept in an outbox, the last code per account.
 */
package com.braviza.vfitpro.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class Accounts {

    /** authType as the app sends it with the captcha and code requests. */
    private static final int REGISTER = 1;
    private static final int FORGET_PASSWORD = 2;
    private static final int CHANGE_ACCOUNT = 3;
    private static final long CODE_LIFE_MS = 10 * 60 * 1000;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final class User {
        final long id;
        String email;
        String phone;
        String areaCode;
        String appDeviceId;
        byte[] salt;
        byte[] hash;
        JsonObject info;
        JsonObject target;
        String portrait;

        User(long id) {
            this.id = id;
        }
    }

    private static final class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    private final JsonObject defaults;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, byte[]> portraits = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair keys;
    private long nextId = 10001;
    private int nextPortrait = 1;

    Accounts(JsonObject defaults) {
        this.defaults = defaults;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This server's RSA public key (X.509, Base64), the one the app reads captchas with. */
    String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    long userOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        if (id == null) {
            throw new ApiException(ApiException.SESSION_ENDED, "not logged in or the session has ended");
        }
        return id;
    }

    void register(boolean byEmail, String account, String areaCode, String password, String code) {
        if (find(account) != null) {
            throw new ApiException(ApiException.ACCOUNT_TAKEN, "account already registered");
        }
        useCode(REGISTER, account, code);
        User user = create();
        if (byEmail) {
            user.email = account;
        } else {
            user.phone = account;
            user.areaCode = areaCode;
        }
        setPassword(user, password);
    }

    Map<String, Object> login(String account, String password) {
        User user = find(account);
        if (user == null) {
            throw new ApiException(ApiException.NO_ACCOUNT, "account not registered");
        }
        checkPassword(user, password);
        return access(user);
    }

    /** A guest account per phone (appDeviceId), the same one on each guest login. */
    Map<String, Object> touristLogin(String appDeviceId) {
        for (User user : users.values()) {
            if (appDeviceId.equals(user.appDeviceId)) {
                return access(user);
            }
        }
        User user = create();
        user.appDeviceId = appDeviceId;
        return access(user);
    }

    /**
     * A new captcha for the account, encrypted with this server's private key (PKCS#1, Base64) for
     * the app to decrypt with the public key.
     */
    String captcha(String account, int authType) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        captchas.put(authType + ":" + account, text.toString());
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a code for the purpose authType once the MD5 of the captcha comes back. */
    void sendCode(String account, int authType, String captchaSign) {
        String key = authType + ":" + account;
        String captcha = captchas.remove(key);
        if (captcha == null || !md5(captcha).equalsIgnoreCase(captchaSign)) {
            throw new ApiException(ApiException.WRONG_CAPTCHA, "captcha wrong or expired");
        }
        boolean exists = find(account) != null;
        if (authType == FORGET_PASSWORD && !exists) {
            throw new ApiException(ApiException.NO_ACCOUNT, "account not registered");
        }
        if (authType != FORGET_PASSWORD && exists) {
            throw new ApiException(ApiException.ACCOUNT_TAKEN, "account already registered");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, new Code(code, System.currentTimeMillis() + CODE_LIFE_MS));
        sentCodes.put(account, code);
        System.out.println("[app server stand-in] verification code for " + account + ": " + code);
    }

    /** The outbox: the last code sent to the account. */
    String lastCode(String account) {
        return sentCodes.get(account);
    }

    Map<String, Object> forgetPassword(String account, String authCode) {
        User user = find(account);
        if (user == null) {
            throw new ApiException(ApiException.NO_ACCOUNT, "account not registered");
        }
        useCode(FORGET_PASSWORD, account, authCode);
        return access(user);
    }

    /** The other sessions of the account end; the answer carries a new token. */
    Map<String, Object> changePassword(long id, String password) {
        User user = users.get(id);
        setPassword(user, password);
        tokens.values().removeIf(owner -> owner == id);
        return access(user);
    }

    /** Moves the account to a new mail address or phone number. */
    Map<String, Object> changeAccount(String token, long id, boolean toEmail, String account, String areaCode,
                                      String authCode) {
        User owner = find(account);
        if (owner != null && owner.id != id) {
            throw new ApiException(ApiException.ACCOUNT_TAKEN, "account already registered");
        }
        useCode(CHANGE_ACCOUNT, account, authCode);
        User user = users.get(id);
        if (toEmail) {
            user.email = account;
        } else {
            user.phone = account;
            user.areaCode = areaCode;
        }
        Map<String, Object> access = new LinkedHashMap<>();
        access.put("token", token);
        access.put("userId", id);
        return access;
    }

    /** Profile, targets and portrait back to a new account's. */
    void clearData(long id, String password) {
        User user = users.get(id);
        checkPassword(user, password);
        resetData(user);
    }

    void delete(long id, String password) {
        User user = users.get(id);
        checkPassword(user, password);
        resetData(user);
        users.remove(id);
        tokens.values().removeIf(owner -> owner == id);
    }

    JsonObject info(long id) {
        User user = users.get(id);
        JsonObject info = user.info.deepCopy();
        info.addProperty("userId", id);
        info.addProperty("targetSteps", String.valueOf(user.target.get("stepNumber").getAsInt()));
        return info;
    }

    /** Takes the profile fields new-user.json names; targetSteps goes to the step target. */
    void keepInfo(long id, JsonObject body) {
        User user = users.get(id);
        JsonObject known = defaults.getAsJsonObject("info");
        for (String key : known.keySet()) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) {
                if (known.get(key).isJsonPrimitive() && known.get(key).getAsJsonPrimitive().isNumber()) {
                    user.info.addProperty(key, value.getAsInt());
                } else {
                    user.info.addProperty(key, value.getAsString());
                }
            }
        }
        JsonElement steps = body.get("targetSteps");
        if (steps != null && !steps.isJsonNull() && !steps.getAsString().isEmpty()) {
            user.target.addProperty("stepNumber", Integer.parseInt(steps.getAsString()));
        }
    }

    JsonObject target(long id) {
        JsonObject target = users.get(id).target.deepCopy();
        target.addProperty("userId", id);
        return target;
    }

    void keepTarget(long id, JsonObject body) {
        User user = users.get(id);
        for (String key : defaults.getAsJsonObject("target").keySet()) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) {
                user.target.addProperty(key, value.getAsInt());
            }
        }
    }

    /**
     * Keeps the image as the user's portrait (in place of the last one) and answers the path,
     * under files/, that it is served at.
     */
    String keepPortrait(long id, String disposition, byte[] image) {
        User user = users.get(id);
        String extension = ".jpg";
        int dot = disposition.lastIndexOf('.');
        if (disposition.contains("filename=") && dot > disposition.indexOf("filename=")) {
            extension = disposition.substring(dot).replace("\"", "").toLowerCase();
        }
        if (user.portrait != null) {
            portraits.remove(user.portrait);
        }
        user.portrait = "portrait/" + id + "-" + nextPortrait++ + extension;
        portraits.put(user.portrait, image);
        return user.portrait;
    }

    byte[] portrait(String name) {
        return portraits.get(name);
    }

    private User create() {
        User user = new User(nextId++);
        resetData(user);
        users.put(user.id, user);
        return user;
    }

    private void resetData(User user) {
        user.info = defaults.getAsJsonObject("info").deepCopy();
        user.target = defaults.getAsJsonObject("target").deepCopy();
        if (user.portrait != null) {
            portraits.remove(user.portrait);
            user.portrait = null;
        }
    }

    private User find(String account) {
        for (User user : users.values()) {
            if (account.equalsIgnoreCase(user.email) || account.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> access(User user) {
        String token = new BigInteger(160, random).toString(36);
        tokens.put(token, user.id);
        Map<String, Object> access = new LinkedHashMap<>();
        access.put("token", token);
        access.put("userId", user.id);
        return access;
    }

    private void useCode(int authType, String account, String value) {
        String key = authType + ":" + account;
        Code code = codes.get(key);
        if (code == null || code.expires < System.currentTimeMillis() || !code.value.equals(value)) {
            throw new ApiException(ApiException.WRONG_CODE, "verification code wrong or expired");
        }
        codes.remove(key);
    }

    private void setPassword(User user, String password) {
        user.salt = new byte[16];
        random.nextBytes(user.salt);
        user.hash = hash(password, user.salt);
    }

    private void checkPassword(User user, String password) {
        if (user.hash == null || !MessageDigest.isEqual(user.hash, hash(password, user.salt))) {
            throw new ApiException(ApiException.WRONG_PASSWORD, "wrong password");
        }
    }

    private static byte[] hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.ISO_8859_1));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
