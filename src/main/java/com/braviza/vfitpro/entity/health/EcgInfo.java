/*
 * Holds one ECG measurement and flattens it into an Android Parcel: device, start time, average
 * heart rate, type code, file path and sample list. writeToParcel and the Parcel constructor must
 * visit the fields in the same order. CREATOR hands that constructor to the framework when an
 * instance is rebuilt.
 */
package com.braviza.vfitpro.entity.health;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.entity.DataEnum;

import java.util.ArrayList;
import java.util.List;

public class EcgInfo implements Parcelable {
    //心电详细数据
    private Long id;
    private long deviceId; //设备ID
    private int time; //开始测量时间
    private int avgHeartRate; //平均心跳
    @DataEnum.EcgType
    private int ecgType; //心电类型
    private String ecgFile; //心电文件路径
    /**
     * Both public constructors leave this null; only setListEcg or the Parcel constructor fills
     * it.
     */
    private List<Integer> listEcg; //心电数据

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public int getEcgType() {
        return ecgType;
    }

    public void setEcgType(int ecgType) {
        this.ecgType = ecgType;
    }

    public String getEcgFile() {
        return ecgFile;
    }

    public void setEcgFile(String ecgFile) {
        this.ecgFile = ecgFile;
    }

    public List<Integer> getListEcg() {
        return listEcg;
    }

    public void setListEcg(List<Integer> listEcg) {
        this.listEcg = listEcg;
    }

    @NonNull
    @Override
    public String toString() {
        // listEcg is not included in this string.
        return "EcgInfo{" +
                "id=" + id +
                ", deviceId=" + deviceId +
                ", time=" + time +
                ", avgHeartRate=" + avgHeartRate +
                ", ecgType=" + ecgType +
                ", ecgFile='" + ecgFile + '\'' +
                '}';
    }

    public EcgInfo() {

    }

    /**
     * Leaves listEcg null, so code calling getListEcg after this constructor must handle null.
     */
    public EcgInfo(Long id, long deviceId, int time, int avgHeartRate, int ecgType, String ecgFile) {
        this.id = id;
        this.deviceId = deviceId;
        this.time = time;
        this.avgHeartRate = avgHeartRate;
        this.ecgType = ecgType;
        this.ecgFile = ecgFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout. The Parcel constructor reads id, deviceId, time,
        // avgHeartRate, ecgType, ecgFile and listEcg in exactly this order. Reordering or adding a
        // field on one side only shifts every later read.
        dest.writeValue(this.id);
        dest.writeLong(this.deviceId);
        dest.writeInt(this.time);
        dest.writeInt(this.avgHeartRate);
        dest.writeInt(this.ecgType);
        dest.writeString(this.ecgFile);
        dest.writeList(this.listEcg);
    }

    protected EcgInfo(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.deviceId = in.readLong();
        this.time = in.readInt();
        this.avgHeartRate = in.readInt();
        this.ecgType = in.readInt();
        this.ecgFile = in.readString();
        // A fresh ArrayList is created before readList fills it, so an instance rebuilt from a
        // Parcel has a non-null listEcg even when no samples were written.
        this.listEcg = new ArrayList<>();
        in.readList(this.listEcg, Integer.class.getClassLoader());
    }

    /**
     * Parcel-based APIs look up this static field by name to rebuild instances; newArray sizes
     * arrays for typed-array reads.
     */
    public static final Creator<EcgInfo> CREATOR = new Creator<EcgInfo>() {
        @Override
        public EcgInfo createFromParcel(Parcel source) {
            return new EcgInfo(source);
        }

        @Override
        public EcgInfo[] newArray(int size) {
            return new EcgInfo[size];
        }
    };
}
