/*
 * Hosts a single health page inside a shared layout, choosing the fragment from the
 * "fragment_name" extra and setting up the toolbar title, icons and background to match. Hosted
 * fragments can call setBackground and setUnderline to change the page frame. Key-up events go to
 * the ECG details or tips content fragment when one of them is visible, and otherwise get the
 * default handling.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseFragment;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.module.main.health.ecg.EcgFragment;
import com.braviza.vfitpro.ui.module.main.health.ecg.detalis.EcgDetailsFragment;
import com.braviza.vfitpro.ui.module.main.health.habit.HealthHabitFragment;
import com.braviza.vfitpro.ui.module.main.health.heart.HeartFragment;
import com.braviza.vfitpro.ui.module.main.health.lipids.BloodLipidsFragment;
import com.braviza.vfitpro.ui.module.main.health.oxygen.BloodOxygenFragment;
import com.braviza.vfitpro.ui.module.main.health.pressure.BloodPressureFragment;
import com.braviza.vfitpro.ui.module.main.health.sleep.SleepFragment;
import com.braviza.vfitpro.ui.module.main.health.sport.AllSportFragment;
import com.braviza.vfitpro.ui.module.main.health.steps.StepsFragment;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;
import com.braviza.vfitpro.ui.module.main.health.temperature.TemperatureFragment;
import com.braviza.vfitpro.ui.module.main.health.tips.content.TipsContentFragment;
import com.braviza.vfitpro.ui.module.main.health.tips.type.TipsTypeFragment;
import com.braviza.vfitpro.ui.module.main.health.uricacid.UricAcidFragment;
import com.braviza.vfitpro.ui.module.main.health.wether.WeatherFragment;
import com.braviza.vfitpro.utils.FragmentUtil;

public class HealthActivity extends BaseImmersiveActivity {

    /**
     * Root layout of the page; setBackground colors it, for example red-orange for the weather
     * page.
     */
    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;
    @BindView(R.id.v_underline)
    View underline;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; the activity only hosts fragments and sets up the toolbar.
        return null;
    }

    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The container id must be set before loadFragment, because every branch places its
        // fragment into getFragmentId().
        setFragmentId(R.id.fragment_common);
        loadFragment();
    }

    /**
     * Public so hosted fragments can recolor the frame; takes a packed ARGB color, not a resource
     * id.
     */
    public void setBackground(@ColorInt int color) {
        ll_common_view.setBackgroundColor(color);
    }

    /**
     * Passing true hides the line under the toolbar; false shows it.
     */
    public void setUnderline(boolean gone) {
        underline.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    private void loadFragment() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the toolbar keeps its defaults.
        if (bundle != null) {
            // Black back icon by default; the weather branch replaces it with a white one to suit
            // its colored background.
            setToolbarLeftIcon(R.mipmap.ic_back_black);
            // Compared against simple class names; a missing or unknown name matches no branch,
            // leaving the container empty.
            String fragmentName = bundle.getString("fragment_name");
            if (WeatherFragment.class.getSimpleName().equals(fragmentName)) {//天气
                WeatherFragment fragment = new WeatherFragment();
                setToolbarLeftIcon(R.mipmap.ic_back_white);
                setBackground(getResources().getColor(R.color.color_FF5234));
                // Only the weather page gets the intent extras as arguments; the other fragments
                // are created without arguments.
                fragment.setArguments(bundle);
                loadDefaultFragment(getFragmentId(), fragment);
            } else if (StepsFragment.class.getSimpleName().equals(fragmentName)) {//步数详情
                setToolbarTitle(R.string.steps);
                // The share icon is set on the data pages; sports, habits, tips and ECG do not get
                // one.
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new StepsFragment());
            } else if (AllSportFragment.class.getSimpleName().equals(fragmentName)) {//所有运动
                // Title only; this page has no share icon.
                setToolbarTitle(R.string.all_sports);
                loadDefaultFragment(getFragmentId(), new AllSportFragment());
            } else if (HealthHabitFragment.class.getSimpleName().equals(fragmentName)) {//健康习惯
                setToolbarTitle(R.string.health_habit);
                loadDefaultFragment(getFragmentId(), new HealthHabitFragment());
            } else if (TipsTypeFragment.class.getSimpleName().equals(fragmentName)) {//健康资讯
                setToolbarTitle(R.string.health_tips);
                loadDefaultFragment(getFragmentId(), new TipsTypeFragment());
            } else if (HeartFragment.class.getSimpleName().equals(fragmentName)) {//心率
                setToolbarTitle(R.string.heart);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new HeartFragment());
            } else if (SleepFragment.class.getSimpleName().equals(fragmentName)) {//睡眠
                setToolbarTitle(R.string.sleep);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new SleepFragment());
            } else if (BloodPressureFragment.class.getSimpleName().equals(fragmentName)) {//血压
                setToolbarTitle(R.string.blood_pressure);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new BloodPressureFragment());
            } else if (BloodOxygenFragment.class.getSimpleName().equals(fragmentName)) {//血氧
                setToolbarTitle(R.string.blood_oxygen);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new BloodOxygenFragment());
            } else if (BloodSugarFragment.class.getSimpleName().equals(fragmentName)) {//血糖
                setToolbarTitle(R.string.blood_sugar);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new BloodSugarFragment());
            } else if (BloodLipidsFragment.class.getSimpleName().equals(fragmentName)) {//血脂
                setToolbarTitle(R.string.blood_lipids);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new BloodLipidsFragment());
            } else if (UricAcidFragment.class.getSimpleName().equals(fragmentName)) {//尿酸
                setToolbarTitle(R.string.uric_acid);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new UricAcidFragment());
            } else if (TemperatureFragment.class.getSimpleName().equals(fragmentName)) {//体温
                setToolbarTitle(R.string.temperature);
                setToolbarRightIcon(R.mipmap.ic_share);
                loadDefaultFragment(getFragmentId(), new TemperatureFragment());
            } else if (EcgFragment.class.getSimpleName().equals(fragmentName)) {//心电
                // ECG gets a title but no share icon, unlike the other measurement pages.
                setToolbarTitle(R.string.ecg);
                loadDefaultFragment(getFragmentId(), new EcgFragment());
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The cast assumes the visible fragment, if any, extends BaseFragment.
        BaseFragment fragment = (BaseFragment) FragmentUtil.getVisibleFragment(this);
        // For these two fragments the event is forwarded and the activity returns false without
        // calling super, so default key handling such as back is skipped and the fragment's own
        // result is ignored.
        if (fragment instanceof EcgDetailsFragment || fragment instanceof TipsContentFragment) {
            fragment.onKeyUp(keyCode, event);
        } else {
            // Every other page keeps the default behavior.
            return super.onKeyUp(keyCode, event);
        }
        return false;
    }
}
