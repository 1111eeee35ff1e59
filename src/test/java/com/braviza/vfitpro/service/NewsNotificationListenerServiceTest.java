/*
 * Checks the path from a posted notification to the watch. The watch is connected and sent a
 * message-switch setting, the manifest entry for the listener is checked, then Robolectric creates
 * the service and it is fed StatusBarNotifications directly. Only apps whose switch is on reach
 * the watch, which records them as notices of type 8 with title and text joined by '|'. tearDown
 * takes the service off the default EventBus and closes BleManager, both of which outlive the
 * test.
 */
package com.braviza.vfitpro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.text.SpannableString;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The notification listener the manifest declares, bound as Android binds it, forwarding posted
 * notifications to a connected watch, which shows those of the apps switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsNotificationListenerServiceTest {

    private static final String MAC = "C4:7C:8D:6A:21:0F";
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsNotificationListenerService service;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(service);
        BleManager.getInstance().close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void notificationOfAppSwitchedOnReachesWatch() {
        UserManager.getInstance().setAccessToken("token");
        WatchStandIn watch = new WatchStandIn("HW16", MAC, 0x2A07);
        BluetoothDevice device = WatchLink.attach(WatchLink.bluetoothOn(), watch);
        DeviceManager.getInstance().bindDevice(1, "HW16_2A07", MAC, true);
        BleManager.getInstance().connect(MAC);
        idle();
        assertTrue(BleManager.getInstance().isConnected(MAC));
        // what the message notice screen sends: app alerts on, WhatsApp on, Facebook off
        MessageSwitch switches = new MessageSwitch();
        // Only WhatsApp is set; every other app keeps the new object's default.
        switches.setWhatsApp(1);
        BleManager.getInstance().sendData(device, ProtocolAppToDevice.messageSwitch(1, switches));
        // Runs the looper so the settings write is done before any notification is posted.
        idle();

        ResolveInfo listener = app.getPackageManager().resolveService(
                new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0);
        // Resolving the listener action within the app's package shows that the manifest declares
        // this service; the permission check shows that only the system can bind it.
        assertEquals(NewsNotificationListenerService.class.getName(), listener.serviceInfo.name);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, listener.serviceInfo.permission);
        // Built directly and not bound by the system, so onListenerConnected is called by hand.
        service = Robolectric.buildService(NewsNotificationListenerService.class).create().get();
        service.onListenerConnected();

        service.onNotificationPosted(posted("com.whatsapp", "Ann", "Lunch at one?"));
        // Facebook's switch is off, so this notice must not reach the watch.
        service.onNotificationPosted(posted("com.facebook.katana", "Bob", "Poked you"));
        // a styled title, as messaging apps post them
        service.onNotificationPosted(posted("com.whatsapp", new SpannableString("Cy"), "On my way"));
        idle();
        // The styled title arrives as the plain text Cy, and Facebook's notice is missing.
        assertEquals(List.of("8 Ann|Lunch at one?", "8 Cy|On my way"), watch.getNotices());
    }

    private StatusBarNotification posted(String packageName, CharSequence title, String text) {
        // On Android 8 and later, the Builder needs a channel id.
        Notification notification = new Notification.Builder(app, "messages")
                .setContentTitle(title).setContentText(text).build();
        // Arguments: package, op package, id 1, no tag, uid 10123, initial pid 0, the
        // notification, the current user, no group key, post time now.
        return new StatusBarNotification(packageName, packageName, 1, null, 10123, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }
}
