/*
 * Declares the view, presenter and model roles of the device screen as three nested interfaces.
 * Every model method returns void, so dial lists, watch lists, version checks and device info must
 * come back through the presenter's set and on methods, which feed the view's matching show
 * methods. For example, setBatteryInfo(int) pairs with showBatteryInfo(int), and
 * onCheckVersionResult takes the same parameters as showCheckVersionSuccess. Only isShowView,
 * isBind and getDialSize return values directly.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

/**
 * 设备页面Contract
 */
public interface DeviceContract {

    /**
     * Apart from isShowView, every method is a void display callback that takes prepared values
     * such as names, icon strings, dial details and booleans.
     */
    interface IDeviceView extends BaseContract.IBaseView {

        /**
         * 是否在展示界面
         */
        boolean isShowView();

        /**
         * 显示功能需求列表
         *
         * @param isDisplayBloodPressure
         * @param isOpenThermometer
         * @param isOpenAddressBook
         * @param isOpenSos
         * @param isOpenFindWatch
         * @param isOpenFemaleHealth
         * @param hideBrightScreen
         */
        void showFunctionControl(boolean isDisplayBloodPressure,
                                 boolean isOpenThermometer,
                                 boolean isOpenAddressBook,
                                 boolean isOpenSos,
                                 boolean isOpenFindWatch,
                                 boolean isOpenFemaleHealth,
                                 boolean hideBrightScreen);

        /**
         * 显示默认表盘列表
         *
         * @param dialDetailsList
         */
        void showDefaultDialList(List<DialDetails> dialDetailsList);

        /**
         * 准备前往拍照界面
         */
        void readyGoPictures();

        /**
         * 显示已选择的表盘
         *
         * @param dialDetails
         */
        void showSelectDial(DialDetails dialDetails);

        /**
         * 显示手机端软件的结果版本
         *
         * @param hardwareVersion
         */
        void showCheckVersionSuccess(HardwareVersion hardwareVersion, String currentVersion);

        /**
         * 显示连接状态
         */
        void showConnectState(String deviceName, int connectState);

        /**
         * 展示设备电量
         *
         * @param powerInfo
         */
        void showBatteryInfo(int powerInfo);

        /**
         * 显示设备名称
         *
         * @param deviceName
         */
        void showDeviceName(String deviceName);

        /**
         * 展示设备图片
         *
         * @param deviceIcon
         */
        void showDeviceIcon(String deviceIcon);


        /**
         * Takes an image path together with the dial details, unlike showSelectDial, which takes
         * the dial alone.
         */
        void updateDialList(String imagePath,DialDetails dialDetails);
    }

    /**
     * setFunctionControl takes two int masks and a connection flag, while the view's
     * showFunctionControl takes seven separate booleans, so an implementation must derive those
     * flags from the masks.
     */
    interface IDevicePresenter extends BaseContract.IBasePresenter {
            /**
             * 根据设备功能开关位和关闭位显示界面相关功能需求
             *
             * @param control
             * @param close
             */
            void setFunctionControl(int control, int close, boolean isConnect);


            /**
             * 是否绑定
             */
            boolean isBind();

        /**
         * 同步闹钟、信息等
         */
        void setSyncDialState(boolean state);

        /**
         * 获取本地预置的表盘
         */
        void setDefaultDialList(List<DialDetails> dialList);


        /**
         * 准备前往拍照界面
         */
        void onDevicePictures();

        /**
         * 查找结果
         */
        void findDeviceResult();

        /**
         * app查询版本
         */
        void onCheckVersionResult(HardwareVersion hardwareVersion, String currentVersion);


        /**
         * 蓝牙状态改变
         */
        void onBluetoothState(int state);

        /**
         * Receives the BluetoothDevice and an int state, whereas the view's showConnectState takes
         * only a device name and the state.
         */
        void onConnectState(BluetoothDevice device, int state);

        /**
         * 设置杰理手表列表
         *
         * @param watchList
         */
        void setJLWatchList(List<WatchInfo> watchList);

        /**
         * 获取表盘分辨率
         */
        int getDialSize();

        /**
         * 显示电量信息
         *
         * @param batteryInfo
         */
        void setBatteryInfo(int batteryInfo);

        /**
         * 设置设备名称
         *
         * @param deviceName
         */
        void setDeviceName(String deviceName);

        /**
         * 设置设备图片
         *
         * @param deviceIcon
         */
        void setDeviceIcon(String deviceIcon);

        /**
         * 返回天气结果
         *
         * @param weatherBean
         */
        void sendWeatherData(WeatherBean weatherBean);

        /**
         * This is the result counterpart of the model's setJLWatch(String watchPath) and delivers
         * a WatchInfo rather than a path; setJLWatchList likewise receives the list requested by
         * getJLWatchList.
         */
        void onSetJLWatchResult(WatchInfo watchInfo);
    }

    /**
     * Unlike the other two, this interface extends no base contract. Commands such as
     * sendCmdFindDevice return nothing, so any reply must reach the presenter separately, for
     * example through findDeviceResult.
     */
    interface IDeviceModel {
        /**
         * 发送app查询命令
         */
        void sendCmdAppSync(boolean isBind);

        /**
         * 同步表盘
         */
        void sendEditSyncDial();


        /**
         * 查找手表
         */
        void sendCmdFindDevice();

        /**
         * 删除设备
         */
        void removeDevice();


        /**
         * 删除数据
         */
        void removeAndDeleteInfo();

        /**
         * 设置本地预装的表盘
         */
        void getDefaultDialList(String mac);


        /**
         * 同步默认表盘
         */
        void sendSyncDefaultDial(int dialId);

        /**
         * app查询版本
         */
        void checkedUpdate(String currentVersion);

        /**
         * 保存同步的表盘文件
         */
        void keepSyncDialData(DialDetails dialDetails);
        /**
         * Overloads the DialDetails version, so a bare null argument is ambiguous and must be cast
         * to pick one.
         */
        void keepSyncDialData(DialInfo dialInfo);


        /**
         * 获取同步的设备列表
         */
        void getJLWatchList();

        /**
         * 同步所选设备
         */
        void setJLWatch(String watchPath);

        /**
         * 获取设备图标
         */
        void getDeviceIcon(String watchId);

        /**
         * 获取设备信息
         */
        void getDeviceInfo();


    }
}
