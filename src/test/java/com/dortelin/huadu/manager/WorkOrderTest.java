/*
 * Drives the repairs and complaint forms end to end under Robolectric. Each test opens a form from
 * the manager page or builds it directly, then chooses a room and a type from sheet lists and
 * fills in the fields. It supplies pictures by answering the camera, gallery and crop requests
 * itself, then commits and checks both the snackbar text and the work order the server stored. A
 * before-method mounts external storage and registers a small media provider so taking a photo can
 * proceed. The helpers keep no state of their own. They rely on the last shown dialog and on the
 * next activity started for a result, so calls must follow the order in which the screens issue
 * their requests.
 */
package com.dortelin.huadu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.manager.Activity_Complaint;
import com.dortelin.huadu.activity.manager.Activity_Repairs;
import com.dortelin.huadu.bean.ServiceRecordDetail;
import com.dortelin.huadu.common.RequestServerCreator;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

public class WorkOrderTest extends ManagerTestBase {

    /**
     * Runs before every test. Camera output goes to external storage, so storage must read as
     * mounted, and the media provider must exist before any form asks for a photo.
     */
    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers MediaScanner under the media store authority, so calls made against MediaStore
        // reach it instead of finding no provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media store as far as starting the camera needs it: for an app targeting SDK 23,
     * Android scans the file:// EXTRA_OUTPUT (MediaStore.scanFile) before handing it to the camera.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The other operations are inert: onCreate reports success, query, getType and insert
         * return null, and delete and update report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens Repairs or Complaint from the manager page of an owner of R001 who also has R002 bound. */
    private static Activity open(int entry) throws Exception {
        // Clicks the given entry on the manager tab and follows whichever activity that click
        // started, so callers check the concrete type themselves.
        click(managerTab("13800000001", "R001", "R002"), entry);
        return follow(Activity.class);
    }

    /** Chooses a row of the list in the sheet shown last. */
    private static void chooseRow(int row) throws Exception {
        // Searches the latest dialog's views for the first RecyclerView and clicks the first child
        // of the chosen row, so the click lands on the row's content. getChildAt counts laid-out
        // children only, so row 1 needs at least two rows on screen.
        for (View view : shownViews(latestDialogView())) {
            if (view instanceof RecyclerView) {
                click(((ViewGroup) ((RecyclerView) view).getChildAt(row)).getChildAt(0));
                return;
            }
        }
        // Reached only when the dialog holds no RecyclerView, which fails the test with a plain
        // message.
        throw new AssertionError("no list shown");
    }

    /** Answers the activity the screen started for a result as that app would, after writing the image it names. */
    private static Uri answer(Activity a, Uri output, Intent data) throws Exception {
        // Takes the next request the screen started for a result and consumes it, so the following
        // answer sees the request after this one.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // An explicit output wins; otherwise the file named in the request's EXTRA_OUTPUT is used.
        // When neither exists, nothing is written and only the result is delivered.
        Uri out = output != null ? output : (Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            // Parent folders are created first because the named file may sit in a folder that
            // does not exist yet.
            new File(out.getPath()).getParentFile().mkdirs();
            try (FileOutputStream f = new FileOutputStream(out.getPath())) {
                // Writes a short fixed byte sequence so the file exists with content when the
                // screen reads it.
                f.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            }
        }
        // Delivers RESULT_OK with the given data to that same request, then settles so any
        // follow-up, such as starting the crop, has happened before the next answer.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, data);
        settle();
        // Returns the file that was written, or null, so callers can compare it with what the
        // screen asks for next.
        return out;
    }

    /**
     * Opens the add-picture chooser, picks the gallery entry and answers twice. The gallery answer
     * writes a file in the cache folder and returns its URI as data; the crop answer writes to the
     * output the crop asked for. The order matters because each answer consumes the next started
     * request.
     */
    private static void fromGallery(Activity a, int addPic, String name) throws Exception {
        click(a, addPic);
        clickText(latestDialogView(), a.getString(R.string.fromGallery));
        Uri picked = Uri.fromFile(new File(a.getCacheDir(), name));
        answer(a, picked, new Intent().setData(picked));   // the gallery
        answer(a, null, null);                              // the crop
    }

