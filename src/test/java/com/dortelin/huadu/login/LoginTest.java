/*
 * Drives sign-in end to end under Robolectric against the test server: the start screen with and
 * without a stored login, manual login, visitor mode, the main tabs and logout. The static helpers
 * are shared with RegisterTest. register creates accounts straight through the shop requester.
 * loginScreen opens a fresh login screen with both fields filled in. storedLogin lets the
 * background save or delete finish and then reads the stored login back. State crosses screens
 * through the app's current user and chosen company, the AppRecord table, the JPush alias and
 * tags, and the default EventBus, so each test sets up its accounts and houses before any screen
 * opens.
 */
package com.dortelin.huadu.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.content.Intent;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Login;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.me.Activity_AddHouse;
import com.dortelin.huadu.activity.me.Activity_MyHouse;
import com.dortelin.huadu.activity.Activity_Prepare;
import com.dortelin.huadu.activity.manager.Activity_Notification_Detail;
import com.dortelin.huadu.bean.NotificationInfo;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.bean.event.TabChange;
import com.dortelin.huadu.fragment.Fragment_Manager;
import com.dortelin.huadu.fragment.Fragment_Me;
import com.dortelin.huadu.fragment.Fragment_PensionContainer;
import com.dortelin.huadu.fragment.Fragment_Shop;
import com.dortelin.huadu.utils.assit.AESUtils;
import com.dortelin.huadu.common.RequestServerCreator;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

import cn.jpush.android.api.JPushInterface;

/** Start, log in, visitor and log out, through the app's screens against the server stand-in. */
public class LoginTest extends ServerTestBase {

    /**
     * Passes the fixed third argument to doLogon as given.
     */
    static void register(String phone, String password) throws Exception {
        // execute() runs the request synchronously, so the account exists on the server before the
        // caller opens any screen.
        RequestServerCreator.getInstance().getShopRequester().doLogon(phone, password, "住户").execute();
    }

    /** Waits for the background task that stores or reads the login. */
    static AppRecord storedLogin() throws InterruptedException {
        // The fixed 200 ms pause gives the background task time to start, and settle() then drains
        // the work it queued. Without the pause, findFirst could run before the record is written
        // or deleted.
        Thread.sleep(200);
        settle();
        // Returns null when no record is stored. Tests use that to show that nothing was saved or
        // that logout cleared it.
        return DataSupport.findFirst(AppRecord.class);
    }

    /**
     * Opens the screen with a null intent and types into both fields without pressing anything, so
     * the caller chooses the login, visitor, register or reset action.
     */
    static Activity_Login loginScreen(String name, String password) {
        Activity_Login login = open(Activity_Login.class, null);
        type(login, R.id.editText_login_loginName, name);
        type(login, R.id.editText_login_password, password);
        return login;
    }

    @Test
    public void startWithStoredLoginOpensMainAndPassesTheNotice() throws Exception {
        register("13800000001", "1234");
        RequestServerCreator.getInstance().getServerRequester().saveNewHouse("C001", "13800000001", "R001").execute();
        // Stores the login for the start screen to read, and storedLogin waits for the write
        // before Activity_Prepare opens.
        CommonMethod.saveAutoLoginInfo("13800000001", "1234");
        storedLogin();
        NotificationInfo notice = new NotificationInfo();
        notice.setTitle("停水通知");
        Intent start = launcher().putExtra("jPushNotificationInfo", notice);

        Activity prepare = open(Activity_Prepare.class, start);
        Intent toMain = next();
        assertEquals(Activity_Main.class.getName(), toMain.getComponent().getClassName());
        assertTrue(prepare.isFinishing());
        assertEquals("13800000001", app().getCurrentUser().getMobilePhone());
        assertEquals("C001", app().getChosenCompany().getCompanyId());
        // After auto-login the push alias is the phone number and the tags are the set of company
        // ids the user has houses in.
        assertEquals("13800000001", JPushInterface.getAlias());
        assertEquals(Collections.singleton("C001"), JPushInterface.getTags());

        // Main is opened with the exact intent the start screen built, so this also checks that
        // the notice extra was passed along.
        open(Activity_Main.class, toMain);
        Intent toDetail = next();
        assertEquals(Activity_Notification_Detail.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("停水通知", ((NotificationInfo) toDetail.getParcelableExtra("jPushNotificationInfo")).getTitle());
    }

    /**
     * Runs three failing cases in a row on the same database. Each case reopens the start screen
     * and expects the login screen.
     */
    @Test
    public void startFallsBackToLoginWithoutUsableStoredLogin() throws Exception {
        // nothing stored
        open(Activity_Prepare.class, launcher());
        assertEquals(Activity_Login.class.getName(), nextScreen());
        // a stored password that cannot be decrypted
        AppRecord record = new AppRecord();
        record.setLoginName("13800000001");
        // The stored password is not in encrypted form, so decryption fails and auto-login has to
        // give up.
        record.setPassword("not-encrypted");
        record.save();
        open(Activity_Prepare.class, launcher());
        assertEquals(Activity_Login.class.getName(), nextScreen());
        // a stored login the server refuses
        DataSupport.deleteAll(AppRecord.class);
        // No account was registered in this test, so the server refuses this login.
        CommonMethod.saveAutoLoginInfo("13800000001", "9999");
        storedLogin();
        open(Activity_Prepare.class, launcher());
        assertEquals(Activity_Login.class.getName(), nextScreen());
        // A refused auto-login leaves no current user behind.
        assertNull(app().getCurrentUser());
    }

    @Test
    public void logInStoresLoginAndOpensMain() throws Exception {
        register("13800000001", "1234");
        RequestServerCreator.getInstance().getServerRequester().saveNewHouse("C001", "13800000001", "R001").execute();
        Activity login = loginScreen("13800000001", "1234");
        click(login, R.id.button_login_doLogin);
        assertEquals(Activity_Main.class.getName(), nextScreen());
        assertTrue(login.isFinishing());
        assertEquals("13800000001", app().getCurrentUser().getMobilePhone());
        assertEquals("C001", app().getChosenCompany().getCompanyId());
        assertEquals("13800000001", JPushInterface.getAlias());
        AppRecord stored = storedLogin();
        assertEquals("13800000001", stored.getLoginName());
        // The stored password is encrypted, and decrypting it with the app's key gives back the
        // typed "1234".
        assertEquals("1234", AESUtils.decrypt("YOUR_ENCRYPTION_KEY", stored.getPassword()));
        // ShadowLog collects every android.util.Log call made during the test, so this checks
        // every message logged during the login.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("member_passwd"));    // no request bodies in the device log
        }
    }

