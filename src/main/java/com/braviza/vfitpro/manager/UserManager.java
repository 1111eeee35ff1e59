/*
 * Keeps a single app-wide object that reads and writes login, token, user, onboarding and sensor
 * calibration values through PrefUtil, each under a fixed preference key. Every accessor first
 * goes through getContext, so init must run before any other call, and again if the held context
 * has been collected. getUserId and the skip-login flag are linked: while skip-login is set, the
 * tourist id is returned instead of the stored user id. logout clears credentials and calibration
 * data but leaves the account, the user and tourist ids, and the guide and first-run flags.
 */
package com.braviza.vfitpro.manager;

import android.content.Context;

import com.braviza.vfitpro.utils.PrefUtil;

import java.lang.ref.WeakReference;

public class UserManager {

    /**
     * Weak, so the manager never keeps the given context alive by itself; once the referent is
     * collected, every accessor fails until init is called again.
     */
    private WeakReference<Context> mContext;

    /**
     * Throws NullPointerException both before init has run and after the referenced context has
     * been cleared.
     */
    public Context getContext() {
        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("context is null");
        }
        return mContext.get();
    }

    /**
     * Can be called again at any time; it simply replaces the previous reference.
     */
    public void init(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Private, so the only instance is the one created by LazyHolder.
     */
    private UserManager() {

    }

    public String getAccessToken() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_ACCESS_TOKEN", "");
    }

    public void setAccessToken(String accessToken) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_ACCESS_TOKEN", accessToken);
    }

    public String getRefreshToken() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_REFRESH_TOKEN", "");
    }

    public void setRefreshToken(String refreshToken) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_REFRESH_TOKEN", refreshToken);
    }

    /**
     * Reads 0 when nothing has been stored yet.
     */
    public long getOverTime() {
        return PrefUtil.getLongValue(getContext(), "PREF_KEY_OVER_TIME", 0);
    }

    public void setOverTime(long overTime) {
        PrefUtil.setLongValue(getContext(), "PREF_KEY_OVER_TIME", overTime);
    }

    /**
     * With skip-login true, a tourist id of 7 and a stored user id of 42, this returns 7; with
     * skip-login false it returns 42, or 0 if nothing was saved.
     */
    public long getUserId() {
        if (getIsSkipLogin()) {
            return getTouristId();
        }
        return PrefUtil.getLongValue(getContext(), "PREF_KEY_USER_ID", 0);
    }

    public void setUserId(long id) {
        PrefUtil.setLongValue(getContext(), "PREF_KEY_USER_ID", id);
    }

    public String getAccount() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_PHONE", "");
    }

    public void setAccount(String phone) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_PHONE", phone);
    }

    public String getPassword() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_PASSWORD", "");
    }

    public void setPassword(String password) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_PASSWORD", password);
    }

    /**
     * Reads true until something stores false.
     */
    public boolean getIsGuide() {
        return PrefUtil.getBooleanValue(getContext(), "PREF_KEY_IS_GUIDE", true);
    }

    public void setIsGuide(boolean isGuide) {
        PrefUtil.setBooleanValue(getContext(), "PREF_KEY_IS_GUIDE", isGuide);
    }

    public boolean getIsFirst() {
        return PrefUtil.getBooleanValue(getContext(), "PREF_KEY_IS_FIRST", true);
    }

    public void setIsFirst(boolean isFirst) {
        PrefUtil.setBooleanValue(getContext(), "PREF_KEY_IS_FIRST", isFirst);
    }

    public String getAppVersion() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_APP_VERSION", "");
    }

    public void setAppVersion(String version) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_APP_VERSION", version);
    }

    public void setCalibratePid(long calibratePid) {
        PrefUtil.setLongValue(getContext(), "PREF_KEY_CALIBRATE_PID", calibratePid);
    }

    //获取传感器是否有校准功能,-1默认,有id则可校准
    public long getCalibratePid() {
        return PrefUtil.getLongValue(getContext(), "PREF_KEY_CALIBRATE_PID", -1);
    }

    public void setCalibrateToken(String calibrateToken) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_CALIBRATE_TOKEN", calibrateToken);
    }

    public String getCalibrateToken() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_CALIBRATE_TOKEN", "");
    }

    /**
     * Stored under the calibrate id key, which is why logout clears it through setCoId("").
     */
    public void setCoId(String coId) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_CALIBRATE_ID", coId);
    }

    //获取校准id
    public String getCoId() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_CALIBRATE_ID", "");
    }

    public void setCoData(String coData) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_CALIBRATE_DATA", coData);
    }

    public String getCoData() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_CALIBRATE_DATA", "");
    }

    /**
     * Unlike the other first-run flags, this one reads false when unset.
     */
    public boolean getIsFirstSport() {
        return PrefUtil.getBooleanValue(getContext(), "PREF_KEY_IS_FIRST_SPORT", false);
    }

    public void setIsFirstSport(boolean is) {
        PrefUtil.setBooleanValue(getContext(), "PREF_KEY_IS_FIRST_SPORT", is);
    }

    public boolean getIsSkipLogin() {
        return PrefUtil.getBooleanValue(getContext(), "PREF_KEY_IS_SKIP_LOGIN", false);
    }

    public void setIsSkipLogin(boolean is) {
        PrefUtil.setBooleanValue(getContext(), "PREF_KEY_IS_SKIP_LOGIN", is);
    }

    public long getTouristId() {
        return PrefUtil.getLongValue(getContext(), "PREF_KEY_TOURIST_ID", 0);
    }

    public void setTouristId(long id) {
        PrefUtil.setLongValue(getContext(), "PREF_KEY_TOURIST_ID", id);
    }


    /**
     * Writes empty strings and false rather than removing keys, so afterwards the getters return
     * the same values as on a fresh install.
     */
    public void logout() {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_PASSWORD", "");
        PrefUtil.setStringValue(getContext(), "PREF_KEY_ACCESS_TOKEN", "");
        PrefUtil.setStringValue(getContext(), "PREF_KEY_REFRESH_TOKEN", "");
        PrefUtil.setBooleanValue(getContext(), "PREF_KEY_IS_SKIP_LOGIN", false);
        // -1 matches the default in getCalibratePid, so after logout the sensor reads as having no
        // calibration.
        setCalibratePid(-1);
        setCalibrateToken("");
        setCoData("");
        setCoId("");
    }

    /**
     * INSTANCE is built on the first call, when LazyHolder is initialised; the JVM's class
     * initialisation lets only one thread construct it.
     */
    public static UserManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

}
