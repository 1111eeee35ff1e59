/*
 * Checks the contacts screen against fake phone contacts and a simulated watch that has the
 * address book function. The screen reads the contacts in the background, so listed() waits for
 * the adapter to fill. The number rows are then ticked one by one, each scrolled into view first,
 * and sending must deliver exactly the packets ProtocolAppToDevice.addressBook builds for those
 * contacts, in the same order, under command 135. A watch that refuses 135 gets only the first
 * packet, and the screen shows a failure toast.
 */
package com.braviza.vfitpro.ui.module.main.device.contracs;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.ContactPersonInfo;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Contacts, from the device tab's card (a watch with contacts): the phone's contacts listed under
 * their initials, one row a number; the ones ticked go to the watch packet by packet, each after
 * the watch took the one before.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    @Test
    public void pickedContactsReachWatch() throws InterruptedException {
        // Each array is an id, a name, then one or more numbers; contact 6 has two, which makes 7
        // numbers in all.
        PhoneContacts.install(Arrays.asList(
                new String[]{"1", "Bea Contact Person No 1", "+86 138 0013 8001"},
                new String[]{"2", "Al Contact Person No 2", "+86 138 0013 8002"},
                new String[]{"3", "Bea Contact Person No 3", "+86 138 0013 8003"},
                new String[]{"4", "Al Contact Person No 4", "+86 138 0013 8004"},
                new String[]{"5", "Bea Contact Person No 5", "+86 138 0013 8005"},
                new String[]{"6", "Cy Two Numbers", "+4915112345678", "+4930123456"}));
        // Granted before the screen opens, because the screen reads the phone's contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SettingsWatch watch = SettingsWatch.connect(DataEnum.FunctionType.ADDRESS_BOOK);
        DeviceActivity activity = DeviceScreens.open(ContactsFragment.class.getSimpleName()).get();
        RecyclerView rows = listed(activity);
        List<ContactPersonInfo> shown = ((ContactPersonAdapter) rows.getAdapter()).getData();
        // 7 numbers under three initials
        assertEquals(10, shown.size());
        assertEquals("A", shown.get(0).getInitials());
        // Row 9, the last row, is a number of the contact listed under C.
        assertEquals("+4930123456", shown.get(9).getPhoneNumber());

        List<ContactPersonInfo> picked = new ArrayList<>();
        for (int position = 0; position < shown.size(); position++) {
            // Initial rows carry no phone number, so they are skipped and only number rows are
            // ticked.
            if (shown.get(position).getPhoneNumber() != null) {
                picked.add(shown.get(position));
                // A RecyclerView has holders only for laid-out rows, so the row is scrolled to and
                // the looper run before findViewHolderForAdapterPosition is called.
                rows.scrollToPosition(position);
                idle();
                tap(rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_contact_person));
            }
        }
        tap(activity.findViewById(R.id.tv_toolbar_right));

        List<byte[]> expected = ProtocolAppToDevice.addressBook(picked);
        // Seven numbers take two packets, and the watch must receive the same two packets in the
        // same order.
        assertEquals(2, expected.size());
        List<byte[]> received = watch.frames(135);
        assertEquals(expected.size(), received.size());
        for (int i = 0; i < expected.size(); i++) {
            assertArrayEquals(expected.get(i), received.get(i));
        }
        assertEquals(activity.getString(R.string.toast_sync_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPacketTheWatchRefusesIsToldAsAFailure() throws InterruptedException {
        PhoneContacts.install(Collections.singletonList(new String[]{"1", "Al", "+4930123456"}));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        SettingsWatch watch = SettingsWatch.connect(DataEnum.FunctionType.ADDRESS_BOOK);
        // Refused before anything is sent, so the very first packet is refused.
        watch.refuse(135);
        DeviceActivity activity = DeviceScreens.open(ContactsFragment.class.getSimpleName()).get();
        RecyclerView rows = listed(activity);
        // row 0 is the initial "A", row 1 the contact
        tap(rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_contact_person));
        tap(activity.findViewById(R.id.tv_toolbar_right));
        // Only one frame arrives, because no further packet goes out after the refusal.
        assertEquals(1, watch.frames(135).size());
        assertEquals(activity.getString(R.string.request_failed, 0), ShadowToast.getTextOfLatestToast());
    }

    /** The contacts list, once the contacts the screen reads in the background show. */
    private static RecyclerView listed(DeviceActivity activity) throws InterruptedException {
        RecyclerView rows = activity.findViewById(R.id.rv_contacts_list);
        // Polls up to 100 times, 20 ms apart (about 2 s), and runs idle() each time so that what
        // the background read posts to the main thread gets applied. If the list is still empty it
        // returns anyway, and the later asserts fail.
        for (int i = 0; i < 100 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        return rows;
    }
}