    /**
     * Types both fields; an empty string leaves a field blank for the validation checks.
     */
    private static void fill(Activity a, int title, String t, int content, String c) {
        type(a, title, t);
        type(a, content, c);
    }

    /**
     * Looks for the message text anywhere under the coordinator layout and uses the text itself as
     * the failure message, so a missing message names itself.
     */
    private static void shows(Activity a, int coordinator, int message) {
        assertNotNull(a.getString(message), find(a.findViewById(coordinator), a.getString(message)));
    }

    /**
     * Reads the stored order back through the app's request client, so assertions check what the
     * server kept rather than what the screen showed.
     */
    private static ServiceRecordDetail order(String id) throws Exception {
        return RequestServerCreator.getInstance().getServerRequester().getServiceRecordDetail("C001", id).execute().body().getData();
    }

    @Test
    public void repairsWithCameraAndGalleryPhotosCreatesOrderAndUploadsThem() throws Exception {
        // A full repairs submission: room row 0, a type chosen by its label, a title and content,
        // then one camera photo and one gallery photo.
        Activity a = open(R.id.linearLayout_fragment_manager_repairs);
        assertTrue(a instanceof Activity_Repairs);
        click(a, R.id.linearLayout_repairs_community);
        chooseRow(0);
        click(a, R.id.linearLayout_repairs_repairsType);
        clickText(latestDialogView(), "管道疏通");
        fill(a, R.id.editText_repairs_repairsTitle, "厨房下水堵了", R.id.editText_repairs_repairsContent, "水槽排水很慢");

        // Granted before the chooser opens, because the test expects the take-photo option to
        // start a camera request that it can answer directly.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.imageView_repairs_addPic);
        clickText(latestDialogView(), a.getString(R.string.takePhoto));
        answer(a, null, null);                              // the camera
        answer(a, null, null);                              // the crop
        fromGallery(a, R.id.imageView_repairs_addPic, "picked.png");
        // Two attached pictures must make the second picture slot visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageView_repairs_pic2).getVisibility());

        click(a, R.id.button_repairs_commit);
        shows(a, R.id.coordinatorLayout_repairs, R.string.repairsSuccess);
        // Reads order 1, the first one created in this test, and expects both pictures to have
        // been uploaded with it.
        ServiceRecordDetail d = order("1");
        assertEquals("厨房下水堵了", d.getCustomerTitle());
        assertEquals("管道疏通", d.getServiceType());
        assertEquals(2, d.getAttachment().size());
    }

    /** The system recreates the screen while the camera and then the crop run: the photo is still attached. */
    @Test
    public void repairsAndComplaintKeepTheCameraPhotoWhenRecreatedMeanwhile() throws Exception {
        // Signed in with a single room; both forms are then built directly rather than reached
        // from the manager page.
        signIn("13800000001", "R001");
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        keepsCameraPhoto(Activity_Repairs.class, R.id.imageView_repairs_addPic, R.id.imageView_repairs_pic1);
        keepsCameraPhoto(Activity_Complaint.class, R.id.imageView_complaint_addPic, R.id.imageView_complaint_pic1);
    }

    /**
     * Builds the form, starts the camera from its chooser, then recreates the activity before
     * answering, so the result arrives at a new instance. answer uses form.get(), which after
     * recreate is that new instance. The crop request must then name the camera's file as its
     * data, and a second recreation before the crop answer checks that the crop step survives as
     * well. The controller is torn down at the end so the second form starts fresh.
     */
    private static void keepsCameraPhoto(Class<? extends Activity> screen, int addPic, int pic1) throws Exception {
        ActivityController<? extends Activity> form = Robolectric.buildActivity(screen).setup();
        click(form.get(), addPic);
        clickText(latestDialogView(), app().getString(R.string.takePhoto));
        form.recreate();
        Uri shot = answer(form.get(), null, null);          // the camera
        // peek leaves the crop request in place for the answer that follows.
        assertEquals(shot, shadowOf(form.get()).peekNextStartedActivityForResult().intent.getData());
        form.recreate();
        answer(form.get(), null, null);                     // the crop
        // The first picture slot being visible shows the photo reached the recreated instance.
        assertEquals(View.VISIBLE, form.get().findViewById(pic1).getVisibility());
        form.pause().stop().destroy();
    }