    @Test
    public void logInWithAnotherAccountReplacesTheStoredLogin() throws Exception {
        register("13800000001", "1234");
        register("13800000002", "1234");
        // A wrong password is stored for the first account so the start screen falls back to the
        // login screen. The second account then logs in by hand.
        CommonMethod.saveAutoLoginInfo("13800000001", "9999");     // a stored login the server refuses
        storedLogin();
        open(Activity_Prepare.class, launcher());
        assertEquals(Activity_Login.class.getName(), nextScreen());
        click(loginScreen("13800000002", "1234"), R.id.button_login_doLogin);
        // findFirst returns the second account, which shows its login took the place of the
        // refused one.
        AppRecord stored = storedLogin();
        assertEquals("13800000002", stored.getLoginName());
        assertEquals("1234", AESUtils.decrypt("YOUR_ENCRYPTION_KEY", stored.getPassword()));
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        // Empty fields are refused before any request is sent, and each case shows its own message
        // on the snackbar.
        register("13800000001", "1234");
        Activity login = loginScreen("", "1234");
        click(login, R.id.button_login_doLogin);
        assertEquals("请输入登录名", snackbar(login));
        login = loginScreen("13800000001", "");
        click(login, R.id.button_login_doLogin);
        assertEquals("请输入密码", snackbar(login));
        // next() is null, so no screen was started. The storedLogin check confirms nothing was
        // saved.
        assertNull(next());
        assertNull(storedLogin());

        login = loginScreen("13800000001", "4321");
        click(login, R.id.button_login_doLogin);
        // A wrong password reaches the server and shows the refusal message, with no navigation
        // and no user set.
        assertEquals("登录失败 登录名与密码不匹配", snackbar(login));
        assertNull(next());
        assertNull(app().getCurrentUser());
    }

    @Test
    public void visitorSeesMainAndIsSentToLogInForTheOtherTabs() throws Exception {
        // Both fields are left empty: the visitor button does not check them.
        Activity login = loginScreen("", "");
        click(login, R.id.button_login_doVisitorLogin);
        Activity_Main main = follow(Activity_Main.class);
        // Main learns it is in visitor mode from the "user" extra holding "游客", and opens on the
        // manager tab.
        assertEquals("游客", main.getIntent().getStringExtra("user"));
        assertTrue(main.findViewById(R.id.textView_mainPage_tab_manager).isSelected());
        assertTrue(visible(main, Fragment_Manager.class));
        // For each of the me, shop and pension tabs, a visitor gets the not-logged-in snackbar and
        // the manager page stays shown.
        for (int tab : new int[] {R.id.linearLayout_mainPage_tab_me, R.id.linearLayout_mainPage_tab_shop, R.id.linearLayout_mainPage_tab_pension}) {
            click(main.findViewById(tab));
            assertEquals("您尚未登录", snackbar(main));
            assertTrue(visible(main, Fragment_Manager.class));
        }
        // The snackbar's action button leads from Main to the login screen.
        click(main.findViewById(android.support.design.R.id.snackbar_action));
        assertEquals(Activity_Login.class.getName(), nextScreen());

        // A visitor has no house, so the repairs entry shows the bind-house dialog. Confirming it
        // leads through MyHouse to AddHouse.
        click(main, R.id.linearLayout_fragment_manager_repairs);      // no house: the bind-house prompt
        confirm();
        follow(Activity_MyHouse.class);
        Activity_AddHouse add = follow(Activity_AddHouse.class);
        // Each row click goes one level down the chooser, from company to estate to building and
        // then unit and room. The order matters because each list is filled from the row chosen
        // before it.
        for (String row : new String[] {"华都物业服务有限公司", "华都花园", "1号楼", "1单元 102"}) {
            clickText(add.findViewById(R.id.recyclerView_addHouse_list), row);
        }
        // Submitting the new house as a visitor is refused with the same snackbar and login
        // action.
        click(add, R.id.textView_header_operation);
        assertEquals("您尚未登录", snackbar(add));
        click(add.findViewById(android.support.design.R.id.snackbar_action));
        assertEquals(Activity_Login.class.getName(), nextScreen());
    }

