/*
 * Builds the list of installed music players and tracks which one is chosen. refreshData asks
 * MusicControl for media-button receivers, reduces them to one entry per package, marks the
 * current preferred player as chosen and posts the list and the choice as LiveData for the
 * fragment. choicePkg later moves the mark to a tapped entry, records its package with
 * DeviceManager and keeps the old entry in lastData so that the fragment can redraw both rows.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.lifecycle.MutableLiveData;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.entity.device.MusicControlInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import java.util.ArrayList;
import java.util.List;

public class MusicControlPresenter extends BasePresenter<MusicControlContract.IMusicControlView, MusicControlModel> implements MusicControlContract.IMusicControlPresenter {
    public MutableLiveData<List<MusicControlInfo>> datas = new MutableLiveData<>();    //数据源
    public MutableLiveData<MusicControlInfo> choiceData = new MutableLiveData<>();      //被选择的数据
    /**
     * Set only by choicePkg, to the entry of the player that was preferred before the change.
     */
    public MusicControlInfo lastData;      //上次被选择的数据

    public MusicControlPresenter(MusicControlContract.IMusicControlView view) {
        super(view);
    }

    @Override
    protected MusicControlModel initModel() {
        return new MusicControlModel(this);
    }

    /**
     * 选择音乐APP
     */
    public void choicePkg(MusicControlInfo music) {
        // The previous choice is found through the preferred player that MusicControl reports, not
        // through choiceData.
        ResolveInfo defaultResolveInfo = MusicControl.getPrefMusicPlayer(HaiFitApplication.getAppInstance());

        //默认播放器不为空
        if (datas.getValue() != null && defaultResolveInfo != null) {
            for (MusicControlInfo mMusic : datas.getValue()) {
                if (mMusic.getPkgName().equals(defaultResolveInfo.activityInfo.packageName)) {
                    lastData = mMusic;
                    lastData.setChoice(false);
                    break;
                }
            }

            // setValue delivers to observers immediately and must be called on the main thread,
            // which the click-handler path uses.
            music.setChoice(true);
            DeviceManager.getInstance().setMusicDefault(music.getPkgName());
            choiceData.setValue(music);
        }
    }

    //初始化数据
    public void refreshData() {
        PackageManager pm = HaiFitApplication.getAppInstance().getPackageManager();
        ResolveInfo defaultResolveInfo = MusicControl.getPrefMusicPlayer(HaiFitApplication.getAppInstance().getApplicationContext());
        List<ResolveInfo> resolveInfoList = MusicControl.getMediaButtonReceiver(pm);

        // An empty or null receiver list only shows a toast and leaves datas without a value.
        if (resolveInfoList == null || resolveInfoList.size() == 0) {
            HaiFitApplication.getAppInstance().getToastHelper().showLongToast("No music player!");
        } else {
            List<MusicControlInfo> musicControlInfos = new ArrayList<>();

            for (ResolveInfo resolveInfo : resolveInfoList) {
                boolean isRepeat = false;

                // Scans the entries built so far for each receiver; for example, two receivers
                // from the same package give one entry, built from the first.
                for (MusicControlInfo music : musicControlInfos) {
                    if (music.getPkgName().equals(resolveInfo.activityInfo.packageName)) {
                        isRepeat = true;
                        break;
                    }
                }

                if (isRepeat == false) {
                    MusicControlInfo musicControlInfo = new MusicControlInfo();
                    musicControlInfo.setIcon(resolveInfo.loadIcon(pm));
                    musicControlInfo.setName(resolveInfo.loadLabel(pm).toString());
                    musicControlInfo.setPkgName(resolveInfo.activityInfo.packageName);

                    // The entry whose package matches the preferred player starts out chosen and
                    // is posted as the current choice.
                    if (defaultResolveInfo != null && musicControlInfo.getPkgName().equals(defaultResolveInfo.activityInfo.packageName)) {
                        musicControlInfo.setChoice(true);
                        choiceData.postValue(musicControlInfo);
                    } else {
                        musicControlInfo.setChoice(false);
                    }

                    Logger.d("music event =" + musicControlInfo.getName() + " pkg =" + musicControlInfo.getPkgName());
                    musicControlInfos.add(musicControlInfo);
                }
            }
            // postValue may be called off the main thread, and observers receive the list later on
            // the main thread.
            datas.postValue(musicControlInfos);
        }
    }
}
