package com.braviza.vfitpro.utils;

import java.util.Locale;

/**
 * Language of the phone, for picking the Chinese or English voice clips.
 */
public class LanguageUtils {

    public static boolean isChinese() {
        // Compares the language only, so every Chinese region counts as Chinese.
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
