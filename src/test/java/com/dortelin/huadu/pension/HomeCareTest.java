/*
 * Drives the home-care flows end to end against the test server: a service reserved and paid
 * through Alipay, a health product ordered but left unpaid, a list page retried after a failed
 * load-more, missing pay parameters at the cashier, and the buy button of each commodity type.
 * Each test signs in with its own number, moves screen to screen with follow() on the activity
 * just started, and reads the results back from the screen texts and from server.pension.orders
 * for that same number.
 */
package com.dortelin.huadu.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.pension.Activity_Commodity_Detail;
import com.dortelin.huadu.activity.pension.Activity_HomeCare;
import com.dortelin.huadu.activity.pension.Activity_HomeCare_List;
import com.dortelin.huadu.activity.pension.Activity_PensionCashier;
import com.dortelin.huadu.activity.pension.Activity_PensionOrder;
import com.dortelin.huadu.activity.pension.Activity_Reserve;
import com.dortelin.huadu.activity.pension.Activity_ServiceDetail;
import com.google.gson.JsonObject;

import org.junit.Test;

public class HomeCareTest extends ServerTestBase {

    /** Home care → list of a category → service detail → reserve → cashier → Alipay (set to paid) → AfterPayment. */
    @Test
    public void reserveAHomeServiceAndPay() throws Exception {
        // The number signed in here is also the key passed to server.pension.orders below, so
        // get(0) reads the order this test placed.
        signIn("13800000141");
        Activity_HomeCare homeCare = open(Activity_HomeCare.class, new Intent());
        clickText(homeCare.findViewById(R.id.recyclerView_fuction_item), "生活照料");
        Activity_HomeCare_List list = follow(Activity_HomeCare_List.class);
        clickText(list.findViewById(R.id.recyclerView_serviceRecord_serviceRecordList), "生活照料上门服务");

        Activity_ServiceDetail detail = follow(Activity_ServiceDetail.class);
        assertEquals("生活照料", text(detail, R.id.textView_header_title));
        assertEquals("¥60.0", text(detail, R.id.textview_serviceprice));
        click(detail, R.id.textview_reserve);

        Activity_Reserve reserve = follow(Activity_Reserve.class);
        assertEquals("生活照料预约", text(reserve, R.id.textView_header_title));
        assertEquals("¥ 60.0", text(reserve, R.id.textview_commodity_price));
        // The no-introduction notice stays hidden for this service.
        assertEquals(View.GONE, reserve.findViewById(R.id.textview_noinstroduction).getVisibility());
        type(reserve, R.id.edit_reserve_name, "王奶奶");
        type(reserve, R.id.edit_reserve_phone, "13912345678");
        click(reserve, R.id.button_pay_commit);

        Activity_PensionCashier cashier = follow(Activity_PensionCashier.class);
        assertEquals("实付：¥60", text(cashier, R.id.textView_cashier_price));
        // Sets the status that PayTask hands back, before the purchase click that reaches it; the
        // order and finishing checks below depend on it.
        PayTask.testResultStatus = "9000";
        click(cashier, R.id.layout_shop_pay_payType_aliPay);
        click(cashier, R.id.button_shopcart_purchase);
        settle();

        // order.get("price") is joined as its JSON text, which prints 60.0 for a number, while
        // kind and name go through getAsString so their quotes are dropped.
        JsonObject order = server.pension.orders("13800000141").get(0);
        assertEquals("jujia 60.0 王奶奶", order.get("kind").getAsString() + " " + order.get("price") + " " + order.get("name").getAsString());
        // confirm() runs before the finishing checks on the cashier and the reserve screen.
        confirm();
        assertTrue(cashier.isFinishing());
        assertTrue(reserve.isFinishing());
    }

    /**
     * Home care → health products → a product: quantity and total → buy → order form → cashier, which
     * asks for a pay type first; the billing stand-ins answer unpaid: no WeChat app, Alipay not paid.
     */
    @Test
    public void buyAProductUnpaid() throws Exception {
        signIn("13800000143");
        Activity_HomeCare homeCare = open(Activity_HomeCare.class, new Intent());
        clickText(homeCare.findViewById(R.id.recyclerView_fuction_item), "康养产品");
        Activity_HomeCare_List list = follow(Activity_HomeCare_List.class);
        assertEquals("康养产品", text(list, R.id.textView_header_title));
        assertEquals(2, rows(list, R.id.recyclerView_serviceRecord_serviceRecordList).size());
        clickText(list.findViewById(R.id.recyclerView_serviceRecord_serviceRecordList), "电子血压计");

        Activity_Commodity_Detail detail = follow(Activity_Commodity_Detail.class);
        // One tap on add takes the quantity to 2, as the order's "x2" shows; the total of 398.0
        // matches 2 × 199.0.
        detail.findViewById(R.id.button_numberAddSub_add).performClick();
        assertEquals("¥ 398.0", text(detail, R.id.textview_money));
        click(detail, R.id.textview_buy);
        Activity_PensionOrder order = follow(Activity_PensionOrder.class);
        assertEquals("x2", text(order, R.id.textview_commodity_number));
        assertEquals("总价 ¥398.0", text(order, R.id.textview_commodity_price));
        type(order, R.id.edit_reserve_name, "王奶奶");
        type(order, R.id.edit_reserve_phone, "13912345678");
        type(order, R.id.edit_order_address, "长安区华都路88号");
        click(order, R.id.button_pay_commit);

        Activity_PensionCashier cashier = follow(Activity_PensionCashier.class);
        // The cashier prints the whole amount without ".0", while the detail and order screens
        // keep 398.0.
        assertEquals("实付：¥398", text(cashier, R.id.textView_cashier_price));
        // With no pay type chosen yet, the purchase click only shows a snackbar.
        click(cashier, R.id.button_shopcart_purchase);
        assertEquals("请选择支付方式", snackbar(cashier));
        click(cashier, R.id.layout_shop_pay_payType_wechatPay);
        click(cashier, R.id.button_shopcart_purchase);
        assertEquals("未安装微信或微信版本过低", snackbar(cashier));
        click(cashier, R.id.layout_shop_pay_payType_aliPay);
        click(cashier, R.id.button_shopcart_purchase);
        settle();
        assertEquals("支付失败", snackbar(cashier));
        // The failed Alipay attempt still left an order on the server, recorded with the status
        // "unpaid".
        assertEquals("unpaid", server.pension.orders("13800000143").get(0).get("status").getAsString());
        // The order form stays open after the failure, so the user can try again from it.
        assertFalse(order.isFinishing());
    }

