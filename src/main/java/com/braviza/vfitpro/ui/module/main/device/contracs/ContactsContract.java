/*
 * Defines the three roles of the contacts sync screen. The view receives the contact list. The
 * presenter gets the load callback. The model loads contacts from a ContentResolver and sends
 * address-book commands to the device.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import android.content.ContentResolver;

import com.braviza.vfitpro.entity.device.ContactPersonInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

/**
 * 联系人契约接口
 */
public interface ContactsContract {

    interface IContractsView extends BaseContract.IBaseView {

        /**
         * 显示联系人界面
         *
         * @param list 联系人集合
         */
        void showContactPerson(List<ContactPersonInfo> list);

    }

    interface IContractsPresenter extends BaseContract.IBasePresenter {

        /**
         * 联系人列表回调
         */
        void onContactPersonList(List<ContactPersonInfo> list);
    }

    /**
     * Both model operations return their results through presenter callbacks, not return values.
     */
    interface IContractsModel {

        /**
         * 获取联系人
         */
        void getContactPerson(ContentResolver contentResolver);

        /**
         * 发送通讯录指令
         */
        void sendCmdAddressBook(List<ContactPersonInfo> array);
    }
}
