/*
 * Connects the verify-code view with VerifyCodeModel. View-facing methods forward login, bind and
 * code requests to the model, and the model calls back the IVerifyCodePresenter methods, which
 * update the view. startCountDownTime runs a one-second timer held in countDownTimeDisposable to
 * drive a 180-second resend countdown. A failed code request, stopVerifyCode and close dispose
 * that timer when one exists.
 */
package com.braviza.vfitpro.ui.module.account.verify;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.BaseObserver;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeContract.IVerifyCodeView, VerifyCodeModel> implements VerifyCodeContract.IVerifyCodePresenter {

    // 最大时长
    private static final int COUNT_DOWN_TIME = 180;
    //倒计时的disposable
    private Disposable countDownTimeDisposable;

    public VerifyCodePresenter(VerifyCodeContract.IVerifyCodeView view) {
        super(view);
    }

    @Override
    protected VerifyCodeModel initModel() {
        return new VerifyCodeModel(this);
    }

    void login(String account, String psw) {
        getModel().login(account, psw);
    }

    void bindPhone(String appDeviceId, String area, String areaCode, String code, String password, String phone) {
        getModel().bindOrRegisterPhone(appDeviceId, area, areaCode, code, password, phone);
    }

    void bindEmail(String appDeviceId, String code, String email, String password) {
        getModel().bindOrRegisterEmail(appDeviceId, code, email, password);
    }

    void getVerifyCode(String account, int loginMode, String areaCode, int messageType) {
        // The loading shown here is dismissed in getValidateCodeSuccess.
        getView().showLoading(R.string.get_code);
        getModel().getValidateCode(account, loginMode, areaCode, messageType);
    }


    /**
     * 定时器
     */
    public void startCountDownTime() {
        // interval emits 0, 1, 2 and so on, one value per second, starting one second after
        // subscribe. Ticks 0 to 179 show 180 down to 1. Tick 180, about 181 seconds in, disposes
        // the timer and shows the resend option.
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Long>(this) {
                    @Override
                    public void onSubscribe(Disposable e) {
                        // The disposable is kept so stopVerifyCode, close and tick 180 can cancel
                        // the timer.
                        countDownTimeDisposable = e;
                    }

                    @Override
                    public void accept(Long aLong) {
                        if (aLong.intValue() == COUNT_DOWN_TIME) {
                            countDownTimeDisposable.dispose();
                            getView().showResendVerifyCode();
                        } else {
                            getView().showCountDownTime(COUNT_DOWN_TIME - aLong.intValue());
                        }
                    }

                });
    }

    /**
     * 停止倒计时
     */
    void stopVerifyCode() {
        // The field is null only before the first start and is never cleared, so a call after a
        // finished countdown still disposes the timer and shows the verify view.
        if (countDownTimeDisposable != null) {
            countDownTimeDisposable.dispose();
            getView().showVerifyView();
        }
    }


    /**
     * 检测手机号码格式
     *
     * @param areaCode    区号
     * @param phoneNumber 手机号
     */
    boolean checkPhoneFormat(String areaCode, String phoneNumber) {
        // Only "+86" numbers are checked by Utils.checkPhoneNumber; any other area code passes,
        // including "86" without the plus, and a null areaCode throws.
        if (areaCode.equals("+86")) {
            return Utils.checkPhoneNumber(phoneNumber);
        }
        return true;
    }


    @Override
    public void getValidateCodeSuccess(int loginMode) {
        // Mode 1 is phone and gets a short toast; any other mode is treated as email and gets a
        // long toast.
        if (loginMode == 1) {
            getView().showShortToast(R.string.verification_code_send);
        } else {
            getView().showLongToast(R.string.code_email_success);
        }
        getView().dismissLoading();
        getView().validateCodeSuccess();
    }

    @Override
    public void getValidateCodeFailed() {
        stopVerifyCode();
    }

    @Override
    public void onBindSuccessResult() {
        getView().dismissLoading();
        getView().bindSuccess();
    }


    @Override
    public void close() {
        super.close();
        // Disposing the timer here stops further ticks from reaching the view after close.
        if (countDownTimeDisposable != null) {
            countDownTimeDisposable.dispose();
        }
    }
}
