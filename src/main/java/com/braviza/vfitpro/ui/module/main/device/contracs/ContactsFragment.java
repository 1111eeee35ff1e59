/*
 * Contacts sync screen hosted inside DeviceActivity. Once READ_CONTACTS is granted, it asks the
 * presenter to load phone contacts and lists them with a letter side-index. Tapping a row's
 * content or checkbox toggles its selection. The toolbar's right-hand sync button is enabled only
 * while at least one row is ticked, and it passes the ticked contacts to the presenter. When the
 * presenter reports success, the ticks are cleared and a toast is shown.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.ContactPersonInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.views.EnglishLettersView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人同步
 */
public class ContactsFragment extends BaseImmersiveFragment<ContactsPresenter>
        implements ContactsContract.IContractsView, OnItemChildClickListener,
        EnglishLettersView.OnSelectEnglishLettersListener {

    @BindView(R.id.rv_contacts_list)
    RecyclerView rvContactsList;
    @BindView(R.id.view_english_letter)
    EnglishLettersView viewEnglishLetter;

    @SuppressLint("UseSparseArrays")
    private Map<Integer, ContactPersonInfo> mapContactPerson = new HashMap<>();
    private ContactPersonAdapter contactPersonAdapter;
    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contacts, container, false);
    }

    @Override
    protected void initUI() {
        // The host is cast to DeviceActivity. The sync button starts grey and disabled until
        // something is ticked.
        deviceActivity = (DeviceActivity) getActivity();
        if (deviceActivity != null && !deviceActivity.isFinishing()) {
            deviceActivity.setToolbarRightText(R.string.sync, Color.GRAY,false);
        }

        rvContactsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        contactPersonAdapter = new ContactPersonAdapter(R.layout.item_contacts_content);
        rvContactsList.setAdapter(contactPersonAdapter);
        // Registering both the row content and the checkbox as child-click views means a tap on
        // either toggles the same position.
        contactPersonAdapter.addChildClickViewIds(R.id.linear_contact_content);
        contactPersonAdapter.addChildClickViewIds(R.id.cb_contact_person);
        contactPersonAdapter.setOnItemChildClickListener(this);
        viewEnglishLetter.setOnSelectEnglishLettersListener(this);
    }

    @Override
    protected ContactsPresenter initPresenter() {
        return new ContactsPresenter(this);
    }

    @Override
    protected void initData() {
        // If the permission is already held, contacts load at once; otherwise the granted callback
        // loads them the same way. A refusal does nothing, and "never ask again" shows a dialog
        // explaining why the permission is needed.
        if (PermissionsUtil.isPermissions(this, Manifest.permission.READ_CONTACTS)) {
            getPresenter().getContactPerson(deviceActivity.getContentResolver());
        } else {
            PermissionsUtil.requestPermissions(this, new PermissionsUtil.OnRequestListener() {

                @Override
                public void onGranted() {
                    getPresenter().getContactPerson(deviceActivity.getContentResolver());
                }

                @Override
                public void onRefuse() {

                }

                @Override
                public void onNoLongerAsk() {
                    String promptMessage = getString(R.string.permissions_read_contacts);
                    BaseDialog.showPermissionsHintDialog(deviceActivity, promptMessage);
                }
            }, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onClickToolbarRight(View view) {
        // Taps are ignored while nothing is ticked, even if the button is reached.
        List<ContactPersonInfo> array = contactPersonAdapter.getSelect();
        if (array.isEmpty()) {
            return;
        }
        getPresenter().syncContactPerson(array);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Toggle first, then restyle the toolbar from the new count: black and enabled when any
        // row is ticked, grey and disabled when none are.
        contactPersonAdapter.setSelect(position);

        if (contactPersonAdapter.getSelect().size() > 0) {
            deviceActivity.setToolbarRightText(R.string.sync, Color.BLACK,true);
        } else {
            deviceActivity.setToolbarRightText(R.string.sync, Color.GRAY,false);
        }
    }

    @Override
    public void onSelectLetters(String itemName) {
        // The presenter maps each initial letter to a row position. A missing letter or a null
        // value leaves position at -1, and nothing scrolls. For example, "B" mapped to 12 brings
        // row 12 into view.
        Map<String, Integer> initialsIndex = getPresenter().getAllInitials();
        int position = -1;
        if (initialsIndex.containsKey(itemName)) {
            Integer integer = initialsIndex.get(itemName);
            if (integer != null) {
                position = integer;
            }
        }
        if (position != -1) {
            // scrollToPosition only makes the row visible. The offset call with 0 then aligns that
            // row with the top of the list.
            rvContactsList.scrollToPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvContactsList.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request code 3 returns, initData runs again, which re-checks the permission before
        // loading.
        if (requestCode == 3) {
            initData();
        }
    }

    @Override
    public void showContactPerson(List<ContactPersonInfo> list) {
        // The letter index is hidden when there are no contacts to jump between.
        if (list.isEmpty()) {
            viewEnglishLetter.setVisibility(View.GONE);
        } else {
            viewEnglishLetter.setVisibility(View.VISIBLE);
        }

        // Replaces the adapter data; the adapter's selection map is not cleared here.
        contactPersonAdapter.setNewInstance(list);
    }

    @Override
    public void onApiRequestSuccess() {
        // The success callback for a sync. It clears every tick and confirms completion with a
        // toast.
        super.onApiRequestSuccess();
        // 发送通讯录指令成功
        contactPersonAdapter.closeSelect();
        showShortToast(R.string.toast_sync_complete);
    }
}
