/*
 * Mirrors changes to the phone's music volume onto the connected device. A broadcast receiver
 * installed by registerReceiver reacts to music-stream volume changes. If a device is connected,
 * it reads the current level, converts it to a 0–100 percentage against the cached maximum and
 * sends it as a music command. The device comes from the MAC address stored by DeviceManager. Both
 * the connection check and the send choose between BluetoothHelper and BleManager depending on
 * whether the application reports a JL device.
 */
package com.braviza.vfitpro.ble;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import java.lang.ref.WeakReference;

public class VolumeChangeObserver{
    private boolean mRegistered = false;
    private Context mContext;
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    /**
     * Static, so every instance shares it and each constructor overwrites it; getVolumeNum needs
     * at least one observer to have been constructed.
     */
    private static int max;
    private int current;
    private AudioManager mAudioManager;
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    private VolumeChangeListener mVolumeChangeListener;
    private boolean isSetVolume;

    public VolumeChangeObserver(Context context){
        mContext = context;
        // The audio service comes from the application context, while registerReceiver uses the
        // context that was passed in.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        max = getMaxMusicVolume();
        current = getCurrentMusicVolume();
        Logger.d("max=" + max + " current=" + current);
    }

    public void adjustVolume(int current){
        Logger.d("adjustVolume=" + current);
        isSetVolume = true;
        // adjustStreamVolume treats its second argument as a direction such as
        // AudioManager.ADJUST_RAISE, ADJUST_LOWER or ADJUST_SAME, and steps the music stream
        // rather than setting a level. FLAG_SHOW_UI shows the system volume panel.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_SHOW_UI);
    }

    public int getCurrentMusicVolume(){
        // -1 means unknown: there is no AudioManager, or the read threw.
        int current = -1;
        try {
            if (mAudioManager != null){
                current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }catch (Exception e){
            //keep the default value
        }

        return current;
    }

    public int getMaxMusicVolume(){
        // 15 is used if the maximum cannot be read.
        int max = 15;
        try {
            if (mAudioManager != null){
                max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            }
        }catch (Exception e){
            //keep the default value
        }

        return max;
    }

    public VolumeChangeListener getVolumeChangeListener() {
        return mVolumeChangeListener;
    }

    public void setVolumeChangeListener(VolumeChangeListener listener) {
        mVolumeChangeListener = listener;
    }

    public void registerReceiver(){
        // Each call creates a new receiver; mRegistered tells unregisterReceiver whether one is
        // registered.
        mVolumeBroadcastReceiver = new VolumeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(VOLUME_CHANGED_ACTION);
        mContext.registerReceiver(mVolumeBroadcastReceiver, filter);
        mRegistered = true;
    }

    public void unregisterReceiver(){
        // Skipped when nothing is registered. If unregistering throws, the exception is printed
        // and both the listener and the flag are left as they were.
        if (mRegistered){
            try{
                mContext.unregisterReceiver(mVolumeBroadcastReceiver);
                mVolumeChangeListener = null;
                mRegistered = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class VolumeBroadcastReceiver extends BroadcastReceiver{
        /**
         * Weak, so the registered receiver does not keep the observer alive.
         */
        private WeakReference<VolumeChangeObserver> mObserverWeakReference;

        public VolumeBroadcastReceiver(VolumeChangeObserver observer){
            mObserverWeakReference = new WeakReference<>(observer);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only music-stream changes pass. A missing stream-type extra reads as -1, which never
            // equals STREAM_MUSIC.
            if (VOLUME_CHANGED_ACTION.equals(intent.getAction())
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE,-1)
                    == AudioManager.STREAM_MUSIC){
                // Checked first, so no volume is read or sent while no device is connected.
                if (!isConnectDevice()) return;
                VolumeChangeObserver observer = mObserverWeakReference.get();
                if (observer != null){
                    int volumeLevel = observer.getCurrentMusicVolume();
                    int volume = getVolumeNum(volumeLevel);
                    Logger.d("volume=" + volume);

                    // The percentage is sent as a decimal string inside the command built by
                    // ProtocolAppToDevice.musicContent.
                    byte[] commandData = ProtocolAppToDevice.musicContent(1, 10, String.valueOf(volume));
                    sendData(commandData);
                }
            }
        }
    }

    /**
     * 将音量等级换算为百分比
     * @return 0-100
     */
    public static int getVolumeNum(int volume){
        // Integer division truncates: with max 15, level 9 gives 900/15 = 60, and level 1 gives
        // 100/15 = 6.
        return volume * 100 / max;
    }

    public interface VolumeChangeListener{
        void onVolumeChanged(int volume);
    }


    public boolean isConnectDevice() {
        // Null when no MAC is stored, because getBluetoothDevice returns null for an empty
        // address.
        if (getDevice() == null) {
            return false;
        }
        if (isJLDevice()) {
            return BluetoothHelper.getInstance().isConnectedBtDevice(getDevice());
        }
        return BleManager.getInstance().isConnected(getDevice());
    }

    public BluetoothDevice getDevice() {
        String macAddress = DeviceManager.getInstance().getDeviceMac();
        return BleManager.getInstance().getBluetoothDevice(macAddress);
    }

    private boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    public void sendData(byte[] data) {
        // JL devices go through BluetoothHelper without a device argument. Others go through
        // BleManager, which drops the data unless that device is in its map and connected.
        if (isJLDevice()) {
            BluetoothHelper.getInstance().sendCustomCommand(data);
        } else {
            BleManager.getInstance().sendData(getDevice(), data);
        }
    }
}
