/*
 * Drives the device screen. It reacts to Bluetooth and connection state, loads the device name,
 * icon and dial list through DeviceModel, and pushes the results to IDeviceView. Model callbacks
 * chain together: setDeviceName requests the icon and the default dial list, setDefaultDialList
 * requests the watch list on JL devices, and setJLWatchList merges both lists before showing them.
 * Fields cache the dial list, icon, selected dial and flags between calls, so a repeated visit
 * reuses them instead of asking the model again. The class also forwards dial selection, weather,
 * find-device, version-check and removal requests.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ble.AudioBluetoothManager;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.entity.device.WeatherInfo;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.entity.health.WeatherDetails;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.ImageUtil;
import com.braviza.vfitpro.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicePresenter extends BluetoothPresenter<DeviceContract.IDeviceView, DeviceModel>
        implements DeviceContract.IDevicePresenter {
    /**
     * Holds the sorted, filtered default dials and stays null until the first load; the JL merge
     * adds and removes entries in place.
     */
    private List<DialDetails> listDialDetails;
    private List<WatchInfo> listWatchInfo;
    private DialDetails dialDetails;
    private String deviceIcon;
    /**
     * Counts the server dials before hidden ones are removed. getSelectDial uses this count as the
     * order and serial of the custom dial.
     */
    private int dialSize;
    /**
     * Holds the last value passed to syncData before any override, and isBind() returns it.
     */
    private boolean isBind;
    /**
     * onRequestSuccess sets this, which makes getDeviceInfo skip the model; an empty device name
     * resets it to false.
     */
    private boolean isGetDevice;
    /**
     * Set from the EDIT_DIAL bit on JL devices; it decides whether the first merged dial is marked
     * editable.
     */
    private boolean isJLEditWatch;

    DevicePresenter(DeviceContract.IDeviceView view) {
        super(view);
    }

    @Override
    protected DeviceModel initModel() {
        return new DeviceModel(this);
    }

    public UserInfo getUserInfo() {
        return getModel().getUserInfo();
    }

    @Override
    public void onBluetoothState(int state) {
        // State 1 starts a connection attempt, and state 3 shows the stored name with connect
        // state 5.
        if (state == 1)
            connectDevice();
        if (state == 3) {
            String deviceName = DeviceManager.getInstance().getDeviceName();
            getView().showConnectState(deviceName, 5);
        }
    }

    @Override
    public void onConnectState(BluetoothDevice device, int state) {
        String deviceName = DeviceManager.getInstance().getDeviceName();
        getView().showConnectState(deviceName, state);
        if (state == 2) {
            //设备连接成功 连接耳机
            String audioMac = DeviceManager.getInstance().getAudioMac();
            // The headset is connected only when an audio MAC has been stored for the device.
            if (!TextUtils.isEmpty(audioMac)) {
                AudioBluetoothManager.getInstance().connect(audioMac);
            }
        }
    }

    void getDeviceInfo() {
        // The first call asks the model; later calls replay setDeviceName with the name already
        // held by DeviceManager.
        if (!isGetDevice) {
            getModel().getDeviceInfo();
        } else {
            String deviceName = DeviceManager.getInstance().getDeviceName();
            setDeviceName(deviceName);
        }
    }

    @Override
    public void setDeviceName(String deviceName) {
        // An empty name clears the cached flag, so the next getDeviceInfo asks the model again.
        if (TextUtils.isEmpty(deviceName))
            isGetDevice = false;
        getView().dismissLoading();
        getView().showDeviceName(deviceName);
        int mFunctionControl = DeviceManager.getInstance().getFunctionControl();
        int mFunctionClose = DeviceManager.getInstance().getFunctionControlClose();
        // The device counts as connected exactly when a non-empty name was received.
        setFunctionControl(mFunctionControl, mFunctionClose, !TextUtils.isEmpty(deviceName));
        String watchId = DeviceManager.getInstance().getWatchId();
        // Without a watch id, neither the icon nor any dial list is loaded.
        if (TextUtils.isEmpty(watchId))
            return;
        if (TextUtils.isEmpty(deviceIcon))
            getModel().getDeviceIcon(watchId);
        else
            getView().showDeviceIcon(deviceIcon);
        // A cached dial list is reused, but JL devices fetch the watch list again so the merge
        // runs on current watch data.
        if (listDialDetails == null || listDialDetails.isEmpty()) {
            getModel().getDefaultDialList(watchId);
        } else {
            if (isJLDevice())
                getModel().getJLWatchList();
            else
                getView().showDefaultDialList(listDialDetails);
        }
    }

    @Override
    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
        getView().showDeviceIcon(deviceIcon);
    }

    @Override
    public void setFunctionControl(int control, int close, boolean isConnect) {
        boolean hasTemp = ProtocolUtils.isFunctionControlSwitch(control, DataEnum.FunctionType.TEMP);
        boolean hasAddressBook = ProtocolUtils.isFunctionControlSwitch(control, DataEnum.FunctionType.ADDRESS_BOOK);
        boolean hasSos = ProtocolUtils.isFunctionControlSwitch(control, DataEnum.FunctionType.SOS);
        boolean hasMenstrualPeriod = ProtocolUtils.isFunctionControlSwitch(control, DataEnum.FunctionType.MENSTRUAL_PERIOD);
        if (isJLDevice()) {
            isJLEditWatch = ProtocolUtils.isFunctionControlSwitch(control, DataEnum.FunctionType.EDIT_DIAL);
            // JL devices never show the thermometer card, whatever the control bits say.
            hasTemp = false;
        }
        boolean handRiseClosed = ProtocolUtils.isFunctionControlSwitchClose(close, DataEnum.FunctionCloseType.HAND_RISE_SWITCH);
        // The first flag is always false; the rest come from the bit tests above, with temperature
        // forced off for JL devices.
        getView().showFunctionControl(false, hasTemp, hasAddressBook, hasSos, isConnect, hasMenstrualPeriod, handRiseClosed);
    }

    @Override
    public void setDefaultDialList(List<DialDetails> list) {
        // The size is taken before filtering, so 8 server dials with 2 hidden give dialSize 8 and
        // a list of 6.
        dialSize = list.size();
        // Dials sort ascending by dialOrder; the subtraction comparator assumes the orders are
        // small integers.
        Collections.sort(list, (v1, v2) -> (v1.getDialOrder() - v2.getDialOrder()));
        // 根据是否展示 去除不显示的盘
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getIsShow() == 1) {
                list.remove(i);
            }
        }
        listDialDetails = list;
        if (isJLDevice())
            getModel().getJLWatchList();
        else
            getView().showDefaultDialList(list);
    }

    @Override
    public void setJLWatchList(List<WatchInfo> list) {
        // A watch list that arrives before the default dials are loaded is ignored.
        if (listDialDetails == null || listDialDetails.isEmpty())
            return;
        listWatchInfo = list;
        List<String> oldList = new ArrayList<>();
        for (DialDetails dial : listDialDetails) {
            // Server names are uppercased here because watch names are compared against them
            // unchanged.
            oldList.add(dial.getDialName().toUpperCase());
        }
        List<String> newList = new ArrayList<>();
        int shape = 0;
        String previewImg = "";
        String editImg = "";
        DialInfo dialInfo = getModel().queryDialInfo();
        if (dialInfo != null) {
            shape = dialInfo.getShape();
            previewImg = dialInfo.getCustomizeImagePath();
            if (previewImg == null)
                previewImg = "";
            editImg = dialInfo.getEditImagePath();
            if (editImg == null)
                editImg = "";
        }
        for (WatchInfo info : list) {
            String name = info.getName();
            newList.add(name);
            // A watch face missing from the server list is added only when the custom preview path
            // contains its lowercase name. For example, CUSTOM1 is appended with order size+1 when
            // the path ends in custom1.png.
            if (!oldList.contains(name) && previewImg.contains(name.toLowerCase())) {
                DialDetails details = new DialDetails();
                details.setDialName(name);
                details.setDialOrder(listDialDetails.size() + 1);
                details.setPreviewImg(previewImg);
                details.setShape(shape);
                details.setDialFile(info.getWatchFile().getPath());
                listDialDetails.add(details);
            }
        }
        List<DialDetails> listDials = new ArrayList<>();
        // Walking backwards drops server dials absent from the watch; a dial matches only if a
        // watch name equals its uppercased name.
        for (int i = listDialDetails.size() - 1; i >= 0; i--) {
            DialDetails details = listDialDetails.get(i);
            String dialName = details.getDialName();
            int index = newList.indexOf(dialName.toUpperCase());
            if (index == -1) {
                listDialDetails.remove(details);
            } else {
                WatchInfo info = list.get(index);
                details.setDialFile(info.getWatchFile().getPath());
                // The watch face reporting status 2 becomes the selected dial.
                if (info.getStatus() == 2) {
                    dialDetails = details;
                    getView().showSelectDial(details);
                }
                String oldImg = details.getPreviewImg();
                // The custom preview replaces the stored image only when its path names this dial,
                // the stored image is not an http URL, and the two differ.
                if (previewImg.contains(dialName.toLowerCase()) && !oldImg.startsWith("http") && !previewImg.equals(oldImg)) {
                    details.setPreviewImg(previewImg);
                }
                // The JSON round trip builds a separate DialDetails, so the list sent to the view
                // does not share objects with listDialDetails.
                String data = JsonUtils.classToJson(details);
                DialDetails dialDetails = JsonUtils.jsonToClass(data, DialDetails.class);
                // Inserting at the front while walking backwards restores the original order.
                listDials.add(0, dialDetails);
            }
        }
        if (listDials.isEmpty())
            return;
        // Only the first dial carries the editor flag, and it shows the edit image when that file
        // exists.
        DialDetails details = listDials.get(0);
        details.setEditor(isJLEditWatch ? 1 : 0);
        if (isJLEditWatch && ImageUtil.checkImageExist(editImg)) {
            details.setPreviewImg(editImg);
        }
        getView().showDefaultDialList(listDials);
    }

    void connectDevice() {
        // Nothing is done while connecting or connected.
        if (getConnectState() == BluetoothGatt.STATE_CONNECTING
                || getConnectState() == BluetoothGatt.STATE_CONNECTED) {
            return;
        }
        // Nothing happens without a stored device; JL devices connect through bluetoothHelper and
        // all others through bleManager.
        BluetoothDevice device = getDevice();
        if (device == null)
            return;
        if (isJLDevice())
            bluetoothHelper.connectDevice(device);
        else
            bleManager.connect(device);
    }

    void syncData(boolean isBind) {
        this.isBind = isBind;
        if (isJLDevice()) {
            // JL devices sync only after the watch system reports it is initialised.
            boolean isInit = WatchManager.getInstance().isWatchSystemInit(getDevice());
            if (!isInit)
                return;
        }
        // With no audio MAC the model always receives true, while the field keeps the caller's
        // value. For example, syncData(false) stores false but sends true.
        boolean isBelow52 = TextUtils.isEmpty(DeviceManager.getInstance().getAudioMac());
        if (isBelow52 && !isBind) {
            isBind = true;
        }
        getModel().sendCmdAppSync(isBind);
    }

    @Override
    public boolean isBind() {
        return isBind;
    }

    void getSelectDial() {
        DialInfo dialInfo = getModel().queryDialInfo();
        if (dialInfo == null)
            return;
        // A serial of -1 becomes dialSize and is persisted.
        if (dialInfo.getSerial() == -1) {
            dialInfo.setSerial(dialSize);
            getModel().keepSyncDialData(dialInfo);
        }
        String editImg = dialInfo.getEditImagePath();
        String previewImg = dialInfo.getCustomizeImagePath();
        DialDetails updateDial = null;
        // With an existing custom preview, a serial above dialSize is capped to dialSize, and a
        // custom entry with order dialSize is built. Without one, a serial at or above dialSize
        // resets to 0. For example, with dialSize 8 and serial 9, the result is 8 with a preview
        // and 0 without.
        if (ImageUtil.checkImageExist(previewImg)) {
            if (dialInfo.getSerial() > dialSize) {
                dialInfo.setSerial(dialSize);
                getModel().keepSyncDialData(dialInfo);
            }
            updateDial = new DialDetails();
            updateDial.setDialOrder(dialSize);
            updateDial.setShape(dialInfo.getShape());
            updateDial.setPreviewImg(previewImg);
        } else if (dialInfo.getSerial() >= dialSize) {
            dialInfo.setSerial(0);
            getModel().keepSyncDialData(dialInfo);
        }
        // updateDial stays null when no custom preview file exists.
        getView().updateDialList(editImg, updateDial);
        DialDetails dialDetails = new DialDetails();
        // The selection passed to the view carries only the serial, as its dial order.
        dialDetails.setDialOrder(dialInfo.getSerial());
        if (dialDetails != this.dialDetails) {
            this.dialDetails = dialDetails;
            getView().showSelectDial(dialDetails);
        }
    }

    void setDial(DialDetails dialDetails) {
        // Picking the same object again sends nothing.
        if (this.dialDetails == dialDetails)
            return;
        this.dialDetails = dialDetails;
        getView().showLoading(R.string.loading_sending);
        // JL devices receive the dial file. Other devices get the edited-dial command when editor
        // is 1, and the default-dial command with the dial's order otherwise.
        if (isJLDevice()) {
            getModel().setJLWatch(dialDetails.getDialFile());
        } else {
            if (dialDetails.getEditor() == 1)
                getModel().sendEditSyncDial();
            else
                getModel().sendSyncDefaultDial(dialDetails.getDialOrder());
        }
    }

    @Override
    public void setSyncDialState(boolean success) {
        // The result is ignored when the view is not showing.
        if (!getView().isShowView())
            return;
        getView().dismissLoading();
        if (success) {
            // The dial stored by setDial is shown and persisted only on success.
            getView().showSelectDial(dialDetails);
            getModel().keepSyncDialData(dialDetails);
        }
    }

    @Override
    public void onSetJLWatchResult(WatchInfo info) {
        getView().dismissLoading();
        if (info == null || listDialDetails == null || listDialDetails.isEmpty())
            return;
        for (DialDetails details : listDialDetails) {
            // Watch names are matched against uppercased dial names, as in the merge.
            if (info.getName().equals(details.getDialName().toUpperCase())) {
                dialDetails = details;
                getView().showSelectDial(details);
                break;
            }
        }
    }

    @Override
    public int getDialSize() {
        return dialSize;
    }

    /**
     * 设置电池控件状态
     */
    @Override
    public void setBatteryInfo(int batteryInfo) {
        getView().showBatteryInfo(batteryInfo);
    }

    @Override
    public void onCheckVersionResult(HardwareVersion hardwareVersion, String currentVersion) {
        getView().showCheckVersionSuccess(hardwareVersion, currentVersion);
    }

    void findDevice() {
        getModel().sendCmdFindDevice();
    }

    @Override
    public void findDeviceResult() {
        getView().showShortToast(R.string.toast_find_device);
    }

    void removeAndDeleteInfo() {
        getView().showLoading(R.string.loading_remove_device);
        getModel().removeAndDeleteInfo();
    }

    void removeDevice() {
        getView().showLoading(R.string.loading_remove_device);
        getModel().removeDevice();
    }

    /**
     * 检查固件版本
     */
    void checkHardwareVersion() {
        String hardwareVersion = DeviceManager.getInstance().getHardwareVersion();
        // The update check runs only when a hardware version is known.
        if (!TextUtils.isEmpty(hardwareVersion)) {
            getModel().checkedUpdate(hardwareVersion);
        }
    }

    @Override
    public void onRequestSuccess() {
        super.onRequestSuccess();
        // Marks the device info as loaded, so getDeviceInfo reuses the cached name from then on.
        isGetDevice = true;
    }

    /**
     * 将天气数据发送给设备
     *
     * @param data 天气数据
     */
    @Override
    public void sendWeatherData(WeatherBean data) {
        List<WeatherDetails> list = data.getDayList();
        List<WeatherInfo> weatherList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            WeatherInfo info = new WeatherInfo();
            // The first day uses the current condition code and later days use their day code;
            // both pass through getCode before parsing.
            if (i == 0) {
                info.setWeatherType(Integer.parseInt(getCode(data.getCondCode())));
            } else {
                info.setWeatherType(Integer.parseInt(getCode(list.get(i).getDayCondCode())));
            }
            // Temperatures are parsed from strings, so a non-numeric value throws
            // NumberFormatException and nothing is sent.
            info.setLowTemp(Integer.parseInt(list.get(i).getMin()));
            info.setHighTemp(Integer.parseInt(list.get(i).getMax()));
            weatherList.add(info);
        }
        long utcTime = DateUtils.getCurrentTimeStamp();
        // The millisecond timestamp is converted to seconds and narrowed to int for the protocol
        // packet.
        byte[] bytes = ProtocolAppToDevice.weatherInfo((int) (utcTime / 1000), weatherList);
        sendData(bytes);
    }

    @Override
    public void onDevicePictures() {
        getView().readyGoPictures();
    }

    private String getCode(String code) {
        // Codes match as exact strings, so "4" without its leading zero falls through to "100".
        // For example, "05" maps to "14", and any unlisted code maps to "100".
        if (code.equals("00")) {
            return "10";
        } else if (code.equals("01")) {
            return "11";
        } else if (code.equals("02")) {
            return "12";
        } else if (code.equals("03")) {
            return "13";
        } else if (code.equals("04") || code.equals("05")) {
            return "14";
        } else if (code.equals("07") || code.equals("21") || code.equals("301")) {
            return "15";
        } else if (code.equals("08") || code.equals("22")) {
            return "16";
        } else if (code.equals("09") || code.equals("10") || code.equals("11") || code.equals("12") ||
                code.equals("23") || code.equals("24") || code.equals("25")) {
            return "17";
        } else if (code.equals("06") || code.equals("13") || code.equals("19")) {
            return "18";
        } else if (code.equals("14") || code.equals("26") || code.equals("34") || code.equals("302")) {
            return "19";
        } else if (code.equals("15") || code.equals("27")) {
            return "20";
        } else if (code.equals("16") || code.equals("17") || code.equals("28")) {
            return "21";
        } else if (code.equals("53") || code.equals("32") || code.equals("18") ||
                code.equals("35") || code.equals("49") || code.equals("54") ||
                code.equals("55") || code.equals("56") || code.equals("57") || code.equals("58")) {
            return "22";
        } else if (code.equals("29") || code.equals("30") || code.equals("31") ||
                code.equals("20") || code.equals("33")) {
            return "23";
        } else {
            return "100";
        }
    }

    @Override
    public void close() {
        // The watch callback is unregistered after the base close runs.
        super.close();
        getModel().unregisterOnWatchCallback();
    }
}
