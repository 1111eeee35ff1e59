/*
 * Shows and edits a private blood sugar setting made of a value stored as an integer scaled by 100
 * and a type/state pair chosen from a string array. initData takes the record from
 * PrivateModePresenter, formats the value in the unit the presenter reports, and chooses switch
 * mode or list mode for the state row. onClick opens popup dialogs whose callbacks change the
 * record in memory and the row text. Only the save button hands the record to the presenter, which
 * answers through setSuccess or setFail with a toast.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode.sugar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.PrivateModeContract;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.PrivateModePresenter;
import com.braviza.vfitpro.views.LeftRightTextView;

public class PrivateBloodSugarFragment extends BaseImmersiveFragment<PrivateModePresenter> implements PrivateModeContract.IPrivateModeView {

    @BindView(R.id.lrtv_private_blood_sugar_value)
    LeftRightTextView lrtvPrivateBloodSugarValue;
    @BindView(R.id.lrtv_private_blood_sugar_state)
    LeftRightTextView lrtvPrivateBloodSugarState;

    private HealthActivity healthActivity;

    /**
     * Labels for the state row. In switch mode they are replaced by a two-entry close/open array,
     * so an index from the state dialog always refers to the array currently shown.
     */
    private String[] arrayState;

    private PrivateBloodSugar privateBloodSugar;

    /**
     * True when the record's type is 0: the state row then toggles getState() between index 0
     * (close) and 1 (open) instead of choosing a type.
     */
    private boolean isSwitch;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A record read here is replaced when initData assigns the presenter's record to the
            // same field.
            privateBloodSugar = bundle.getParcelable("private_blood_sugar");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_private_blood_sugar, container, false);
    }

    @Override
    protected void initUI() {
        // Null when the fragment is not attached. The value and state dialogs later receive this
        // reference as their host.
        this.healthActivity = (HealthActivity) getActivity();
        if (healthActivity != null) {
            healthActivity.setToolbarTitle(R.string.private_blood_sugar);
            healthActivity.setToolbarRightIcon(0);
        }
    }

    @Override
    protected void initData() {

        arrayState = getResources().getStringArray(R.array.PrivateModeState);
        privateBloodSugar = getPresenter().getPrivateBloodSugar();
        if (privateBloodSugar == null) {
            privateBloodSugar = new PrivateBloodSugar();
        }
        // The stored value is in hundredths, e.g. 550 shows as "5.5". When the unit is 1 it is
        // multiplied by 18 first, so 550 shows as "99.0".
        String bloodSugarValue = String.valueOf(((double) privateBloodSugar.getBloodSugar()) / 100);
        int gluUnit = getPresenter().getGluUnit();
        if (gluUnit == 1) {
            bloodSugarValue = String.valueOf(privateBloodSugar.getBloodSugar() * 18.0 / 100.0);
        }
        lrtvPrivateBloodSugarValue.setRightText(bloodSugarValue);

        int type = privateBloodSugar.getType();
        String stateString;
        arrayState = getResources().getStringArray(R.array.PrivateModeState);
        // Types beyond the array length fall back to switch mode. A type equal to the length still
        // passes and maps to the last entry through type - 1.
        if (type > arrayState.length) type = 0;
        isSwitch = type == 0;
        if (isSwitch) {
            arrayState = new String[]{getString(R.string.close), getString(R.string.open)};
        }
        if (isSwitch) {
            stateString = arrayState[privateBloodSugar.getState()];
        } else {
            stateString = arrayState[privateBloodSugar.getType() - 1];
        }
        lrtvPrivateBloodSugarState.setRightText(stateString);
    }

    @Override
    protected PrivateModePresenter initPresenter() {
        return new PrivateModePresenter(this);
    }


    @OnClick({R.id.bt_private_blood_sugar_save, R.id.lrtv_private_blood_sugar_state, R.id.lrtv_private_blood_sugar_value})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lrtv_private_blood_sugar_value:
                int gluUnit = getPresenter().getGluUnit();
                // The dialog starts from the stored scaled value and returns the picked value
                // through the callback.
                PopupWindowDialog.showSelectPrivateBloodSugarDialog(healthActivity, v, gluUnit, privateBloodSugar.getBloodSugar(), bloodSugar -> {
                    // With unit 1 the picked value is divided by 18 in integer arithmetic before
                    // it is stored, e.g. 9900 becomes 550, and any remainder is dropped.
                    if (gluUnit == 1) {
                        // 换算成mmol/L
                        privateBloodSugar.setBloodSugar(bloodSugar / 18);
                    } else {
                        privateBloodSugar.setBloodSugar(bloodSugar);
                    }
                    // The row shows the picked value divided by 100, not the value that was just
                    // stored.
                    String bloodSugarValue = String.valueOf(((double) bloodSugar) / 100);
                    lrtvPrivateBloodSugarValue.setRightText(bloodSugarValue);
                });
                break;
            case R.id.lrtv_private_blood_sugar_state:
                int type = privateBloodSugar.getType();
                // A switch passes the state as the start position; otherwise it passes the 1-based
                // type converted to a 0-based position.
                PopupWindowDialog.showSelectPrivateModeStateDialog(healthActivity, v, arrayState, isSwitch ? privateBloodSugar.getState() : type - 1, isSwitch, selectState -> {
                    if (isSwitch) {
                        privateBloodSugar.setState(selectState);
                    } else {
                        privateBloodSugar.setType(selectState + 1);
                    }
                    // selectState indexes arrayState in both modes, so the row shows the label
                    // that was picked.
                    lrtvPrivateBloodSugarState.setRightText(arrayState[selectState]);
                });
                break;
            case R.id.bt_private_blood_sugar_save:
                // Dialog changes stay in memory until this sends the whole record to the
                // presenter.
                getPresenter().setPrivateBloodSugar(privateBloodSugar);
                break;
        }
    }

    @Override
    public void setSuccess() {
        showShortToast(R.string.toast_setting_success);
    }

    @Override
    public void setFail() {
        showShortToast(R.string.toast_setting_failed);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the presenter after the base class has handled destruction.
        getPresenter().close();
    }
}
