package com.braviza.vfitpro.utils;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Pinyin of Chinese text, for sorting and searching names by their Latin spelling: each Chinese
 * character becomes its pinyin without tone marks, in lower case, and any other character stays
 * as it is. The system's Han-Latin transliteration (Android 10 and later) does the conversion;
 * before that, text is returned unchanged.
 */
public class CharacterParserUtils {

    /**
     * The instance is built on the first Han character and then reused. spell is synchronized, so
     * only one thread at a time creates or uses it.
     */
    private static Transliterator hanToLatin;

    private CharacterParserUtils() {
    }

    /**
     * Full pinyin, e.g. "中国" gives "zhongguo" and "中国 China" gives "zhongguo China".
     */
    public static String getPingYin(String text) {
        StringBuilder out = new StringBuilder();
        // Characters outside the BMP come as two surrogate halves. Those are not HAN, so they are
        // kept as they are.
        for (int i = 0; i < text.length(); i++) {
            out.append(spell(text.charAt(i)));
        }
        return out.toString();
    }

    /**
     * First letter of each character's pinyin, e.g. "中国" gives "zg".
     */
    public static String getFirstSpell(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String spell = spell(text.charAt(i));
            // A character that spells to empty text adds no letter.
            if (!spell.isEmpty()) {
                out.append(spell.charAt(0));
            }
        }
        return out.toString();
    }

    private static synchronized String spell(char c) {
        String text = String.valueOf(c);
        // The script is checked first, so non-Han text is returned without the system version
        // check mattering.
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (hanToLatin == null) {
            // Han-Latin gives pinyin with tone marks, and Latin-ASCII then strips them.
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return hanToLatin.transliterate(text).trim().toLowerCase(Locale.ENGLISH);
    }
}