    @Test
    public void complaintWithGalleryPhotoCreatesComplaintOrder() throws Exception {
        // Same flow as repairs but with a single gallery picture, so exactly one attachment is
        // expected.
        Activity a = open(R.id.linearLayout_fragment_manager_complaint);
        assertTrue(a instanceof Activity_Complaint);
        click(a, R.id.linearLayout_complaint_community);
        chooseRow(0);
        click(a, R.id.linearLayout_complaint_complaintType);
        clickText(latestDialogView(), "噪音扰民");
        fill(a, R.id.editText_complaint_complaintTitle, "夜间施工", R.id.editText_complaint_complaintContent, "晚上十点后还在施工");
        fromGallery(a, R.id.imageView_complaint_addPic, "noise.jpg");

        click(a, R.id.button_complaint_commit);
        shows(a, R.id.coordinatorLayout_complaint, R.string.complaintSuccess);
        ServiceRecordDetail d = order("1");
        assertEquals("噪音扰民", d.getServiceType());
        assertEquals(1, d.getAttachment().size());
    }

    @Test
    public void repairsRefusesMissingRoomTypeTitleOrDescriptionAndUncertifiedRoom() throws Exception {
        // Commits with nothing filled in, then fixes one field at a time and expects the next
        // validation message at each step.
        Activity a = open(R.id.linearLayout_fragment_manager_repairs);
        click(a, R.id.button_repairs_commit);
        shows(a, R.id.coordinatorLayout_repairs, R.string.pleaseChooseRoom);
        String noRoom = text(a, R.id.textView_repairs_community);
        click(a, R.id.linearLayout_repairs_community);
        chooseRow(1);                                       // R002: bound, not the owner's phone
        shows(a, R.id.coordinatorLayout_repairs, R.string.theHouseNotCertificate);
        // The label read before choosing must be unchanged, showing the refused room was not
        // taken.
        assertEquals(noRoom, text(a, R.id.textView_repairs_community));

        click(a, R.id.linearLayout_repairs_community);
        chooseRow(0);
        click(a, R.id.button_repairs_commit);
        shows(a, R.id.coordinatorLayout_repairs, R.string.pleaseChooseRepairsType);
        click(a, R.id.linearLayout_repairs_repairsType);
        chooseRow(0);
        // An empty title with the content filled checks the title rule apart from the content
        // rule.
        fill(a, R.id.editText_repairs_repairsTitle, "", R.id.editText_repairs_repairsContent, "水槽排水很慢");
        click(a, R.id.button_repairs_commit);
        shows(a, R.id.coordinatorLayout_repairs, R.string.pleaseEnterRepairsTitle);
        fill(a, R.id.editText_repairs_repairsTitle, "下水堵了", R.id.editText_repairs_repairsContent, "");
        click(a, R.id.button_repairs_commit);
        shows(a, R.id.coordinatorLayout_repairs, R.string.pleaseDescribeTheProblem);
        // None of the refused commits may have reached the server: the record query for this phone
        // returns an empty list.
        assertTrue(RequestServerCreator.getInstance().getServerRequester()
                .getServiceRecord("C001", "", "", "13800000001", 0, 10).execute().body().getData().isEmpty());
    }

    @Test
    public void complaintOfflineAsksToConnectInsteadOfSending() throws Exception {
        Activity a = open(R.id.linearLayout_fragment_manager_complaint);
        click(a, R.id.linearLayout_complaint_community);
        chooseRow(0);
        click(a, R.id.linearLayout_complaint_complaintType);
        chooseRow(0);
        fill(a, R.id.editText_complaint_complaintTitle, "夜间施工", R.id.editText_complaint_complaintContent, "十点后还在施工");
        // Clearing the active network makes the app see no connection, so commit must show the
        // no-network message instead of sending.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(a, R.id.button_complaint_commit);
        shows(a, R.id.coordinatorLayout_complaint, R.string.noNetWork);
    }
}
