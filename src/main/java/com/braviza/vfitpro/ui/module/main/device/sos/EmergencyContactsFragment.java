/*
 * Fragment that lets the user turn the device's SOS function on or off and edit the emergency
 * phone number. On start it asks the presenter for the stored setting, which comes back through
 * showSosSetting. Toggling the switch or confirming a new number hands the change to the
 * presenter, which sends it to the device. The contacts row is shown only while the switch is on,
 * both when the stored state is displayed and when the user toggles.
 */
package com.braviza.vfitpro.ui.module.main.device.sos;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.EditDialog;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.views.LeftRightTextView;

public class EmergencyContactsFragment extends BaseImmersiveFragment<EmergencyContactsPresenter>
    implements EmergencyContactsContract.IEmergencyContactsView,
        LeftRightTextView.ChangeSwitchState, View.OnClickListener{

    @BindView(R.id.lrtv_sos_set)
    LeftRightTextView lrtvSosSet;
    @BindView(R.id.lrtv_emergency_contracts)
    LeftRightTextView lrtvEmergencyContracts;
    @BindView(R.id.ll_emergency_contracts)
    LinearLayout llEmergencyContracts;

    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_emergency_contacts, container, false);

    }

    @Override
    protected void initUI() {
        // Kept for the dialog in onClick; the cast throws ClassCastException if the fragment is
        // hosted by any other activity.
        deviceActivity = (DeviceActivity) getActivity();
        lrtvSosSet.setChangeSwitchState(this);
        // Registers this fragment's onClick on the contacts row through setRightListener, so
        // tapping there opens the number dialog.
        lrtvEmergencyContracts.setRightListener(this);
    }

    @Override
    protected EmergencyContactsPresenter initPresenter() {
        return new EmergencyContactsPresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getSosSetting();
    }

    /***********************************************************************************************
     * View Methods
     **********************************************************************************************/
    @Override
    public void showSosSetting(int switchState, String phone) {
        lrtvSosSet.setBtnRightCheckState(switchState);
        // Only a state of 1 shows the contacts row; every other value hides it.
        if (switchState == 1){
            llEmergencyContracts.setVisibility(View.VISIBLE);
        }else{
            llEmergencyContracts.setVisibility(View.GONE);
        }
        lrtvEmergencyContracts.setRightText(phone);
    }

    /***********************************************************************************************
     * Change Switch State
     **********************************************************************************************/
    @Override
    public void onChangeListener(LeftRightTextView textView, boolean state) {
        // The presenter stores the new state but sends a command only when a phone number is
        // already set, so with no number the toggle changes the screen alone.
        getPresenter().updateSosSetting(state ? 1 : 0);
        if (state){
            llEmergencyContracts.setVisibility(View.VISIBLE);
        }else {
            llEmergencyContracts.setVisibility(View.GONE);
        }
    }

    /**
     * Update SOS Number Setting
     */
    @Override
    public void onClick(View v) {
        // The row's current text pre-fills the dialog; confirming passes the entered number to the
        // presenter, which sends it to the device, while cancelling changes nothing.
        String sosText = lrtvEmergencyContracts.getRightText();
        baseDialog = EditDialog.showSOSContactsDialog(deviceActivity, sosText,
                new EditDialog.OnEditDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String sosContact) {
                        getPresenter().updateSosSetting(sosContact);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
