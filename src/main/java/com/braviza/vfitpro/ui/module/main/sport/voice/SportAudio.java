/*
 * Plays lists of voice clips from the app's assets one after another through one shared instance.
 * play stops any current playback, stores the new list and calls playNext, which opens the clip at
 * curPlayIndex and prepares it asynchronously. onPrepared starts the clip and records its start
 * time and duration. onCompletion advances the index and posts playNext through the handler, or
 * resets after the last clip. setContext must run before playing, because it supplies the
 * AssetManager and the language used by the methods without a lan parameter.
 */
package com.braviza.vfitpro.ui.module.main.sport.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class SportAudio implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private List<AudioItem> audioIdList = new ArrayList<>();
    private MediaPlayer mediaPlayer = null;
    //当前播放
    private int curPlayIndex = 0;
    private Context context;
    private AssetManager assetManager = null;
    //当前音频时长，用于防止播放声音上重叠
    private int curDuaration = 0;
    //开始播放的时间， 单位为ms
    private long startTimeMs = 0;

    /**
     * Stays 0 (Lan_En) until setContext sets it from LanguageUtils.isChinese().
     */
    int lan;

    public void setContext(Context context ) {
        this.context = context;
        assetManager = context.getAssets();
        boolean zh = LanguageUtils.isChinese();
        if (zh) lan = AudioItem.Lan_Ch;
        else lan = AudioItem.Lan_En;
    }

    /**
     * new Handler() binds to the Looper of the thread that creates the instance, and the delayed
     * playNext runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable delayPlayRunnable = new Runnable() {
        @Override
        public void run() {
            playNext();
        }
    };
    private static SportAudio instance = null;
    public static SportAudio instance(){
        if (instance == null)
            instance = new SportAudio();
        return instance;
    }


    private boolean isPlayIng = false;
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (curPlayIndex < (audioIdList.size() - 1)){
            //需要给延迟
            long curDelayIntervalTime = System.currentTimeMillis() - startTimeMs;
            //补足到当前音频时长，间隔时间为 0 ~ 当前音频时长
            long nexDelyTime = (curDelayIntervalTime < curDuaration) ? curDuaration - curDelayIntervalTime : 0;
            if (nexDelyTime < 0) nexDelyTime = 0; //不应该发生

            // Advanced before posting, so the delayed playNext loads the following item.
            curPlayIndex += 1;
            handler.postDelayed(delayPlayRunnable, nexDelyTime);
        }else {
            reset();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Only the player currently held is started; a callback from a player that has since been
        // replaced is ignored.
        if (mediaPlayer == this.mediaPlayer){
            startTimeMs = System.currentTimeMillis();
            curDuaration = this.mediaPlayer.getDuration();
            this.mediaPlayer.start();
        }
    }

    private void playNext(){
        // Drops any posted call so the same item cannot be loaded a second time.
        handler.removeCallbacks(delayPlayRunnable);

        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            curDuaration = 0;
            startTimeMs = 0;
        }


        AudioItem audioItem = null;
        if (curPlayIndex < audioIdList.size()) {
            audioItem = audioIdList.get(curPlayIndex);
        }

        // Past the end of the list nothing is loaded and no callback follows, so playback stops
        // here.
        if (audioItem == null) return;

        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnPreparedListener(this);

        String filePath = audioItem.toAssetPath();

        //加载 assets 下面文件 例如：ch_female/activity_started.mp3
        try {
            // A null path or a missing asset throws here. The exception is only printed, no
            // completion follows, and the remaining items are not played until the next play call.
            AssetFileDescriptor descriptor = assetManager.openFd(filePath);

            try {
                this.mediaPlayer.setDataSource(descriptor.getFileDescriptor(),descriptor.getStartOffset(),descriptor.getDeclaredLength());
            } finally {
                // Closed as soon as setDataSource returns, whether or not that call succeeded.
                descriptor.close();
            }
            this.mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void play( List<AudioItem> audioIds) {
        // Each call interrupts current speech and discards its queue instead of appending to it.
        reset();

        this.audioIdList.addAll(audioIds);
        playNext();
    }

    public void play_pause_sport(){
        // A sport-voice setting of 0 mutes this cue; takePhoto and the methods taking gender and
        // lan skip this check.
        if (0 == DeviceManager.getInstance().getSportVoice())
            return;
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_activity_paused, AudioItem.Gender_FeMale, lan));
        play(datas);
    }

    public void play_continue_sport(){
        if (0 == DeviceManager.getInstance().getSportVoice())
            return;
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_activity_resumed, AudioItem.Gender_FeMale, lan));
        play(datas);
    }

    public void reset(){
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        handler.removeCallbacks(this.delayPlayRunnable);
        curDuaration = 0;
        startTimeMs = 0;
        audioIdList.clear();
        curPlayIndex = 0;
    }

    /**
     * s is used as the clip key as given, so it must name a file in the current language's female
     * folder, such as a digit value from AudioIDs.
     */
    public void play_number_sport(String s){
        if (0 == DeviceManager.getInstance().getSportVoice())
            return;
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(s, AudioItem.Gender_FeMale, lan));
        play(datas);
    }

    public void play_start_sport(){
        if (0 == DeviceManager.getInstance().getSportVoice())
            return;
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_activity_started, AudioItem.Gender_FeMale, lan));
        play(datas);
    }
    //结束运动音
    public void play_stop_sport(){
        if (0 == DeviceManager.getInstance().getSportVoice())
            return;
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_activity_stop, AudioItem.Gender_FeMale, lan));
        play(datas);
    }
    //拍照音
    public void takePhoto(){
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_take_photo, AudioItem.Gender_FeMale, lan));
        play(datas);
    }

    //在坚持中积蓄力量
    public void play_in_the_persistence_will_amount_to_mark(int gender, int lan){
        // Here lan is the parameter, which hides the field, so this and the later cues use the
        // caller's gender and language rather than the language chosen in setContext.
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_in_the_persistence_will_amount_to_mark, gender, lan));
        play(datas);
    }

    //这节奏，你是要起飞啊
    public void play_the_the_rhythm_of_this_is_you_want_to_fly(int gender, int lan){
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_the_rhythm_of_this_is_you_want_to_fly, gender, lan));
        play(datas);
    }

    //距离目标不远了哈
    public void play_target_is_close_to(int gender, int lan){
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_target_is_close_to, gender, lan));
        play(datas);
    }

    //你太慢了
    public void play_you_are_slow(int gender, int lan){
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_you_are_slow, gender, lan));
        play(datas);
    }

    //你跑的有腿，啊哈快赶上波特了
    public void play_you_run_have_legs_ah_is_going_to_catch_up_with_the_bolt(int gender, int lan){
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_you_run_have_legs_ah_is_going_to_catch_up_with_the_bolt, gender, lan));
        play(datas);
    }

    //GPS 丢失
    public void play_activity_gps_signal_miss(int gender, int lan){
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_activity_gps_signal_miss, gender, lan));
        play(datas);
    }

    //GPS 恢复
    public void play_activity_gps_signal_resume(int gender, int lan){
        List<AudioItem> datas = new ArrayList<>();
        datas.add(AudioItem.buildOne(AudioIDs.audio_id_activity_gps_signal_resume, gender, lan));
        play(datas);
    }

}
