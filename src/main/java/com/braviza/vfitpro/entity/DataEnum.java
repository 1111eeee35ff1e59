/*
 * Holds the integer codes shared by the app's device features, each group nested as an annotation
 * type whose members are implicitly public static final int constants, read as plain values such
 * as DataEnum.SwitchState.OPEN. Some groups are single choices and some are bit flags meant to be
 * ORed or summed into one mask, notably RepeatWeek with RepeatState, FunctionType,
 * FunctionCloseType and TimeUpDownType. AlarmInfo builds and decodes its weekRepeat value from
 * RepeatWeek and RepeatState. Nothing here checks that an int belongs to its group, because the
 * annotations only carry the names.
 */
package com.braviza.vfitpro.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataEnum {

    /*-----------设备信息-----------*/
    //语言类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageType {
        /**
         * Codes run without gaps from ENGLISH = 0 to SLOVAK = 32, 33 languages in all.
         */
        int ENGLISH = 0;
        int CHINESE = 1;
        int SPAIN = 2;
        int ITALY = 3;
        int PORTUGAL = 4;
        int FRENCH = 5;
        int JAPANESE = 6;
        int RUSSIAN = 7;
        int KOREAN = 8;
        int GERMAN = 9;
        int TRADITIONAL_CHINESE = 10;
        int ARABIC = 11;
        int INDONESIAN = 12;
        int TURKISH = 13;
        int UKRAINIAN = 14;
        int HEBREW = 15;
        int CZECH = 16;
        int GREEK = 17;
        int VIETNAMESE = 18;
        int POLISH = 19;
        int DUTCH = 20;
        int LATIN = 21;
        int ROMANIA = 22;
        int THAI = 23;
        int DANISH = 24;
        int PERSIAN = 25;
        int SWEDISH = 26;
        int HUNGARIAN = 27;
        int TIBETAN = 28;
        int HINDI = 29;
        int PHILIPPINE = 30;
        int MALAYSIAN = 31;
        int SLOVAK = 32;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeFormat {
        /**
         * Zero is TWELVE, so an int format field left at the Java default reads as the 12-hour
         * clock.
         */
        int TWELVE = 0;
        int TWENTY_FOUR = 1;
    }

    //用于获取日期的显示格式
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateFormat {
        int MONTH_DAY = 0;   //月份在前
        int DAY_MONTH = 1;   //日期在前
    }

    /*-----------天气-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface WeatherType {
        /**
         * Weather codes start at 10 and run without gaps to 23, so 0 to 9, including an unset 0,
         * match no weather type.
         */
        int SUNNY_DAY = 10;
        int PARTLY_CLOUDY = 11;
        int CLOUDY_DAY = 12;
        int SHOWER = 13;
        int THUNDERSHOWER = 14;
        int LIGHT_RAIN = 15;
        int MODERATE_RAIN = 16;
        int HEAVY_RAIN = 17;
        int SLEET = 18;
        int LIGHT_SNOW = 19;
        int MODERATE_SNOW = 20;
        int HEAVY_SNOW = 21;
        int SMOG = 22;
        int SANDSTORM = 23;
    }

    /*-----------每周重复天数-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface RepeatWeek {
        /**
         * Each day owns one bit, with Sunday the lowest, so days combine by addition or OR: Monday
         * plus Friday is 2 + 32 = 34. Each value is larger than all smaller days added together,
         * which is what lets AlarmInfo.getRepeatWeek remove them by subtraction from Saturday
         * down.
         */
        int SUNDAY = 0b00000001; //周日
        int MONDAY = 0b00000010; //周一
        int TUESDAY = 0b00000100; //周二
        int WEDNESDAY = 0b00001000; //周三
        int THURSDAY = 0b00010000; //周四
        int FRIDAY = 0b00100000; //周五
        int SATURDAY = 0b01000000; //周六
        /**
         * EVERYDAY is 255, the seven day bits (127) plus the 128 REPEAT_EVERY_WEEK flag, which is
         * the value AlarmInfo.setRepeatWeek(List) produces for all seven days, and it decodes to
         * the full week.
         */
        int EVERYDAY = 0b11111111; //周日~周六，每天重复
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RepeatState {
        /**
         * NEVER_REPEAT is 127, all seven day bits without the 128 flag; since 127 is not above
         * 128, AlarmInfo.getRepeatWeek returns an empty list for it. REPEAT_EVERY_WEEK is bit 7,
         * the base that day bits are added to.
         */
        int NEVER_REPEAT = 0b01111111;
        int REPEAT_EVERY_WEEK = 128;
    }

    /*-----------开关状态-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface SwitchState {
        /**
         * Zero is CLOSE, so an int switch left at the Java default reads as off.
         */
        int CLOSE = 0;//关
        int OPEN = 1; //开
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticeType {
        /**
         * NULL = 0 means no notification; the source codes from CALL to OTHER run without gaps
         * from 1 to 13.
         */
        int NULL = 0;
        int CALL = 1;
        int SMS = 2;
        int QQ = 3;
        int WE_CHAT = 4;
        int MAIL = 5;
        int FACEBOOK = 6;
        int TWITTER = 7;
        int WHATS_APP = 8;
        int INSTAGRAM = 9;
        int SKYPE = 10;
        int LINKED_IN = 11;
        int LINE = 12;
        int OTHER = 13;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticeAttribute {
        int NAME = 0;
        int NUMBER = 1;
        int INFO_CONTENT = 2;
    }

    /*-----------挂断，接听等操作-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface CallControlType {
        /**
         * NULL = 0 stands for no action here, as it does in MusicControlType and SensorType.
         */
        int NULL = 0;
        int ANSWER_CALL = 1;
        int HANGUP_CALL = 2;
        int SOUND_OFF = 3;
    }

    /*-----------音乐控制-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface MusicControlType {
        /**
         * NULL = 0 sends no command; PLAY_OR_PAUSE is its own code, 6, distinct from PLAY = 1 and
         * PAUSE = 2.
         */
        int NULL = 0;
        int PLAY = 1;
        int PAUSE = 2;
        int STOP = 3;
        int BACKWARD = 4;
        int FORWARD = 5;
        int PLAY_OR_PAUSE = 6;
        int CONTENT = 7;
        int VOLUME_UP = 8;
        int VOLUME_DOWN = 9;
        int VOLUME_VALUE = 10;
    }

    /*-----------单位-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitDistanceType {
        /**
         * Distance and temperature units sit in different bits, 0x10 and 0x01, so one of each can
         * be ORed into one byte without clashing: MILE | FAHRENHEIT is 0x11.
         */
        int METER = 0x00;
        int MILE = 0x10;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitTempType {
        int CELSIUS = 0x00;
        int FAHRENHEIT = 0x01;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitWeightType {
        /**
         * Weight has three units, so its codes run 0 to 2 rather than forming a two-value choice
         * like the other unit groups.
         */
        int KG = 0;
        int POUND = 1;
        int STONE = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitGluType {
        /**
         * UnitGluType and UnitTcType use identical codes, 0 for millimoles per litre and 1 for
         * milligrams per decilitre.
         */
        int MILLIMOLES_PER_LITER = 0;//毫摩尔/升
        int MILLIGRAMS_PER_DECILITER = 1; //毫克/分升
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitTcType {
        int MILLIMOLES_PER_LITER = 0;//毫摩尔/升
        int MILLIGRAMS_PER_DECILITER = 1; //毫克/分升
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface UnitUaType {
        /**
         * Here 0 is micromoles per litre, not millimoles as in the two groups above, though 1 is
         * again milligrams per decilitre.
         */
        int MICROMOLES_PER_LITER = 0; //微摩尔/升
        int MILLIGRAMS_PER_DECILITER = 1; //毫克/分升
    }

    /*-----------运动状态-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportState {
        /**
         * A stopped session can carry either STOP = 0 or STOP_FORCE = 4, so a test for == STOP
         * alone does not match the forced case.
         */
        int STOP = 0;
        int START = 1;
        int PAUSE = 2;
        int CONTINUE = 3;
        int STOP_FORCE = 4;
        int SYNC = 5;
    }

    /*-----------运动类型-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportType {
        /**
         * UNKNOWN = 0 also matches an unset int; the real codes run without gaps from 1 to 43.
         */
        int UNKNOWN = 0;
        int BREATHE = 1;//呼吸
        int CYCLING = 2;//户外骑行
        int CYCLING_INDOOR = 3;//室内骑行
        int RUNNING_MACHINE = 4;//跑步机
        int RUN = 5;//户外跑步
        int SWIM = 6;//游泳
        int WALK = 7;//散步
        int WEIGHT = 8;//力量
        int YOGA = 9;//瑜伽
        int BADMINTON = 10;//羽毛球
        int BASKETBALL = 11;//篮球
        int SKIP = 12;//跳绳
        int FREE_EXERCISE = 13;//自由
        int FOOTBALL = 14;//足球
        int CLIMBING = 15;//登山
        int PINGPONG = 16;//乒乓球
        int BOWLING = 17;//保龄球
        int OPENWATER = 18;//公开水域
        int DANCING = 19;//跳舞
        int DUMBBELLS = 20;//哑铃
        int HULOHOOP = 21;//呼啦圈
        int STAIRSMOVE = 22;//楼梯运动
        int STEPPER = 23;//踏步运动
        int TRIATHLON = 24;//铁人
        int SITUPS = 25;//仰卧起坐
        int SKI = 26; //滑雪
        int BILLIARDS = 27; //台球
        int ELLIPTICAL_MACHINE = 28; //椭圆机
        int TRAIL_RUNNING = 29;//越野跑
        int AEROBICS = 30; //有氧运动
        int PILATES = 31; //普拉提
        int SHUTTLECOCK = 32; //羽毛球
        int SPIN = 33; //转圈圈
        int WALKING_MACHINE = 34; //走步机
        int TENNIS = 35; //网球
        int BASEBALL = 36; //棒球
        int CRICKET = 37; //板球
        int VOLLEYBALL = 38; //排球
        int HOCKEY = 39; //曲棍球
        int RUGBY = 40; //橄榄球
        int SPINNING_BIKE = 41; //动感单车
        int ROWING = 42; //划船(皮划艇)
        int SWITCHING_JUMP = 43; //交叉跳
    }

    /*-----------睡眠状态-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface SleepType {
        int NONE = 0;
        int START = 1;
        int DEEP = 2;
        int LIGHT = 3;
        int WAKE_UP = 4;
    }

    /*-----------传感器-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface SensorType {
        /**
         * Numbering differs from FunctionType: BLOOD_PRESSURE is code 2 here but bit value 1
         * there, so values from the two groups are not interchangeable.
         */
        int NULL = 0;
        int HEART_RATE = 1;
        int BLOOD_PRESSURE = 2;
        int BLOOD_OXYGEN = 3;
        int ECG = 4;
        int TEMPERATURE = 5;
        int BLOOD_SUGAR = 6;
        int URIC_ACID = 7;
        int BLOOD_LIPIDS = 8;
    }

    /*-----------心电图状态-----------*/
    public @interface EcgType {
        int NORMAL = 0;//正常
        int TACHYCARDIA = 1; //心率过快
        int BRADYCARDIA = 2;  //心率过慢
        int ARRHYTHMIA = 3; //心率不齐
    }

    /*-----------功能开启类型-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface FunctionType {

        //1：血压 2：血氧，4：心电，8：旧天气，16：新天气，32：24小时心率，64：女性生理周期，128：体温，256：电机，512：电话簿
        //：1024：血糖 2048：一键SOS 4096：皮温  65536：心率设置 131072：编辑表盘 262144：尿酸 524288：血脂
        int BLOOD_PRESSURE = 0x01<<0;
        /**
         * Each constant is a single bit, so a capability mask is tested with (mask &
         * FunctionType.ECG) != 0; for example a mask of 0x25 = 1 + 4 + 32 has BLOOD_PRESSURE, ECG
         * and HEART_RATE_24_HOUR set.
         */
        int BLOOD_OXYGEN = 0x01<<1;
        int ECG = 0x01<<2;
        int OLD_WEATHER = 0x01<<3;
        int NEW_WEATHER = 0x01<<4;
        int HEART_RATE_24_HOUR = 0x01<<5;
        int MENSTRUAL_PERIOD = 0x01<<6;
        int TEMP = 0x01<<7;
        int MOTOR = 0x01<<8;
        int ADDRESS_BOOK = 0x01<<9;
        int BLOOD_SUGAR = 0x01<<10;
        int SOS = 0x01<<11;
        int TEMP_SKIN = 0x01<<12;
        /**
         * Bits 13 to 15 belong to no constant, so HEART_RATE jumps to 1 << 16 = 65536.
         */
        int HEART_RATE = 0x01<<16;
        int EDIT_DIAL = 0x01<<17;
        int URIC_ACID=0x01<<18;
        int BLOOD_LIPIDS=0x01<<19;
    }

    /*-----------功能关闭的类型-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface FunctionCloseType {
        /**
         * This is a separate mask from FunctionType: SLEEP = 1 here and BLOOD_PRESSURE = 1 there
         * share a value, so the two masks cannot be merged into one int.
         */
        int SLEEP = 0x01<<0;
        int HAND_RISE_SWITCH = 0x01<<1;
        int PRIVATE_BLOOD_PRESSURE = 0x01<<2;
        int PRIVATE_BLOOD_SUGAR = 0x01<<3;
    }

    /*-----------性别-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface GenderType {
        int MALE = 0;
        int FEMALE = 1;
    }

    /*-----------佩戴的手-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface WearHandType {
        int LEFT_HAND = 0;
        int RIGHT_HAND = 1;
    }


    /*-----------经期类型-----------*/
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MenstrualType {
        /**
         * Unlike most groups here, this one has RUNTIME retention, so the annotation type stays
         * visible to reflection while the app runs.
         */
        int UNKNOWN = 0;
        int NO_PREGNANCY = 1; //未孕期
        int PREGNANCY = 2; //怀孕期
    }

    /*-----------表盘背景类型-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackgroundType {
        int DEFAULT = 0;  //使用手机默认图片
        int SYSTEM = 1;   //使用手机已有图片
        int CUSTOMIZE = 2;//自定义图片
    }

    /*-----------体检数据类型-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeUpDownType {
        /**
         * The values are powers of two, so several data kinds combine into one mask: DATE | HEART
         * is 1 + 4 = 5, and NULL = 0 selects none.
         */
        int NULL = 0;  //空
        int DATE = 1; //年月日
        int SLEEP = 2;   //睡眠
        int HEART = 4; //心率
        int STEP = 8;//步数
    }

    /*-----------屏幕方位-----------*/
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeLocation {
        int TOP = 0;  //上 站位
        int BOTTOM = 1; //下卧位
    }

    /*-----------私密模式状态-----------*/
    public @interface PrivateModeState {
        int RANDOM = 0;
        int EMPTY_STOMACH =1; //空腹
        int AFTER_BREAKFAST = 2;//早餐后
        int BEFORE_LUNCH = 3;//午餐前
        int AFTER_LUNCH = 4;//午餐后
        int BEFORE_DINNER = 5;//晚餐前
        int AFTER_DINNER = 6;//晚餐后
        int BEFORE_GOING_TO_BED = 7;//睡前
    }

    @Retention(RetentionPolicy.SOURCE)
    public  @interface TimeIntervalType {
        /**
         * These codes are indexes 0 to 3, not minutes or hours: HALF_HOUR is 0 and THREE_HOUR is
         * 3.
         */
        int HALF_HOUR = 0;
        int ONE_HOUR = 1;
        int TWO_HOUR = 2;
        int THREE_HOUR = 3;
    }

}
