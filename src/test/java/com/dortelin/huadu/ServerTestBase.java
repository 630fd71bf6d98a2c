package com.dortelin.huadu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortelin.huadu.common.ServerAddress;
import com.dortelin.huadu.server.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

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

    /** OkHttp names a thread after the URL of the call it carries while it carries one. */
    private static boolean callsRunning() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }
}
