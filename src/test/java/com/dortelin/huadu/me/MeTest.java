/*
 * Exercises the me-area screens against the test server. It covers listing and unbinding houses,
 * adding a house through successive company, community, building and room lists, and pushed
 * messages listed per user. It also covers choosing and cropping an avatar that is uploaded and
 * shown, downloading an update with its notifications, and previewing a work order picture. A
 * before-method mounts external storage and grants the camera and storage permissions for every
 * test. Tests reach the server both through the screens and directly, through the request client
 * and the server's user store, so assertions compare what a screen showed with what the server
 * kept.
 */
package com.dortelin.huadu.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Login;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.Activity_PreviewPic;
import com.dortelin.huadu.activity.manager.Activity_Service_Detail;
import com.dortelin.huadu.activity.me.Activity_AddHouse;
import com.dortelin.huadu.activity.me.Activity_MyHouse;
import com.dortelin.huadu.activity.me.Activity_MyMessage;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.NewVersionAPKDownloader;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.ServerAddress;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import de.greenrobot.event.EventBus;

/** My houses, adding a house, my messages, the avatar, the update check, the picture preview. */
public class MeTest extends ServerTestBase {
    /**
     * Phone of the signed-in user in most tests; one test signs in with a second phone to check
     * that messages stay with their own user.
     */
    static final String PHONE = "13900000012";

    @Before
    public void storageAndPermissions() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void myHousesListsTheBoundRoomsAndUnbindsOne() throws Exception {
        // Signed in with two rooms bound; the second row is expected to be the room whose address
        // ends in 201.
        signIn(PHONE, "R001", "R003");
        Activity_Main main = meTab();
        click(main, R.id.relativeLayout_fragment_me_myHouse);
        Activity_MyHouse myHouse = follow(Activity_MyHouse.class);
        List<View> rows = rows(myHouse, R.id.recyclerView_myHouse_houseList);
        assertEquals(2, rows.size());
        assertTrue(text(rows.get(1), R.id.textView_item_boundHouse_address).endsWith("201"));

        // Deleting asks for confirmation and the list is then reloaded, so the test waits for a
        // single row before reading the rows again.
        click(rows.get(0).findViewById(R.id.button_item_boundHouse_deleteHouse));
        confirm();
        waitFor(() -> rows(myHouse, R.id.recyclerView_myHouse_houseList).size() == 1);     // reloaded
        rows = rows(myHouse, R.id.recyclerView_myHouse_houseList);
        assertTrue(text(rows.get(0), R.id.textView_item_boundHouse_address).endsWith("201"));
        // The server's bindings for this phone and company must now hold only the other room.
        assertEquals("R003", server.users.bindings(PHONE, "C001").get(0).get("roomId").getAsString());

        click(myHouse, R.id.textView_header_operation);     // 添加房屋
        // The header action must start the add-house screen.
        assertEquals(Activity_AddHouse.class.getName(), nextScreen());
    }

    @Test
    public void unbindingTheLastHouseLeavesAnEmptyList() throws Exception {
        signIn(PHONE, "R002");
        Activity_MyHouse myHouse = open(Activity_MyHouse.class, null);
        click(rows(myHouse, R.id.recyclerView_myHouse_houseList).get(0).findViewById(R.id.button_item_boundHouse_deleteHouse));
        confirm();
        waitFor(() -> rows(myHouse, R.id.recyclerView_myHouse_houseList).isEmpty());
        assertEquals("删除房屋成功", snackbar(myHouse));
        // With its only room unbound, the list must end up empty, with a success snackbar and no
        // bindings left on the server.
        assertTrue(server.users.bindings(PHONE, "").isEmpty());
    }

    @Test
    public void addingAHouseChoosesCompanyCommunityBuildingAndRoom() throws Exception {
        signIn(PHONE);
        Activity_Main main = meTab();
        click(main, R.id.relativeLayout_fragment_me_myHouse);
        Activity_MyHouse myHouse = follow(Activity_MyHouse.class);      // no house yet: goes on to adding one
        Activity_AddHouse add = follow(Activity_AddHouse.class);
        // The first list offers two companies; each click replaces the list with the next level,
        // ending in three rooms for the chosen building.
        assertEquals(2, rows(add, R.id.recyclerView_addHouse_list).size());
        clickRow(add, "华都物业服务有限公司");
        clickRow(add, "华都花园");
        clickRow(add, "1号楼");
        assertEquals(3, rows(add, R.id.recyclerView_addHouse_list).size());
        clickRow(add, "1单元 102");
        assertEquals("华都花园", text(add, R.id.textView_addHouse_community));
        assertEquals("1单元 102", text(add, R.id.textView_addHouse_room));

        // Saving closes the add screen, binds the chosen room on the server and makes its company
        // the chosen one.
        click(add, R.id.textView_header_operation);
        waitFor(add::isFinishing);
        assertEquals("R002", server.users.bindings(PHONE, "C001").get(0).get("roomId").getAsString());
        assertEquals("C001", app().getChosenCompany().getCompanyId());
        waitFor(() -> rows(myHouse, R.id.recyclerView_myHouse_houseList).size() == 1);     // reloaded on AfterSaveNewHouse
        List<View> rows = rows(myHouse, R.id.recyclerView_myHouse_houseList);
        assertTrue(text(rows.get(0), R.id.textView_item_boundHouse_address).endsWith("102"));
    }

