/*
 * Asks HealthModel for the weather of one city and checks the WeatherBean it hands to the
 * presenter. The call returns before the answer arrives, so the test polls with
 * StandInServer.await until the presenter callback has stored the bean in the weather field.
 * Before each test, setUp starts the server and signs up an account. The presenter records only
 * the weather result and throws on a refused request; its other callbacks do nothing.
 */
package com.braviza.vfitpro.ui.module.main.health;

import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The weather of the phone's city, through HealthModel against the app-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthModelTest {

    /**
     * Written only by Presenter.onWeatherInfoResult and null until an answer comes; the await loop
     * reads it.
     */
    private WeatherBean weather;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("hank@example.com", "secret");
    }

    @Test
    public void weatherOfTheCityIsShown() {
        // The request carries an empty map, a code, the country, province and city names, then
        // longitude and latitude. The city name goes out in Chinese while the city expected back
        // is in English, so the checked name comes from the answer.
        new HealthModel(new Presenter()).getWeatherInfo(new HashMap<>(), "0755", "China", "Guangdong", "深圳市",
                "114.06", "22.54");
        StandInServer.await(() -> weather != null);
        assertEquals("CN101280601", weather.getCid());
        assertEquals("Shenzhen", weather.getCity());
        // Three days are listed, and the first day's maximum arrives as the string "31".
        assertEquals(3, weather.getDayList().size());
        assertEquals("31", weather.getDayList().get(0).getMax());
    }

    /**
     * An inner class rather than a static one, so it can write the test's weather field.
     */
    private class Presenter implements HealthContract.IHealthPresenter {
        @Override
        public void onWeatherInfoResult(String time, WeatherBean bean) {
            weather = bean;
        }

        /**
         * Nothing is recorded on an error, so weather stays null.
         */
        @Override
        public void onWeatherInfoError() {
        }

        @Override
        public void onRequestFail(int code, boolean show) {
            // A refused request fails the test, with the server's code in the message.
            throw new AssertionError("weather refused: " + code);
        }

        @Override
        public void onRequestSuccess() {
        }

        @Override
        public void onUnitSetting(UnitSetting unitSetting) {
        }

        @Override
        public void onFunctionControl(boolean isShowBlood, boolean isShowBloodOxygen, boolean isShowBloodPressure,
                                      boolean isShowSleep, boolean isShowHeartRate, boolean isShowSport,
                                      boolean isShowTemp, boolean isShowBloodSugar) {
        }

        @Override
        public void setTemp(TempInfo info) {
        }

        @Override
        public void setBloodSugar(BloodSugarInfo info) {
        }

        @Override
        public void setBloodOxygen(BloodOxygenInfo info) {
        }

        @Override
        public void setBloodPressure(BloodPressureInfo info) {
        }

        @Override
        public void setBloodLipids(BloodLipidsInfo info) {
        }

        @Override
        public void setUricAcid(UricAcidInfo info) {
        }

        @Override
        public void setHeartRate(HeartRateInfo info) {
        }

        @Override
        public void setSleep(SleepRecord info) {
        }

        @Override
        public void setStepNumber(TargetInfo targetInfo, SportRecord record) {
        }

        @Override
        public void setSport(SportModeInfo info) {
        }
    }
}
