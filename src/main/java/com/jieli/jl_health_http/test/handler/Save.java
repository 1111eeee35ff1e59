/*
 * Mock device binding: resolves the account from the jwt-token header, reads a DevConfig from the
 * JSON body, normalises and checks its MAC, and records it in MockStore.devices. It answers with a
 * DevMessage unless the token, the MAC or the existing binding rejects the request.
 */
package com.jieli.jl_health_http.test.handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jieli.jl_health_http.HttpConstant;
import com.jieli.jl_health_http.model.device.DevConfig;
import com.jieli.jl_health_http.model.device.DevMessage;

import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * basic/device/save: binds the device in the body to the account of the request's token.
 */
public class Save implements IHandler {
    /**
     * Six upper-case hex pairs joined by colons; input is upper-cased first, so aa:bb:cc:dd:ee:ff
     * becomes AA:BB:CC:DD:EE:FF and matches, while dashes or missing pairs do not.
     */
    private static final String MAC_PATTERN = "([0-9A-F]{2}:){5}[0-9A-F]{2}";

    @Override
    public MockResponse handle(RecordedRequest request) {
        String account = MockStore.accountOf(request);
        if (account == null) {
            // The token is checked first, so the body is never read for an unknown token.
            return MockStore.reply(HttpConstant.ERROR_TOKEN_INVALID, "token invalid", null);
        }
        DevConfig config;
        try {
            config = new Gson().fromJson(request.getBody().readUtf8(), DevConfig.class);
        } catch (JsonParseException e) {
            // A parse error, like a body that yields no object, ends as an empty mac and gets
            // ERROR_DEVICE_MAC below.
            config = null;
        }
        String mac = config == null || config.getMac() == null ? "" : config.getMac().toUpperCase(Locale.ROOT);
        if (!mac.matches(MAC_PATTERN)) {
            return MockStore.reply(HttpConstant.ERROR_DEVICE_MAC, "bad device mac: " + mac, null);
        }
        // Binding again to the same account succeeds and returns the same reply; only a different
        // owner is refused.
        String owner = MockStore.devices.putIfAbsent(mac, account);
        if (owner != null && !owner.equals(account)) {
            return MockStore.reply(HttpConstant.ERROR_DEVICE_BOUND, mac + " is bound to another account", null);
        }
        // The id is the MAC without colons: AA:BB:CC:DD:EE:FF gives AABBCCDDEEFF.
        return MockStore.reply(HttpConstant.HTTP_OK, "bound to " + account,
                new DevMessage(mac.replace(":", ""), mac));
    }
}
