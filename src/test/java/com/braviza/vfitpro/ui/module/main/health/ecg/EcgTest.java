package com.braviza.vfitpro.ui.module.main.health.ecg;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.EcgInfoDao;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.eventbus.EcgHeartRateEvent;
import com.braviza.vfitpro.eventbus.EcgTypeEvent;
import com.braviza.vfitpro.eventbus.EcgWaveEvent;
import com.braviza.vfitpro.manager.GreenDaoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An ECG measurement driven by the watch's ECG events: the wave, the heart rate and the result
 * make a stored record, shown in its details and then in the day's list.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgTest {

    @Test
    public void measureThenDetailsThenList() {
        // the phone's shared storage, where the recording is written
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        login();
        Activity activity = open(EcgFragment.class, null);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_ecg)).getAdapter().getItemCount());
        click(activity, R.id.btn_ecg_measure);

        EventBus.getDefault().post(new EcgWaveEvent(new ArrayList<>(Arrays.asList(2000, 2100, 1900))));
        EventBus.getDefault().post(new EcgHeartRateEvent(70));
        EventBus.getDefault().post(new EcgHeartRateEvent(74));
        EventBus.getDefault().post(new EcgTypeEvent(1));
        idle();

        List<EcgInfo> stored = GreenDaoManager.getInstance().getDaoSession().getEcgInfoDao().queryBuilder()
                .where(EcgInfoDao.Properties.DeviceId.eq(DEVICE)).list();
        assertEquals(1, stored.size());
        assertEquals(72, stored.get(0).getAvgHeartRate());
        assertEquals("Result: Tachycardia", text(activity, R.id.tv_ecg_details_type));
        assertEquals("Abnormal", text(activity, R.id.tv_ecg_details_state));
        assertTrue(text(activity, R.id.tv_ecg_details_avg_heart_rate).contains("72"));

        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_ecg)).getAdapter().getItemCount());
    }
}
