/*
 * Tests for the shop: the shop tab with its banners and categories, sub-categories that list
 * either goods or services, and category lists retried after failure. They also cover the goods
 * page, which shows the goods, the freight for the chosen address and the spec and quantity
 * pickers, and checks a purchase before creating an order. The last test covers the cart cashier's
 * payment button. Screens are opened either through taps or directly with intent extras, and
 * results are checked on screen, in started intents and in the test server's orders.
 */
package com.dortelin.huadu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.shop.Activity_AddressList;
import com.dortelin.huadu.activity.shop.Activity_CashierCart;
import com.dortelin.huadu.activity.shop.Activity_Classify;
import com.dortelin.huadu.activity.shop.Activity_GoodsInfo;
import com.dortelin.huadu.activity.shop.Activity_ServiceList;
import com.dortelin.huadu.server.ShopArea;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The shop page, categories and goods, the goods page with buying, the cashier. */
public class ShopTest extends ShopTestBase {

    @Test
    public void shopTabShowsBannersAndCategoriesAndACategoryItsSubCategories() throws Exception {
        signIn(PHONE);
        Activity_Main main = open(Activity_Main.class, null);
        click(main, R.id.linearLayout_mainPage_tab_shop);
        // The banner pager holds two pages, and the category list holds four entries.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager_shop_banner)).getAdapter().getCount());
        List<View> rows = rows(main, R.id.recyclerView_shop_category);
        assertEquals(4, rows.size());
        assertEquals("家政服务", text(rows.get(2), R.id.textView_item_shopCategory_name));

        // Tapping the first category opens its sub-categories, with the category id passed as the
        // "pid" extra.
        click(rows.get(0).findViewById(R.id.linearLayout_item_shopCategory_root));
        Activity_Classify classify = follow(Activity_Classify.class);
        assertEquals("1", classify.getIntent().getStringExtra("pid"));
        rows = rows(classify, R.id.recyclerView_classify_list);
        assertEquals(2, rows.size());
        assertEquals("时令蔬菜", text(rows.get(1), R.id.textView_classify_title));
    }

    @Test
    public void aSubCategoryListsItsGoodsOrElseItsServices() throws Exception {
        // Opened directly with a pid, without signing in.
        Activity_Classify classify = open(Activity_Classify.class, new Intent(app(), Activity_Classify.class).putExtra("pid", "1"));
        clickText(classify.findViewById(R.id.recyclerView_classify_list), "新鲜水果");
        Activity_ServiceList goods = follow(Activity_ServiceList.class);
        List<View> rows = rows(goods, R.id.recyclerView_serviceList);
        assertEquals(2, rows.size());
        assertEquals("赣南脐橙", text(rows.get(0), R.id.textView_adapter_goodslist_goodtitle));
        assertEquals("￥29.80", text(rows.get(1), R.id.textView_adapter_goodslist_price));
        assertEquals("华都生鲜", text(rows.get(1), R.id.textView_adapter_goodslist_shopname));
        // A goods row's tap starts the goods page with that goods' id.
        click(rows.get(1));
        assertEquals("102", next().getStringExtra("goods_id"));

        // This catalog id lists services, which use a different row layout from goods rows.
        Activity_ServiceList services = open(Activity_ServiceList.class, new Intent(app(), Activity_ServiceList.class)
                .putExtra("catelogId", "31").putExtra("catelogName", "保洁服务"));
        rows = rows(services, R.id.recyclerView_serviceList);
        assertEquals(2, rows.size());
        assertEquals("深度保洁", text(rows.get(1), R.id.textView_classify_service_title));
    }

    /** A failed category list (an HTTP error, a lost connection) offers its retry on the screen's own snackbar. */
    @Test
    public void failedCategoriesAreRetriedFromTheSnackbar() throws Exception {
        // Both an HTTP error (500) and a lost connection (0) are tried, each on a freshly opened
        // screen.
        for (int status : new int[] {500, 0}) {
            server.breakEndpoint("AppCatalogList.action", status);
            Activity_Classify classify = open(Activity_Classify.class, new Intent(app(), Activity_Classify.class).putExtra("pid", "1"));
            assertEquals("服务器连接失败", snackbar(classify));
            // Restoring the endpoint before tapping the action shows that the retry asks the
            // server again.
            server.breakEndpoint("AppCatalogList.action", null);
            click(classify.findViewById(android.support.design.R.id.snackbar_action));
            assertEquals(2, rows(classify, R.id.recyclerView_classify_list).size());
        }
    }

