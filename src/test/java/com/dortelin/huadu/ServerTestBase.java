package com.dortelin.huadu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.UserInfo;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.ServerAddress;
import com.dortelin.huadu.server.StandInServer;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app tests: the server stand-in runs on a free port of this machine (started once,
 * by the first test), the app's fixed addresses point at it, and each test starts with the
 * server's state fresh from data.json. The helpers drive the app's screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StandInServer server;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = StandInServer.startForApp();
        }
        System.setProperty(ServerAddress.PROPERTY, server.address());
        server.reset();
    }

    @After
    public void closeScreensAndAnswerUnpaid() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();     // unregisters the screens from the EventBus
        }
        opened.clear();
        PayTask.testResultStatus = "4000";      // a test may have switched the billing stand-ins to paid
        WXAPIFactory.testPayErrCode = null;
    }

    /**
     * Runs the main looper until the app's network calls have been answered and their callbacks
     * (posted to the main looper, as on a device) have run, including calls those callbacks make.
     */
    protected static void settle() {
        long deadline = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = callsRunning() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("network calls still running after 15 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Settles until the condition holds (background tasks of the app included), 10 s at the most. */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            settle();
        }
    }

    /**
     * A registered user (password "1234") with the given rooms bound in company C001 of data.json,
     * signed in the way the login screen does it: CommonRequest.doLogin and getBondCompany, their
     * answers kept in the application. Returns the user.
     */
    protected static UserInfo signIn(String phone, String... roomIds) throws IOException {
        RequestServerCreator.getInstance().getShopRequester().doLogon(phone, "1234", "住户" + phone.substring(7)).execute();
        for (String roomId : roomIds) {
            RequestServerCreator.getInstance().getServerRequester().saveNewHouse("C001", phone, roomId).execute();
        }
        final MyApplication app = app();
        CommonRequest.doLogin(phone, "1234", new CommonRequest.DoLoginListener() {
            @Override
            public void onResult(UserInfo userInfo) {
                app.setCurrentUser(userInfo);
            }

            @Override
            public void onError(int errorCode) {
                throw new AssertionError("login failed: " + errorCode);
            }
        });
        settle();
        CommonRequest.getBondCompany(phone, new CommonRequest.GetBondCompanyListener() {
            @Override
            public void onResult(List<CompanyInfo> infoList) {
                app.setList_boundCompany(infoList);
            }

            @Override
            public void onError(int errorCode) {
                throw new AssertionError("bound companies failed: " + errorCode);
            }
        });
        settle();
        return app.getCurrentUser();
    }

    protected static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** The intent the launcher starts the app with. */
    protected static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** Creates and shows the screen (closed after the test) and settles. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    /** The screen started last (by a screen or the application), permission requests passed over; or null. */
    protected static Intent next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(app()).getNextStartedActivity();
        }
        return intent;
    }

    /** The class name of the screen started last. */
    protected static String nextScreen() {
        Intent intent = next();
        assertNotNull("no screen started", intent);
        return intent.getComponent().getClassName();
    }

    /** Opens the screen started last, from the intent it was started with; it must be a `screen`. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = next();
        assertNotNull("no screen started", intent);
        try {
            Class<?> started = Class.forName(intent.getComponent().getClassName());
            assertTrue(started.getName() + " is no " + screen.getName(), screen.isAssignableFrom(started));
            return open(started.asSubclass(screen), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A click as a user makes it: past the app's 300 ms guard against double clicks (CommonMethod.isFastDoubleClick); then settles. */
    protected static void click(View view) {
        try {
            Field last = CommonMethod.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue("nothing takes the click", view.performClick() || view instanceof CompoundButton);     // a radio button: its group
        settle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the nearest clickable view around the one showing this text under root. */
    protected static void clickText(View root, String text) {
        View shown = find(root, text);
        assertNotNull("no view shows " + text, shown);
        click(clickableAround(shown));
    }

    /** The view, or the nearest one around it that takes clicks (the row of a list, say). */
    protected static View clickableAround(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Confirms the dialog shown last. */
    protected static void confirm() {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The views of the dialog (or bottom sheet) shown last. */
    protected static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The shown TextView under root with exactly this text (after a layout pass), or null. */
    protected static TextView find(View root, String text) {
        layout(root);
        for (View view : shownViews(root)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    protected static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The view and the views under it that are shown, in the order shown. */
    protected static List<View> shownViews(View view) {
        List<View> shown = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            shown.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                shown.addAll(shownViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown;
    }

    /** All texts a view shows, joined by "|". */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        for (View shown : shownViews(view)) {
            if (shown instanceof TextView && ((TextView) shown).getText().length() > 0) {
                out.append(((TextView) shown).getText()).append('|');
            }
        }
        return out.toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the snackbar the screen shows last, or null. */
    protected static String snackbar(Activity activity) {
        String text = null;
        for (View view : shownViews(activity.getWindow().getDecorView())) {
            if (view.getId() == android.support.design.R.id.snackbar_text) {
                text = ((TextView) view).getText().toString();
            }
        }
        return text;
    }

    /** The rows a list shows, laid out tall enough to show them all (a refresh header or load-more footer is no row). */
    protected static List<View> rows(View list) {
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            View row = ((RecyclerView) list).getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && row.getHeight() > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    protected static List<View> rows(Activity activity, int listId) {
        return rows(activity.findViewById(listId));
    }

    /**
     * A paged list screen, opened with these int fields set (name, value: its page size 1, say),
     * shows one row; a load-more that fails (status as in StandInServer.breakEndpoint) and is
     * retried from the snackbar brings the second page.
     */
    protected static <T extends Activity> void retriesTheFailedPage(Class<T> screen, Intent intent, String endpoint, int status,
                                                                  String... fields) throws ReflectiveOperationException {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        for (int i = 0; i < fields.length; i += 2) {
            Field field = screen.getDeclaredField(fields[i]);
            field.setAccessible(true);
            field.setInt(controller.get(), Integer.parseInt(fields[i + 1]));
        }
        opened.add(controller.setup());
        settle();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView_serviceRecord_serviceRecordList);
        assertEquals(1, rows(list).size());
        server.breakEndpoint(endpoint, status);
        loadMore(list);
        server.breakEndpoint(endpoint, null);
        click(controller.get().findViewById(android.support.design.R.id.snackbar_action));
        assertEquals(2, rows(list).size());
    }

    /** A scroll of the list that comes to rest with its end in sight (the app loads the next page). */
    protected static void loadMore(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /** A push as the push service hands it to the app: its extra under cn.jpush.android.EXTRA. */
    protected static void receivePush(String extra) {
        app().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app().getPackageName())
                .setPackage(app().getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
        settle();
    }

    /**
     * A call of the app's client counts from its enqueue (the dispatcher's running calls); calls
     * of other clients (weather, download) while OkHttp names a thread after their URL.
     */
    private static boolean callsRunning() {
        try {
            Field field = RequestServerCreator.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            if (client != null && client.dispatcher().runningCallsCount() > 0) {
                return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }
}
