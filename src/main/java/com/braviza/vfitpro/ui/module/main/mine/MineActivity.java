/*
 * Hosts one fragment from the mine section in a shared page layout, choosing it by the simple
 * class name passed in the "fragment_name" extra, which is what MineFragment.jumpActivity sends.
 * After the base class builds the UI, initUI registers the fragment container and loadFragment
 * sets the toolbar and loads the matching fragment. Key-up events and successful activity results
 * are routed to whichever fragment is visible at that moment, for the fragment types checked in
 * each handler.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import android.app.Activity;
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
import com.braviza.vfitpro.ui.base.view.BaseFragment;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.ui.module.main.mine.about.AppAboutFragment;
import com.braviza.vfitpro.ui.module.main.mine.explain.UseExplainFragment;
import com.braviza.vfitpro.ui.module.main.mine.explain.feedback.FeedbackFragment;
import com.braviza.vfitpro.ui.module.main.mine.setting.SettingFragment;
import com.braviza.vfitpro.ui.module.main.mine.setting.permission.PermissionManagerFragment;
import com.braviza.vfitpro.ui.module.main.mine.setting.rights.UserRightsFragment;
import com.braviza.vfitpro.ui.module.main.mine.target.DailyTargetFragment;
import com.braviza.vfitpro.utils.FragmentUtil;

public class MineActivity extends BaseImmersiveActivity {
    @BindView(R.id.ll_common_view)
    LinearLayout ll_common_view;

    @BindView(R.id.v_underline)
    View underline;


    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initUI() {
        super.initUI();
        // The container id must be set before loadFragment runs, because each branch there passes
        // getFragmentId() to loadDefaultFragment.
        setFragmentId(R.id.fragment_common);
        loadFragment();
    }

    /**
     * Passing true hides the line below the toolbar with GONE, so it takes no space; false shows
     * it again.
     */
    public void setUnderline(boolean gone){
        underline.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /**
     * Colours the root LinearLayout of the shared page, so a hosted fragment can change the page
     * backdrop.
     */
    public void setBackground(@ColorInt int color){
        ll_common_view.setBackgroundColor(color);
    }

    private void loadFragment(){
        Bundle bundle = getIntent().getExtras();
        // The back icon is set before the extras check, so it appears even when no fragment gets
        // loaded.
        setToolbarLeftIcon(R.mipmap.ic_back_black);
        // With no extras, or a name that matches none of the five branches, no fragment is added
        // and the container stays empty.
        if (bundle != null) {
            String fragmentName = bundle.getString("fragment_name");
            if (PersonInfoFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitle(R.string.person_info);
                loadDefaultFragment(getFragmentId(), new PersonInfoFragment());
            } else if (DailyTargetFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitle(R.string.day_target);
                loadDefaultFragment(getFragmentId(), new DailyTargetFragment());
            } else if (SettingFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitle(R.string.setting);
                loadDefaultFragment(getFragmentId(), new SettingFragment());
            } else if (UseExplainFragment.class.getSimpleName().equals(fragmentName)) {
                // This branch sets no toolbar title, unlike the other four.
                loadDefaultFragment(getFragmentId(), new UseExplainFragment());
            } else if (AppAboutFragment.class.getSimpleName().equals(fragmentName)) {
                setToolbarTitle(R.string.about);
                loadDefaultFragment(getFragmentId(), new AppAboutFragment());
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // FragmentUtil decides which fragment counts as visible; its result is cast to
        // BaseFragment before the type checks.
        BaseFragment baseFragment = (BaseFragment) FragmentUtil.getVisibleFragment(this);
        if(baseFragment instanceof UseExplainFragment || baseFragment instanceof UserRightsFragment){
            baseFragment.onKeyUp(keyCode, event);
            // For these two fragments the event goes only to the fragment, and false is returned
            // without running the activity's own key-up handling.
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
       // Only RESULT_OK results are dispatched; for any other code neither a fragment nor the
       // superclass sees the result.
       if(resultCode == Activity.RESULT_OK){
           BaseImmersiveFragment fragment = (BaseImmersiveFragment) FragmentUtil.getVisibleFragment(this);
           if(fragment instanceof PersonInfoFragment){
               ((PersonInfoFragment) fragment).onActivityResult(requestCode, resultCode, data);
           }else if(fragment instanceof FeedbackFragment){
               ((FeedbackFragment) fragment).onActivityResult(requestCode, resultCode, data);
           }else if(fragment instanceof PermissionManagerFragment){
               ((PermissionManagerFragment) fragment).onActivityResult(requestCode, resultCode, data);
           }
           super.onActivityResult(requestCode, resultCode, data);
       }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_page;
    }

    /**
     * Returns null, so this activity has no presenter of its own and relies on its fragments.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
