/*
 * Keeps the bound watch's identity and settings in preferences and clears them when the watch is
 * unbound. Each accessor reads or writes one fixed preference key through PrefUtil, using the
 * context given to init. init must therefore run before any accessor, or getContext throws
 * NullPointerException. bindDevice and unbindDevice group several of these writes.
 * deleteDeviceAllData removes the device's stored health records, alarms and settings from the
 * database, finding them by the device ID read from preferences.
 */
package com.braviza.vfitpro.manager;

import android.content.Context;
import android.text.TextUtils;

import com.braviza.vfitpro.data.BloodLipidsData;
import com.braviza.vfitpro.data.BloodOxygenData;
import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.data.BloodSugarData;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SleepData;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.data.TempData;
import com.braviza.vfitpro.data.UricAcidData;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.PrefUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.greendao.query.WhereCondition;

public class DeviceManager {
    /**
     * Held weakly, so once the context passed to init is collected every accessor below throws.
     */
    private WeakReference<Context> mContext;

    public Context getContext() {
        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }

    public void init(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    /**
     * Returns 0 when no ID has been stored; unbindDevice writes 0 back.
     */
    public long getDeviceId() {
        return PrefUtil.getLongValue(getContext(), "PREF_KEY_DEVICE_ID", 0);
    }

    public void setDeviceId(long deviceId) {
        PrefUtil.setLongValue(getContext(), "PREF_KEY_DEVICE_ID", deviceId);
    }

    /**
     * Not written by bindDevice; FileDownloadManager reads it at save time to name the folder dial
     * images go into, so an empty value puts them directly under Dial/Image/.
     */
    public String getWatchId() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_WATCH_ID", "");
    }

