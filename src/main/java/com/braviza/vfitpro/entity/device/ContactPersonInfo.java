package com.braviza.vfitpro.entity.device;

import java.util.Comparator;

/**
 * A phone contact for the watch's address book. An entry with only initials is the header row of
 * its letter group. As a Comparator it orders contacts by initials, letters first and "#" last.
 */
public class ContactPersonInfo implements Comparator<ContactPersonInfo> {
    private String contactId;
    private String initials;
    private String name;
    private String phoneNumber;

    public ContactPersonInfo() {
    }

    public ContactPersonInfo(String initials) {
        this.initials = initials;
    }

    public ContactPersonInfo(String contactId, String initials, String name, String phoneNumber) {
        this.contactId = contactId;
        this.initials = initials;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getInitials() {
        return initials;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int compare(ContactPersonInfo o1, ContactPersonInfo o2) {
        // A "#" entry sorts after every other entry, and two "#" entries compare equal. For
        // example, "#" against "A" gives Boolean.compare(true, false) = 1.
        boolean other1 = "#".equals(o1.initials);
        boolean other2 = "#".equals(o2.initials);
        if (other1 || other2) {
            return Boolean.compare(other1, other2);
        }
        // Plain case-sensitive String order, so "B" (66) sorts before "a" (97). Both initials must
        // be non-null here.
        return o1.initials.compareTo(o2.initials);
    }
}
