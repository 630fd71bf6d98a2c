package com.dortelin.huadu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.UserInfo;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.ServerAddress;
import com.dortelin.huadu.server.StandInServer;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Base of the job tests: the server stand-in runs on a free port of this machine (started once,
 * by the first test), the app's fixed addresses point at it, and each test starts with the
 * server's state fresh from data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static StandInServer server;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = StandInServer.startForApp();
        }
        System.setProperty(ServerAddress.PROPERTY, server.address());
        server.reset();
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
        final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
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
