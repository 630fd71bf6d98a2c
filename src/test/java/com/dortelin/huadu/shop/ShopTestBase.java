package com.dortelin.huadu.shop;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortelin.huadu.MyApplication;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.RequestService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the shop tests share: opening and following screens, clicks past the double-click guard, rows of lists. */
abstract class ShopTestBase extends ServerTestBase {
    static final String PHONE = "13900000013";

    static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    static RequestService shop() {
        return RequestServerCreator.getInstance().getShopRequester();
    }

    /** An address of PHONE in 石家庄 (河北: freight 6.00 from 华都生鲜), as the add screen saves it; returns its id. */
    static String address(String name) throws Exception {
        return shop().saveAddress("2", name, "和平路1号", "13911112222", "河北省 石家庄市 长安区", PHONE,
                "130000", "130100", "130102").execute().body().getData();
    }

    /** An order of PHONE placed as the goods screen places it; returns its id. */
    static String order(String goodsId, int number, String addressId) throws Exception {
        return shop().postAppInsertOrder(goodsId, app().getCurrentUser().getUserId(), "0", addressId, String.valueOf(number))
                .execute().body().getData().getOrderId();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static Activity follow() throws Exception {
        Intent intent = next();
        assertNotNull("no screen started", intent);
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** performClick, with the app's 300 ms double-click guard reset first. */
    static void click(View v) throws Exception {
        Field last = CommonMethod.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        v.performClick();
        settle();
    }

    /** Clicks the nearest clickable view around the text shown under root. */
    static void clickText(View root, String text) throws Exception {
        layout(root);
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

    /** The rows a list shows after a layout pass (only rows holding the view rowId). */
    static List<View> rows(View list, int rowId) {
        layout(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            View row = ((RecyclerView) list).getChildAt(i);
            if (row.findViewById(rowId) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String snackbar(Activity a) {
        TextView t = a.findViewById(android.support.design.R.id.snackbar_text);
        assertNotNull("no snackbar", t);
        return t.getText().toString();
    }

    /** Runs the main looper until the condition holds (background tasks of the app included). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
