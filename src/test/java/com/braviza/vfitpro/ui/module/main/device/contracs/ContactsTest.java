package com.braviza.vfitpro.ui.module.main.device.contracs;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.braviza.vfitpro.entity.device.ContactPersonInfo;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts: read from the phone's contacts, grouped under their initials, and the picked ones
 * sent to the watch packet by packet, each after the watch took the one before.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private ContactsPresenter presenter;

    static class Screen extends ScreenView implements ContactsContract.IContractsView {
        List<ContactPersonInfo> shown;

        @Override
        public void showContactPerson(List<ContactPersonInfo> list) {
            shown = list;
        }
    }

    @After
    public void tearDown() {
        presenter.close();
        SettingsWatch.disconnect();
    }

    @Test
    public void pickedContactsReachWatch() throws InterruptedException {
        List<String[]> contacts = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            contacts.add(new String[]{String.valueOf(i + 1), (i % 2 == 0 ? "Bea" : "Al") + " Contact Person No " + i,
                    "+86 138 0013 80" + i});
        }
        contacts.add(new String[]{"11", "Cy Two Numbers", "+4915112345678", "+4930123456"});
        PhoneContacts.install(contacts);
        SettingsWatch watch = SettingsWatch.connect();
        Screen screen = new Screen();
        presenter = new ContactsPresenter(screen);

        presenter.getContactPerson(RuntimeEnvironment.getApplication().getContentResolver());
        for (int i = 0; i < 100 && screen.shown == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(screen.shown);
        // 12 numbers under three initials
        assertEquals(15, screen.shown.size());
        assertEquals("A", screen.shown.get(0).getInitials());
        assertEquals("+4930123456", screen.shown.get(14).getPhoneNumber());

        List<ContactPersonInfo> picked = new ArrayList<>();
        for (ContactPersonInfo info : screen.shown) {
            if (info.getPhoneNumber() != null) {
                picked.add(info);
            }
        }
        presenter.syncContactPerson(picked);
        idle();

        List<byte[]> expected = ProtocolAppToDevice.addressBook(picked);
        assertEquals(3, expected.size());
        List<byte[]> received = watch.frames(135);
        assertEquals(expected.size(), received.size());
        for (int i = 0; i < expected.size(); i++) {
            assertArrayEquals(expected.get(i), received.get(i));
        }
        assertEquals(1, screen.done);
    }
}
