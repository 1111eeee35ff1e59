/*
 * Mutable profile data holder with a full constructor and setters for every field. The constructor
 * takes every field except targetSteps, which is marked with greenDAO's @Transient, so it stays
 * out of the persisted columns and can be set only through its setter. Age, height and weight are
 * Strings, so any arithmetic on them means parsing text that may be null or not numeric.
 */
package com.braviza.vfitpro.entity.user;

import org.greenrobot.greendao.annotation.Transient;

/**
 * <pre>
 * desc   : profile of one user; age holds the birth year, height and weight are kept as text
 * </pre>
 */
public class UserInfo {
    /**
     * userId is a primitive long, so a profile made with the empty constructor has userId 0 until
     * setUserId is called.
     */
    private long userId;
    private String gender;
    private String age;
    private String height;
    private String weight;
    /**
     * unit is an int code stored as given, and no setter here validates it.
     */
    private int unit;
    private String name;
    private String headPath;
    /**
     * The start date is kept as text, and menstrualDayNumber and menstrualWeek are ints that stay
     * 0 with the empty constructor.
     */
    private String menstrualStartDate;
    private int menstrualDayNumber;
    private int menstrualWeek;
    /**
     * greenDAO skips this field when mapping columns, so saving a UserInfo does not write it and
     * loading one leaves it null until setTargetSteps is called.
     */
    @Transient
    private String targetSteps;

    public UserInfo(long userId, String gender, String age, String height, String weight, int unit, String name, String headPath, String menstrualStartDate, int menstrualDayNumber, int menstrualWeek) {
        this.userId = userId;
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.unit = unit;
        this.name = name;
        this.headPath = headPath;
        this.menstrualStartDate = menstrualStartDate;
        this.menstrualDayNumber = menstrualDayNumber;
        this.menstrualWeek = menstrualWeek;
    }

    public UserInfo() {
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getUnit() {
        return this.unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPath() {
        return this.headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getMenstrualStartDate() {
        return this.menstrualStartDate;
    }

    public void setMenstrualStartDate(String menstrualStartDate) {
        this.menstrualStartDate = menstrualStartDate;
    }

    public int getMenstrualDayNumber() {
        return this.menstrualDayNumber;
    }

    public void setMenstrualDayNumber(int menstrualDayNumber) {
        this.menstrualDayNumber = menstrualDayNumber;
    }

    public int getMenstrualWeek() {
        return this.menstrualWeek;
    }

    public void setMenstrualWeek(int menstrualWeek) {
        this.menstrualWeek = menstrualWeek;
    }

    /** Daily step target as the server sends it; kept in the target_info table, not in user_info. */
    public String getTargetSteps() {
        return this.targetSteps;
    }

    public void setTargetSteps(String targetSteps) {
        this.targetSteps = targetSteps;
    }
}
