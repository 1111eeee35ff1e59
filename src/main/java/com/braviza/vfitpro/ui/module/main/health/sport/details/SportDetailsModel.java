/*
 * Loads the data behind the sport details screen: the device's unit settings from the greenDAO
 * database when the model is built, and a workout's route plus per-metric series from a JSON file.
 * The file is streamed with JsonReader. The metric maps are not returned; they are pushed through
 * the presenter to the view via onSportDetails, and then the route list goes back to the caller.
 * Helpers parse nested arrays either into route points or into integer-to-integer maps keyed by
 * time, kilometre or mile.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import android.annotation.SuppressLint;
import android.util.JsonReader;

import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.entity.SportLocus;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

public class SportDetailsModel extends BaseModel<SportDetailsContract.ISportDetailsPresenter> {
    SportDetailsModel(SportDetailsContract.ISportDetailsPresenter iPresenter) {
        super(iPresenter);
        // Looks up the settings row for the current device id. unique() yields null when no row
        // matches, and the presenter then substitutes a default UnitSetting.
        UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        UnitSetting unitSetting = unitSettingDao.queryBuilder().where(condition).unique();
        getPresenter().setUnitSetting(unitSetting);
    }

    /**
     * 获取运动轨迹集合
     */
    List<SportLocus> getSportLocus(String filePath) {
        List<SportLocus> sportLocusList = new ArrayList<>();
        // Each map stays null when its key is absent from the file, and null is what the view then
        // receives.
        Map<Integer, Integer> heartRateMap = null;
        Map<Integer, Integer> paceMap = null;
        Map<Integer, Integer> paceKilometerMap = null;
        Map<Integer, Integer> paceMileMap = null;
        Map<Integer, Integer> stepRateMap = null;
        Map<Integer, Integer> altitudeMap = null;
        FileInputStream is = null;
        try {
            File file = new File(filePath);
            // A missing file returns null before onSportDetails runs, so in that case the view
            // gets no metric maps at all.
            if (!file.exists()) {
                return null;
            }
            is = new FileInputStream(file);
            JsonReader reader = new JsonReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            reader.beginArray();
            // The top level is an array of objects. Each one may carry nested series, a bare
            // latitude and longitude pair, or both.
            while (reader.hasNext()) {
                SportLocus sportLocus = new SportLocus();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if ("locus".equals(name)) {
                        // This replaces the whole list: bare points added from earlier top-level
                        // objects are dropped, while later ones are appended. Points inside locus
                        // are kept even when a coordinate is zero.
                        sportLocusList = jsonReaderToList(reader);
                    } else if ("heart_rate".equals(name)) {
                        heartRateMap = jsonReaderToMap(reader, "time", "heart_rate");
                    } else if ("pace".equals(name)) {
                        paceMap = jsonReaderToMap(reader, "time", "pace");
                    } else if ("pace_kilometer".equals(name)) {
                        paceKilometerMap = jsonReaderToMap(reader, "kilometer", "pace");
                    } else if ("pace_mile".equals(name)) {
                        paceMileMap = jsonReaderToMap(reader, "mile", "pace");
                    } else if ("step_rate".equals(name)) {
                        stepRateMap = jsonReaderToMap(reader, "time", "step_rate");
                    } else if ("altitude".equals(name)) {
                        altitudeMap = jsonReaderToMap(reader, "time", "altitude");
                    } else if ("latitude".equals(name)) {
                        sportLocus.setLatitude(reader.nextDouble());
                    } else if ("longitude".equals(name)) {
                        sportLocus.setLongitude(reader.nextDouble());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // A bare point is kept only when both coordinates are non-zero. Objects holding
                // only series data, or a fix with either coordinate exactly 0, are skipped.
                if (sportLocus.getLatitude() != 0d && sportLocus.getLongitude() != 0d) {
                    sportLocusList.add(sportLocus);
                }
            }
            reader.endArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        getPresenter().onSportDetails(heartRateMap, paceMap, paceKilometerMap, paceMileMap, stepRateMap, altitudeMap);
        return sportLocusList;
    }

    /**
     * Parses an array of objects into points. Every field value is read with nextDouble, including
     * fields other than latitude and longitude, so each must be readable as a number.
     */
    private List<SportLocus> jsonReaderToList(JsonReader reader) throws IOException {
        List<SportLocus> sportLocusList = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            SportLocus sportLocus = new SportLocus();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                double value = reader.nextDouble();
                if ("latitude".equals(name)) {
                    sportLocus.setLatitude(value);
                } else if ("longitude".equals(name)) {
                    sportLocus.setLongitude(value);
                }
            }
            reader.endObject();
            sportLocusList.add(sportLocus);
        }
        reader.endArray();
        return sportLocusList;
    }

    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> jsonReaderToMap(JsonReader reader, String key, String value) throws IOException {
        Map<Integer, Integer> map = new HashMap<>();
        reader.beginArray();
        while (reader.hasNext()) {
            // A missing key or value field defaults to 0. A repeated key overwrites the earlier
            // entry, so two entries with time 5 keep only the last.
            int mapKey = 0, mapValue = 0;
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (key.equals(name)) {
                    mapKey = reader.nextInt();
                } else if (value.equals(name)) {
                    mapValue = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            map.put(mapKey, mapValue);
        }
        reader.endArray();
        return map;
    }
}
