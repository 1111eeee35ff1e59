/*
 * Builds one greenDAO session over a single Database and holds one configured DAO for each of 32
 * entity types. The constructor works in three passes. It clones each DAO's prepared DaoConfig and
 * sets an identity scope on the clone, then builds each DAO on its clone together with this
 * session, then registers each DAO under its entity class. All DAOs share the database handed to
 * the base class, and each DAO's cache of loaded entities lives in its own cloned config. clear()
 * empties those caches without touching stored rows, and the getters return the DAOs created once
 * in the constructor. Adding an entity type means adding a step to all three passes, to clear()
 * and a getter.
 */
package com.braviza.vfitpro.data.greendao;

import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.entity.device.DrinkRemind;
import com.braviza.vfitpro.entity.device.MessageNotice;
import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.entity.device.SportSetting;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.entity.health.sport.SportDetails;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.entity.user.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * This session's own copies of each DAO's configuration, one per entity type. The identity
     * scope that caches loaded entities is set on these copies, not on the DAOs, which is why
     * clear() works through these fields.
     */
    private final DaoConfig alarmInfoDaoConfig;
    private final DaoConfig deviceSettingDaoConfig;
    private final DaoConfig dialInfoDaoConfig;
    private final DaoConfig drinkRemindDaoConfig;
    private final DaoConfig messageNoticeDaoConfig;
    private final DaoConfig sedentaryRemindDaoConfig;
    private final DaoConfig sportSettingDaoConfig;
    private final DaoConfig targetInfoDaoConfig;
    private final DaoConfig unitSettingDaoConfig;
    private final DaoConfig ecgInfoDaoConfig;
    private final DaoConfig heartRateInfoDaoConfig;
    private final DaoConfig heartRateRecordDaoConfig;
    private final DaoConfig bloodLipidsInfoDaoConfig;
    private final DaoConfig bloodLipidsRecordDaoConfig;
    private final DaoConfig bloodOxygenInfoDaoConfig;
    private final DaoConfig bloodOxygenRecordDaoConfig;
    private final DaoConfig bloodPressureInfoDaoConfig;
    private final DaoConfig bloodPressureRecordDaoConfig;
    private final DaoConfig privateBloodPressureDaoConfig;
    private final DaoConfig sleepInfoDaoConfig;
    private final DaoConfig sleepRecordDaoConfig;
    private final DaoConfig sportDetailsDaoConfig;
    private final DaoConfig sportModeInfoDaoConfig;
    private final DaoConfig sportRecordDaoConfig;
    private final DaoConfig bloodSugarInfoDaoConfig;
    private final DaoConfig bloodSugarRecordDaoConfig;
    private final DaoConfig privateBloodSugarDaoConfig;
    private final DaoConfig tempInfoDaoConfig;
    private final DaoConfig tempRecordDaoConfig;
    private final DaoConfig uricAcidInfoDaoConfig;
    private final DaoConfig uricAcidRecordDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    /**
     * One DAO per entity type, final and assigned exactly once in the constructor. Every getter
     * therefore returns the same instance for the life of this session, and all of them act on the
     * database passed to the constructor.
     */
    private final AlarmInfoDao alarmInfoDao;
    private final DeviceSettingDao deviceSettingDao;
    private final DialInfoDao dialInfoDao;
    private final DrinkRemindDao drinkRemindDao;
    private final MessageNoticeDao messageNoticeDao;
    private final SedentaryRemindDao sedentaryRemindDao;
    private final SportSettingDao sportSettingDao;
    private final TargetInfoDao targetInfoDao;
    private final UnitSettingDao unitSettingDao;
    private final EcgInfoDao ecgInfoDao;
    private final HeartRateInfoDao heartRateInfoDao;
    private final HeartRateRecordDao heartRateRecordDao;
    private final BloodLipidsInfoDao bloodLipidsInfoDao;
    private final BloodLipidsRecordDao bloodLipidsRecordDao;
    private final BloodOxygenInfoDao bloodOxygenInfoDao;
    private final BloodOxygenRecordDao bloodOxygenRecordDao;
    private final BloodPressureInfoDao bloodPressureInfoDao;
    private final BloodPressureRecordDao bloodPressureRecordDao;
    private final PrivateBloodPressureDao privateBloodPressureDao;
    private final SleepInfoDao sleepInfoDao;
    private final SleepRecordDao sleepRecordDao;
    private final SportDetailsDao sportDetailsDao;
    private final SportModeInfoDao sportModeInfoDao;
    private final SportRecordDao sportRecordDao;
    private final BloodSugarInfoDao bloodSugarInfoDao;
    private final BloodSugarRecordDao bloodSugarRecordDao;
    private final PrivateBloodSugarDao privateBloodSugarDao;
    private final TempInfoDao tempInfoDao;
    private final TempRecordDao tempRecordDao;
    private final UricAcidInfoDao uricAcidInfoDao;
    private final UricAcidRecordDao uricAcidRecordDao;
    private final UserInfoDao userInfoDao;

    /**
     * daoConfigMap must hold an entry keyed by each of the 32 DAO classes used below. type chooses
     * how entities are cached: with IdentityScopeType.Session, loading the same key twice yields
     * one shared object, while IdentityScopeType.None keeps no cache, so each load builds a new
     * object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db and the entity-class-to-DAO registry that the registerDao
        // calls fill at the end of this constructor.
        super(db);

        // The identity scope is set on the clone, so the entry in the map passed in is left
        // without one and can seed further sessions. If the map has no entry for a DAO class, get
        // yields null and the clone call throws NullPointerException, so no session is built.
        alarmInfoDaoConfig = daoConfigMap.get(AlarmInfoDao.class).clone();
        // This must happen before the DAO is constructed below, because a greenDAO DAO takes its
        // identity scope from the config in its constructor. A scope initialized afterwards would
        // never reach that DAO.
        alarmInfoDaoConfig.initIdentityScope(type);

        deviceSettingDaoConfig = daoConfigMap.get(DeviceSettingDao.class).clone();
        deviceSettingDaoConfig.initIdentityScope(type);

        dialInfoDaoConfig = daoConfigMap.get(DialInfoDao.class).clone();
        dialInfoDaoConfig.initIdentityScope(type);

        drinkRemindDaoConfig = daoConfigMap.get(DrinkRemindDao.class).clone();
        drinkRemindDaoConfig.initIdentityScope(type);

        messageNoticeDaoConfig = daoConfigMap.get(MessageNoticeDao.class).clone();
        messageNoticeDaoConfig.initIdentityScope(type);

        sedentaryRemindDaoConfig = daoConfigMap.get(SedentaryRemindDao.class).clone();
        sedentaryRemindDaoConfig.initIdentityScope(type);

        sportSettingDaoConfig = daoConfigMap.get(SportSettingDao.class).clone();
        sportSettingDaoConfig.initIdentityScope(type);

        targetInfoDaoConfig = daoConfigMap.get(TargetInfoDao.class).clone();
        targetInfoDaoConfig.initIdentityScope(type);

        unitSettingDaoConfig = daoConfigMap.get(UnitSettingDao.class).clone();
        unitSettingDaoConfig.initIdentityScope(type);

        // Health-data configs follow the same clone-then-initialize pattern as the device settings
        // above. Nothing here differs by entity type: every one of them gets the same scope type.
        ecgInfoDaoConfig = daoConfigMap.get(EcgInfoDao.class).clone();
        ecgInfoDaoConfig.initIdentityScope(type);

        heartRateInfoDaoConfig = daoConfigMap.get(HeartRateInfoDao.class).clone();
        heartRateInfoDaoConfig.initIdentityScope(type);

        heartRateRecordDaoConfig = daoConfigMap.get(HeartRateRecordDao.class).clone();
        heartRateRecordDaoConfig.initIdentityScope(type);

        bloodLipidsInfoDaoConfig = daoConfigMap.get(BloodLipidsInfoDao.class).clone();
        bloodLipidsInfoDaoConfig.initIdentityScope(type);

        bloodLipidsRecordDaoConfig = daoConfigMap.get(BloodLipidsRecordDao.class).clone();
        bloodLipidsRecordDaoConfig.initIdentityScope(type);

        bloodOxygenInfoDaoConfig = daoConfigMap.get(BloodOxygenInfoDao.class).clone();
        bloodOxygenInfoDaoConfig.initIdentityScope(type);

        bloodOxygenRecordDaoConfig = daoConfigMap.get(BloodOxygenRecordDao.class).clone();
        bloodOxygenRecordDaoConfig.initIdentityScope(type);

        bloodPressureInfoDaoConfig = daoConfigMap.get(BloodPressureInfoDao.class).clone();
        bloodPressureInfoDaoConfig.initIdentityScope(type);

        bloodPressureRecordDaoConfig = daoConfigMap.get(BloodPressureRecordDao.class).clone();
        bloodPressureRecordDaoConfig.initIdentityScope(type);

        privateBloodPressureDaoConfig = daoConfigMap.get(PrivateBloodPressureDao.class).clone();
        privateBloodPressureDaoConfig.initIdentityScope(type);

        sleepInfoDaoConfig = daoConfigMap.get(SleepInfoDao.class).clone();
        sleepInfoDaoConfig.initIdentityScope(type);

        sleepRecordDaoConfig = daoConfigMap.get(SleepRecordDao.class).clone();
        sleepRecordDaoConfig.initIdentityScope(type);

        sportDetailsDaoConfig = daoConfigMap.get(SportDetailsDao.class).clone();
        sportDetailsDaoConfig.initIdentityScope(type);

        sportModeInfoDaoConfig = daoConfigMap.get(SportModeInfoDao.class).clone();
        sportModeInfoDaoConfig.initIdentityScope(type);

        sportRecordDaoConfig = daoConfigMap.get(SportRecordDao.class).clone();
        sportRecordDaoConfig.initIdentityScope(type);

        bloodSugarInfoDaoConfig = daoConfigMap.get(BloodSugarInfoDao.class).clone();
        bloodSugarInfoDaoConfig.initIdentityScope(type);

        bloodSugarRecordDaoConfig = daoConfigMap.get(BloodSugarRecordDao.class).clone();
        bloodSugarRecordDaoConfig.initIdentityScope(type);

        privateBloodSugarDaoConfig = daoConfigMap.get(PrivateBloodSugarDao.class).clone();
        privateBloodSugarDaoConfig.initIdentityScope(type);

        tempInfoDaoConfig = daoConfigMap.get(TempInfoDao.class).clone();
        tempInfoDaoConfig.initIdentityScope(type);

        tempRecordDaoConfig = daoConfigMap.get(TempRecordDao.class).clone();
        tempRecordDaoConfig.initIdentityScope(type);

        uricAcidInfoDaoConfig = daoConfigMap.get(UricAcidInfoDao.class).clone();
        uricAcidInfoDaoConfig.initIdentityScope(type);

        uricAcidRecordDaoConfig = daoConfigMap.get(UricAcidRecordDao.class).clone();
        uricAcidRecordDaoConfig.initIdentityScope(type);

        // This is the last clone-then-initialize pair. A new entity type needs its own pair in
        // this first pass, before the DAO-building pass that starts below.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // Each DAO is built on its already-initialized config and given this session. The session
        // reference lets a DAO reach the session's other DAOs through the getters below.
        alarmInfoDao = new AlarmInfoDao(alarmInfoDaoConfig, this);
        deviceSettingDao = new DeviceSettingDao(deviceSettingDaoConfig, this);
        dialInfoDao = new DialInfoDao(dialInfoDaoConfig, this);
        drinkRemindDao = new DrinkRemindDao(drinkRemindDaoConfig, this);
        messageNoticeDao = new MessageNoticeDao(messageNoticeDaoConfig, this);
        sedentaryRemindDao = new SedentaryRemindDao(sedentaryRemindDaoConfig, this);
        sportSettingDao = new SportSettingDao(sportSettingDaoConfig, this);
        targetInfoDao = new TargetInfoDao(targetInfoDaoConfig, this);
        unitSettingDao = new UnitSettingDao(unitSettingDaoConfig, this);
        ecgInfoDao = new EcgInfoDao(ecgInfoDaoConfig, this);
        heartRateInfoDao = new HeartRateInfoDao(heartRateInfoDaoConfig, this);
        heartRateRecordDao = new HeartRateRecordDao(heartRateRecordDaoConfig, this);
        bloodLipidsInfoDao = new BloodLipidsInfoDao(bloodLipidsInfoDaoConfig, this);
        bloodLipidsRecordDao = new BloodLipidsRecordDao(bloodLipidsRecordDaoConfig, this);
        bloodOxygenInfoDao = new BloodOxygenInfoDao(bloodOxygenInfoDaoConfig, this);
        bloodOxygenRecordDao = new BloodOxygenRecordDao(bloodOxygenRecordDaoConfig, this);
        bloodPressureInfoDao = new BloodPressureInfoDao(bloodPressureInfoDaoConfig, this);
        bloodPressureRecordDao = new BloodPressureRecordDao(bloodPressureRecordDaoConfig, this);
        privateBloodPressureDao = new PrivateBloodPressureDao(privateBloodPressureDaoConfig, this);
        sleepInfoDao = new SleepInfoDao(sleepInfoDaoConfig, this);
        sleepRecordDao = new SleepRecordDao(sleepRecordDaoConfig, this);
        sportDetailsDao = new SportDetailsDao(sportDetailsDaoConfig, this);
        sportModeInfoDao = new SportModeInfoDao(sportModeInfoDaoConfig, this);
        sportRecordDao = new SportRecordDao(sportRecordDaoConfig, this);
        bloodSugarInfoDao = new BloodSugarInfoDao(bloodSugarInfoDaoConfig, this);
        bloodSugarRecordDao = new BloodSugarRecordDao(bloodSugarRecordDaoConfig, this);
        privateBloodSugarDao = new PrivateBloodSugarDao(privateBloodSugarDaoConfig, this);
        tempInfoDao = new TempInfoDao(tempInfoDaoConfig, this);
        tempRecordDao = new TempRecordDao(tempRecordDaoConfig, this);
        uricAcidInfoDao = new UricAcidInfoDao(uricAcidInfoDaoConfig, this);
        uricAcidRecordDao = new UricAcidRecordDao(uricAcidRecordDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registration lets the base session's generic operations, such as insert, update, delete
        // and load on an entity object, find the DAO from the entity's class. A type left out here
        // still works through its getter, but the generic session calls would find no DAO for it.
        registerDao(AlarmInfo.class, alarmInfoDao);
        registerDao(DeviceSetting.class, deviceSettingDao);
        registerDao(DialInfo.class, dialInfoDao);
        registerDao(DrinkRemind.class, drinkRemindDao);
        registerDao(MessageNotice.class, messageNoticeDao);
        registerDao(SedentaryRemind.class, sedentaryRemindDao);
        registerDao(SportSetting.class, sportSettingDao);
        registerDao(TargetInfo.class, targetInfoDao);
        registerDao(UnitSetting.class, unitSettingDao);
        registerDao(EcgInfo.class, ecgInfoDao);
        registerDao(HeartRateInfo.class, heartRateInfoDao);
        registerDao(HeartRateRecord.class, heartRateRecordDao);
        registerDao(BloodLipidsInfo.class, bloodLipidsInfoDao);
        registerDao(BloodLipidsRecord.class, bloodLipidsRecordDao);
        registerDao(BloodOxygenInfo.class, bloodOxygenInfoDao);
        registerDao(BloodOxygenRecord.class, bloodOxygenRecordDao);
        registerDao(BloodPressureInfo.class, bloodPressureInfoDao);
        registerDao(BloodPressureRecord.class, bloodPressureRecordDao);
        registerDao(PrivateBloodPressure.class, privateBloodPressureDao);
        registerDao(SleepInfo.class, sleepInfoDao);
        registerDao(SleepRecord.class, sleepRecordDao);
        registerDao(SportDetails.class, sportDetailsDao);
        registerDao(SportModeInfo.class, sportModeInfoDao);
        registerDao(SportRecord.class, sportRecordDao);
        registerDao(BloodSugarInfo.class, bloodSugarInfoDao);
        registerDao(BloodSugarRecord.class, bloodSugarRecordDao);
        registerDao(PrivateBloodSugar.class, privateBloodSugarDao);
        registerDao(TempInfo.class, tempInfoDao);
        registerDao(TempRecord.class, tempRecordDao);
        registerDao(UricAcidInfo.class, uricAcidInfoDao);
        registerDao(UricAcidRecord.class, uricAcidRecordDao);
        // This is the last of the 32 registrations, one per DAO built above. Each entity class is
        // registered only once, so lookups by class resolve to exactly one DAO.
        registerDao(UserInfo.class, userInfoDao);
    }
    
    /**
     * Empties the cache of every DAO's identity scope, so later loads build fresh objects from the
     * database instead of handing back instances already in memory. Stored rows are not deleted or
     * changed. Objects that callers already hold stay valid but are no longer the ones later loads
     * return. With IdentityScopeType.None no scope was created, and these calls have nothing to
     * clear.
     */
    public void clear() {
        // Example with Session scope: two loads of the same alarm key return one shared object.
        // After clear(), a third load returns a new object that has been reread from the database.
        alarmInfoDaoConfig.clearIdentityScope();
        deviceSettingDaoConfig.clearIdentityScope();
        dialInfoDaoConfig.clearIdentityScope();
        drinkRemindDaoConfig.clearIdentityScope();
        messageNoticeDaoConfig.clearIdentityScope();
        sedentaryRemindDaoConfig.clearIdentityScope();
        sportSettingDaoConfig.clearIdentityScope();
        targetInfoDaoConfig.clearIdentityScope();
        unitSettingDaoConfig.clearIdentityScope();
        ecgInfoDaoConfig.clearIdentityScope();
        heartRateInfoDaoConfig.clearIdentityScope();
        heartRateRecordDaoConfig.clearIdentityScope();
        bloodLipidsInfoDaoConfig.clearIdentityScope();
        bloodLipidsRecordDaoConfig.clearIdentityScope();
        bloodOxygenInfoDaoConfig.clearIdentityScope();
        bloodOxygenRecordDaoConfig.clearIdentityScope();
        bloodPressureInfoDaoConfig.clearIdentityScope();
        bloodPressureRecordDaoConfig.clearIdentityScope();
        privateBloodPressureDaoConfig.clearIdentityScope();
        sleepInfoDaoConfig.clearIdentityScope();
        sleepRecordDaoConfig.clearIdentityScope();
        sportDetailsDaoConfig.clearIdentityScope();
        sportModeInfoDaoConfig.clearIdentityScope();
        sportRecordDaoConfig.clearIdentityScope();
        bloodSugarInfoDaoConfig.clearIdentityScope();
        bloodSugarRecordDaoConfig.clearIdentityScope();
        privateBloodSugarDaoConfig.clearIdentityScope();
        tempInfoDaoConfig.clearIdentityScope();
        tempRecordDaoConfig.clearIdentityScope();
        uricAcidInfoDaoConfig.clearIdentityScope();
        uricAcidRecordDaoConfig.clearIdentityScope();
        // Each config is cleared one after another, with no transaction or lock around the set.
        // Entities loaded by another thread in the middle of clear() can land in a scope that has
        // already been emptied.
        userInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the final DAO assigned in the constructor. That DAO is the same object
     * on every call, so a caller may keep it for as long as it uses this session.
     */
    public AlarmInfoDao getAlarmInfoDao() {
        return alarmInfoDao;
    }

    public DeviceSettingDao getDeviceSettingDao() {
        return deviceSettingDao;
    }

    public DialInfoDao getDialInfoDao() {
        return dialInfoDao;
    }

    public DrinkRemindDao getDrinkRemindDao() {
        return drinkRemindDao;
    }

    public MessageNoticeDao getMessageNoticeDao() {
        return messageNoticeDao;
    }

    public SedentaryRemindDao getSedentaryRemindDao() {
        return sedentaryRemindDao;
    }

    public SportSettingDao getSportSettingDao() {
        return sportSettingDao;
    }

    public TargetInfoDao getTargetInfoDao() {
        return targetInfoDao;
    }

    public UnitSettingDao getUnitSettingDao() {
        return unitSettingDao;
    }

    /**
     * Like every getter here, this one hands out a DAO whose caching follows the IdentityScopeType
     * given to the constructor. The caching is not chosen per DAO.
     */
    public EcgInfoDao getEcgInfoDao() {
        return ecgInfoDao;
    }

    public HeartRateInfoDao getHeartRateInfoDao() {
        return heartRateInfoDao;
    }

    public HeartRateRecordDao getHeartRateRecordDao() {
        return heartRateRecordDao;
    }

    public BloodLipidsInfoDao getBloodLipidsInfoDao() {
        return bloodLipidsInfoDao;
    }

    public BloodLipidsRecordDao getBloodLipidsRecordDao() {
        return bloodLipidsRecordDao;
    }

    public BloodOxygenInfoDao getBloodOxygenInfoDao() {
        return bloodOxygenInfoDao;
    }

    public BloodOxygenRecordDao getBloodOxygenRecordDao() {
        return bloodOxygenRecordDao;
    }

    public BloodPressureInfoDao getBloodPressureInfoDao() {
        return bloodPressureInfoDao;
    }

    public BloodPressureRecordDao getBloodPressureRecordDao() {
        return bloodPressureRecordDao;
    }

    /**
     * This getter has the same shape as the others: it returns the single DAO built on this
     * session's cloned config for its entity type.
     */
    public PrivateBloodPressureDao getPrivateBloodPressureDao() {
        return privateBloodPressureDao;
    }

    public SleepInfoDao getSleepInfoDao() {
        return sleepInfoDao;
    }

    public SleepRecordDao getSleepRecordDao() {
        return sleepRecordDao;
    }

    public SportDetailsDao getSportDetailsDao() {
        return sportDetailsDao;
    }

    public SportModeInfoDao getSportModeInfoDao() {
        return sportModeInfoDao;
    }

    public SportRecordDao getSportRecordDao() {
        return sportRecordDao;
    }

    public BloodSugarInfoDao getBloodSugarInfoDao() {
        return bloodSugarInfoDao;
    }

    public BloodSugarRecordDao getBloodSugarRecordDao() {
        return bloodSugarRecordDao;
    }

    /**
     * The DAO returned here is the same instance that is registered under its entity class, so
     * direct calls and generic session calls share one cache.
     */
    public PrivateBloodSugarDao getPrivateBloodSugarDao() {
        return privateBloodSugarDao;
    }

    public TempInfoDao getTempInfoDao() {
        return tempInfoDao;
    }

    public TempRecordDao getTempRecordDao() {
        return tempRecordDao;
    }

    public UricAcidInfoDao getUricAcidInfoDao() {
        return uricAcidInfoDao;
    }

    public UricAcidRecordDao getUricAcidRecordDao() {
        return uricAcidRecordDao;
    }

    /**
     * This is the last getter. Its DAO shares this session's database and scope setting, keeps
     * working after clear() and simply reloads entities from the database afterward.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
