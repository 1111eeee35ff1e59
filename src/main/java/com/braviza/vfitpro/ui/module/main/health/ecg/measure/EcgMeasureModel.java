/*
 * Collects the ECG readings the device sends over the event bus and, once the device reports a
 * result type, saves them as an EcgInfo row plus a JSON file. sendEcg records whether a start (1)
 * or stop (0) was requested, so that onDeviceAnswer can tell the presenter when a start is
 * acknowledged. Each wave packet is passed to the presenter for drawing and is also stored in a
 * flat list and in six-second blocks. Heart rates are gathered for the average. All handlers run
 * on the main thread. Nothing in this class clears the lists, so stored data lasts as long as the
 * model.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg.measure;

import android.util.JsonWriter;

import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.EcgHeartRateEvent;
import com.braviza.vfitpro.eventbus.EcgTypeEvent;
import com.braviza.vfitpro.eventbus.EcgWaveEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateModel;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EcgMeasureModel extends BleConnectStateModel<EcgMeasureContract.IEcgMeasurePresenter> implements EcgMeasureContract.IEcgMeasureModel {
    /**
     * Last state passed to sendEcg. onDeviceAnswer only acts when it is 1.
     */
    private int switchState;
    /**
     * Zero means no wave packet has arrived yet. It is compared in milliseconds: the difference is
     * divided by 1000 to get seconds.
     */
    private long startTime;
    private List<Integer> listEcg = new ArrayList<>();
    private List<Integer> listHeartRate = new ArrayList<>();
    /**
     * Each entry is one six-second block. A block's first packet is stored as the list the event
     * returned, and later packets in the same block are appended to that same list object.
     */
    private List<List<Integer>> listEcgBlock = new ArrayList<>();
    EcgMeasureModel(EcgMeasureContract.IEcgMeasurePresenter presenter) {
        super(presenter);
    }

    @Override
    public void sendEcg(int state) {
        // Set before sending, so the acknowledgement handler sees the state of this request.
        switchState = state;
        sendData(ProtocolAppToDevice.startOrStopEcg(state));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEcgWaveRead(EcgWaveEvent event) {
        if (isPresenterExisted()) {
            List<Integer> listEcgWaveData = event.getWaveData();
            getPresenter().onEcgWaveRead(listEcgWaveData);
            // Every sample in arrival order, without blocking. This is the list handed to
            // EcgInfo.setListEcg.
            listEcg.addAll(listEcgWaveData);
            long currentTime = DateUtils.getCurrentTimeStamp();
            if (startTime == 0) {
                startTime = currentTime;
                listEcgBlock.add(listEcgWaveData);
            } else {
                // Wave data is grouped into blocks of 6 seconds each
                int index = (int) ((currentTime - startTime) / 1000L / 6L);
                // A packet at an exact multiple of 6 seconds still belongs to the block it closes,
                // so each block covers (start, start + 6 s] and the index never goes below 0.
                if (index > 0 && (currentTime - startTime) % 6000L == 0L) {
                    // Example: start at 0 and a packet at 12,000 ms gives 12 / 6 = 2, lowered to
                    // 1. A packet at 13,500 ms stays at 2.
                    index--;
                }
                // When there is a time gap, for example index 4 with only 2 blocks, the packet is
                // appended as block 2. Block positions then no longer match their time windows.
                if (index >= listEcgBlock.size()) {
                    listEcgBlock.add(listEcgWaveData);
                } else {
                    List<Integer> list = listEcgBlock.get(index);
                    list.addAll(listEcgWaveData);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEcgHr(EcgHeartRateEvent event) {
        if (isPresenterExisted()) {
            int heartRate = event.getHeartRate();
            // Zero readings are skipped so they do not lower the average.
            if (heartRate != 0) {
                listHeartRate.add(heartRate);
                getPresenter().setEcgHeartRate(heartRate);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEcgType(EcgTypeEvent event) {
        if (isPresenterExisted()) {
            int type = event.getType();
            // Types above ARRHYTHMIA mean the device reported a failed measurement, and nothing is
            // saved.
            if (type > DataEnum.EcgType.ARRHYTHMIA) {
                getPresenter().onMeasureFail();
            } else {
                int sum = 0;
                for (Integer item : listHeartRate) {
                    sum += item;
                }
                // Integer average, truncated. For example, 70 and 73 give 143 / 2 = 71. The empty
                // check avoids dividing by zero.
                int avgHeartRate = listHeartRate.isEmpty()? 0 : sum / listHeartRate.size();
                // The returned file's path is stored even if writing it failed, since write errors
                // are only printed.
                File ecgDataFile = createEcgDataFile();
                EcgInfo ecgInfo = new EcgInfo();
                ecgInfo.setDeviceId(DeviceManager.getInstance().getDeviceId());
                // Seconds since the epoch, narrowed to int.
                ecgInfo.setTime((int) (System.currentTimeMillis() / 1000L));
                ecgInfo.setAvgHeartRate(avgHeartRate);
                ecgInfo.setEcgFile(ecgDataFile.getPath());
                ecgInfo.setEcgType(type);
                ecgInfo.setListEcg(listEcg);
                daoSession.getEcgInfoDao().insert(ecgInfo);
                getPresenter().onMeasureFinish(ecgInfo);
            }
        }
    }

    /**
     * Writes listEcgBlock as a JSON array of arrays, for example [[1,2],[3]], into the "ecg"
     * external cache folder. The name is a timestamp to the second, so two calls within the same
     * second produce the same name.
     */
    private File createEcgDataFile() {
        String fileName = DateUtils.getCurrentDate("yyyyMMddHHmmss") + ".json";
        File file = FileUtil.createExternalCache(HaiFitApplication.getAppInstance().getApplicationContext(), "ecg", fileName);
        FileOutputStream out = null;
        JsonWriter writer;
        try {
            out = new FileOutputStream(file);
            writer = new JsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
            writer.beginArray();
            for (List<Integer> items : listEcgBlock) {
                writer.beginArray();
                for (Integer value : items) {
                    writer.value(value);
                }
                writer.endArray();
            }
            writer.endArray();
            // Closing the writer flushes buffered output. The finally block also closes the stream
            // in case the writer was never created or writing threw.
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        int cmdType = event.getDataType();
        // Command type ECG is the ECG start/stop acknowledgement. Only an acknowledged start
        // (switchState 1) starts the countdown, and a stop acknowledgement is ignored.
        if (event.isState() && cmdType == DeviceDataHandler.ECG) {
            if (isPresenterExisted() && switchState == 1) {
                getPresenter().onStartEcgSuccess();
            }
        }
    }
}
