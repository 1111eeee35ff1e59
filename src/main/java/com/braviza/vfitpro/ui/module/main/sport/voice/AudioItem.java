/*
 * Describes one voice clip as a key plus voice gender and language, and spells numbers out as
 * ordered lists of such clips. itemsFromNumber rounds to two decimals, speaks the integer part
 * through itemsFromInt, then appends "point" and the fraction digits. itemsFromInt cuts the
 * integer into four-digit groups from the right and has itemsFrom4Int word each group with tens,
 * hundred and thousand clips. It adds "ten_thousands" after the upper group and joins the groups
 * high first. Each item becomes an asset path through toAssetPath when SportAudio plays it.
 */
package com.braviza.vfitpro.ui.module.main.sport.voice;

import android.annotation.SuppressLint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AudioItem {
    public static final int Gender_Male = 0;
    public static final int Gender_FeMale = 1;

    public static final int Lan_En = 0;
    public static final int Lan_Ch = 1;

    private String audioId;
    /**
     * These defaults only hold for an item made by the constructor; buildOne always overwrites
     * gender and lan.
     */
    private int gender = Gender_FeMale; //0： 男， 1：女
    private int lan = Lan_Ch; // 0 英文 ， 1中文

    /**
     * Maps lan to "ch" or "en" and gender to "male" or "female", then joins them as
     * lan_gender/id.mp3; for example, id "5" with Gender_Male and Lan_En gives "en_male/5.mp3".
     * Any other gender or lan value, or a null id, yields null, and SportAudio's openFd call then
     * fails on that null.
     */
    public String toAssetPath(){
        String lanStr = null;
        if (lan == Lan_Ch) lanStr = "ch";
        else if(lan == Lan_En) lanStr = "en";
        String GENDER_MALE = "male";
        String GENDER_FEMALE = "female";
        String genderStr = null;
        if (gender == Gender_Male) genderStr = GENDER_MALE;
        else if (gender == Gender_FeMale) genderStr = GENDER_FEMALE;

        if (genderStr == null || lanStr == null || audioId == null) return null;
        // 例如：ch_female/xxx.mp3

        String filePath = lanStr +"_"+ genderStr + File.separator + audioId + ".mp3";

        return filePath;
    }
    /**
     * Performs no validation; bad gender or language values only surface as a null path in
     * toAssetPath.
     */
    public static AudioItem buildOne(String audioId, int gender, int lan){
        AudioItem item = new AudioItem();
        item.audioId = audioId;
        item.gender = gender;
        item.lan = lan;
        return item;
    }

    /**
     * Adds "point" and exactly two fraction digits only when the rounded value has a fraction. For
     * example, 3.456 gives the items for 3 then point, 4, 6; 2.5 gives 2, point, 5, 0; and 12.0
     * gives only 12.
     */
    @SuppressLint("DefaultLocale")
    public static List<AudioItem> itemsFromNumber(double number, int gender, int lan) {
        List<AudioItem> items = new ArrayList<>();
        // Rounds half up to two places, so 7.999 becomes 8.0 and is then spoken with no fraction.
        number = Math.round(number * 100) / 100.0;
        int value = (int) number;
        items.addAll(itemsFromInt(value, gender, lan));

        String numberStr;
        // The number was already rounded to two decimals above, so the formatted fraction matches
        // the integer part already spoken.
        if ((number - value) > 0){
            numberStr = String.format(Locale.US, "%.2f", number);
        }else {
            numberStr = String.format("%d", value);
        }

        int point = numberStr.indexOf('.');
        if (point >= 0) {
            for (int i=point;i<numberStr.length(); i++){
                int digit = numberStr.charAt(i);
                if (digit == '.') {
                    items.add(buildOne("point", gender, lan));
                }else {
                    String[] digitNames = new String[]{"0" , "1" , "2" ,  "3" ,  "4", "5" , "6" , "7" , "8" , "9" };
                    items.add(buildOne(digitNames[digit - '0'], gender, lan));
                }
            }
        }
        return items;
    }


    /**
     * Only the last eight digits are kept, so 123456789 is read as 23456789. This limits the
     * result to two groups, so unit[indexKey] never goes past "ten_thousands".
     */
    private static List<AudioItem> itemsFromInt(int number, int gender, int lan) {
        List<AudioItem> items = new ArrayList<>();
        String numberStr = String.valueOf(number);
        List<List<AudioItem>> items4IntArr= new ArrayList<>();
        int indexKey = 0;
        int maxOffset = 4;
        if (numberStr.length() > 8) numberStr = numberStr.substring(numberStr.length() - 8);
       String[] unit = new String[]{ "", "ten_thousands" }; //万;
        while (true){
            // Each pass takes up to four digits off the right end. For "123456" the first pass
            // gives startIndex 2 and group "3456", leaving "12"; the second gives group "12" and
            // leaves ""; the third finds an empty group and stops.
            int startIndex = numberStr.length() - 1 - maxOffset;
            if (startIndex < -1) startIndex = -1;
            startIndex += 1;

            int endIndex = Math.min(maxOffset, numberStr.length());
            String number4Int = numberStr.substring(startIndex, startIndex + endIndex);
            numberStr = numberStr.substring(0, startIndex);

            if (number4Int.length() == 0) break;


            List<AudioItem> items4Int = new ArrayList<>();
            List<AudioItem> groupItems = itemsFrom4Int(number4Int, gender, lan);
            // A zero low group is dropped when higher digits exist, so 50000 is spoken as 5,
            // ten_thousands with no trailing 0, while a lone 0 keeps its group and is spoken as 0.
            if (indexKey == 0 && numberStr.length() > 0 && Integer.parseInt(number4Int) == 0) groupItems.clear();
            items4Int.addAll(groupItems);

            String unit1 = unit[indexKey];
            if (unit1.length() > 0) {
                items4Int.add(buildOne(unit1, gender, lan));
            }
            items4IntArr.add(items4Int);


            indexKey++;
        }

        // Groups were collected low first, so they are appended in reverse to put the
        // ten-thousands group in front.
        for (int i=items4IntArr.size() -1; i >= 0 ;i--){
            items.addAll(items4IntArr.get(i));
        }

        return items;
    }

    /**
     * 得到 4个数字 的语音集合
     * @param number4Int 0 到 9999
     * @return 语音Id集合
     */
    private static List<AudioItem> itemsFrom4Int(String number4Int, int gender, int lan) {
       // Walks the digits from the units place upward, inserting each spoken item at the front.
       // For example, "3005" builds [5], then [0, 5] for the tens zero, swaps that 0 for the
       // hundreds zero, and ends as 3, thousand, 0, 5.
       String[] digits = new String[]{"0" , "1" , "2" ,  "3" ,  "4", "5" , "6" , "7" , "8" , "9" };
        String[] tensNames = new String[]{"10" , "20" , "30" , "40" , "50", "60" , "70" , "80" , "90"  };
       String hundred = "hundred"; //百;
       String thousand = "thousand"; // 千

        List<AudioItem> items = new ArrayList<>();
        int digitCount = number4Int.length();
        int curOffsetLen = 0;
        for (int i = digitCount - 1 ;i >= 0; i--) {
            char digit = number4Int.charAt(i);
            char nextDigit = 0xFF;
            if (i + 1 < digitCount) {
                nextDigit = number4Int.charAt(i + 1);
            }

            if (curOffsetLen == 0) {
                items.add(0, buildOne(digits[digit - '0'], gender, lan));
            }

            if (curOffsetLen == 1) {
                // If every lower digit is 0, checkZero empties the list first, so 20 becomes just
                // "20" and 300 just 3, hundred.
                checkZero(number4Int, i, items);
                if ('0' == digit) {
                    items.add(0, buildOne(digits[digit - '0'], gender, lan));
                } else {
                    items.add(0, buildOne(tensNames[digit - '0' - 1], gender, lan));
                }
            }

            if (curOffsetLen == 2) {
                if ('0' == digit) {
                    // When the place below is also 0, the 0 already at the front is replaced, so a
                    // run of zeros is spoken only once.
                    if ('0' == nextDigit) items.remove(0); //去掉余下的 0
                    items.add(0, buildOne(digits[digit - '0'], gender, lan));
                } else {
                    checkZero(number4Int, i, items);
                    items.add(0, buildOne(hundred, gender, lan));
                    items.add(0, buildOne(digits[digit - '0'], gender, lan));
                }
            }

            if (curOffsetLen == 3) {
                if ('0' == digit) {
                    if ('0' == nextDigit) items.remove(0); //去掉余下的 0
                    items.add(0, buildOne(digits[digit - '0'], gender, lan));
                } else {
                    checkZero(number4Int, i, items);
                    items.add(0, buildOne(thousand, gender, lan));
                    items.add(0, buildOne(digits[digit - '0'], gender, lan));
                }
            }

            curOffsetLen++;
        }

        return items;
    }

    //如果后面全部是 0
    private static void checkZero(String number4Int, int index, List<AudioItem> items){
        // Clears items when every digit to the right of index is '0'. Callers only pass an index
        // above the units place, so the checked substring is never empty.
        int firstZeroIndex = 999; //最小的为0 的坐标
        int lastZeroIndex = -1; //最大的为0 的坐标
        boolean allZero = true;
        String tempNumber = number4Int.substring(index + 1);
        for (int k=0; k < tempNumber.length(); k++){
            char digit = tempNumber.charAt(k);
            if (digit == '0') {
                if (k < firstZeroIndex) firstZeroIndex = k;
                if (k > lastZeroIndex) lastZeroIndex = k;
            }else {
                allZero = false;
            }
        }
        if (allZero) items.clear();
    }
}
