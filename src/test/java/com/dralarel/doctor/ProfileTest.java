/*
 * Robolectric tests of the profile page. Each test starts from MePages.profile and moves through
 * it by tapping rows by their labels. Saved values are checked in three places: on screen, in the
 * server's user record 1001 and, for the avatar, at the Pdu.dp path p.user.profile.portrait. The
 * avatar test plays the system gallery itself: it lets Robolectric start intents that no activity
 * resolves, writes a PNG file, returns its file Uri as the pick's result, and waits until the
 * portrait path is filled.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.doctor.container.MainPage;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoNameActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoNicknameActivity;
import com.dralarel.doctor.units.user_center.page.UserCenterInfoNoActivity;
import com.dralarel.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The profile page: nickname, real name, student number, avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Test
    public void aNewNicknameIsSavedAndShownOnTheProfileAndTheMeTab() {
        AppDriver app = MePages.profile();
        MainScreen.tap(app, "昵称").top(UserCenterInfoNicknameActivity.class);
        // Input of only spaces counts as empty, so the page shows a toast and stays open.
        MePages.type(app, R.id.met_nickname, "   ").click(R.id.btn_complete);
        assertEquals("请输入修改昵称", ShadowToast.getTextOfLatestToast());
        app.top(UserCenterInfoNicknameActivity.class);

        // The spaces around the name are trimmed before saving, so the server record holds "林医生".
        MePages.type(app, R.id.met_nickname, " 林医生 ");
        assertTrue(app.top().findViewById(R.id.btn_complete).isEnabled());
        app.click(R.id.btn_complete).top(UserCenterInfoActivity.class);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("林医生", MePages.user("1001").getJSONObject("profile").getString("nickname"));
        // The profile shows the new nickname, and after going back so does the main page's Me tab.
        assertTrue(MainScreen.screen(app).contains("林医生"));
        app.click(R.id.ll_topbar_Left).top(MainPage.class);
        assertTrue(MainScreen.screen(app).contains("林医生"));
    }

    @Test
    public void realNameAndStudentNumberAreSetOnceOnly() {
        AppDriver app = MePages.profile();
        MainScreen.tap(app, "真实姓名").top(UserCenterInfoNameActivity.class);
        // The real-name page uses the same met_nickname field id as the nickname page.
        MePages.type(app, R.id.met_nickname, "林晓").click(R.id.btn_complete).top(UserCenterInfoActivity.class);
        MainScreen.tap(app, "学号").top(UserCenterInfoNoActivity.class);
        MePages.type(app, R.id.met_nickname, "2021001").click(R.id.btn_complete).top(UserCenterInfoActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("林晓", MePages.user("1001").getJSONObject("profile").getString("name"));
        assertEquals("2021001", MePages.user("1001").getJSONObject("profile").getString("s_no"));
        assertTrue(MainScreen.screen(app).containsAll(Arrays.asList("林晓", "2021001")));

        // Filled in, the rows open nothing; the server refuses a second value too.
        MainScreen.tap(app, "真实姓名").top(UserCenterInfoActivity.class);
        MainScreen.tap(app, "学号").top(UserCenterInfoActivity.class);
        // Sends the request straight to the server with the session's token from l.token, so the
        // refusal is checked on the server side and not only in the page.
        String reply = Server.get().request("user_center", "submit_userinfo", "{\"name\":\"王五\"}",
                Pdu.dp.get("l.token"));
        assertTrue(reply, reply.contains("已经填写过，不能修改"));
        assertEquals("林晓", MePages.user("1001").getJSONObject("profile").getString("name"));
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsCroppedUploadedAndSaved() throws Exception {
        AppDriver app = MePages.profile();
        // the gallery is there to take the pick
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        MainScreen.tap(app, "头像");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getWindow().findViewById(R.id.menu_listview);
        // The avatar menu has three items; item 1 is the gallery, as the ACTION_PICK intent
        // checked below shows.
        assertEquals(3, items.getAdapter().getCount());
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        app.settle();
        assertFalse(menu.isShowing());

        // The gallery (a system page) answers with a 300 x 200 picture.
        UserCenterInfoActivity page = app.top(UserCenterInfoActivity.class);
        // The started intent is taken from the page so the test can answer that request with a
        // result.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        File photo = new File(page.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file holds a blank 300 x 200 ARGB PNG at full quality.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits, settling the app each time, until the portrait path is no longer empty, because
        // the crop and upload end later than the result is received.
        MePages.await(app.settle(), () -> Pdu.dp.get("p.user.profile.portrait").length() > 0);

        String portrait = MePages.user("1001").getJSONObject("profile").getString("portrait");
        assertEquals(portrait, Pdu.dp.get("p.user.profile.portrait"));
        String prefix = "https://" + Uri.fromFile(new File(page.getFilesDir(), "cos/doctor-1250000000/app/dralarel.doctor/user/photo/"));
        assertTrue(portrait, portrait.startsWith(prefix) && portrait.endsWith(".png"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Uri.parse(portrait.substring("https://".length())).getPath(), size);
        // The 300 x 200 picture comes back as a 200 x 200 square, the size of its shorter side.
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
    }
}
