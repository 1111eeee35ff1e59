/*
 * Drives the device screen's temperature page with a SettingsWatch connected for the TEMP function
 * only. The test turns the switch on, then picks 30 on the interval dialog's wheel. After each
 * step, the watch's frame(136) must equal the bytes ProtocolAppToDevice.tempSetting builds for the
 * same switch and interval. At the end, the DeviceSetting row stored for the watch's deviceId must
 * hold both values, and the interval row must show the new one.
 */
package com.braviza.vfitpro.ui.module.main.device.temperature;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.DeviceSettingDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.DeviceSetting;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Temperature measuring, from the device tab's card (a watch with a thermometer): the switch and
 * the interval picked reach the watch and are kept with the device's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureSettingTest {

    @After
    public void tearDown() {
        // Drops the connection made by SettingsWatch.connect, so the next test starts without a
        // bound watch.
        SettingsWatch.disconnect();
    }

    @Test
    public void temperatureSettingReachesWatchAndIsKept() {
        SettingsWatch watch = SettingsWatch.connect(DataEnum.FunctionType.TEMP);
        DeviceActivity activity = DeviceScreens.open(TemperatureSettingFragment.class.getSimpleName()).get();
        LeftRightTextView interval = activity.findViewById(R.id.lrtv_interval_time);
        // Before any tap the interval row reads 10, which is the interval the first frame must
        // carry.
        assertEquals("10", interval.getRightText());

        tap(activity.findViewById(R.id.lrtv_temperature_set).findViewById(R.id.btn_lrtv_right));
        // One tap on the row's right button turns the switch on while the interval is still 10, so
        // the expected frame is tempSetting(1, 10).
        assertArrayEquals(ProtocolAppToDevice.tempSetting(1, 10), watch.frame(136));

        tap(activity.findViewById(R.id.linear_temperature_setting));
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wp_content);
        // Finds the wheel position by its label, so the test does not depend on where "30" sits in
        // the picker's list.
        wheel.setSelectedItemPosition(wheel.getData().indexOf("30"), false);
        tap(dialog.findViewById(R.id.tv_confirm));
        // The switch stays on from the earlier tap, so only the interval changes in the frame.
        assertArrayEquals(ProtocolAppToDevice.tempSetting(1, 30), watch.frame(136));

        // unique() expects a single setting row for this device; a duplicate row would make the
        // query fail rather than pick one.
        DeviceSetting stored = GreenDaoManager.getInstance().getDaoSession().getDeviceSettingDao().queryBuilder()
                .where(DeviceSettingDao.Properties.DeviceId.eq(watch.deviceId)).unique();
        assertEquals(1, stored.getTempSwitch());
        assertEquals(30, stored.getTempTimeInterval());
        // The same LeftRightTextView looked up before the dialog now shows the confirmed value,
        // without the page being reopened.
        assertEquals("30", interval.getRightText());
    }
}
