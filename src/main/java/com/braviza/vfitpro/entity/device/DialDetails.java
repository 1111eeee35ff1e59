/*
 * Holds one watch-face entry (file and preview locations, identifiers, resolution, shape, ordering
 * and display flags) and carries it between Android components as a Parcelable. Instances are
 * filled by the five-argument constructor or by setters. writeToParcel and the Parcel constructor
 * move all fields in one shared sequence, and CREATOR is how the framework rebuilds an instance.
 * Because identity rests on dialOrder, two entries with different dialId but the same order count
 * as the same element in sets and maps.
 */
package com.braviza.vfitpro.entity.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Watch-face entry that travels between components as a Parcelable. equals compares only
 * dialOrder, and hashCode hashes only dialOrder.
 */
public class DialDetails implements Parcelable {
    /**
     * Neither public constructor sets id, so it stays 0 until setId is called.
     */
    private int id;
    /**
     * 表盘图片
     */
    private String dialFile;
    /**
     * 表盘id
     */
    private String dialId;
    /**
     * 表盘名称
     */
    private String dialName;
    /**
     * 表盘序号
     */
    private int dialOrder;
    /**
     * 是否显示在列表
     */
    private int isShow;
    /**
     * 预览图
     */
    private String previewImg;
    /**
     * 分辨率
     */
    private String resolution;
    /**
     * 表盘屏形状
     */
    private int shape;
    /**
     * 更新时间
     */
    private long updateTime;
    /**
     * 手表id
     */
    private String watchIds;

    /**
     * 编辑器类型
     */
    private int editor;
    /**
     * 表盘模板值
     */
    private int themeId;

    /**
     * Leaves id, dialName, dialOrder, isShow, updateTime, watchIds, editor and themeId at null or
     * 0. Every entry built this way has dialOrder 0, so all of them are equal to each other until
     * setDialOrder gives them distinct values.
     */
    public DialDetails(String dialFile, String dialId, String previewImg, String resolution, int shape) {
        this.dialFile = dialFile;
        this.dialId = dialId;
        this.previewImg = previewImg;
        this.resolution = resolution;
        this.shape = shape;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDialFile() {
        return dialFile;
    }

    public void setDialFile(String dialFile) {
        this.dialFile = dialFile;
    }

    public int getDialOrder() {
        return dialOrder;
    }

    /**
     * dialOrder feeds both equals and hashCode, so changing it while the object sits in a HashSet
     * or is a HashMap key leaves it in the wrong bucket and lookups miss it.
     */
    public void setDialOrder(int dialOrder) {
        this.dialOrder = dialOrder;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getPreviewImg() {
        return previewImg;
    }

    public void setPreviewImg(String previewImg) {
        this.previewImg = previewImg;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getWatchIds() {
        return watchIds;
    }

    public void setWatchIds(String watchIds) {
        this.watchIds = watchIds;
    }

    public int getEditor() {
        return editor;
    }

    public void setEditor(int editor) {
        this.editor = editor;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain DialDetails, even with the same dialOrder.
        if (o == null || getClass() != o.getClass()) return false;
        DialDetails that = (DialDetails) o;
        return dialOrder == that.dialOrder;
    }

    /**
     * Hashes dialOrder alone, so it follows the same field as equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(dialOrder);
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are inserted verbatim between quotes, so a null dialName prints as
        // "dialName":"null", while numeric fields appear unquoted.
        return "{" +
                "\"id\":" + id +
                ", \"dialFile\":\"" + dialFile + "\"" +
                ", \"dialId\":\"" + dialId + "\"" +
                ", \"dialName\":\"" + dialName + "\"" +
                ", \"dialOrder\":" + dialOrder +
                ", \"isShow\":" + isShow +
                ", \"previewImg\":\"" + previewImg + "\"" +
                ", \"resolution\":\"" + resolution + "\"" +
                ", \"shape\":" + shape +
                ", \"updateTime\":" + updateTime +
                ", \"watchIds\":\"" + watchIds + "\"" +
                ", \"editor\":" + editor +
                ", \"themeId\":" + themeId +
                '}';
    }

    /**
     * Every field starts at null or 0. The Parcel constructor and the setters fill them
     * afterwards.
     */
    public DialDetails() {
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Writes thirteen fields in a fixed order. The Parcel constructor reads them back in exactly
     * this order, so any change here must be mirrored there, or later fields shift and decode
     * wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeString accepts null, and readString returns null for it, so null strings survive
        // the round trip.
        dest.writeString(this.dialFile);
        dest.writeString(this.dialId);
        dest.writeString(this.dialName);
        dest.writeInt(this.dialOrder);
        dest.writeInt(this.isShow);
        dest.writeString(this.previewImg);
        dest.writeString(this.resolution);
        dest.writeInt(this.shape);
        // updateTime is the only long. Its writeLong must stay paired with readLong in the Parcel
        // constructor, or every value after it is read from the wrong offset.
        dest.writeLong(this.updateTime);
        dest.writeString(this.watchIds);
        // themeId is the last value written, after editor.
        dest.writeInt(this.editor);
        dest.writeInt(this.themeId);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. Fields it does not read keep their
     * Java defaults after unparcelling.
     */
    protected DialDetails(Parcel in) {
        this.id = in.readInt();
        this.dialFile = in.readString();
        this.dialId = in.readString();
        this.dialName = in.readString();
        this.dialOrder = in.readInt();
        this.isShow = in.readInt();
        this.previewImg = in.readString();
        this.resolution = in.readString();
        this.shape = in.readInt();
        this.updateTime = in.readLong();
        this.watchIds = in.readString();
        this.editor = in.readInt();
        this.themeId = in.readInt();
    }

    /**
     * The framework looks up this public static final field named CREATOR when unparcelling.
     * createFromParcel simply hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<DialDetails> CREATOR = new Parcelable.Creator<DialDetails>() {
        @Override
        public DialDetails createFromParcel(Parcel source) {
            return new DialDetails(source);
        }

        @Override
        public DialDetails[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, used when a Parcel holds a
            // typed array of entries.
            return new DialDetails[size];
        }
    };
}
