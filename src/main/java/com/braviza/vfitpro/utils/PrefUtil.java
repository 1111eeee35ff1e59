package com.braviza.vfitpro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Convenience class for storing simple key/value preferences
 */
public class PrefUtil {

    /**
     * Get a string value for a key from shared preferences.
     *
     * @param context      the application context
     * @param key          the preferences key for the string
     * @param defaultValue a default value to return if the key isn't found
     * @return the string value
     */
    public static synchronized String getStringValue(final Context context, final String key, final String defaultValue) {
        // Every method uses the context's default SharedPreferences. They are synchronized on the
        // class, so calls are serialized within the process.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getString(key, defaultValue);
    }

    /**
     * Set a key/value preference in sharedpreferences.
     *
     * @param context the application context
     * @param key     the preferences key for the string
     * @param value   the string value to store
     */
    public static synchronized void setStringValue(final Context context, final String key, final String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply() updates memory at once but writes to disk asynchronously, so a crash right after
        // may lose the value.
        editor.apply();
    }

    /**
     * Get an int value for a key from shared preferences.
     *
     * @param context      the application context
     * @param key          the preferences key for the int
     * @param defaultValue a default value to return if the key isn't found
     * @return the int value
     */
    public static synchronized int getIntValue(final Context context, final String key, final int defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getInt(key, defaultValue);
    }

    /**
     * Set a key/value preference in sharedpreferences.
     *
     * @param context the application context
     * @param key     the preferences key for the int
     * @param value   the int value to store
     */
    public static synchronized void setIntValue(final Context context, final String key, final int value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static synchronized void setLongValue(final Context context, final String key, final long value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * @param context      the application context
     * @param key          the preferences key for the long
     * @param defalutValue 沒有資料時的預設值
     * @return the long value
     */
    public static synchronized long getLongValue(final Context context, final String key, long defalutValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getLong(key, defalutValue);
    }

    /**
     * Get an boolean value for a key from shared preferences.
     *
     * @param context      the application context
     * @param key          the preferences key for the boolean
     * @param defaultValue a default value to return if the key isn't found
     * @return the boolean value
     */
    public static synchronized boolean getBooleanValue(final Context context, final String key, final boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Set a key/value preference in sharedpreferences.
     *
     * @param context the application context
     * @param key     the preferences key for the boolean
     * @param value   the boolean value to store
     */
    public static synchronized void setBooleanValue(final Context context, final String key, final boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Get an string set for a key from shared preferences.
     *
     * @param context the application context
     * @param key     the preferences key for the string set
     * @return a copy of the string set
     */
    public static synchronized Set<String> getStringSetValue(final Context context, final String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The set returned by getStringSet must not be modified, so a copy is returned. A missing
        // key gives an empty set, never null.
        return new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
    }

    /**
     * Set a string set in shared preferences
     *
     * @param context the application context
     * @param key     the preferences key for the string set
     * @param set     the set to set to preferences.
     */
    public static synchronized void setStringSetValue(final Context context, final String key, final Set<String> set) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(key, set);
        editor.apply();
    }

    /**
     * Clears the SharesPreferences
     *
     * @param context the application context
     */
    public static synchronized void clear(final Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the default preferences file, not only keys written through this
        // class.
        editor.clear();
        editor.apply();
    }

    public static synchronized void clear(final Context context, final Class c, final String fieldNamePrefix) {
        // Same as the four-argument clear with no field names ignored.
        clear(context, c, fieldNamePrefix, new String[]{});
    }

    /**
     * ignoreKeys holds field names, not preference keys. The context argument to field.get is
     * ignored for static fields. A non-static field requires context to be an instance of c.
     */
    public static synchronized void clear(final Context context, final Class c, final String fieldNamePrefix, final String[] ignoreKeys) {
        final Field[] fields = c.getDeclaredFields();
        // With no declared fields there is nothing to remove.
        if (fields == null || fields.length == 0) return;

        final Set<String> keys = new HashSet<>(Arrays.asList(ignoreKeys));

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();

        // removes the preference keys held by the class's String fields whose names match the prefix
        for (final Field field : fields) {
            if (field.getName().startsWith(fieldNamePrefix) && !keys.contains(field.getName())) {
                if (field.getType().equals(String.class)) {
                    try {
                        // Fields this class cannot access throw IllegalAccessException and are
                        // skipped, while the other matches are still removed.
                        final String key = (String) field.get(context);
                        editor.remove(key);

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // All removals are committed together in one apply.
        editor.apply();
    }


}
