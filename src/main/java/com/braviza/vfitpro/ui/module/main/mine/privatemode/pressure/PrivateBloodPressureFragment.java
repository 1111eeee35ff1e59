/*
 * Shows and edits the current device's private blood pressure: a systolic/diastolic value and a
 * state, shown either as an on/off switch or as a pick from a list. initData loads the stored
 * record, or a blank one. The two rows' dialogs edit that same object in place, and Save sends it
 * through the presenter after a range check. The device's answer comes back as a toast through
 * setSuccess or setFail.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode.pressure;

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
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.PrivateModeContract;
import com.braviza.vfitpro.ui.module.main.mine.privatemode.PrivateModePresenter;
import com.braviza.vfitpro.views.LeftRightTextView;

public class PrivateBloodPressureFragment extends BaseImmersiveFragment<PrivateModePresenter> implements PrivateModeContract.IPrivateModeView {


    @BindView(R.id.lrtv_private_blood_pressure_value)
    LeftRightTextView lrtvPrivateBloodPressureValue;
    @BindView(R.id.lrtv_private_blood_pressure_state)
    LeftRightTextView lrtvPrivateBloodPressureState;

    private HealthActivity healthActivity;
    /**
     * Single object edited by both dialogs and sent on save; initData replaces it with the stored
     * record.
     */
    private PrivateBloodPressure privateBloodPressure;
    /**
     * Labels the state dialog lists: either the two switch labels or the resource list.
     */
    private String[] arrayState;
    /**
     * True when type is 0; the state field then holds off or on and type is left as it is.
     */
    private boolean isSwitch;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (null != bundle) {
            privateBloodPressure = bundle.getParcelable("private_blood_pressure");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_private_blood_pressure,container,false);
    }

    @Override
    protected void initUI() {
        // The toolbar belongs to the host, so this fragment expects a HealthActivity; the same
        // reference anchors the dialogs.
        healthActivity = (HealthActivity) getActivity();
        if (healthActivity != null) {
            healthActivity.setToolbarTitle(R.string.private_blood_pressure);
            healthActivity.setToolbarRightIcon(0);
        }
    }

    @Override
    protected PrivateModePresenter initPresenter() {
        return new PrivateModePresenter(this);
    }

    @Override
    protected void initData() {
        // A device with no stored row gets a new record, so the rows and dialogs below always have
        // an object to work on.
        privateBloodPressure = getPresenter().getPrivateBloodPressure();
        if (privateBloodPressure == null) {
            privateBloodPressure = new PrivateBloodPressure();
        }
        String value = privateBloodPressure.getSystolic() + "/" + privateBloodPressure.getDiastolic();
        lrtvPrivateBloodPressureValue.setRightText(value);

        int type = privateBloodPressure.getType();
        arrayState = getResources().getStringArray(R.array.PrivateModeState);
        // A type above the list size falls back to switch mode. Example: type 2 shows
        // arrayState[1] from the resource list, while type 0 shows close for state 0 and open for
        // state 1.
        if (type > arrayState.length) {
            type = 0;
        }
        isSwitch = type == 0;
        if (isSwitch) {
            // Switch mode replaces the list with a two-label array so state 0 or 1 indexes it
            // directly.
            arrayState = new String[]{getString(R.string.close), getString(R.string.open)};
        }
        String state = isSwitch ? arrayState[privateBloodPressure.getState()] : arrayState[type - 1];
        lrtvPrivateBloodPressureState.setRightText(state);
    }

    @OnClick({R.id.lrtv_private_blood_pressure_value, R.id.lrtv_private_blood_pressure_state, R.id.bt_private_blood_pressure_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lrtv_private_blood_pressure_value:
                // The dialog starts at the current values; the callback writes the picks into the
                // record and refreshes the row, but saves nothing.
                PopupWindowDialog.showSelectPrivateBloodPressureDialog(healthActivity, view, privateBloodPressure.getSystolic(), privateBloodPressure.getDiastolic(), (systolic, diastolic) -> {
                    privateBloodPressure.setSystolic(systolic);
                    privateBloodPressure.setDiastolic(diastolic);
                    String value = systolic + "/" + diastolic;
                    lrtvPrivateBloodPressureValue.setRightText(value);
                });
                break;
            case R.id.lrtv_private_blood_pressure_state:
                int type = privateBloodPressure.getType();
                // In list mode the 1-based type is turned into the dialog's 0-based current
                // selection; the chosen index is saved as index + 1.
                PopupWindowDialog.showSelectPrivateModeStateDialog(healthActivity, view, arrayState, isSwitch ? privateBloodPressure.getState() : type - 1, isSwitch, (state) -> {
                    if (isSwitch) {
                        privateBloodPressure.setState(state);
                    } else {
                        privateBloodPressure.setType(state + 1);
                    }
                    // The same index picks the label in either mode, because arrayState holds
                    // exactly the labels the dialog listed.
                    lrtvPrivateBloodPressureState.setRightText(arrayState[state]);
                });
                break;
            case R.id.bt_private_blood_pressure_save:
                // Systolic must exceed diastolic by more than 24. Example: 120/80 has a gap of 40
                // and is sent; 100/80 has a gap of 20 and is refused with a toast.
                if ((privateBloodPressure.getSystolic() - privateBloodPressure.getDiastolic()) <= 24) {
                    showShortToast(R.string.toast_private_blood_pressure_error);
                    return;
                }
                // Only sends; the model stores the record later, once the device reports success.
                getPresenter().setPrivateBloodPressure(privateBloodPressure);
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
        // Closes the presenter when the fragment goes away, ending its work along with the screen.
        getPresenter().close();
    }

}