    @Test
    public void goodsPageShowsTheGoodsAndBuysTheChosenSpecForTheChosenAddress() throws Exception {
        signIn(PHONE);
        // The helper creates the address that the goods page picks up for 张三.
        address("张三");
        Activity_GoodsInfo info = open(Activity_GoodsInfo.class, new Intent(app(), Activity_GoodsInfo.class).putExtra("goods_id", "101"));
        assertEquals("赣南脐橙", text(info, R.id.textView_goodsInfo_name));
        assertTrue(text(info, R.id.textView_goodsInfo_address).startsWith("张三"));
        // The freight is 6.00 for 张三's address. Choosing the second address in 山东省 changes it to
        // 10.00.
        assertEquals("运费：￥6.00", text(info, R.id.textView_goodsInfo_luggage));
        // The details web view loads the goods' product page, whose path ends in the goods id.
        assertTrue(shadowOf((WebView) info.findViewById(R.id.webView_fragment_goodinfo_info)).getLastLoadedUrl().endsWith("/jsp/product/101.jsp"));

        // another address, chosen in the address list
        String other = shop().saveAddress("2", "李四", "经十路2号", "13922223333", "山东省 济南市 历下区", PHONE,
                "370000", "370100", "370102").execute().body().getData();
        // The address line opens the address list. Picking a row closes the list and gives that
        // address back to the goods page.
        click(info, R.id.textView_goodsInfo_address);
        Activity_AddressList list = follow(Activity_AddressList.class);
        clickText(list.findViewById(R.id.recyclerView_addressList), "李四");
        assertTrue(list.isFinishing());
        assertTrue(text(info, R.id.textView_goodsInfo_address).startsWith("李四"));
        assertEquals("运费：￥10.00", text(info, R.id.textView_goodsInfo_luggage));

        clickText(info.findViewById(R.id.recyclerView_goodsInfo_color), "精品果");
        clickText(info.findViewById(R.id.recyclerView_goodsInfo_size), "5斤装");
        // One add tap takes the quantity from 1 to 2.
        click(info, R.id.button_numberAddSub_add);
        assertEquals("￥49.90", text(info, R.id.textView_goodsInfo_price));
        // The total covers the goods only: 2 × 49.90 = 99.8, without freight.
        assertEquals("合计：￥99.8", text(info, R.id.textView_goodsInfo_total));

        click(info, R.id.button_goodsInfo_buy);
        Intent cashier = next();
        assertEquals(Activity_CashierCart.class.getName(), cashier.getComponent().getClassName());
        // The new order's id, the goods price, the freight and their sum go to the cashier: 99.80
        // + 10.00 = 109.80.
        assertEquals("1001", cashier.getStringExtra("orderId"));
        assertEquals("99.80", cashier.getStringExtra("goodPrice"));
        assertEquals("10.00", cashier.getStringExtra("luggage"));
        assertEquals("109.80", cashier.getStringExtra("totalfree"));
        // The server order uses the address picked from the list, and its detail carries goods id
        // 10103 rather than the page's 101.
        assertEquals(other, server.shop.order("1001").getAsJsonObject("address").get("id").getAsString());
        assertEquals("10103", server.shop.order("1001").getAsJsonArray("details").get(0).getAsJsonObject().get("goods_id").getAsString());
    }

    /** Reviews that come back with no success leave the goods page shown, with no reviews. */
    @Test
    public void goodsPageStaysWhenItsReviewsFail() throws Exception {
        signIn(PHONE);
        // The reviews answer with status 200 but no success.
        server.breakEndpoint("AppCommentList.action", 200);
        Activity_GoodsInfo info = open(Activity_GoodsInfo.class, new Intent(app(), Activity_GoodsInfo.class).putExtra("goods_id", "101"));
        assertEquals("赣南脐橙", text(info, R.id.textView_goodsInfo_name));
        assertEquals(0, rows(info, R.id.recyclerView_fragment_goodinfo_evaluate).size());
    }

    @Test
    public void buyingNeedsASpecThatExistsAndAQuantityWithinTheStock() throws Exception {
        signIn(PHONE);
        address("张三");
        Activity_GoodsInfo info = open(Activity_GoodsInfo.class, new Intent(app(), Activity_GoodsInfo.class).putExtra("goods_id", "101"));
        // Buying before both spec choices are made is refused.
        click(info, R.id.button_goodsInfo_buy);
        assertEquals("请选择规格", snackbar(info));

        clickText(info.findViewById(R.id.recyclerView_goodsInfo_color), "精品果");
        // This colour and size pair has no goods. The snackbar says so, and buying stays refused.
        clickText(info.findViewById(R.id.recyclerView_goodsInfo_size), "10斤装");
        assertEquals("该规格暂无商品", snackbar(info));
        click(info, R.id.button_goodsInfo_buy);
        assertEquals("请选择规格", snackbar(info));

        clickText(info.findViewById(R.id.recyclerView_goodsInfo_size), "5斤装");
        // Subtracting at 1 keeps the quantity at 1.
        click(info, R.id.button_numberAddSub_sub);
        assertEquals("1", text(info, R.id.textView_numberAddSub_value));
        // Twenty add taps from 1 give 21.
        for (int i = 0; i < 20; i++) {
            info.findViewById(R.id.button_numberAddSub_add).performClick();
        }
        click(info, R.id.button_goodsInfo_buy);     // 21 of a stock of 20
        assertEquals("购买数量有误，库存20", snackbar(info));
        // No activity is started when the quantity is refused.
        assertNull(next());
    }

    @Test
    public void cashierShowsTheOrderAndAlipayAnswersUnpaid() throws Exception {
        signIn(PHONE);
        String orderId = order("104", 2, address("张三"));
        Activity_CashierCart cashier = open(Activity_CashierCart.class, new Intent(app(), Activity_CashierCart.class)
                .putExtra("orderId", orderId).putExtra("goodPrice", "136.00").putExtra("luggage", "5.00").putExtra("totalfree", "141.00"));
        assertEquals("单号：" + orderId, text(cashier, R.id.textView_cashier_odd_numbers));
        // The 141.00 total is shown without decimals.
        assertEquals("实付：¥141", text(cashier, R.id.textView_cashier_price));
        View purchase = cashier.findViewById(R.id.button_shopcart_purchase);
        assertTrue(purchase.isEnabled());

        click(purchase);      // no Alipay app on the device
        assertEquals("请先安装支付宝", snackbar(cashier));

        // Installing a package under this name makes the app find Alipay on the device.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app().getPackageManager()).installPackage(alipay);
        click(purchase);
        // Waits for the payment request to end before checking the outcome.
        waitFor(() -> !cashier.isConnecting());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());     // only the progress dialog, hidden: no success
        assertFalse(cashier.isFinishing());
        // The order stays TO_PAY on the server, and the cashier stays open.
        assertEquals(ShopArea.TO_PAY, server.shop.order(orderId).get("status").getAsInt());
    }
}
