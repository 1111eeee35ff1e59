/*
 * Hosts one sport screen chosen by the "fragment_name" extra: StartSportGaoDeFragment,
 * StartSportGoogleFragment or SportSettingFragment, each given the full extras bundle as its
 * arguments. Hosted fragments can call setUnderline and setBackground to restyle the activity's
 * header. Key releases and activity results are routed through whichever fragment is visible. A
 * back release is swallowed while a StartSportFragment is on screen.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsFragment;
import com.braviza.vfitpro.ui.module.main.sport.setting.SportSettingFragment;
import com.braviza.vfitpro.ui.module.main.sport.start.StartSportFragment;
import com.braviza.vfitpro.ui.module.main.sport.start.StartSportGaoDeFragment;
import com.braviza.vfitpro.ui.module.main.sport.start.StartSportGoogleFragment;
import com.braviza.vfitpro.utils.FragmentUtil;

public class SportActivity extends BaseImmersiveActivity {
    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;

    @BindView(R.id.v_underline)
    View underline;


    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sport;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // initData loads its fragment into getFragmentId(), so this container id has to be set
        // before initData runs.
        setFragmentId(R.id.fragment_sport);
    }

    /**
     * Lets a hosted fragment hide (true) or show (false) the line under the toolbar; GONE also
     * removes the line's layout space.
     */
    public void setUnderline(boolean hideLine){
        underline.setVisibility(hideLine ? View.GONE : View.VISIBLE);
    }

    public void setBackground(@ColorInt int color){
        ll_common_view.setBackgroundColor(color);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // The whole extras bundle becomes the chosen fragment's arguments, so extras such as
        // sport_type reach it unchanged. A name that matches none of the three branches loads no
        // fragment.
        String fragmentName = bundle.getString("fragment_name");
        if (StartSportGaoDeFragment.class.getSimpleName().equals(fragmentName)) {
            StartSportGaoDeFragment startSportFragment = new StartSportGaoDeFragment();
            startSportFragment.setArguments(bundle);
            loadDefaultFragment(getFragmentId(), startSportFragment);
        } else if (StartSportGoogleFragment.class.getSimpleName().equals(fragmentName)) {
            StartSportGoogleFragment startSportFragment = new StartSportGoogleFragment();
            startSportFragment.setArguments(bundle);
            loadDefaultFragment(getFragmentId(), startSportFragment);
        } else if (SportSettingFragment.class.getSimpleName().equals(fragmentName)) {
            // Only the settings screen sets a back icon and a title; the two start screens leave
            // the toolbar as it is.
            setToolbarLeftIcon(R.mipmap.ic_back_black);
            setToolbarTitle(R.string.setting);
            SportSettingFragment sportSettingFragment = new SportSettingFragment();
            sportSettingFragment.setArguments(bundle);
            loadDefaultFragment(getFragmentId(), sportSettingFragment);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        if (fragment instanceof StartSportFragment){
            // Returning true skips super.onKeyUp, so releasing back does nothing while this
            // fragment is visible. Other keys fall through to the default handling.
            if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)){
                return true;
            }
        }else if (fragment instanceof SportDetailsFragment){
            // The fragment's return value is ignored, so super.onKeyUp still runs after it.
            fragment.onKeyUp(keyCode,event);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
        // The visible fragment gets the result first. With no visible fragment, only the
        // activity's own handling runs.
        if (fragment != null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
