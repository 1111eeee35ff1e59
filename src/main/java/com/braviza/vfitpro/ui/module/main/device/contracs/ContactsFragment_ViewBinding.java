/*
 * Butter Knife binding that assigns the contact list and the letter index from the inflated layout
 * into the fragment's fields, and nulls them in unbind. No click listeners are bound here; the
 * fragment sets up its listeners in initUI.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.EnglishLettersView;

/**
 * 联系人同步
 */
public class ContactsFragment_ViewBinding implements Unbinder {

    private ContactsFragment target;

    @UiThread
    public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
        this.target = target;

        target.rvContactsList = Utils.findRequiredViewAsType(source, R.id.rv_contacts_list, "field 'rvContactsList'", RecyclerView.class);
        target.viewEnglishLetter = Utils.findRequiredViewAsType(source, R.id.view_english_letter, "field 'viewEnglishLetter'", EnglishLettersView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsFragment target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContactsList = null;
        target.viewEnglishLetter = null;
    }
}
