package com.braviza.vfitpro.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.stubs.server.AppServer;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeContract;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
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
 * The app-server stand-in for tests: started once, on a free port, with the app's base URL and
 * server key settings pointed at it; codes it sends are read from its outbox.
 */
public final class StandInServer {

    private static AppServer server;
    private static String url;

    private StandInServer() {
    }

    /** Starts the stand-in if needed and points this test's app at it. */
    public static void start() throws IOException {
        // One server per JVM. Later tests reuse it, so accounts and codes from earlier tests are
        // still there.
        if (server == null) {
            // The path is relative to the working directory the tests run in.
            server = new AppServer(new File("stubs/server-data"));
            // Port 0 leaves the choice of a free port to the system; the returned URL carries the
            // port.
            url = server.start(0);
        }
        // Written on every call, because each Robolectric test gets a new application with its own
        // preferences.
        PrefUtil.setStringValue(RuntimeEnvironment.getApplication(), HaiFitApplication.PREF_KEY_BASE_URL, url);
        PrefUtil.setStringValue(RuntimeEnvironment.getApplication(), HaiFitApplication.PREF_KEY_SERVER_PUBLIC_KEY,
                server.publicKey());
    }

    /** Runs the main looper, where the models deliver their results, until done holds. */
    public static void await(BooleanSupplier done) {
        // A wall-clock budget of 10 seconds. idle() returns at once when nothing is queued, so the
        // short sleep gives the answer time to arrive.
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
     * Taps a page's Get code button and, once the app has the code sent (the button goes off for
     * the countdown), reads it from the stand-in's outbox as the user reads their mail or SMS.
     */
    public static String getCode(View button, String account) {
        // Runs pending work first, so the button is settled before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        // The button going off shows that the code was sent. Reading lastCode earlier could give
        // an older code or none.
        await(() -> !button.isEnabled());
        return server.lastCode(account);
    }

    /** Signs up with a mail address through VerifyCodeModel, which also logs in (UserManager). */
    public static void signUp(String email, String password) {
        // Mode 2 here and mode 1 in signUpByPhone choose the mail flow and the phone flow.
        register(email, 2, model -> model.bindOrRegisterEmail("test-phone", server.lastCode(email), email, password));
    }

    /** The same with a phone number. */
    public static void signUpByPhone(String phone, String password) {
        register(phone, 1, model -> model.bindOrRegisterPhone("test-phone", "China", "+86", server.lastCode(phone),
                password, phone));
    }

    private static void register(String account, int loginMode, Consumer<VerifyCodeModel> request) {
        // One-element arrays let the anonymous presenter set flags that the lambdas below read.
        boolean[] sent = new boolean[1];
        boolean[] bound = new boolean[1];
        VerifyCodeModel model = new VerifyCodeModel(new VerifyCodeContract.IVerifyCodePresenter() {
            @Override
            public void getValidateCodeSuccess(int loginMode) {
                sent[0] = true;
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
        });
        // A code must be sent first, because the request reads it from the outbox through
        // lastCode.
        model.getValidateCode(account, loginMode, "+86", 1);
        await(() -> sent[0]);
        request.accept(model);
        await(() -> bound[0]);
    }

    /**
     * A request of the logged-in user (its token) to the stand-in, with a JSON body for POST and
     * PUT; the answer, which must be a success.
     */
    public static JsonObject call(String method, String path, String body) {
        // Sends the user's token in the access-token header, so a user must be logged in before
        // the call.
        Request request = new Request.Builder().url(url + path)
                .header("access-token", UserManager.getInstance().getAccessToken())
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body))
                .build();
        // try-with-resources closes the response even when the assertion fails.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Code 0 means success in the server's replies; the message names the path that was
            // refused.
            assertEquals(path + " refused", 0, json.get("code").getAsInt());
            return json;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
