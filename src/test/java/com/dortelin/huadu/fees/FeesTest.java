/*
 * Drives the property-fee flow through its real screens against the test server. Each test signs
 * in and opens the room screen through chooseRoomR001, which loads that room's costs into the same
 * activity. It then ticks cost items with select and moves to the pay screen with toPay. Alipay's
 * result is set through PayTask.testResultStatus, and server.property.paid plays the payment
 * notice. Because Alipay answers on its own thread, dialog polls until the expected message shows
 * before the test goes on.
 */
package com.dortelin.huadu.fees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.manager.Activity_PayForProperty_ChooseAddress;
import com.dortelin.huadu.activity.manager.Activity_PayForProperty_CostsDetail;
import com.dortelin.huadu.activity.manager.Activity_PayForProperty_Pay;
import com.dortelin.huadu.activity.me.Activity_MyPaymentRecord;
import com.dortelin.huadu.activity.me.Activity_PaymentRecordDetail;
import com.dortelin.huadu.activity.me.Activity_PaymentRecordReceipt;
import com.dortelin.huadu.bean.response.Response_CommitPropertyCosts;
import com.dortelin.huadu.common.RequestServerCreator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Paying property fees (room, cost items, order, Alipay/WeChat) and the payment records. */
public class FeesTest extends ServerTestBase {
    @Test
    public void payFeesOfARoomWithAlipay() throws Exception {
        // Ticking 物业服务费 and 公共区域电费 gives 555.23. The receipt in the records test shows 537.00 for
        // the service fee, which leaves 18.23 for the electricity.
        Activity costs = chooseRoomR001();
        select(costs, "物业服务费");
        select(costs, "公共区域电费");
        assertNotNull(find(costs, "合计：¥555.23"));
        Activity pay = toPay(costs);
        assertNotNull(find(pay, "￥555.23"));

        PayTask.testResultStatus = "9000";      // test-only: Alipay answers paid
        click(pay, R.id.layout_payForProperty_pay_payType_aliPay);
        click(pay, R.id.button_payForProperty_pay_doPay);
        // The success dialog has to be up before the notice is sent and confirm runs, so the test
        // waits on it here.
        dialog(app().getString(R.string.payForPropertyCostsSuccess));
        server.property.paid(pay.getIntent().getStringExtra("orderId"), 1);     // Alipay's payment notice
        confirm();

        // After confirming, the pay screen finishes and control is back on the fee screen that
        // launched it.
        assertTrue(pay.isFinishing());
        assertNull(find(costs, "公共区域电费"));       // the room's costs are fetched again: only the water fee is left
        assertNotNull(find(costs, "水费"));
        assertNotNull(find(costs, "合计：¥0.00"));
    }

    @Test
    public void totalFollowsTheChosenItemsAndNoChoiceIsRefused() throws Exception {
        Activity costs = chooseRoomR001();
        // Pressing pay with nothing ticked shows a prompt on the same screen and starts nothing,
        // which next() returning null checks.
        click(costs, R.id.button_payForProperty_chooseAddress_toPay);
        assertNotNull(find(costs, "请选择缴费项目"));
        assertNull(next());

        // select toggles, so the second tap on 物业服务费 unticks it. Only 水费 is left, so 67.50 is the
        // water fee alone, and the same string travels on as the totalPay extra.
        select(costs, "物业服务费");
        select(costs, "水费");
        select(costs, "物业服务费");
        assertNotNull(find(costs, "合计：¥67.50"));
        assertEquals("67.50", toPay(costs).getIntent().getStringExtra("totalPay"));
    }

    @Test
    public void unpaidAnswersShowFailureAndAlipayTellsTheServer() throws Exception {
        Activity pay = toPay(selectAll(chooseRoomR001()));
        // Without a WeChat app, choosing WeChat only shows a notice and pays nothing. The later
        // Alipay attempt here ends in the failure dialog.
        click(pay, R.id.layout_payForProperty_pay_payType_wechatPay);
        click(pay, R.id.button_payForProperty_pay_doPay);
        assertNotNull(find(pay, "未安装微信或微信版本过低"));

        click(pay, R.id.layout_payForProperty_pay_payType_aliPay);
        click(pay, R.id.button_payForProperty_pay_doPay);
        dialog(app().getString(R.string.payForPropertyCostsFailed));
        // With the dialog dismissed, the pay screen itself is checked for the failure text.
        ShadowDialog.getLatestDialog().dismiss();
        assertNotNull(find(pay, "支付失败"));
        // the server closed the order on the failure notice: it is no longer payable
        click(pay, R.id.button_payForProperty_pay_doPay);
        assertNotNull(find(pay, "获取支付参数失败：订单不是待支付状态"));
    }

