package com.braviza.vfitpro.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.stubs.server.AppServer;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeContract;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.MD5Utils;
import com.braviza.vfitpro.utils.PrefUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app-server stand-in for tests: started once, on a free port, with the app's base URL
 * setting pointed at it; and the steps the app can't take here (the captcha, see VerifyCodeModel).
 */
public final class StandInServer {

    private static AppServer server;
    private static String url;

    private StandInServer() {
    }

    /** Starts the stand-in if needed and points this test's app at it. */
    public static void start() throws IOException {
        if (server == null) {
            server = new AppServer(new File("stubs/server-data"));
            url = server.start(0);
        }
        PrefUtil.setStringValue(RuntimeEnvironment.getApplication(), HaiFitApplication.PREF_KEY_BASE_URL, url);
    }

    /** Runs the main looper, where the models deliver their results, until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the app server stand-in");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Has a verification code sent for the account (authType 1 sign up, 2 password reset) the way
     * the app would after decrypting the captcha, which it can't do with this server; returns it.
     */
    public static String sendCode(String account, int authType) throws IOException {
        String query = "?account=" + account + "&accountType=2&appId=3&areaCode=86&authType=" + authType;
        String captcha = get("app-user/captcha" + query).get("data").getAsString();
        assertEquals(0, get("app-user/authCode" + query + "&captcha=" + MD5Utils.stringToMD5(captcha))
                .get("code").getAsInt());
        return server.lastCode(account);
    }

    /** Signs up with a mail address through VerifyCodeModel, which also logs in (UserManager). */
    public static void signUp(String email, String password) throws IOException {
        String code = sendCode(email, 1);
        register(model -> model.bindOrRegisterEmail("test-phone", code, email, password));
    }

    /** The same with a phone number. */
    public static void signUpByPhone(String phone, String password) throws IOException {
        String code = sendCode(phone, 1);
        register(model -> model.bindOrRegisterPhone("test-phone", "China", "+86", code, password, phone));
    }

    private static void register(Consumer<VerifyCodeModel> request) {
        boolean[] bound = new boolean[1];
        request.accept(new VerifyCodeModel(new VerifyCodeContract.IVerifyCodePresenter() {
            @Override
            public void getValidateCodeSuccess(int expiredPeriod) {
            }

            @Override
            public void getValidateCodeFailed() {
            }

            @Override
            public void onBindSuccessResult() {
                bound[0] = true;
            }

            @Override
            public void onRequestFail(int code, boolean show) {
                throw new AssertionError("sign-up refused: " + code);
            }

            @Override
            public void onRequestSuccess() {
            }
        }));
        await(() -> bound[0]);
    }

    /**
     * A request of the logged-in user (its token) to the stand-in, with a JSON body for POST and
     * PUT; the answer, which must be a success.
     */
    public static JsonObject call(String method, String path, String body) {
        Request request = new Request.Builder().url(url + path)
                .header("access-token", UserManager.getInstance().getAccessToken())
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(path + " refused", 0, json.get("code").getAsInt());
            return json;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject get(String path) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url + path).build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