    public void setWatchId(String watchId) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_WATCH_ID", watchId);
    }

    public String getDeviceName() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_DEVICE_NAME", "");
    }

    public void setDeviceName(String deviceName) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_DEVICE_NAME", deviceName);
    }

    public String getDeviceSn() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_DEVICE_SN", "");
    }

    public void setDeviceSn(String deviceSn) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_DEVICE_SN", deviceSn);
    }

    /**
     * Empty string when nothing is stored; ActivityManager reads this MAC to address its sensor
     * switch commands.
     */
    public String getDeviceMac() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_DEVICE_MAC", "");
    }

    public void setDeviceMac(String deviceMac) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_DEVICE_MAC", deviceMac);
    }

    public String getAudioMac() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_AUDIO_MAC", "");
    }

    public void setAudioMac(String audioMac) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_AUDIO_MAC", audioMac);
    }

    public boolean getActiveState() {
        return PrefUtil.getBooleanValue(getContext(), "PREF_KEY_ACTIVE_STATE", false);
    }

    public void setActiveState(boolean activeState) {
        PrefUtil.setBooleanValue(getContext(), "PREF_KEY_ACTIVE_STATE", activeState);
    }

    /**
     * Both function control values are plain ints stored as given, default 0, and both are reset
     * to 0 by unbindDevice.
     */
    public int getFunctionControl() {
        return PrefUtil.getIntValue(getContext(), "PREF_KEY_FUNCTION_CONTROL", 0);
    }

    public void setFunctionControl(int functionControl) {
        PrefUtil.setIntValue(getContext(), "PREF_KEY_FUNCTION_CONTROL", functionControl);
    }

    public int getFunctionControlClose() {
        return PrefUtil.getIntValue(getContext(), "PREF_KEY_FUNCTION_CONTROL_CLOSE", 0);
    }

    public void setFunctionControlClose(int functionControlClose) {
        PrefUtil.setIntValue(getContext(), "PREF_KEY_FUNCTION_CONTROL_CLOSE",
                functionControlClose);
    }

    /**
     * Sport type is kept as a string and, unlike the identity keys, is not reset by unbindDevice.
     */
    public String getSportType() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_SPORT_TYPE", "");
    }

    public void setSportType(String sportType) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_SPORT_TYPE", sportType);
    }

    public String getHardwareVersion() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_HARDWARE_VERSION", "");
    }

    public void setHardwareVersion(String hardwareVersion) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_HARDWARE_VERSION", hardwareVersion);
    }

    /**
     * The music, auto-pause, voice, screen light, battery and weather values use keys without the
     * PREF_KEY_ prefix and default to "" or 0; unbindDevice clears none of them.
     */
    public void setMusicDefault(String data){
        PrefUtil.setStringValue(getContext(),"MUSIC_DEFAULT",data);
    }

    public String getMusicDefault(){
        return PrefUtil.getStringValue(getContext(),"MUSIC_DEFAULT","");
    }

    public int getSportAutoPause(){
        return PrefUtil.getIntValue(getContext() , "SPORT_AUTO_PAUSE" , 0);
    }

    public void setSportAutoPause(int state){
        PrefUtil.setIntValue(getContext() , "SPORT_AUTO_PAUSE" , state);
    }


    public int getSportVoice(){
        return PrefUtil.getIntValue(getContext() , "SPORT_VOICE" , 0);
    }

    public void setSportVoice(int state){
        PrefUtil.setIntValue(getContext() , "SPORT_VOICE" , state);
    }


    public int getScreenLight(){
        return PrefUtil.getIntValue(getContext() , "SCREEN_LIGHT" , 0);
    }

    public void setScreenLight(int light){
        PrefUtil.setIntValue(getContext() , "SCREEN_LIGHT" , light);
    }


    /**
     * A stored battery value of 0 cannot be told apart from no value at all, since 0 is also the
     * read default.
     */
    public void setBatteryPower(int power){
        PrefUtil.setIntValue(getContext() ,"BATTERY_POWER" , power);
    }

    public int getBatteryPower(){
        return PrefUtil.getIntValue(getContext() , "BATTERY_POWER" , 0);
    }

    public String getWeather(){
        return PrefUtil.getStringValue(getContext() , "WEATHER" , "");
    }

    public void setWeather(String weatherInfo){
        PrefUtil.setStringValue(getContext() , "WEATHER" , weatherInfo);
    }

    /**
     * Kept apart from the hardware version: unbindDevice clears the hardware version but leaves
     * this one.
     */
    public String getDeviceVersion(){
        return PrefUtil.getStringValue(getContext() ,"PREF_KEY_DEVICE_VERSION","");
    }

    public void setDeviceVersion(String deviceVersion){
        PrefUtil.setStringValue(getContext(),"PREF_KEY_DEVICE_VERSION",deviceVersion);
    }

    /**
     * Stored as a long with default 0L; unbindDevice writes 0 back.
     */
    public long getCustomerId(){
        return PrefUtil.getLongValue(getContext() ,"PREF_KEY_CUSTOMER_ID", 0L);
    }

    public void setCustomerId(long customerId){
        PrefUtil.setLongValue(getContext() , "PREF_KEY_CUSTOMER_ID" , customerId);
    }


    /**
     * Neither bindDevice nor unbindDevice changes the pair flag.
     */
    public boolean getPair(){
        return PrefUtil.getBooleanValue(getContext(), "PREF_KEY_PAIR", false);
    }

    public void setPair(boolean pair){
        PrefUtil.setBooleanValue(getContext(), "PREF_KEY_PAIR", pair);
    }

    /**
     * Default is null, and both null and empty text return null without parsing; otherwise the
     * stored JSON is turned back into a ScanDeviceInfo.
     */
    public ScanDeviceInfo getSkipDevice() {
        String jsonDevice = PrefUtil.getStringValue(getContext(),
                "PREF_KEY_SKIP_DEVICE", null);
        if (TextUtils.isEmpty(jsonDevice)) {
            return null;
        }
        return JsonUtils.jsonToClass(jsonDevice, ScanDeviceInfo.class);
    }

    /**
     * Serialises the whole object to JSON so getSkipDevice can rebuild it; unbindDevice does not
     * clear this key.
     */
    public void setSkipDevice(ScanDeviceInfo skipDevice) {
        String jsonDevice = JsonUtils.classToJson(skipDevice);
        PrefUtil.setStringValue(getContext(), "PREF_KEY_SKIP_DEVICE", jsonDevice);
    }

    /**
     * Writes only ID, name, MAC and active flag; the other keys are set through their own setters.
     */
    public void bindDevice(long id , String name , String mac , boolean active){
        setDeviceId(id);
        setDeviceName(name);
        setDeviceMac(mac);
        setActiveState(active);
    }

    /**
     * Resets ten keys: ID, watch ID, name, MAC, audio MAC, active flag, both function controls,
     * hardware version and customer ID. Pair flag, skip device, SN, device version, sport type and
     * the unprefixed settings stay as stored.
     */
    public void unbindDevice(){
        setDeviceId(0L);
        setWatchId("");
        setDeviceName("");
        setDeviceMac("");
        setAudioMac("");
        setActiveState(false);
        setFunctionControl(0);
        setFunctionControlClose(0);
        setHardwareVersion("");
        setCustomerId(0);
    }

    /**
     * 删除设备所有数据
     */
    public void deleteDeviceAllData() {
        // The ID comes from preferences, so this must run before unbindDevice writes 0 there; run
        // afterwards it would target ID 0.
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        // Each data singleton removes its own records for this ID in a separate call, so an
        // exception partway stops the method with earlier types already removed.
        SportData.getInstance().deleteSportData(deviceId);
        HeartRateData.getInstance().deleteHeartRateData(deviceId);
        SleepData.getInstance().deleteSleepData(deviceId);
        BloodPressureData.getInstance().deleteBloodPressureData(deviceId);
        BloodOxygenData.getInstance().deleteBloodOxygenData(deviceId);
        BloodSugarData.getInstance().deleteBloodSugarData(deviceId);
        TempData.getInstance().deleteTempData(deviceId);
        UricAcidData.getInstance().deleteUricAcidData(deviceId);
        BloodLipidsData.getInstance().deleteBloodLipidsData(deviceId);

        AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
        WhereCondition deviceIdCondition
                = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        // A device can own many alarms, so they are found by their DeviceId column and deleted
        // together in one transaction.
        alarmInfoDao.deleteInTx(alarmInfoDao.queryBuilder().where(deviceIdCondition).list());
        // The settings tables are deleted by primary key, each removing at most the one row whose
        // key equals the device ID.
        daoSession.getDeviceSettingDao().deleteByKey(deviceId);
        daoSession.getDialInfoDao().deleteByKey(deviceId);
        daoSession.getDrinkRemindDao().deleteByKey(deviceId);
        daoSession.getMessageNoticeDao().deleteByKey(deviceId);
        daoSession.getSedentaryRemindDao().deleteByKey(deviceId);
        daoSession.getUnitSettingDao().deleteByKey(deviceId);
    }

    /**
     * Holder class defers creation until the first call, and JVM class initialization makes it
     * happen once.
     */
    public static DeviceManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final DeviceManager INSTANCE = new DeviceManager();
    }
}