    @Test
    public void addingTheFirstHouseAtStartGoesOnToTheMainScreen() throws Exception {
        signIn(PHONE);
        // The init extra marks the first-house flow; saving with no room chosen is refused, and a
        // completed choice goes on to the main screen.
        Activity_AddHouse add = open(Activity_AddHouse.class, new Intent(app(), Activity_AddHouse.class).putExtra("init", 1));
        click(add, R.id.textView_header_operation);       // no room chosen yet
        assertEquals("选择房间", snackbar(add));
        clickRow(add, "石家庄安居物业管理有限公司");
        clickRow(add, "安居家园");
        clickRow(add, "3号楼");
        clickRow(add, "2单元 101");
        click(add, R.id.textView_header_operation);
        waitFor(add::isFinishing);
        assertEquals(Activity_Main.class.getName(), nextScreen());
        // The bound company list must now start with the company chosen here.
        assertEquals("C002", app().getList_boundCompany().get(0).getCompanyId());
    }

    /** Logging out and in again: the me page left below shows the user again; it leaves the event bus with its screen. */
    @Test
    public void theMePageShowsTheUserAgainAfterLoggingOutAndIn() throws Exception {
        signIn(PHONE, "R001");
        // Built with a controller rather than opened, so the test can destroy the screen at the
        // end.
        ActivityController<Activity_Main> screen = Robolectric.buildActivity(Activity_Main.class, new Intent()).setup();
        settle();
        Activity_Main main = screen.get();
        click(main, R.id.linearLayout_mainPage_tab_me);
        // Logging out from the me tab leads to the login screen while the main screen stays
        // underneath.
        click(main, R.id.button_fragment_me_logout);
        confirm();
        Activity_Login login = follow(Activity_Login.class);
        type(login, R.id.editText_login_loginName, PHONE);
        type(login, R.id.editText_login_password, "1234");
        click(login, R.id.button_login_doLogin);
        // After logging in again, the me page still below must switch from the not-logged-in label
        // back to the user info.
        assertEquals(View.GONE, main.findViewById(R.id.textView_fragment_me_userInfo_notLogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_fragment_me_userInfo).getVisibility());

        // The fragment is captured before destruction; afterwards it must no longer be registered
        // on the default event bus, or it would keep receiving events after its screen is gone.
        Fragment me = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_mainPage_fragmentSpace);
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(me));
    }

    @Test
    public void myMessagesShowsTheReceivedPushesNewestFirst() throws Exception {
        signIn(PHONE);
        // Waits until sign-in has written an AppRecord row, so the pushes below arrive for a
        // signed-in user.
        waitFor(() -> DataSupport.findFirst(AppRecord.class) != null);
        // Two pushes with increasing times; the list must show the later one first.
        push("小区停水通知", "2月25日停水", "2026-02-20 15:30:00");
        push("物业费缴纳提醒", "第一季度物业费已开始收取", "2026-02-21 10:00:00");
        Activity_Main main = meTab();
        click(main, R.id.relativeLayout_fragment_me_myMessage);
        Activity_MyMessage messages = follow(Activity_MyMessage.class);
        // Rows are read only after the screen has stopped loading.
        waitFor(() -> !messages.isConnecting());
        List<View> rows = rows(messages, R.id.recyclerView_myMessage_myMessageList);
        assertEquals(2, rows.size());
        assertEquals("物业费缴纳提醒", text(rows.get(0), R.id.textView_item_message_title));
        assertEquals("第一季度物业费已开始收取", text(rows.get(0), R.id.textView_item_message_content));
        // The second row must be the earlier push.
        assertEquals("2026-02-20 15:30:00", text(rows.get(1), R.id.textView_item_message_time));
    }

    @Test
    public void anotherUsersMessagesAreNotShownAndTheListStaysEmpty() throws Exception {
        // A push received while another user was signed in must not appear for this user: the list
        // stays empty and the screen stays open instead of finishing.
        signIn("13900000013");
        waitFor(() -> DataSupport.findFirst(AppRecord.class) != null);
        push("小区停水通知", "2月25日停水", "2026-02-20 15:30:00");
        app().logout();
        signIn(PHONE);
        waitFor(() -> DataSupport.findFirst(AppRecord.class) != null);
        Activity_MyMessage messages = open(Activity_MyMessage.class, null);
        waitFor(() -> !messages.isConnecting());
        assertEquals(0, rows(messages, R.id.recyclerView_myMessage_myMessageList).size());
        assertFalse(messages.isFinishing());
    }

    @Test
    public void avatarFromTheGalleryIsCroppedSquareAndUploaded() throws Exception {
        signIn(PHONE, "R001");
        Activity_Main main = meTab();
        // Tapping the avatar opens a chooser; the gallery option starts a chooser intent whose
        // wrapped intent is a pick.
        click(main, R.id.imageView_fragment_me_avatar);
        clickText(latestDialogView(), "从相册选择");

        ShadowActivity shadow = shadowOf(main);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The test plays the gallery: it writes a file on external storage and returns its URI as
        // the result.
        Uri picked = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png"));
        write(picked, "photo".getBytes());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));

        // The pick result must start a crop of that same file with a one-to-one aspect.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        byte[] cropped = "square picture".getBytes();
        // The test plays the crop screen by writing the cropped bytes to the output the request
        // named.
        write(crop.getParcelableExtra("output"), cropped);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();

        assertEquals("上传成功", snackbar(main));
        // Fetching the stored path from the server must return exactly the cropped bytes, showing
        // the upload sent the crop rather than the picked file.
        String path = server.users.user(PHONE).get("member_avatar").getAsString();
        assertArrayEquals(cropped, read(server.address() + "/dlshop/" + path));
        String shown = ServerAddress.of("http://203.0.113.10:8686/dlshop/") + path;
        // The image view's controller text must contain the URL built from the stored path, so the
        // screen shows the uploaded avatar.
        assertTrue(String.valueOf(((SimpleDraweeView) main.findViewById(R.id.imageView_fragment_me_avatar)).getController()).contains(shown));

        Activity_Main again = meTab();      // a new me page asks the server for the avatar
        assertTrue(String.valueOf(((SimpleDraweeView) again.findViewById(R.id.imageView_fragment_me_avatar)).getController()).contains(shown));
    }

    @Test
    public void aUserWithoutAHouseChangesTheAvatarToo() throws Exception {
        signIn(PHONE);
        Activity_Main main = meTab();
        click(main, R.id.imageView_fragment_me_avatar);
        clickText(latestDialogView(), "从相册选择");
        ShadowActivity shadow = shadowOf(main);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        Uri picked = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png"));
        write(picked, "photo".getBytes());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        write(crop.getParcelableExtra("output"), "square picture".getBytes());
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("上传成功", snackbar(main));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        signIn(PHONE);
        Activity_Main main = meTab();
        // The me tab must flag a newer version before the user checks for one.
        assertEquals(View.VISIBLE, main.findViewById(R.id.textView_fragment_me_haveNewVersion).getVisibility());
        click(main, R.id.relativeLayout_fragment_me_checkUpdate);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        synchronized (server) {     // the server answers once this block is left: the download is still running
            sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the click's work, so the download has started and posted
            // its progress notification while the server is still held.
            shadowOf(Looper.getMainLooper()).idle();
            Notification progress = notification();
            assertEquals("正在下载…", progress.extras.getString(Notification.EXTRA_TEXT));
            assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        }
        // Once the lock is released, settling lets the download finish.
        settle();

        // The next started activity must be the installer: a view intent for an apk whose file
        // matches the server's apk byte for byte.
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/platform/apk/huadu-2.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // The same notification id is reused and now reports completion, with the install action
        // as its second action.
        Notification done = notification();
        assertEquals("下载完成", done.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("立即安装", done.actions[1].title.toString());
    }

    @Test
    public void theSameVersionOnTheServerIsNothingNew() throws Exception {
        // With the server offering version 1, the new-version flag stays hidden and the check
        // reports that the app is already up to date.
        server.users.offerVersion("1", "apk/huadu-2.apk");
        signIn(PHONE);
        Activity_Main main = meTab();
        assertEquals(View.GONE, main.findViewById(R.id.textView_fragment_me_haveNewVersion).getVisibility());
        click(main, R.id.relativeLayout_fragment_me_checkUpdate);
        assertEquals("已是最新版本", snackbar(main));
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        server.users.offerVersion("3", "apk/huadu-3.apk");     // no such file on the server
        signIn(PHONE);
        Activity_Main main = meTab();
        click(main, R.id.relativeLayout_fragment_me_checkUpdate);
        // Confirms the download; it fails, so a snackbar with a retry action and a failure
        // notification must appear, and no installer may be started.
        confirm();
        assertEquals("下载失败", snackbar(main));
        assertEquals("重试", ((TextView) main.findViewById(android.support.design.R.id.snackbar_action)).getText().toString());
        assertEquals("下载失败", notification().extras.getString(Notification.EXTRA_TITLE));
        assertNull(next());
    }

    @Test
    public void aDownloadThatCannotBeSavedIsAFailure() throws Exception {
        File folder = new File(NewVersionAPKDownloader.DOWNLOAD_SAVEPATH);     // a file where the download folder goes: the apk cannot be written
        // Any earlier download and its folder are removed first, so a plain file can take the
        // folder's place.
        new File(folder, NewVersionAPKDownloader.DOWNLOAD_FILENAME).delete();
        folder.delete();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        signIn(PHONE);
        Activity_Main main = meTab();
        click(main, R.id.relativeLayout_fragment_me_checkUpdate);
        confirm();
        // The blocking file is removed right after the attempt so the folder path is free again;
        // the delete must succeed, showing the file was still there.
        assertTrue(folder.delete());
        assertEquals("下载失败", snackbar(main));
        assertEquals("下载失败", notification().extras.getString(Notification.EXTRA_TITLE));
        assertNull(next());
    }

    @Test
    public void previewShowsTheServiceRecordsPicture() throws Exception {
        signIn(PHONE, "R001");
        // Creates a work order directly through the request client; the response message carries
        // the new service id.
        String serviceId = RequestServerCreator.getInstance().getServerRequester().commitWorkOrder("C001", "R001",
                "baoxiu", PHONE, "住户", "T01", "水管漏水", "厨房水管漏水").execute().body().getMessage();
        Uri picture = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "leak.jpg"));
        write(picture, "leak".getBytes());
        // Uploads one picture for the order; the callback fails the test if the upload reports
        // failure, and settle waits for it to finish.
        CommonRequest.uploadWorkOrderPic("C001", serviceId, picture.getPath(), uploaded -> assertTrue(uploaded));
        settle();

        Activity detail = open(Activity_Service_Detail.class,
                new Intent(app(), Activity_Service_Detail.class).putExtra("serviceId", serviceId));
        click(detail, R.id.imageView_serviceDetail_pic1);
        Activity_PreviewPic preview = follow(Activity_PreviewPic.class);
        assertEquals("预览", text(preview, R.id.textView_header_title));
        // The preview must load the picture from the upload path built from the service id and
        // index 1.
        String src = ServerAddress.of("http://203.0.113.10:8888/") + "upload/cpr/" + serviceId + "-1.jpg";
        assertTrue(String.valueOf(((SimpleDraweeView) preview.findViewById(R.id.imageView_previewPic_pic)).getController()).contains(src));
    }

    // ---- helpers ----

    /** The main screen (as the login leaves it) switched to the me tab, which needs a signed-in user. */
    static Activity_Main meTab() throws Exception {
        // Opened with no intent; callers sign in first, since the me tab needs a signed-in user.
        Activity_Main main = open(Activity_Main.class, null);
        click(main, R.id.linearLayout_mainPage_tab_me);
        return main;
    }

    static void clickRow(Activity_AddHouse add, String text) throws Exception {
        // Clicks the row with the given text in the add-house list, which moves the list on to the
        // next level.
        clickText(add.findViewById(R.id.recyclerView_addHouse_list), text);
    }

    static Notification notification() {
        NotificationManager nm = (NotificationManager) app().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Returns the notification the update downloader posts under its fixed id, where progress,
        // completion and failure replace one another.
        return shadowOf(nm).getNotification(NewVersionAPKDownloader.NOTIFICATION_ID_DOWNLOAD);
    }

    /** A push as the push service hands it to the app. */
    static void push(String title, String content, String time) throws Exception {
        // Builds the push JSON with type 0, a fixed id, the time, the title and the content, then
        // hands it to the app as the push service would.
        receivePush(new JSONObject().put("_type", "0").put("_sid", "N002").put("_time", time)
                .put("_reserve2", title).put("_content", content).toString());
    }

    /** What the camera or the crop screen does: writes the picture where the app asked for it. */
    static void write(Uri uri, byte[] bytes) throws Exception {
        // Parent folders are created because the path may point into a folder that does not exist
        // yet.
        File f = new File(uri.getPath());
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }

    static byte[] read(String url) throws Exception {
        // Reads the whole response at the URL, used to compare the server's stored avatar with the
        // cropped bytes.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