    /**
     * Returns the visibility of the first attached fragment of the given class, or false when
     * there is none. isInstance is false for null entries, so a null entry in getFragments is
     * skipped.
     */
    static boolean visible(Activity_Main main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }

    /**
     * A subscriber for the default EventBus that records the index of every TabChange in the order
     * posted.
     */
    public static class TabChanges {
        public final List<Integer> seen = new ArrayList<>();

        /**
         * This EventBus version finds handlers by the method name onEvent and the parameter type,
         * so both must stay as they are.
         */
        public void onEvent(TabChange event) {
            seen.add(event.getIndex());
        }
    }

    @Test
    public void mainTabsShowTheirPages() throws Exception {
        signIn("13800000001", "R001");
        TabChanges tabChanges = new TabChanges();
        // Registered before Main opens so tab changes made while the screen is built are recorded
        // too.
        EventBus.getDefault().register(tabChanges);
        // A null intent carries no "user" extra, and Main then starts on the pension page.
        Activity_Main main = open(Activity_Main.class, null);
        assertTrue(visible(main, Fragment_PensionContainer.class));
        click(main, R.id.linearLayout_mainPage_tab_manager);
        assertTrue(visible(main, Fragment_Manager.class));
        click(main, R.id.linearLayout_mainPage_tab_shop);
        assertTrue(visible(main, Fragment_Shop.class));
        assertTrue(!visible(main, Fragment_Manager.class));
        click(main, R.id.linearLayout_mainPage_tab_me);
        assertTrue(visible(main, Fragment_Me.class));
        assertTrue(main.findViewById(R.id.textView_mainPage_tab_me).isSelected());
        // Clicking the manager, shop and me tabs posts just one TabChange, with index 3, and it is
        // posted before the pension click that follows.
        assertEquals(Collections.singletonList(3), tabChanges.seen);
        click(main, R.id.linearLayout_mainPage_tab_pension);
        assertTrue(visible(main, Fragment_PensionContainer.class));
        // The default EventBus lives for the whole process, so the subscriber is removed to keep
        // it out of later tests.
        EventBus.getDefault().unregister(tabChanges);
    }

    @Test
    public void mainOpenedOnTheManagerTabSwitchesToPension() throws Exception {
        signIn("13800000001", "R001");
        Activity_Main main = open(Activity_Main.class, new Intent().putExtra("user", "13800000001"));
        assertTrue(visible(main, Fragment_Manager.class));
        click(main, R.id.linearLayout_mainPage_tab_pension);
        assertTrue(visible(main, Fragment_PensionContainer.class));
        assertTrue(main.findViewById(R.id.textView_mainPage_tab_pension).isSelected());
    }

    @Test
    public void startWithoutNetworkLeadsToLogin() throws Exception {
        register("13800000001", "1234");
        CommonMethod.saveAutoLoginInfo("13800000001", "1234");
        storedLogin();
        // A null active network makes the connectivity service report no connection, so auto-login
        // fails even though the stored login is valid.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity prepare = open(Activity_Prepare.class, launcher());
        // The failure is reported asynchronously, so the test polls until the snackbar appears.
        waitFor(() -> snackbar(prepare) != null);
        assertEquals("自动登录失败，请重新登录", snackbar(prepare));
        click(prepare.findViewById(android.support.design.R.id.snackbar_action));
        assertEquals(Activity_Login.class.getName(), nextScreen());
    }

    @Test
    public void logOutForgetsUserAndStoredLogin() throws Exception {
        // signIn leaves a stored login, and the assertion on the next line proves it is there
        // before logout.
        signIn("13800000001", "R001");
        assertNotNull(storedLogin());
        Activity_Main main = open(Activity_Main.class, null);
        click(main, R.id.linearLayout_mainPage_tab_me);
        click(main, R.id.button_fragment_me_logout);
        // Logout asks for confirmation first. Only after confirming are the user, the company and
        // the stored login cleared.
        confirm();
        assertEquals(Activity_Login.class.getName(), nextScreen());
        assertNull(app().getCurrentUser());
        assertNull(app().getChosenCompany());
        assertNull(storedLogin());
        // With the stored login gone, the next start goes to the login screen.
        open(Activity_Prepare.class, launcher());
        assertEquals(Activity_Login.class.getName(), nextScreen());
    }
}
