/*
 * Stands in for the Android contacts provider under the contacts authority, serving rows from a
 * static list that install fills. A query on the Contacts URI returns each contact's id and
 * display name. Any other query is treated as a phone-number lookup. It returns the numbers of the
 * contact whose id the selection names. The write methods change nothing.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts for a test: a contacts provider (which Robolectric doesn't have) answering
 * the two queries the contacts screen makes, the contacts and one contact's phone numbers.
 */
public class PhoneContacts extends ContentProvider {

    /**
     * Static because Robolectric creates the provider instance itself; each entry is laid out as
     * id at index 0, name at index 1 and phone numbers from index 2 on.
     */
    private static final List<String[]> CONTACTS = new ArrayList<>();

    /** Registers the provider with the given contacts: id, name, numbers. */
    public static void install(List<String[]> contacts) {
        CONTACTS.clear();
        CONTACTS.addAll(contacts);
        // The list is refilled before registering, so contacts from an earlier install are not
        // served again.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only this exact URI gets the contact list; every other URI falls through to the
        // phone-number branch.
        if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME});
            for (String[] contact : CONTACTS) {
                cursor.addRow(new Object[]{contact[0], contact[1]});
            }
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (String[] contact : CONTACTS) {
            // Matches the selection string exactly, so the screen must build it as CONTACT_ID +
            // "=" + id inline; a selection that uses "?" placeholders matches no contact.
            if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contact[0])) {
                // For the entry {"7", "A", "111", "222"} and the selection for id 7, this loop
                // yields two rows, "111" and "222".
                for (int i = 2; i < contact.length; i++) {
                    cursor.addRow(new Object[]{contact[i]});
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
