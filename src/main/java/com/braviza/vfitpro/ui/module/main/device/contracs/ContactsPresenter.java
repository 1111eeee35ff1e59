/*
 * Loads the phone's contacts through the model and groups them under one header row per initial
 * before handing the list to the view. Each public step shows a loading indicator first. The model
 * reports back through onContactPersonList, which hides it. syncContactPerson passes a chosen list
 * to the model's address-book command. Header positions are kept in a map that getAllInitials
 * returns for index lookups.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import android.content.ContentResolver;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.ContactPersonInfo;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsPresenter extends BluetoothPresenter<
        ContactsContract.IContractsView, ContactsModel> implements ContactsContract.IContractsPresenter {

    /**
     * Maps each initial to the index of its header row in the built list. An entry is added only
     * the first time that initial is seen.
     */
    private Map<String, Integer> mapInitials;

    ContactsPresenter(ContactsContract.IContractsView view) {
        super(view);
        mapInitials = new HashMap<>();
    }

    @Override
    protected ContactsModel initModel() {
        return new ContactsModel(this);
    }

    void getContactPerson(ContentResolver resolver) {
        getView().showLoading(R.string.loading_get_contact_person);
        getModel().getContactPerson(resolver);
    }

    @Override
    public void onContactPersonList(List<ContactPersonInfo> list) {
        getView().dismissLoading();
        // The loop below depends on this order, since it inserts a header only when an initial
        // first appears. For example, sorted initials A, A, B give header A, contact, contact,
        // header B, contact, with A→0 and B→3.
        Collections.sort(list, new ContactPersonInfo());

        List<ContactPersonInfo> newList = new ArrayList<>();
        for (ContactPersonInfo info : list) {
            String initials = info.getInitials();
            if (!mapInitials.containsKey(initials)) {
                newList.add(new ContactPersonInfo(initials));
                mapInitials.put(initials, newList.size() - 1);
            }
            newList.add(info);
        }
        getView().showContactPerson(newList);
    }

    Map<String, Integer> getAllInitials() {
        return mapInitials;
    }

    void syncContactPerson(List<ContactPersonInfo> list) {
        getView().showLoading(R.string.loading_sending);
        getModel().sendCmdAddressBook(list);
    }
}
