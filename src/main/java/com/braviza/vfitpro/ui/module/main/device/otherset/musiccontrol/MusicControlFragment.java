/*
 * Screen for picking which installed music player the device's music control uses. initData asks
 * the presenter to build the player list and then observes two LiveData values: the list is pushed
 * into the adapter, and each new choice updates the app-name label and redraws the newly chosen
 * row and the previously chosen row. A row click passes the tapped entry to the presenter's
 * choicePkg, which leads to a new choice value. The toolbar title is changed on entry and set back
 * to the other-settings title when the view is destroyed.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.MusicControlInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;

import java.util.List;

/**
 * 音乐控制
 */
public class MusicControlFragment extends BaseImmersiveFragment<MusicControlPresenter> implements MusicControlContract.IMusicControlView, MusicControlAdapter.OnItemClickListener {
    @Override
    @NonNull
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    private BaseImmersiveActivity mBaseImmersiveActivity;
    @BindView(R.id.rv_music_control)
    RecyclerView rvMusicControl;
    @BindView(R.id.tv_musicApp_name)
    TextView tvMusicAppName;

    private MusicControlAdapter musicControlAdapter;

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_music_control, container, false);
    }

    @Override
    protected void initUI() {
        onHiddenChanged(true);
        // The cast assumes the host is a BaseImmersiveActivity; the null check covers a fragment
        // that is not yet attached.
        mBaseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        if (mBaseImmersiveActivity != null) {
            mBaseImmersiveActivity.setToolbarTitle(R.string.music_control);
        }
        musicControlAdapter = new MusicControlAdapter(mBaseImmersiveActivity);
        rvMusicControl.setLayoutManager(new LinearLayoutManager(mBaseImmersiveActivity, RecyclerView.VERTICAL, false));
        // Change animations are turned off so that toggling the mark with notifyItemChanged
        // redraws the row in place instead of cross-fading it.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) rvMusicControl.getItemAnimator();
        if (simpleItemAnimator != null){
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        rvMusicControl.setAdapter(musicControlAdapter);
        // Rows bound after this call get click handlers; binding happens only after data arrives,
        // which comes later in initData.
        musicControlAdapter.setOnItemClickListener(this);
    }

    @Override
    protected MusicControlPresenter initPresenter() {
        return new MusicControlPresenter(this);
    }

    @Override
    protected void initData() {
        // refreshData posts its results, and LiveData gives an observer the latest value when it
        // becomes active, so registering the observers after this call still delivers the first
        // list and choice.
        getPresenter().refreshData();

        getPresenter().choiceData.observe(this, new Observer<MusicControlInfo>() {
            @Override
            public void onChanged(@Nullable MusicControlInfo music) {
                // An entry with no package name, or no choice at all, shows the not-set text.
                if (music != null && music.getPkgName() != null) {
                    tvMusicAppName.setText(music.getName());
                } else {
                    tvMusicAppName.setText(getString(R.string.music_control_default_Noset));
                }

                // The new choice and the previous choice are both redrawn so that the mark moves;
                // each row is found with indexOf in the adapter's list.
                if (music != null) musicControlAdapter.notifyItemChanged(musicControlAdapter.getDataSet().indexOf(music));
                if (getPresenter().lastData != null) musicControlAdapter.notifyItemChanged(musicControlAdapter.getDataSet().indexOf(getPresenter().lastData));

            }
        });

        getPresenter().datas.observe(this, new Observer<List<MusicControlInfo>>() {
            @Override
            public void onChanged(@Nullable List<MusicControlInfo> musicControlInfos) {
                musicControlAdapter.refresh(musicControlInfos);
            }
        });

    }

    @Override
    public void onClick(View view, int position) {
        // The entry is read from the presenter's list, which the adapter copied in the same order,
        // so the click position indexes both lists.
        if (getPresenter().datas.getValue() != null){
            MusicControlInfo musicControlInfo=getPresenter().datas.getValue().get(position);
            getPresenter().choicePkg(musicControlInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBaseImmersiveActivity != null) {
            mBaseImmersiveActivity.setToolbarTitle(R.string.other_set);

        }
    }
}
