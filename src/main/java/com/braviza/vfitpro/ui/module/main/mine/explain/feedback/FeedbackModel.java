/*
 * Builds a multipart form holding the picture and calls the feedback API with the user's access
 * token and the other fields. The request runs on a new thread and its result is observed on the
 * main thread, where a success is passed on to the presenter.
 */
package com.braviza.vfitpro.ui.module.main.mine.explain.feedback;

import android.text.TextUtils;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sends the feedback through the server's problem-feedback call; the picture goes as the "file"
 * part of the multipart body, which holds an empty "file" field when there is none.
 */
public class FeedbackModel extends BaseModel<FeedbackContract.IFeedbackPresenter> implements FeedbackContract.IFeedbackModel {

    FeedbackModel(FeedbackContract.IFeedbackPresenter presenter) {
        super(presenter);
    }

    @Override
    public void submitFeedback(String appName, String content, String mail, String picturePath) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null or empty path gives no file.
        File picture = TextUtils.isEmpty(picturePath) ? null : new File(picturePath);
        // A path that does not name a regular file sends no picture.
        if (picture != null && picture.isFile()) {
            builder.addFormDataPart("file", picture.getName(), RequestBody.create(MediaType.parse("image/*"), picture));
        } else {
            // The "file" part is sent with an empty value when there is no picture.
            builder.addFormDataPart("file", "");
        }
        baseApi.submitFeedback(UserManager.getInstance().getAccessToken(), appName, content, mail, builder.build())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object o) {
                        // The server's reply object is not used; only the fact of success is
                        // passed on.
                        getPresenter().onFeedbackSuccess();
                    }
                });
    }
}
