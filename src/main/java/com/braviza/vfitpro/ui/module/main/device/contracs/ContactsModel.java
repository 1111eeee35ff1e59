/*
 * Reads phone contacts on an IO thread, producing one entry per phone number, and hands the list
 * to the presenter on the main thread. Also sends selected contacts to the watch as a series of
 * packets, one at a time. Each next packet goes out only when onDeviceAnswer receives a successful
 * answer of data type 135. listBuffer and currentSendPosition are shared between
 * sendCmdAddressBook and onDeviceAnswer, so a send must start before those answers are handled.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.api.BaseObserver;
import com.braviza.vfitpro.entity.device.ContactPersonInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.CharacterParserUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人数据处理类
 */
public class ContactsModel extends BluetoothModel<ContactsContract.IContractsPresenter>
        implements ContactsContract.IContractsModel {

    /**
     * The packets built from the selected contacts, and the index of the packet last sent.
     */
    private List<byte[]> listBuffer;
    private int currentSendPosition;

    ContactsModel(ContactsContract.IContractsPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getContactPerson(ContentResolver cr) {
        // 获取手机联系人
        Observable.just(cr)
                .concatMap((Function<ContentResolver, ObservableSource<List<ContactPersonInfo>>>) cr1 -> {
                    List<ContactPersonInfo> listPerson = new ArrayList<>();
                    // All columns are requested, sorted by display name with locale-aware
                    // collation.
                    Cursor cursor = cr1.query(android.provider.ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name COLLATE LOCALIZED");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {

                            // 获取联系人ID
                            String contactId = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts._ID));
                            // 获取联系人的名字
                            String name = cursor.getString(cursor.getColumnIndex(android.provider.ContactsContract.Contacts.DISPLAY_NAME));

                            String initials = null;
                            // 获取姓名首字母
                            if (!TextUtils.isEmpty(name)) {
                                // The initial comes from the name's first character through
                                // CharacterParserUtils, upper-cased. An empty name, or an empty
                                // result, falls back to "#".
                                initials = CharacterParserUtils.getFirstSpell(name.substring(0, 1)).toUpperCase();
                                Logger.d(name.substring(0, 1) + "---" + initials);
                            }
                            if (TextUtils.isEmpty(initials)) {
                                initials = "#";
                            }
                            // 使用ContentResolver查找联系人的电话号码
                            Cursor phone = cr1.query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    android.provider.ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                            if (phone != null) {
                                // 一个联系人可能有多个电话号码，所以使用while循环获取所有的电话号码
                                int index = 0;
                                while (phone.moveToNext()) {
                                    // 获取联系人的电话号码，并移除号码中的空格
                                    String phoneNumber = phone.getString(phone.getColumnIndex(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                                    if (index == 0) {
                                        listPerson.add(new ContactPersonInfo(contactId, initials, name, phoneNumber));
                                    } else {
                                        listPerson.add(new ContactPersonInfo(contactId + index, initials, name, phoneNumber));
                                    }
                                    index++;
                                }
                                // Each phone cursor is closed inside the outer loop, before the
                                // next contact is read.
                                phone.close();
                            }
                        }
                        cursor.close();
                    }
                    // The complete list is emitted once, after every contact has been read.
                    return Observable.just(listPerson);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ContactPersonInfo>>(this) {

                    @Override
                    public void accept(List<ContactPersonInfo> list) {
                        getPresenter().onContactPersonList(list);
                    }
                });
    }

    @Override
    public void sendCmdAddressBook(List<ContactPersonInfo> array) {
        // The index is reset so a new sync starts from the first packet. An empty packet list
        // sends nothing.
        currentSendPosition = 0;
        listBuffer = ProtocolAppToDevice.addressBook(array);
        if (!listBuffer.isEmpty()) {
            bleManager.sendData(getDevice(), listBuffer.get(currentSendPosition));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // Only answers of data type 135 belong to address-book sync. A success moves on to the
        // next packet. A failure, or the final acknowledgement, ends the sequence; the presenter
        // is told which.
        if (event.getDataType() == 135) {
            if (event.isState()) {
                currentSendPosition++;
                // Worked case with three packets: packet 0 is sent by sendCmdAddressBook; an ack
                // moves to 1 and sends it, another ack moves to 2 and sends it, and a third ack
                // makes the index 3, which is not less than 3, so success is reported.
                if (currentSendPosition < listBuffer.size()) {
                    bleManager.sendData(getDevice(), listBuffer.get(currentSendPosition));
                    return;
                }
                getPresenter().onRequestSuccess();
            } else {
                // A failed answer stops the sequence. The index stays where it was until the next
                // sendCmdAddressBook resets it.
                getPresenter().onRequestFail(0, true);
            }
        }
    }
}
