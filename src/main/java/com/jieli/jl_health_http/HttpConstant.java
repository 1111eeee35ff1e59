/*
 * Holds the server base URLs, the header key that selects a base URL for a request, and the
 * numeric result codes the client compares server responses against.
 */
package com.jieli.jl_health_http;

public class HttpConstant {

    /**
     * Kept non-final so it can be reassigned, but HttpClient reads it only when it first builds
     * Retrofit.
     */
    public static String BASE_URL = "https://test03.vendor.example";
    public static String BASE_URL_LOGCAT = "https://log.vendor.example";

    /**
     * KEY_BASE_URL is the header name and URL_TYPE_LOGCAT one value for it; getBaseUrlHeader joins
     * them into a header line.
     */
    public static final String KEY_BASE_URL = "base_url";
    public static final String URL_TYPE_LOGCAT = "logcat";

    /**
     * The error codes are all negative; the -100xx group covers account, device binding and
     * payment failures.
     */
    public static final int ERROR_UNKNOWN                       = -10000;
    public static final int ERROR_PHONE                         = -10001;
    public static final int ERROR_SMS_CODE                      = -10002;
    public static final int ERROR_PHONE_REGISTER                = -10003;
    public static final int ERROR_USER_NOT_EXIST                = -10030;
    public static final int ERROR_DEVICE_MAC                    = -10031;
    public static final int ERROR_DEVICE_BOUND                  = -10032;
    public static final int ERROR_BIND                          = -10033;
    public static final int ERROR_DEVICE_NOT_EXIST              = -10034;
    public static final int ERROR_UNBIND                        = -10035;
    public static final int ERROR_UPDATE_MSG                    = -10036;
    public static final int ERROR_UPDATE_STATUS                 = -10037;
    public static final int ERROR_NOT_FOUND_PAY_RECORD          = -10040;
    public static final int ERROR_REPEAT_BUY_DIAL               = -10041;

    public static final int ERROR_MISSING_PARAMETER             = -10044;
    public static final int ERROR_APPLE_SERVER_MISSING_PARAM    = -10045;
    public static final int ERROR_CHECK_BILL                    = -10046;
    public static final int ERROR_APP_BUNDLE_ID                 = -10047;
    public static final int ERROR_REPEAT_PAY                    = -10048;
    public static final int ERROR_PRODUCT_ID                    = -10049;
    public static final int ERROR_BILL_PAY_FAILED               = -10050;
    public static final int ERROR_REPEATED_VERIFICATION         = -10051;

    /**
     * The invalid-token code sits apart from the -100xx group at -20000.
     */
    public static final int ERROR_TOKEN_INVALID = -20000;


    /**
     * HTTP_OK and HTTP_FAILED are 0 and -1, distinct from every error code above.
     */
    public static final int HTTP_OK = 0;
    public static final int HTTP_FAILED = -1;

    /**
     * Returns key:value, e.g. getBaseUrlHeader(URL_TYPE_LOGCAT) gives base_url:logcat.
     */
    public static String getBaseUrlHeader(String url) {
        return KEY_BASE_URL + ":" + url;
    }
}
