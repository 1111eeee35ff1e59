/*
 * Describes one date span as yyyy-MM-dd strings, together with a record type and ovulation start
 * and end days, and sorts chronologically. compareTo parses the dates through DateUtils and orders
 * by start date, then by end date. toString emits a JSON-shaped object holding all five fields.
 */
package com.braviza.vfitpro.entity.user;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.utils.DateUtils;

public class MenstrualInfo implements Comparable<MenstrualInfo> {
    /**
     * 开始日期
     */
    private String startTime;

    /**
     * 结束日期
     */
    private String endTime;

    /**
     * 数据类型
     */
    private int recordType;

    /**
     * 排卵期开始
     */
    private int ovulationStartDay;

    /**
     * 排卵期结束
     */
    private int ovulationEndDay;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getOvulationStartDay() {
        return ovulationStartDay;
    }

    public void setOvulationStartDay(int ovulationStartDay) {
        this.ovulationStartDay = ovulationStartDay;
    }

    public int getOvulationEndDay() {
        return ovulationEndDay;
    }

    public void setOvulationEndDay(int ovulationEndDay) {
        this.ovulationEndDay = ovulationEndDay;
    }

    /**
     * Parses all four date strings on every comparison, so both records need dates in yyyy-MM-dd
     * form. Example: two spans that start on the same day are ordered by end date, with the
     * earlier end first. Equal start and end dates give 0.
     */
    @Override
    public int compareTo(MenstrualInfo mainTable) {
        long thisStart = DateUtils.stringTimeToTimeStamp(startTime, "yyyy-MM-dd");
        long mStart = DateUtils.stringTimeToTimeStamp(mainTable.startTime, "yyyy-MM-dd");
        long thisEnd = DateUtils.stringTimeToTimeStamp(getEndTime(), "yyyy-MM-dd");
        long mEnd = DateUtils.stringTimeToTimeStamp(mainTable.getEndTime(), "yyyy-MM-dd");
        if (thisStart < mStart) {
            return -1;
        }
        if (thisStart > mStart) {
            return 1;
        }
        if (thisEnd < mEnd) {
            return -1;
        }
        if (thisEnd > mEnd) {
            return 1;
        }
        return 0;
    }

    /**
     * Builds the JSON-shaped text by hand: the two dates are quoted as they stand and the three
     * ints are written bare.
     */
    @NonNull
    @Override
    public String toString() {
        return "{" +
                "\"startTime\":" + "\"" + startTime + "\"" +
                ",\"endTime\":" + "\"" + endTime + "\"" +
                ",\"recordType\":" + recordType +
                ",\"ovulationStartDay\":" + ovulationStartDay +
                ",\"ovulationEndDay\":" + ovulationEndDay +
                '}';
    }
}