    @Test
    public void payParamsMissingLeaveThePayTypesFree() throws Exception {
        Activity pay = toPay(selectAll(chooseRoomR001()));
        // The flag is set after the pay screen is open, so only the pay-parameter request comes
        // back without parameters. Each failure must still let the other pay type be chosen, which
        // the check icons' selected state shows.
        server.property.payParamsLeftOut = true;
        click(pay, R.id.layout_payForProperty_pay_payType_wechatPay);
        click(pay, R.id.button_payForProperty_pay_doPay);
        assertEquals("获取支付参数失败", snackbar(pay));
        click(pay, R.id.layout_payForProperty_pay_payType_aliPay);
        assertTrue(pay.findViewById(R.id.imageView_payForProperty_pay_payType_aliPay_check).isSelected());
        click(pay, R.id.button_payForProperty_pay_doPay);
        assertEquals("获取支付参数失败", snackbar(pay));
        click(pay, R.id.layout_payForProperty_pay_payType_wechatPay);
        assertTrue(pay.findViewById(R.id.imageView_payForProperty_pay_payType_wechatPay_check).isSelected());
    }

    @Test
    public void costDetailShowsTheDiscountFlagOfItsOwn() throws Exception {
        Activity costs = chooseRoomR001();
        // Clicking the item's text rather than its select icon opens that item's own detail
        // screen. Both flags there are read from that item.
        clickText(costs.getWindow().getDecorView(), "物业服务费");
        Activity detail = follow(Activity_PayForProperty_CostsDetail.class);
        assertNotNull(find(detail, "￥537.00"));
        assertEquals("无", text(detail, R.id.textView_payForProperty_costsDetail_hasoverdue));
        assertEquals("无", text(detail, R.id.textView_payForProperty_costsDetail_hasdiscount));
    }

    @Test
    public void paymentRecordWithDetailInCapitalsAndReceipt() throws Exception {
        // The order for items F001 and F003 of room R001 is committed straight through the
        // requester, skipping the screens, and then marked paid.
        signIn("13912340010", "R001", "R002");
        Response_CommitPropertyCosts order = RequestServerCreator.getInstance().getServerRequester()
                .commitPropertyCosts("C001", "R001", "F001,F003", "0.00", "555.23").execute().body();
        server.property.paid(order.getOrderId(), 1);

        Activity records = open(Activity_MyPaymentRecord.class, null);
        clickText(records.getWindow().getDecorView(), "订单号：" + order.getOrderId());
        Activity detail = follow(Activity_PaymentRecordDetail.class);
        // 555.23 in capitals is 伍佰伍拾伍元 for 555 yuan, 贰角 for 0.2 and 叁分 for 0.03.
        assertNotNull(find(detail, "大写：伍佰伍拾伍元贰角叁分"));
        assertNotNull(find(detail, "支付宝支付：¥555.23"));
        assertNotNull(find(detail, "费用名称：公共区域电费"));

        // The receipt lists the items one by one, and the service fee is 537.00 of the 555.23.
        click(detail, R.id.button_myPaymentRecordDetail_toDetail);
        Activity receipt = follow(Activity_PaymentRecordReceipt.class);
        assertNotNull(find(receipt, "费用名称：物业服务费"));
        assertNotNull(find(receipt, "缴费金额：537.00"));
    }

    // ---- the screens as the app joins them ----

    /** The fee screen the manager page opens, with room R001 (华都花园-1号楼-1单元101) chosen. */
    private Activity chooseRoomR001() throws Exception {
        signIn("13912340010", "R001", "R002");
        Activity a = open(Activity_PayForProperty_ChooseAddress.class, null);
        // The room row is the clickable view around the community name. The list must hold exactly
        // two rows, one for each room passed to signIn.
        View r001 = clickableAround(find(a, "华都花园"));
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.recyclerView_payForProperty_chooseAddress_room)).getChildCount());
        // Clicking the room loads its costs into this same activity, so no new screen is followed.
        click(r001);
        return a;
    }

    /**
     * All three items of R001 are ticked. Since select toggles, calling this on a screen with
     * items already ticked would untick them.
     */
    private Activity selectAll(Activity costs) {
        select(costs, "物业服务费");
        select(costs, "水费");
        select(costs, "公共区域电费");
        return costs;
    }

    private static void select(Activity costs, String item) {
        // The select icon inside the row is clicked, not the row, because clicking the row's text
        // opens the cost detail instead.
        clickableAround(find(costs, item)).findViewById(R.id.imageView_item_choosePropertyItem_select).performClick();
    }

    private Activity toPay(Activity costs) throws Exception {
        // follow returns the pay activity, whose intent carries the orderId and totalPay extras
        // the tests read.
        click(costs, R.id.button_payForProperty_chooseAddress_toPay);
        return follow(Activity_PayForProperty_Pay.class);
    }

    /** Alipay answers on a thread of its own: waits until a dialog with this message shows. */
    private static void dialog(String message) {
        // All three conditions are checked on each poll, so a stale dialog or one with another
        // message does not end the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }
}
