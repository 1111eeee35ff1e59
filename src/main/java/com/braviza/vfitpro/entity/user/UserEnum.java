/*
 * Groups two sets of int constants that Android's IntDef annotation lets lint check. One set names
 * kinds of verification flow, and the other names kinds of menstrual data.
 */
package com.braviza.vfitpro.entity.user;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserEnum {

    /**
     * 验证类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ValidateType.LOGIN, ValidateType.REGISTER_PHONE, ValidateType.REGISTER_MAIL,
            ValidateType.FORGET_PASSWORD, ValidateType.UPDATE_PHONE_NUMBER, ValidateType.UPDATE_PASSWORD,
            ValidateType.BIND_PHONE, ValidateType.BIND_MAIL, ValidateType.BY_PHONE, ValidateType.BY_MAIL})
    public @interface ValidateType {
        // Values run from 1 to 10 with no gaps. SOURCE retention means the annotation is dropped
        // at compile time, so only lint sees it.
        int LOGIN = 1;
        int REGISTER_PHONE = 2;
        int REGISTER_MAIL = 3;
        int FORGET_PASSWORD = 4;
        int UPDATE_PHONE_NUMBER = 5;
        int UPDATE_PASSWORD = 6;
        int BIND_PHONE = 7;
        int BIND_MAIL = 8;
        int BY_PHONE = 9;
        int BY_MAIL = 10;
    }

    /**
     * 经期数据类型
     */
    @IntDef({MenstrualDataType.PRACTICAL_DATA, MenstrualDataType.PREDICTION_DATA, MenstrualDataType.OVULATION_DATA})
    public @interface MenstrualDataType{
        // No Retention is given here, so Java's default CLASS retention applies.
        int PRACTICAL_DATA = 1;
        int PREDICTION_DATA = 2;
        int OVULATION_DATA = 3;
    }

}
