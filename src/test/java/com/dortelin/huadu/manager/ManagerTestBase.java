package com.dortelin.huadu.manager;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortelin.huadu.MyApplication;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.common.CommonMethod;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the manager tests share: a signed-in user on the manager tab, clicks past the double-click guard. */
abstract class ManagerTestBase extends ServerTestBase {

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Signs in with rooms of C001 bound, chooses the first bound company, opens the manager tab. */
    static Activity_Main managerTab(String phone, String... roomIds) throws Exception {
        signIn(phone, roomIds);
        if (roomIds.length > 0) {
            app().setChosenCompany(app().getList_boundCompany().get(0));
        }
        return mainPage(phone);
    }

    static Activity_Main mainPage(String phone) {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class,
                new Intent(app(), Activity_Main.class).putExtra("user", phone)).setup().get();
        settle();
        return main;
    }

    /** performClick, with the app's 300 ms double-click guard reset first. */
    static void click(View v) throws Exception {
        Field last = CommonMethod.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
        settle();
    }

    static void click(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    /** Clicks the nearest clickable view around the text shown under root. */
    static void clickText(View root, String text) throws Exception {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
