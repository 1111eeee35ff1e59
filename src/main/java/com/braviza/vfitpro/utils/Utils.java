package com.braviza.vfitpro.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Input checks, device and system state lookups, and number/time formatting shared by the screens.
 */
public class Utils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    // Mainland China mobile numbers, the only ones checked (area code +86).
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6 to 16 printable ASCII characters, no spaces.
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");
    /**
     * Exactly six digits, no sign or spaces.
     */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{6}$");
    // Languages the server has texts for; any other falls back to English.
    private static final List<String> LANGUAGES = Arrays.asList("en", "zh", "ar", "cs", "de", "el",
            "es", "fa", "fil", "fr", "hi", "in", "it", "iw", "ja", "ko", "ms", "nl", "pl", "pt", "ru",
            "sk", "th", "tr", "vi");

    private Utils() {
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean checkPhoneNumber(String phoneNumber) {
        return phoneNumber != null && PHONE.matcher(phoneNumber).matches();
    }

    public static boolean checkPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean checkVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code).matches();
    }

    /**
     * An account is an email, or a phone number where phone accounts are offered (zh-CN).
     */
    public static boolean checkAccount(Context context, String account) {
        // Anything containing an @ is judged only as an email; a null account reaches the phone
        // check and fails.
        if (account != null && account.contains("@")) {
            return checkEmail(account);
        }
        // Uses the locale of the context's resources; a valid phone number still fails unless it
        // is exactly zh-CN.
        Locale locale = context.getResources().getConfiguration().locale;
        return "zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry())
                && checkPhoneNumber(account);
    }

    /**
     * Maps a locale language code to the language sent to the server.
     */
    public static String getCurrentLanguage(String languageCode) {
        // Exact code match: "zh-CN" or null falls back to "en". Locale.getLanguage returns the
        // legacy codes "in" and "iw" for Indonesian and Hebrew, hence those entries.
        return LANGUAGES.contains(languageCode) ? languageCode : "en";
    }

    /**
     * The phone's Android ID; a phone without one gets a random id, kept in the preferences.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The stored id is read before a new one is made, so the random id stays the same on later
        // calls.
        if (TextUtils.isEmpty(id)) {
            id = PrefUtil.getStringValue(context, "PREF_KEY_APP_DEVICE_ID", "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                PrefUtil.setStringValue(context, "PREF_KEY_APP_DEVICE_ID", id);
            }
        }
        return id;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name, not null, when the package lookup fails.
            return "";
        }
    }

    /**
     * Formats seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
     */
    public static String getSportTime(int second) {
        // Hours do not wrap at a day: 90000 gives "25:00:00". The English locale keeps ASCII
        // digits under Arabic or Persian.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }

    /**
     * Step length in centimetres estimated from body height.
     */
    public static float getStepToDistanceProportion(float height, int age, boolean isFemale) {
        // Only height and sex change the result: 170 gives 70.55 for men and 70.21 for women.
        return height * (isFemale ? 0.413f : 0.415f);
    }

    public static double roundedByScale(double value, int scale) {
        // BigDecimal.valueOf goes through the double's decimal text, so 1.005 at scale 2 gives
        // 1.01.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static void hideSoftInputFromWindow(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOpenGPS(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either GPS or network location counts as switched on.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNotificationListenersEnabled(Context context) {
        // True only when this app's own package holds notification access.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system page where notification access is granted.
     */
    public static void readGoNotificationAccessSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Needed so the page also opens from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Disables and re-enables the listener service so the system binds it again.
     */
    public static void toggleNotificationListenerService(Context context, Class<?> service) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, service);
        // Disable before enable; enabling alone would change nothing. DONT_KILL_APP keeps the
        // app's process alive through both switches.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}
