package com.dortelin.huadu.manager;

import android.content.Intent;

import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Main;

/** What the manager tests share: a signed-in user on the manager tab. */
abstract class ManagerTestBase extends ServerTestBase {

    /** Signs in with rooms of C001 bound (the first bound company is the chosen one), opens the manager tab. */
    static Activity_Main managerTab(String phone, String... roomIds) throws Exception {
        signIn(phone, roomIds);
        return mainPage(phone);
    }

    static Activity_Main mainPage(String phone) {
        return open(Activity_Main.class, new Intent(app(), Activity_Main.class).putExtra("user", phone));
    }
}
