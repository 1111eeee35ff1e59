/*
 * Defines the three roles of the dial-sync screen. The view shows progress and either finishes or
 * backs out. The presenter receives device answers, progress, completion and failure codes. The
 * model sends dial bytes to the watch, saves the dial record and starts file transfers. The model
 * reports back only through presenter methods, and the presenter alone drives the view.
 */
package com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload;

import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * Description: 下载手表表盘 mvp
 */
public interface WatchDownloadContract {

    interface IWatchDownloadModel {

        /**
         * 发送同步表盘命令
         */
        void sendCmdSyncDial(byte[] bytes);

        /**
         * Unlike the single-argument form, this one also passes the total byte length and this
         * chunk's byte offset, so the chunk is framed before sending.
         */
        void sendCmdSyncDial(int length,int index,byte[] bytes);

        /**
         * 保存表盘
         *
         * @param dialInfo 表盘
         */
        void keepDialInfo(DialInfo dialInfo);

        void insertWatchFile(DialDetails dialDetails);

        void enableCustomBg(DialInfo dialInfo);

    }

    interface IWatchDownloadView extends BaseContract.IBaseView {

        /**
         * 显示同步进度
         *
         * @param progress 进度
         */
        void showSyncProgress(int progress);

        /**
         * 同步完成
         */
        void onSyncComplete();

        /**
         * 高端手表发送失败 页面销毁
         */
        void onSyncJLFail();

    }

    interface IWatchDownloadPresenter extends BaseContract.IBasePresenter {

        /**
         * 同步状态
         *
         * @param state 状态
         */
        void onSyncState(boolean state);

        void onSyncProgress(int progress);

        void onSyncComplete();

        void onSyncFail(int reason);
    }

}
