/*
 * Holds the string keys that name every voice clip, and the values rather than the field names are
 * what must match the asset files. SportAudio passes the event and encouragement keys to
 * AudioItem.buildOne. The digit, tens, hundred, thousand and point values appear again as string
 * literals inside AudioItem's number speller, so both places must keep the same text.
 */
package com.braviza.vfitpro.ui.module.main.sport.voice;

/**
 * Each constant is a file name without extension, resolved by AudioItem.toAssetPath into an asset
 * path such as "ch_female/<id>.mp3"; renaming a value requires renaming that file in every
 * language and gender folder.
 */
public class AudioIDs {
    /**
     * Single digits. AudioItem's digit arrays index these by character minus '0', so each value
     * must equal the digit it speaks; for example, '7' - '0' = 7 picks "7".
     */
    final public static String audio_id_0 =  "0";
    final public static String audio_id_1 =  "1";
    final public static String audio_id_2 =  "2";
    final public static String audio_id_3 =  "3";
    final public static String audio_id_4 =  "4";
    final public static String audio_id_5 =  "5";
    final public static String audio_id_6 =  "6";
    final public static String audio_id_7 =  "7";
    final public static String audio_id_8 =  "8";
    final public static String audio_id_9 =  "9";

    /**
     * Whole tens for the tens place of a group. A tens digit of 1 also uses "10", so 15 is spoken
     * as the "10" clip and then the "5" clip, while a 0 in the tens place uses the "0" clip
     * instead.
     */
    final public static String audio_id_10 =  "10";
    final public static String audio_id_20 =  "20";
    final public static String audio_id_30 =  "30";
    final public static String audio_id_40 =  "40";
    final public static String audio_id_50 =  "50";
    final public static String audio_id_60 =  "60";
    final public static String audio_id_70 =  "70";
    final public static String audio_id_80 =  "80";
    final public static String audio_id_90 =  "90";


    // 百
    final public static String audio_id_hundred =  "hundred";
    // 千
    final public static String audio_id_thousand =  "thousand";

    /**
     * Unit words spoken after a number. minute and minutes are separate clips for the singular and
     * plural forms.
     */
    final public static String audio_id_hour =  "hour";
    //    分
    final public static String audio_id_minute =  "minute";
    final public static String audio_id_minutes =  "minutes";
    //    秒
    final public static String audio_id_second =  "second";
    final public static String audio_id_metre_per_second =  "metre_per_second";
    final public static String audio_id_kilometer =  "kilometer";
    final public static String audio_id_mile =  "mile";
    final public static String audio_id_kilometers_per_hour =  "kilometers_per_hour";
    final public static String audio_id_miles_per_hour =  "miles_per_hour";


    /**
     * Encouragement phrases. SportAudio plays several of them on their own through methods that
     * take gender and language from the caller, unlike the fixed female voice used for start,
     * stop, pause and resume.
     */
    final public static String audio_id_you_are_slow =  "you_are_slow";
    final public static String audio_id_you_have_completed =  "you_have_completed";
    final public static String audio_id_the_rhythm_of_this_is_you_want_to_fly =  "the_rhythm_of_this_is_you_want_to_fly";
    final public static String audio_id_target_is_close_to =  "target_is_close_to";
    final public static String audio_id_you_run_have_legs_ah_is_going_to_catch_up_with_the_bolt =  "you_run_have_legs_ah_is_going_to_catch_up_with_the_bolt";
    final public static String audio_id_you_are_advance_more_come_on =  "you_are_advance_more_come_on";
    /**
     * Labels and units for workout figures. To speak a figure, these can share one list with the
     * items from AudioItem.itemsFromNumber in a single SportAudio.play call, which plays the list
     * in order.
     */
    final public static String audio_id_distance =  "distance";
    final public static String audio_id_time =  "time";
    final public static String audio_id_cal =  "cal";
    final public static String audio_id_per_kilometer =  "per_kilometer";
    final public static String audio_id_per_mile =  "per_mile";
    final public static String audio_id_kcal =  "kcal";
    final public static String audio_id_current_speed =  "current_speed";
    final public static String audio_id_average_speed =  "average_speed";
    final public static String audio_id_current_pace =  "current_pace";
    final public static String audio_id_average_pace =  "average_pace";


    final public static String audio_id_calories_burned =  "calories_burned";
    final public static String audio_id_in_the_persistence_will_amount_to_mark =  "in_the_persistence_will_amount_to_mark";
    //  运动总时长
    final public static String audio_id_total_time =  "total_time";
    //  运动总距离
    final public static String audio_id_total_distance =  "total_distance";
    final public static String audio_id_distance1 =  "distance1";


    /**
     * Spoken by AudioItem.itemsFromNumber where the decimal point falls; it writes the literal
     * "point" there, so this value must stay equal to it.
     */
    final public static String audio_id_point =  "point";
    //            运动结束音
    final public static String audio_id_activity_stop =  "activity_stop";
    //             运动开始音
    final public static String audio_id_activity_started =  "activity_started";
    final public static String audio_id_screen_off_reminder =  "screen_off_reminder";
    //       运动暂停音
    final public static String audio_id_activity_paused =  "activity_paused";
    /**
     * Played by SportAudio.takePhoto, which, unlike the start, stop, pause and resume cues, does
     * not check the sport-voice setting first.
     */
    final public static String audio_id_take_photo =  "take_photo";
    //       运动继续音
    final public static String audio_id_activity_resumed =  "activity_resumed";
    // 总结页面
    final public static String audio_id_workout_summary =  "workout_summary";
//  GPS 丢失
    final public static String audio_id_activity_gps_signal_miss =  "activity_gps_signal_miss";
    //  GPS 恢复
    final public static String audio_id_activity_gps_signal_resume =  "activity_gps_signal_resume";
}
