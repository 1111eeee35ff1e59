/*
 * Base data layer for the start-sport screen, connecting a presenter to the greenDAO database, the
 * Bluetooth link and EventBus. On creation it loads the unit setting for the current device and
 * hands it to the presenter. From then on it sends sport commands to the device, passes
 * sport-state and heart-rate events back to the presenter, saves finished records, and writes the
 * presenter's sampled maps to a JSON file. Subclasses add their own entries at the start of that
 * file through addLocalData.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.util.JsonWriter;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.SportModeInfoDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.SportHeartRateEvent;
import com.braviza.vfitpro.eventbus.SportStateEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public abstract class StartSportModel<T extends StartSportContract.IStartSportPresenter> extends BluetoothModel<T> implements StartSportContract.IStartSportModel {
    /**
     * Initialized before the constructor body runs, from the daoSession provided by the parent
     * model.
     */
    private SportModeInfoDao sportModeInfoDao = daoSession.getSportModeInfoDao();

    StartSportModel(T presenter) {
        super(presenter);
        UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        // A device with no unit-setting row passes null to the presenter, which receives the
        // setting before construction finishes.
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(condition).unique();
        getPresenter().setUnitSetting(unitSetting);
    }

    /**
     * 查询用户个人信息
     */
    UserInfo queryUserInfo() {
        UserInfoDao userInfoDao = daoSession.getUserInfoDao();
        // Looks up the row for the signed-in user id; the result is null when no row exists.
        WhereCondition whereCondition = UserInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId());
        return userInfoDao.queryBuilder().where(whereCondition).unique();
    }

    @Override
    public void sendCmdAppSport(int modeId, int statusCmd, int duration, int step) {
        // Status 5 only adds a log line; the frame is built and sent the same way for every
        // status.
        if (statusCmd == 5) {
            Logger.d("请求同步运动数据");
        }
        // The frame is built from all four arguments and sent over the device link by the parent
        // BluetoothModel.
        sendData(ProtocolAppToDevice.appSport(modeId, statusCmd, duration, step));
    }

    /**
     * Delivered on the main thread, as is the heart-rate event below, and forwarded to the
     * presenter as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportState(SportStateEvent sportStateEvent) {
        getPresenter().setSportState(sportStateEvent.getSportState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSportHeartRate(SportHeartRateEvent sportHeartRateEvent) {
        getPresenter().setSportHeartRate(sportHeartRateEvent.getHeartRate());
    }

    @Override
    public void keepSportData(SportModeInfo sportModeInfo) {
        // Insert-or-replace by key, so saving the same record again overwrites the earlier row.
        sportModeInfoDao.insertOrReplace(sportModeInfo);
    }

    @Override
    public File createSportDataFile() {
        // All six maps are read from the presenter before writing starts; the kilometre and mile
        // pace maps are keyed by distance number, the rest by time.
        Map<Integer, Integer> heartRateMap = getPresenter().getHeartRate();
        Map<Integer, Integer> paceMap = getPresenter().getPace();
        Map<Integer, Integer> paceKilometerMap = getPresenter().getPaceKilometer();
        Map<Integer, Integer> paceMileMap = getPresenter().getPaceMile();
        Map<Integer, Integer> stepRateMap = getPresenter().getStepRate();
        Map<Integer, Integer> altitudeMap = getPresenter().getAltitude();

        // The name is the current time to the second, so two files created within the same second
        // share a name and the later one overwrites the earlier.
        String fileName = DateUtils.getCurrentDate("yyyyMMddHHmmss") + ".json";
        File file = FileUtil.createExternalCache(HaiFitApplication.getAppInstance().getApplicationContext(), "gps", fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            JsonWriter writer = new JsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
            // The output is one top-level array: first whatever addLocalData writes, then one
            // object per series in fixed order, each holding a single named array of entries.
            writer.beginArray();
            addLocalData(writer);
            //心率
            writer.beginObject().name("heart_rate");
            writer.beginArray();
            List<Integer> heartRateKey = new ArrayList<>(heartRateMap.keySet());
            // Keys are sorted so entries come out in ascending order, whatever order the map
            // iterates in.
            Collections.sort(heartRateKey);
            for (int time : heartRateKey) {
                writer.beginObject();
                writer.name("time").value(time);
                writer.name("heart_rate").value(heartRateMap.get(time));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            //实时配速
            writer.beginObject().name("pace");
            writer.beginArray();
            List<Integer> paceKey = new ArrayList<>(paceMap.keySet());
            Collections.sort(paceKey);
            for (int time : paceKey) {
                writer.beginObject();
                writer.name("time").value(time);
                writer.name("pace").value(paceMap.get(time));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            //配速（公里）
            writer.beginObject().name("pace_kilometer");
            writer.beginArray();
            List<Integer> paceKilometerKey = new ArrayList<>(paceKilometerMap.keySet());
            Collections.sort(paceKilometerKey);
            for (int time : paceKilometerKey) {
                writer.beginObject();
                // Here the key is the kilometre number from the presenter's per-kilometre table,
                // written under the name kilometre.
                writer.name("kilometer").value(time);
                writer.name("pace").value(paceKilometerMap.get(time));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            //配速（英里）
            writer.beginObject().name("pace_mile");
            writer.beginArray();
            List<Integer> paceMileKey = new ArrayList<>(paceMileMap.keySet());
            Collections.sort(paceMileKey);
            for (int time : paceMileKey) {
                writer.beginObject();
                writer.name("mile").value(time);
                writer.name("pace").value(paceMileMap.get(time));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            //步频
            writer.beginObject().name("step_rate");
            writer.beginArray();
            List<Integer> stepRateKey = new ArrayList<>(stepRateMap.keySet());
            Collections.sort(stepRateKey);
            for (int time : stepRateKey) {
                writer.beginObject();
                writer.name("time").value(time);
                writer.name("step_rate").value(stepRateMap.get(time));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            //海拔
            writer.beginObject().name("altitude");
            writer.beginArray();
            List<Integer> altitudeKey = new ArrayList<>(altitudeMap.keySet());
            Collections.sort(altitudeKey);
            for (int time : altitudeKey) {
                writer.beginObject();
                writer.name("time").value(time);
                writer.name("altitude").value(altitudeMap.get(time));
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
            writer.endArray();
            // Closing the writer flushes the buffered JSON. An I/O error is only printed, and the
            // file is still returned, possibly empty or incomplete.
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Releases the stream when writing fails before writer.close is reached.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Called with the top-level array already open, so implementations must write whole array
     * elements and leave the array open.
     */
    protected abstract void addLocalData(JsonWriter jsonWriter);

    @Override
    public void uploadMotionRecord(SportModeInfo sportModeInfo) {
    }
}
