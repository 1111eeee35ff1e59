/*
 * Registers a mail account through the UI, which ends on the personal data page, then checks where
 * changed values end up. The first test picks sex, height and weight in wheel dialogs and
 * completes the page. It then reads the row saved under the user id through UserInfoDao and the
 * user info the server returns. The second test picks a portrait from the album and feeds the
 * gallery and crop results back by hand. It waits until the server holds a file path, which must
 * match the local row.
 */
package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.awaitNextScreen;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.prepare;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.register;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.utils.ImageUtil;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The personal data page after registering: values picked in its dialogs and the portrait are
 * kept in the database (UserInfoDao) and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest {

    @Test
    public void pickedValuesAreSavedLocallyAndOnTheServerThenTheMainScreenOpens() throws Exception {
        prepare();
        SplashActivity splash = launch();
        PersonInfoFragment info = register(splash, "profile@example.com");
        // The rows fill in only after the server answers, so the test waits until height shows
        // text. 170 is what it holds before any pick.
        StandInServer.await(() -> !row(info, R.id.lrtv_height).getRightText().isEmpty());
        assertEquals("170", row(info, R.id.lrtv_height).getRightText());

        // The sex row picked as Female is expected back as gender "1", both in the database and on
        // the server.
        pick(info, R.id.lrtv_sex, "Female");
        pick(info, R.id.lrtv_height, "182");
        pick(info, R.id.lrtv_weight, "75");
        assertEquals("182", row(info, R.id.lrtv_height).getRightText());
        tap(info, R.id.mbtn_complete);

        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
        long userId = UserManager.getInstance().getUserId();
        // unique expects at most one row for the user id, so the page must keep a single row per
        // user.
        UserInfo saved = GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().queryBuilder()
                .where(UserInfoDao.Properties.UserId.eq(userId)).unique();
        assertEquals("1", saved.getGender());
        assertEquals("182", saved.getHeight());
        assertEquals("75", saved.getWeight());
        // The same three values must reach the server, read back with the logged-in user's token.
        JsonObject onServer = serverInfo();
        assertEquals("1", onServer.get("gender").getAsString());
        assertEquals("182", onServer.get("height").getAsString());
        assertEquals("75", onServer.get("weight").getAsString());
    }

    @Test
    public void portraitFromTheAlbumIsCroppedAndUploaded() throws Exception {
        prepare();
        // The camera and image permissions are granted before launch, so the page already has them
        // when it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = launch();
        PersonInfoFragment info = register(splash, "portrait@example.com");
        StandInServer.await(() -> !row(info, R.id.lrtv_height).getRightText().isEmpty());

        tap(info, R.id.head_img);
        // The portrait options appear in a popup window, taken as the latest one the application's
        // shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.tv_edit_user_head_photo_album));
        // The gallery answers with a picture, the crop screen writes its square cut.
        File picture = new File(splash.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        // answer asserts the request code of each screen started for a result. The gallery request
        // must therefore come before the crop request, or the assertion fails.
        answer(splash, 4, new Intent().setData(Uri.fromFile(picture)));
        // The crop result is written to the path ImageUtil gives before its request is answered,
        // so the page finds a file there.
        Files.write(new File(ImageUtil.getImgPathCrop()).toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 5, 6});
        answer(splash, 6, null);

        // The upload follows the crop answer asynchronously, so the test polls the server until
        // headPath contains /files/.
        StandInServer.await(() -> serverInfo().get("headPath").getAsString().contains("/files/"));
        String url = serverInfo().get("headPath").getAsString();
        UserInfo saved = GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().queryBuilder()
                .where(UserInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId())).unique();
        // The local row must carry exactly the URL the server returned.
        assertEquals(url, saved.getHeadPath());
    }

    private static LeftRightTextView row(PersonInfoFragment info, int id) {
        return info.requireView().findViewById(id);
    }

    /**
     * Opens the row's picker dialog, turns the wheel to the value and confirms.
     */
    private static void pick(PersonInfoFragment info, int rowId, String value) {
        tap(info, rowId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wp_content);
        // Fails with the wheel's whole list in the message if the value is not among its items.
        int position = wheel.getData().indexOf(value);
        assertTrue(value + " in " + wheel.getData(), position >= 0);
        wheel.setSelectedItemPosition(position, false);
        View confirm = dialog.findViewById(R.id.tv_confirm);
        tap(confirm);
    }

    /**
     * Answers the screen last started for a result, as that screen would.
     */
    private static void answer(Activity activity, int requestCode, Intent data) {
        // Takes the next pending start-for-result in the order the page made them, so calls to
        // answer must follow that order.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Delivers RESULT_OK with the given data back to the activity. Idling afterwards lets the
        // page act on the result before the test continues.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        AccountScreens.idle();
    }

    private static JsonObject serverInfo() {
        // StandInServer.call fails the test unless the answer's code is 0. The user fields sit
        // under its data object.
        return StandInServer.call("GET", "app-user-info/userInfo", null).getAsJsonObject("data");
    }
}
