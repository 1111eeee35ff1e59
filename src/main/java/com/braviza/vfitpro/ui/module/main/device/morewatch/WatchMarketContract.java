package com.braviza.vfitpro.ui.module.main.device.morewatch;

import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.jl.watch.WatchInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Contract of the watch face market: dial groups and pages of dials from the server, the chosen
 * dial's preview and file downloaded, and for JL watches the dials already on the watch.
 */
public interface WatchMarketContract {

    interface IWatchMarketView extends BaseContract.IBaseView {

        /**
         * Dial groups, used as the groupId of getDialList.
         */
        void showDialTheme(List<DialTheme> dialThemeList);

        /**
         * One page of dials, as asked with page and pageSize.
         */
        void showDialList(List<DialDetails> dialDetailsList);

        /**
         * The chosen dial is downloaded: its bytes, or null for a JL watch whose dial file is
         * saved at dialDetails.getDialFile().
         */
        void setDialData(DialDetails dialDetails, byte[] data);
    }

    interface IWatchMarketPresenter extends BaseContract.IBasePresenter {

        void setDialTheme(List<DialTheme> listTheme);

        void setDialList(List<DialDetails> listWatch);

        /**
         * The dials already on a JL watch.
         */
        void setJLWatchList(List<WatchInfo> listJLWatch);

        /**
         * Body of the chosen dial's preview image, to be saved.
         */
        void savePreviewImg(ResponseBody responseBody);

        /**
         * Body of the chosen dial's file. setDialData follows once it is handled.
         */
        void onDialFile(ResponseBody responseBody);

        /** The dial of the same name was deleted from the watch. */
        void onDeleteResult();
    }

    interface IWatchMarketModel {

        void getDialTheme(String watchId);

        /**
         * The dials of one group only. The overload without groupId asks for all groups.
         */
        void getDialList(int page, int pageSize, String watchId, int groupId);

        void getDialList(int page, int pageSize, String watchId);

        void getJLWatchList();

        void downDialImage(String url);

        void downDialFile(String url);

        /**
         * Answered through onDeleteResult.
         */
        void deleteJLWatch(WatchInfo watchInfo);
    }
}
