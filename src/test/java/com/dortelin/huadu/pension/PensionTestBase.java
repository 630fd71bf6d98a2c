package com.dortelin.huadu.pension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dortelin.huadu.ServerTestBase;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** What the pension tests share: opening and following screens, tapping, reading rows and snackbars. */
abstract class PensionTestBase extends ServerTestBase {

    /** The billing stand-ins answer unpaid again after a test that switched them. */
    @After
    public void unpaid() {
        PayTask.testResultStatus = "4000";
        WXAPIFactory.testPayErrCode = null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that `from` started last, from the intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** A tap as a user makes it: after the app's 300 ms guard against double taps. */
    static void tap(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        settle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the snackbar the screen shows last, or null. */
    static String snackbar(Activity activity) {
        List<View> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, shown);
        return shown.isEmpty() ? null : ((TextView) shown.get(shown.size() - 1)).getText().toString();
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The rows a list shows, laid out tall enough to show them all. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && texts(row).length() > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** All texts a view shows, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static void tapRow(Activity activity, int list, String shown) {
        tap(row((RecyclerView) activity.findViewById(list), shown));
    }

    /** The class name of the screen `from` started last. */
    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String shown) {
        for (View row : rows(list)) {
            if (texts(row).contains(shown)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + shown + " in " + rows(list).size() + " rows");
    }
}
