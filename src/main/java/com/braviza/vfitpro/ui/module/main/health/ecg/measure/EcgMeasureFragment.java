/*
 * Shows a live ECG measurement and hands the finished record to the details screen. initData
 * starts a measurement through the presenter, which then drives the screen through the view
 * methods. There is a countdown before recording, then an elapsed-time panel while samples stream
 * into the wave view alongside the heart rate. It ends either in a failure panel with a remeasure
 * button or in navigation to the details fragment. Each state method toggles the hint, start,
 * measuring and failure panels, and the presenter is closed when the fragment is destroyed.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg.measure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.ecg.detalis.EcgDetailsFragment;
import com.braviza.vfitpro.views.WaveByEraseView;

import java.text.MessageFormat;
import java.util.List;

public class EcgMeasureFragment extends BaseImmersiveFragment<EcgMeasurePresenter> implements EcgMeasureContract.IEcgMeasureView {

    @BindView(R.id.view_ecg_measure_hint)
    View viewEcgMeasureHint;

    @BindView(R.id.view_ecg_measure_start)
    View viewEcgMeasureStart;

    @BindView(R.id.wbe_ecg)
    WaveByEraseView wbeEcg;

    @BindView(R.id.linear_ecg_measuring)
    LinearLayout linearEcgMeasuring;

    @BindView(R.id.tv_ecg_measure_start_time)
    TextView tvEcgMeasureStartTime;

    @BindView(R.id.tv_ecg_measuring_time)
    TextView tvEcgMeasuringTime;

    @BindView(R.id.tv_ecg_measuring_heart_rate)
    TextView tvEcgMeasuringHeartRate;

    @BindView(R.id.linear_ecg_measure_fail)
    LinearLayout linearEcgMeasureFail;

    /**
     * Set in initUI and used later by readyGoEcgDetails without a null check, so navigation relies
     * on initUI having found a HealthActivity.
     */
    private HealthActivity healthActivity;

    @Override
    @NonNull
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ecg_measure, container, false);
    }

    @Override
    protected void initUI() {
        healthActivity = (HealthActivity) getActivity();
        // The title is skipped when the fragment has no activity or the activity is finishing.
        if (healthActivity != null && !healthActivity.isFinishing()) {
            healthActivity.setToolbarTitle(R.string.ecg_measure);
        }
        wbeEcg.setScale(2.5f);
        wbeEcg.setMaxData(4096);
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.heart));
        builder.append("：");
        // Starts at 0 until the first showEcgHeartRate call, which rebuilds the same format: a
        // rate of 72 gives the heart label, a full-width colon, 72, then the unit.
        builder.append("0");
        builder.append(getString(R.string.unit_times_minute));
        tvEcgMeasuringHeartRate.setText(builder.toString());
    }

    @Override
    protected EcgMeasurePresenter initPresenter() {
        return new EcgMeasurePresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().startMeasureEcg();
    }

    @OnClick(R.id.bt_ecg_remeasure)
    public void onViewClicked() {
        // Restarting uses the same presenter entry point as initData; the next countdown call
        // hides the failure panel again.
        getPresenter().startMeasureEcg();
    }

    @Override
    public void onBluetoothConnectState(boolean isConnect) {
        // isConnect is not consulted: any connection-state callback hides the hint and countdown
        // and shows the failure panel.
        if (viewEcgMeasureHint.getVisibility() == View.VISIBLE) {
            viewEcgMeasureHint.setVisibility(View.GONE);
        }
        if (viewEcgMeasureStart.getVisibility() == View.VISIBLE) {
            viewEcgMeasureStart.setVisibility(View.GONE);
        }
        showMeasureFail();
    }

    @Override
    public void showStartMeasureTime(int second) {
        if (viewEcgMeasureHint.getVisibility() == View.VISIBLE) {
            viewEcgMeasureHint.setVisibility(View.GONE);
        }
        if (linearEcgMeasureFail.getVisibility() == View.VISIBLE){
            linearEcgMeasureFail.setVisibility(View.GONE);
        }
        // Only panels whose state differs are changed; the measuring panel is left as it is.
        if (viewEcgMeasureStart.getVisibility() == View.GONE) {
            viewEcgMeasureStart.setVisibility(View.VISIBLE);
        }
        // MessageFormat turns 3 into "3s"; values of 1000 or more would gain a grouping separator.
        tvEcgMeasureStartTime.setText(MessageFormat.format("{0}s", second));
    }

    @Override
    public void showMeasuringTime(int second) {
        if (linearEcgMeasuring.getVisibility() == View.GONE) {
            linearEcgMeasuring.setVisibility(View.VISIBLE);
        }
        if (viewEcgMeasureHint.getVisibility() == View.VISIBLE) {
            viewEcgMeasureHint.setVisibility(View.GONE);
        }
        if (viewEcgMeasureStart.getVisibility() == View.VISIBLE) {
            viewEcgMeasureStart.setVisibility(View.GONE);
        }
        if (linearEcgMeasureFail.getVisibility() == View.VISIBLE){
            linearEcgMeasureFail.setVisibility(View.GONE);
        }
        tvEcgMeasuringTime.setText(MessageFormat.format("{0}s", second));
    }

    @Override
    public void showEcgWaveData(List<Integer> ecg) {
        // Samples are pushed one at a time in list order, so the wave view receives them in
        // arrival order.
        for (Integer i : ecg) {
            wbeEcg.putData(i);
        }
    }

    @Override
    public void showEcgHeartRate(int heartRate) {
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.heart));
        builder.append("：");
        builder.append(heartRate);
        builder.append(getString(R.string.unit_times_minute));
        tvEcgMeasuringHeartRate.setText(builder.toString());
    }

    @Override
    public void showDataLoading() {
        // Hides the live panel without showing any other.
        linearEcgMeasuring.setVisibility(View.GONE);
    }

    @Override
    public void showMeasureFail() {
        // This method sets visibility unconditionally and leaves the hint and countdown views
        // alone, so callers that need those hidden do it first, as onBluetoothConnectState does.
        linearEcgMeasuring.setVisibility(View.GONE);
        linearEcgMeasureFail.setVisibility(View.VISIBLE);
    }

    @Override
    public void readyGoEcgDetails(EcgInfo ecgInfo) {
        // The wave view is hidden before the details fragment is shown.
        wbeEcg.setVisibility(View.GONE);
        EcgDetailsFragment f = new EcgDetailsFragment();
        Bundle bundle = new Bundle();
        // The record travels under the key ecg_info, so the receiving fragment must read that same
        // key.
        bundle.putParcelable("ecg_info", ecgInfo);
        f.setArguments(bundle);
        readyGoAdd(healthActivity.getFragmentId(),this,f);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base class has run its own teardown.
        getPresenter().close();
    }
}
