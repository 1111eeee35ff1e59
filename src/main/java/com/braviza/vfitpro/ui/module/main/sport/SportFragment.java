/*
 * Base for the main screen's sport tab, with a horizontal list of sport types, a start icon and a
 * settings icon; the map is left to subclasses through initMap. Tapping start reads the selected
 * type and requires location to be running for GPS sports. Below API 33 it also requires storage
 * read permission. It then opens SportActivity on the start screen, while settings opens
 * SportActivity on the settings screen. Location restarts on resume and when the tab is shown
 * again, and each fix is passed up to MainActivity.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.gms.maps.MapView;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.sport.setting.SportSettingFragment;
import com.braviza.vfitpro.ui.module.main.sport.start.StartSportGaoDeFragment;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.views.recycler.SpacesItemDecoration;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

/**
 * mv_sport_google is bound here for every subclass, so the layout inflated by initLayout must
 * contain that id.
 */
public abstract class SportFragment extends BaseImmersiveFragment<SportPresenter> implements SportContract.ISportView, OnItemClickListener {
    @BindView(R.id.rv_sport_type)
    RecyclerView rvSportType;
    @BindView(R.id.mv_sport_google)
    MapView mv_sport_google;

    private SportTypeAdapter sportTypeAdapter;

    private MainActivity mainActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_sport, container, false);
    }

    @Override
    protected void initUI() {
        // The cast requires MainActivity as host, and all later navigation and location calls go
        // through this reference.
        mainActivity = (MainActivity) getActivity();

        String[] sportType = getResources().getStringArray(R.array.SportType);
        // The string array only seeds the list; initData replaces it with the presenter's integer
        // sport types.
        sportTypeAdapter = new SportTypeAdapter(R.layout.item_sport_type, Arrays.asList(sportType));
        rvSportType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSportType.setAdapter(sportTypeAdapter);
        sportTypeAdapter.setOnItemClickListener(this);
        // Both spacings are pixel sizes resolved from dimension resources for the current screen
        // density.
        int space = getResources().getDimensionPixelSize(R.dimen.dp_28);
        int sideSpan = getResources().getDimensionPixelSize(R.dimen.dp_30);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(0, 0, space, space, sideSpan);
        rvSportType.addItemDecoration(itemDecoration);
    }

    @Override
    protected SportPresenter initPresenter() {
        return new SportPresenter(this);
    }

    @Override
    protected void initData() {
        List<Integer> sportTypeData = getPresenter().getSportType();
        sportTypeAdapter.setNewInstance(sportTypeData);
        // The map is set up only after the list holds data; what initMap does is up to the
        // subclass.
        initMap();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing happens on hiding. On showing, location restarts only if MainActivity reports it
        // as started, the same check onResume makes.
        if (hidden){
            return;
        }
        if (mainActivity.isStartLocation()){
            startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainActivity.isStartLocation()){
            startLocation();
        }
    }

    @OnClick({R.id.iv_sport_start, R.id.iv_sport_setting})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_sport_start:
                // The selected position indexes the adapter's list, giving the integer type sent
                // on as sport_type.
                int selectType = sportTypeAdapter.getItem(sportTypeAdapter.getSelectPosition());
                // For a GPS sport with location not yet running, MainActivity's GPS check runs
                // instead and this tap ends. Non-GPS sports skip the check.
                if (getPresenter().isGPSSportData(selectType)) {
                    if (!mainActivity.isStartLocation()){
                        mainActivity.checkGPSStorage();
                        return;
                    }
                }
                if (!readWritePermissions()){
                    return;
                }
                // SportActivity reads fragment_name to choose the screen and passes this whole
                // bundle to it.
                bundle.putInt("sport_type", selectType);
                bundle.putString("fragment_name", StartSportGaoDeFragment.class.getSimpleName());
                mainActivity.readyGo(SportActivity.class, bundle);
                break;

            case R.id.iv_sport_setting:
                bundle.putString("fragment_name", SportSettingFragment.class.getSimpleName());
                mainActivity.readyGo(SportActivity.class, bundle);
                break;
            default:
        }
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Only records the selection; the type is read when start is tapped.
        sportTypeAdapter.setSelectPosition(position);
    }

    /**
     * 运动开始定位
     */
    public void startLocation() {
        getPresenter().startLocation();
    }

    private boolean readWritePermissions(){
        // From API 33 on, the check is skipped and the method returns true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (PermissionsUtil.isPermissions(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            return true;
        }

        // The request runs asynchronously, and false is returned right away, so this tap launches
        // nothing. A later tap checks the permission again.
        Disposable disposable = PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onRefuse() {

            }

            @Override
            public void onNoLongerAsk() {

            }
        }, "android.permission.READ_EXTERNAL_STORAGE");
        // The pending request's disposable is kept with the presenter's other subscriptions.
        getPresenter().getSubscriptionManager().add(disposable);
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base teardown has run.
        getPresenter().close();
    }

    /**
     * Called from initData each time it runs, after the sport type list has been set.
     */
    protected abstract void initMap();

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Each fix reaches MainActivity first; subclasses add their own map update after calling
        // this.
        mainActivity.onLocationChanged(aMapLocation);
    }

}
