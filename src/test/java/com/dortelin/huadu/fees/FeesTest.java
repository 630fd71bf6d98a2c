package com.dortelin.huadu.fees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dortelin.huadu.MyApplication;
import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.manager.Activity_PayForProperty_ChooseAddress;
import com.dortelin.huadu.activity.me.Activity_MyPaymentRecord;
import com.dortelin.huadu.bean.response.Response_CommitPropertyCosts;
import com.dortelin.huadu.common.RequestServerCreator;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 10: paying property fees (room, cost items, order, Alipay/WeChat) and the payment records. */
public class FeesTest extends ServerTestBase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreensAndResetBilling() {
        PayTask.testResultStatus = "4000";
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();     // unregisters the screens from the EventBus
        }
    }

    @Test
    public void payFeesOfARoomWithAlipay() throws Exception {
        Activity costs = chooseRoomR001();
        select(costs, "物业服务费");
        select(costs, "公共区域电费");
        assertNotNull(find(costs, "合计：¥555.23"));
        Activity pay = toPay(costs);
        assertNotNull(find(pay, "￥555.23"));

        PayTask.testResultStatus = "9000";      // test-only: Alipay answers paid
        click(pay.findViewById(R.id.layout_payForProperty_pay_payType_aliPay));
        click(pay.findViewById(R.id.button_payForProperty_pay_doPay));
        AlertDialog done = dialog(RuntimeEnvironment.getApplication().getString(R.string.payForPropertyCostsSuccess));
        server.property.paid(pay.getIntent().getStringExtra("orderId"), 1);     // Alipay's payment notice
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(pay.isFinishing());
        assertNull(find(costs, "公共区域电费"));       // the room's costs are fetched again: only the water fee is left
        assertNotNull(find(costs, "水费"));
        assertNotNull(find(costs, "合计：¥0.00"));
    }

    @Test
    public void totalFollowsTheChosenItemsAndNoChoiceIsRefused() throws Exception {
        Activity costs = chooseRoomR001();
        click(costs.findViewById(R.id.button_payForProperty_chooseAddress_toPay));
        assertNotNull(find(costs, "请选择缴费项目"));
        assertNull(shadowOf(costs).getNextStartedActivity());

        select(costs, "物业服务费");
        select(costs, "水费");
        select(costs, "物业服务费");
        assertNotNull(find(costs, "合计：¥67.50"));
        assertEquals("67.50", toPay(costs).getIntent().getStringExtra("totalPay"));
    }

    @Test
    public void unpaidAnswersShowFailureAndAlipayTellsTheServer() throws Exception {
        Activity pay = toPay(selectAll(chooseRoomR001()));
        click(pay.findViewById(R.id.layout_payForProperty_pay_payType_wechatPay));
        click(pay.findViewById(R.id.button_payForProperty_pay_doPay));
        assertNotNull(find(pay, "未安装微信或微信版本过低"));

        click(pay.findViewById(R.id.layout_payForProperty_pay_payType_aliPay));
        click(pay.findViewById(R.id.button_payForProperty_pay_doPay));
        dialog(RuntimeEnvironment.getApplication().getString(R.string.payForPropertyCostsFailed)).dismiss();
        assertNotNull(find(pay, "支付失败"));
        // the server closed the order on the failure notice: it is no longer payable
        click(pay.findViewById(R.id.button_payForProperty_pay_doPay));
        assertNotNull(find(pay, "获取支付参数失败：订单不是待支付状态"));
    }

    @Test
    public void costDetailShowsTheDiscountFlagOfItsOwn() throws Exception {
        Activity costs = chooseRoomR001();
        click(row(find(costs, "物业服务费")));
        Activity detail = next(costs);
        assertNotNull(find(detail, "￥537.00"));
        assertEquals("无", text(detail, R.id.textView_payForProperty_costsDetail_hasoverdue));
        assertEquals("无", text(detail, R.id.textView_payForProperty_costsDetail_hasdiscount));
    }

    @Test
    public void paymentRecordWithDetailInCapitalsAndReceipt() throws Exception {
        signInWithChosenCompany();
        Response_CommitPropertyCosts order = RequestServerCreator.getInstance().getServerRequester()
                .commitPropertyCosts("C001", "R001", "F001,F003", "0.00", "555.23").execute().body();
        server.property.paid(order.getOrderId(), 1);

        Activity records = start(Activity_MyPaymentRecord.class, null);
        click(row(find(records, "订单号：" + order.getOrderId())));
        Activity detail = next(records);
        assertNotNull(find(detail, "大写：伍佰伍拾伍元贰角叁分"));
        assertNotNull(find(detail, "支付宝支付：¥555.23"));
        assertNotNull(find(detail, "费用名称：公共区域电费"));

        click(detail.findViewById(R.id.button_myPaymentRecordDetail_toDetail));
        Activity receipt = next(detail);
        assertNotNull(find(receipt, "费用名称：物业服务费"));
        assertNotNull(find(receipt, "缴费金额：537.00"));
    }

    // ---- the screens as the app joins them ----

    private void signInWithChosenCompany() throws Exception {
        signIn("13912340010", "R001", "R002");
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.setChosenCompany(app.getList_boundCompany().get(0));    // as the manager page's company choice does
    }

    /** The fee screen the manager page opens, with room R001 (华都花园-1号楼-1单元101) chosen. */
    private Activity chooseRoomR001() throws Exception {
        signInWithChosenCompany();
        Activity a = start(Activity_PayForProperty_ChooseAddress.class, null);
        View r001 = row(find(a, "华都花园"));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.recyclerView_payForProperty_chooseAddress_room)).getChildCount());
        click(r001);
        return a;
    }

    private Activity selectAll(Activity costs) {
        select(costs, "物业服务费");
        select(costs, "水费");
        select(costs, "公共区域电费");
        return costs;
    }

    private static void select(Activity costs, String item) {
        row(find(costs, item)).findViewById(R.id.imageView_item_choosePropertyItem_select).performClick();
    }

    private Activity toPay(Activity costs) throws Exception {
        click(costs.findViewById(R.id.button_payForProperty_chooseAddress_toPay));
        return next(costs);
    }

    private Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity start(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        settle();
        return c.get();
    }

    /** The app ignores a tap within 300 ms (wall clock) of the one before. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(320);
        assertTrue(v.performClick());
        settle();
    }

    /** Alipay answers on a thread of its own: waits until a dialog with this message shows. */
    private static AlertDialog dialog(String message) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 200 && !shown.getAsBoolean(); i++) {
            Thread.sleep(25);
            settle();
        }
        assertTrue("not shown in time", shown.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A shown TextView whose text contains this (snackbars included), after a layout pass. */
    private static TextView find(Activity a, String text) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return find(decor, text);
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row (the view with the row's click listener) that holds this view. */
    private static View row(View v) {
        assertNotNull("not shown", v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        assertFalse(v.getParent() == null);
        return v;
    }
}
