/*
 * Checks the pension forms and the weather entry. The online registration and recruit forms send
 * what was typed, and the server's registrations and applications lists keep it; each form stops
 * at its first empty or malformed field with a snackbar and starts no screen. The weather test
 * steers a Robolectric shadow LocationManager and the app's granted permissions, and feeds the
 * permission dialog's answer back through answerPermissionRequest, which settles the looper
 * afterwards.
 */
package com.dortelin.huadu.pension;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.pension.Activity_Online;
import com.dortelin.huadu.activity.pension.Activity_PensionOrder;
import com.dortelin.huadu.activity.pension.Activity_Recruit;
import com.dortelin.huadu.activity.pension.Activity_Reserve;
import com.dortelin.huadu.activity.pension.Activity_WeatherList;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

public class PensionFormsTest extends ServerTestBase {

    /** Online registration and joining us are sent to the platform, which keeps them. */
    @Test
    public void onlineRegistrationAndRecruit() {
        Activity_Online online = open(Activity_Online.class, new Intent());
        type(online, R.id.edit_recruit_name, "赵大爷");
        type(online, R.id.edit_recruit_sex, "男");
        type(online, R.id.edit_recruit_age, "72");
        type(online, R.id.edit_recruit_phone, "13912345678");
        type(online, R.id.edit_recruit_selfcare, "能自理");
        click(online, R.id.button_commit);
        assertEquals("在线登记提交成功", snackbar(online));
        JsonObject registered = server.pension.registrations().get(0);
        assertEquals("赵大爷 男 72 能自理", registered.get("name").getAsString() + " " + registered.get("sex").getAsString()
                + " " + registered.get("age").getAsString() + " " + registered.get("selfcare").getAsString());

        Activity_Recruit recruit = open(Activity_Recruit.class, new Intent());
        // The recruit screen also shows a platform page, so the check is on the suffix of the last
        // URL loaded into its web view.
        assertTrue(shadowOf((WebView) recruit.findViewById(R.id.webvew_recruit)).getLastLoadedUrl().endsWith("/platform/page/recruit.html"));
        type(recruit, R.id.edit_recruit_name, "孙丽");
        type(recruit, R.id.edit_recruit_phone, "13912345678");
        type(recruit, R.id.edit_recruit_position, "护理员");
        click(recruit, R.id.button_complaint_commit);
        assertEquals("应聘信息提交成功", snackbar(recruit));
        assertEquals("护理员", server.pension.applications().get(0).get("position").getAsString());
    }

    /**
     * Each form goes on only with its required fields: reserve (name, mobile number), order form
     * (name, mobile number, address), online registration (name, sex, age), joining us (name, phone, position).
     */
    @Test
    public void requiredFields() {
        Activity_Reserve reserve = open(Activity_Reserve.class, new Intent().putExtra("type", 0).putExtra("price", 60f));
        click(reserve, R.id.button_pay_commit);
        assertEquals("请输入预约人姓名", snackbar(reserve));
        type(reserve, R.id.edit_reserve_name, "王奶奶");
        // Ten digits here, where the accepted number 13912345678 has eleven, so the mobile check
        // fails after the name check passes.
        type(reserve, R.id.edit_reserve_phone, "1391234567");
        click(reserve, R.id.button_pay_commit);
        assertEquals("请输入正确的手机号", snackbar(reserve));
        // A failed check starts no screen.
        assertNull(next());

        Activity_PensionOrder order = open(Activity_PensionOrder.class, new Intent().putExtra("type", 6).putExtra("num", 1));
        click(order, R.id.button_pay_commit);
        assertEquals("请输入姓名", snackbar(order));
        type(order, R.id.edit_reserve_name, "王奶奶");
        type(order, R.id.edit_reserve_phone, "13912345678");
        // Name and mobile pass, so the address is the next field checked and the one reported.
        click(order, R.id.button_pay_commit);
        assertEquals("请输入地址", snackbar(order));
        assertNull(next());

        Activity_Online online = open(Activity_Online.class, new Intent());
        click(online, R.id.button_commit);
        assertEquals("请输入真实姓名", snackbar(online));
        type(online, R.id.edit_recruit_name, "赵大爷");
        click(online, R.id.button_commit);
        assertEquals("请输入性别", snackbar(online));
        type(online, R.id.edit_recruit_sex, "男");
        click(online, R.id.button_commit);
        // The checks run in the order name, sex, age; the test stops at age, so the later fields
        // are not reached.
        assertEquals("请输入年龄", snackbar(online));

        Activity_Recruit recruit = open(Activity_Recruit.class, new Intent());
        type(recruit, R.id.edit_recruit_name, "孙丽");
        type(recruit, R.id.edit_recruit_phone, "13912345678");
        click(recruit, R.id.button_complaint_commit);
        assertEquals("请输入应聘职位", snackbar(recruit));
        // Both sizes are zero or more, so a sum of 0 means none of the rejected forms reached the
        // server.
        assertEquals(0, server.pension.registrations().size() + server.pension.applications().size());
    }

    /**
     * The pension tab's forecast: nothing opens while the device knows no place; with a place near
     * Sanya, the location permission is asked for, and once granted the geocoder's city and that
     * city's weather open the weather screen.
     */
    @Test
    public void weatherForecastOfWhereTheDeviceIs() {
        // Granted first so the permission request made when the main page opens can be answered
        // with empty arrays.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity_Main main = open(Activity_Main.class, new Intent());
        answerPermissionRequest(main, new String[0], new int[0]);      // the page's own request when it opened
        click(main, R.id.textView_fragment_pension_weather);
        // The device knows no location yet, so the click starts nothing.
        assertNull(next());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.3);
        here.setLongitude(109.6);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Denied so the next click has to ask for the permission rather than go straight on.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        click(main, R.id.textView_fragment_pension_weather);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION};
        assertArrayEquals(location, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Granted in the shadow app as well, so a later permission check by the page agrees with
        // the granted result handed back.
        shadowOf(app()).grantPermissions(location);
        answerPermissionRequest(main, location, new int[] {PackageManager.PERMISSION_GRANTED});
        // The weather screen starts only after the lookups answer, so the test polls until a
        // started activity is queued.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity_WeatherList list = follow(Activity_WeatherList.class);
        assertEquals("各项气象条件适宜，无明显降温过程，发生感冒机率较低。", text(list, R.id.textview_cold));
        RecyclerView days = list.findViewById(R.id.recyclerView_weather);
        assertEquals(5, rows(days).size());
        // texts joins a row's texts with '|'; the first of the 5 days ends with its conditions and
        // its low and high temperatures.
        assertTrue(texts(rows(days).get(0)).endsWith("|晴,东风,低温 21℃,高温 29℃|"));
    }

    /** What the system's permission dialog hands back to the screen that asked. */
    private static void answerPermissionRequest(Activity screen, String[] permissions, int[] results) {
        // Earlier started intents are taken off the queue and dropped until the permission-request
        // intent is found.
        Intent request = shadowOf(app()).getNextStartedActivity();
        while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            request = shadowOf(app()).getNextStartedActivity();
        }
        // Answers that request as the system dialog would: RESULT_OK, with the permission names
        // and results as extras.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Lets the screen's permission callback and the work it starts run before the test goes
        // on.
        settle();
    }
}