    /** A list of health products, one to a page: a load-more that failed (lost connection) asks for the same page again on the retry. */
    @Test
    public void listRetriesTheFailedPage() throws Exception {
        // Type 6 is the health-products list, as commodityTypes shows. The 0 is the status the
        // endpoint breaks with, and the trailing pairs ("pageSize", "1") are extra request
        // parameters, so each page holds one item.
        retriesTheFailedPage(Activity_HomeCare_List.class, new Intent().putExtra("type", 6), "control/app/AppJujiaListQuery.action", 0,
                "pageSize", "1");
    }

    /** The server answers without pay parameters (WeChat, then Alipay): the cashier says so and takes the user's next try. */
    @Test
    public void payParamsMissing() throws Exception {
        signIn("13800000144");
        // Opens the cashier directly, giving it the order id, price, contact and both type values
        // as extras instead of going through the reserve screen.
        Activity_PensionCashier cashier = open(Activity_PensionCashier.class, new Intent().putExtra("id", "J00").putExtra("price", 60f)
                .putExtra("name", "王奶奶").putExtra("phone", "13912345678").putExtra("type", 0).putExtra("interface_type", 1));
        // From here on the server answers without pay parameters, for both WeChat and Alipay.
        server.property.payParamsLeftOut = true;
        click(cashier, R.id.layout_shop_pay_payType_wechatPay);
        click(cashier, R.id.button_shopcart_purchase);
        assertEquals("获取支付参数失败", snackbar(cashier));
        click(cashier, R.id.layout_shop_pay_payType_aliPay);
        click(cashier, R.id.button_shopcart_purchase);
        // Both failed tries left an order on the server, one per purchase tap.
        assertEquals(2, server.pension.orders("13800000144").size());
        server.property.payParamsLeftOut = false;
        // No pay type is tapped again; the Alipay choice made on the earlier tap still holds for
        // this try.
        click(cashier, R.id.button_shopcart_purchase);
        settle();
        assertEquals("支付失败", snackbar(cashier));
    }

    /** What a commodity page shows and where its buy button leads, for each type its code branches on. */
    @Test
    public void commodityTypes() throws Exception {
        assertEquals("康养产品 数量 电子血压计 → Activity_PensionOrder 康养商品订单", shown("J07", 6));
        assertEquals("康疗项目 中医理疗套餐（10次） → Activity_Reserve 康疗项目预定", shown("J08", 7));
        assertEquals("日间照料 网页 日间照料（全天） → Activity_Reserve 日间料理预定", shown("D01", 8));
        assertEquals("旅游特产 数量 网页 承德山楂糕礼盒 → Activity_PensionOrder 旅游特产订单", shown("L21", 9));
        assertEquals("生活照料 数量 生活照料上门服务 → nothing", shown("J00", 0));
    }

    /**
     * Opens the commodity page for one id and type and sums it up as one string: the header title,
     * " 数量" if the quantity row is visible, " 网页" if the web view is visible, the service name,
     * and then where the buy button led. next() gives the intent the buy click started, or null
     * when it started none, as for type 0; otherwise that intent's target class is opened with the
     * same intent, and its simple name and header title are added.
     */
    private static String shown(String id, int type) throws Exception {
        Activity_Commodity_Detail detail = open(Activity_Commodity_Detail.class, new Intent().putExtra("id", id).putExtra("type", type));
        String shown = text(detail, R.id.textView_header_title)
                + (detail.findViewById(R.id.linearLayout_commoditynum).getVisibility() == View.VISIBLE ? " 数量" : "")
                + (detail.findViewById(R.id.webvew).getVisibility() == View.VISIBLE ? " 网页" : "")
                + " " + text(detail, R.id.textview_servicetype) + " → ";
        click(detail, R.id.textview_buy);
        Intent next = next();
        if (next == null) {
            return shown + "nothing";
        }
        Activity page = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        return shown + page.getClass().getSimpleName() + " " + text(page, R.id.textView_header_title);
    }
}
