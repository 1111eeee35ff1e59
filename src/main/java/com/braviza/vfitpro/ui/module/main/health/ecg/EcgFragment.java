/*
 * Screen listing one day's ECG records for the current device inside HealthActivity. initData asks
 * the presenter to query the date shown in tvEcgSwitchTime, and the result returns through
 * showEcgInfo into the adapter; the date picker changes that date, while item clicks and the
 * measure button push another fragment. The measure button is visible only while the presenter
 * reports a connected device, set both on load and by onBluetoothConnectState.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.ecg.detalis.EcgDetailsFragment;
import com.braviza.vfitpro.ui.module.main.health.ecg.measure.EcgMeasureFragment;
import com.braviza.vfitpro.ui.module.main.health.share.ScreenShot;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.List;
import java.util.Map;

public class EcgFragment extends BaseImmersiveFragment<EcgPresenter> implements EcgContract.IEcgView, OnItemClickListener {

    @BindView(R.id.tv_ecg_switch_time) TextView tvEcgSwitchTime;
    @BindView(R.id.rv_ecg) RecyclerView rvEcg;
    @BindView(R.id.nsv_ecg) NestedScrollView nsvEcg;
    @BindView(R.id.btn_ecg_measure) Button btnEcgTest;
    private EcgAdapter ecgAdapter;
    private HealthActivity healthActivity;
    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ecg, container, false);
    }

    @Override
    protected void initUI() {
        // The host must be HealthActivity or this cast fails; the reference is later used for the
        // toolbar title, the fragment container id and the date dialog.
        healthActivity = (HealthActivity) getActivity();
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        tvEcgSwitchTime.setText(currentDate);

        ecgAdapter = new EcgAdapter(R.layout.item_ecg_item);
        rvEcg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEcg.setAdapter(ecgAdapter);
        ecgAdapter.setOnItemClickListener(this);
    }

    @Override
    protected EcgPresenter initPresenter() {
        return new EcgPresenter(this);
    }

    @Override
    public void onClickToolbarRight(View view) {
        super.onClickToolbarRight(view);
        ScreenShot.shotShare(getActivity(), nsvEcg);
    }

    @Override
    protected void initData() {
        // The label text is the only record of the queried date, so it must hold a yyyy-MM-dd
        // string whenever this runs.
        getPresenter().queryEcg(tvEcgSwitchTime.getText().toString());
        btnEcgTest.setVisibility(getPresenter().isConnectDevice() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the screen is shown again it resets to today and reloads, dropping any date
        // picked earlier.
        if(!hidden) {
            healthActivity.setToolbarTitle(R.string.ecg);

            String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
            tvEcgSwitchTime.setText(currentDate);
            initData();
        }
    }

    @OnClick(R.id.tv_ecg_switch_time)
    protected void onClickData(View view) {
        String selectDate = tvEcgSwitchTime.getText().toString();
        List<String> listDate = getPresenter().getListDate();
        Map<String, List<Integer>> mapSelectDate = getPresenter().getMapSelectDate();
        // The picker gets the current selection, the months from the first record to now, and the
        // days with records per month; choosing a date updates the label and queries again.
        PopupWindowDialog.showSelectDateDialog(healthActivity, view, selectDate, listDate, mapSelectDate, date -> {
            tvEcgSwitchTime.setText(date);
            getPresenter().queryEcg(date);
        });
    }

    @OnClick(R.id.btn_ecg_measure)
    public void onViewClicked() {
        // The measure screen is added over this one in the activity's fragment container.
        readyGoAdd(healthActivity.getFragmentId(), this, new EcgMeasureFragment());
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        EcgInfo ecgInfo = ecgAdapter.getItem(position);
        EcgDetailsFragment ecgDetailsFragment = new EcgDetailsFragment();
        Bundle bundle = new Bundle();
        // The tapped record travels to the details screen as a Parcelable under the "ecg_info"
        // key.
        bundle.putParcelable("ecg_info", ecgInfo);
        ecgDetailsFragment.setArguments(bundle);
        readyGoAdd(healthActivity.getFragmentId(), this, ecgDetailsFragment);
    }

    @Override
    public void onBluetoothConnectState(boolean isConnectDevice) {
        btnEcgTest.setVisibility(isConnectDevice ? View.VISIBLE:View.GONE);
    }

    @Override
    public void showEcgInfo(List<EcgInfo> list) {
        // Clearing first and then installing the list replaces every row; an empty result leaves
        // the list blank.
        ecgAdapter.setNewInstance(null);
        ecgAdapter.setNewInstance(list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().close();
    }
}
