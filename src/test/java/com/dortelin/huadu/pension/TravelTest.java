/*
 * UI tests for the retirement travel booking flow, run against the test server that ServerTestBase
 * provides. They open screens, follow the activities each tap starts, type and click, then check
 * the shown texts and the orders the server recorded. The days helper sets the day counter on the
 * booking screen by repeated taps, so each test gives a count as a from/to pair that starts at the
 * screen's initial 1. The tests cover a full booking with payment, the tiered day prices, booking
 * without touching the counter, a failing tier request and a list page retry.
 */
package com.dortelin.huadu.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.pension.Activity_PensionCashier;
import com.dortelin.huadu.activity.pension.Activity_TravelDetail;
import com.dortelin.huadu.activity.pension.Activity_TravelLand;
import com.dortelin.huadu.activity.pension.Activity_TravelList;
import com.dortelin.huadu.activity.pension.Activity_livingInRetirement;
import com.dortelin.huadu.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

public class TravelTest extends ServerTestBase {

    /**
     * Taps the add button when to is greater than from and the subtract button otherwise, once per
     * step. days(land, 1, 10) taps add nine times, and days(land, 16, 15) taps subtract once. from
     * must equal the counter's current value for the counter to end at to. When from equals to,
     * nothing is tapped.
     */
    private static void days(Activity_TravelLand land, int from, int to) {
        View button = land.findViewById(to > from ? R.id.button_numberAddSub_add : R.id.button_numberAddSub_sub);
        // The step sign is fixed for the whole call, so the loop ends exactly at to instead of
        // overshooting it.
        for (int i = from; i != to; i += to > from ? 1 : -1) {
            button.performClick();
        }
    }

    /** Living in retirement → recuperation bases → a base → booking by days → cashier → WeChat (set to paid). */
    @Test
    public void bookARecuperationBaseAndPay() throws Exception {
        // The same phone number is used at the end to read the booked order back from the server.
        signIn("13800000142");
        Activity_livingInRetirement living = open(Activity_livingInRetirement.class, new Intent());
        clickText(living.findViewById(R.id.recyclerView_fuction_item), "疗养基地");
        Activity_TravelList list = follow(Activity_TravelList.class);
        clickText(list.findViewById(R.id.recyclerView_serviceRecord_serviceRecordList), "秦皇岛北戴河疗养基地");
        Activity_TravelDetail detail = follow(Activity_TravelDetail.class);
        assertEquals("疗养基地", text(detail, R.id.textView_header_title));
        assertEquals("秦皇岛北戴河疗养基地", text(detail, R.id.textview_traveltitle));
        click(detail, R.id.textview_reserve);

        Activity_TravelLand land = follow(Activity_TravelLand.class);
        // This base comes with three day-count tiers, each shown as one row.
        assertEquals(3, rows(land, R.id.listview_includeService).size());
        days(land, 1, 10);
        // Ten days fall in the 8-to-16 tier at 160 a day: 10 × 160 = 1600.
        assertEquals("¥ 1600.0", text(land, R.id.textView_totalprice));
        type(land, R.id.edit_reserve_name, "李爷爷");
        type(land, R.id.edit_reserve_phone, "13912345678");
        click(land, R.id.button_pay_commit);

        Activity_PensionCashier cashier = follow(Activity_PensionCashier.class);
        assertEquals("实付：¥1600", text(cashier, R.id.textView_cashier_price));
        // Set before the purchase tap so that the WeChat pay result arrives with errCode 0.
        WXAPIFactory.testPayErrCode = 0;
        click(cashier, R.id.layout_shop_pay_payType_wechatPay);
        click(cashier, R.id.button_shopcart_purchase);
        follow(WXPayEntryActivity.class);

        // The first server order for the signed-in phone records the kind, the day count as
        // number, and the total price.
        JsonObject order = server.pension.orders("13800000142").get(0);
        assertEquals("lvju", order.get("kind").getAsString());
        assertEquals(10, order.get("number").getAsInt());
        assertEquals(1600.0, order.get("price").getAsDouble(), 0);
        // The booking screen is expected to be finishing only after confirm() has run.
        confirm();
        assertTrue(land.isFinishing());
    }

    /** A day count takes the price of the tier it falls in (start inclusive, end exclusive); the total is count × that price. */
    @Test
    public void dayCountTiers() {
        // The base's own price arrives as a float extra. Before any counter change the total shows
        // it bare, without the "¥ " prefix.
        Intent intent = new Intent().putExtra("id", "L01").putExtra("price", 180f);
        Activity_TravelLand land = open(Activity_TravelLand.class, intent);
        assertEquals("180.0", text(land, R.id.textView_totalprice));
        // texts() joins the row's texts with "|", which is stripped here to compare the tier label
        // as a whole.
        assertEquals("1-8天,每天180.0元", texts(rows(land, R.id.listview_includeService).get(0)).replace("|", ""));
        // Seven days are still in the first tier: 7 × 180 = 1260. Eight days start the next tier:
        // 8 × 160 = 1280. Sixteen days start the tier after that: 16 × 140 = 2240. Going back to
        // 15 returns to the 160 tier: 15 × 160 = 2400.
        days(land, 1, 7);
        assertEquals("¥ 1260.0", text(land, R.id.textView_totalprice));
        days(land, 7, 8);
        assertEquals("¥ 1280.0", text(land, R.id.textView_totalprice));
        days(land, 8, 16);
        assertEquals("¥ 2240.0", text(land, R.id.textView_totalprice));
        days(land, 16, 15);
        assertEquals("¥ 2400.0", text(land, R.id.textView_totalprice));
    }

    /** Booked at once, without touching the day counter: the 1-day tier's price, not the one the base came with. */
    @Test
    public void bookAtOnceAtTheTierPrice() {
        // The intent price is 200, but the total starts at 180, the 1-day tier price.
        Activity_TravelLand land = open(Activity_TravelLand.class, new Intent().putExtra("id", "L01").putExtra("price", 200f));
        assertEquals("180.0", text(land, R.id.textView_totalprice));
        type(land, R.id.edit_reserve_name, "李爷爷");
        type(land, R.id.edit_reserve_phone, "13912345678");
        click(land, R.id.button_pay_commit);
        // The started activity receives the tier price as its price extra, not the 200 passed in.
        assertEquals(180f, next().getFloatExtra("price", 0), 0);
    }

    /** The tiers answered with an HTTP error: no tiers shown, the price the base came with counts. */
    @Test
    public void tiersHttpError() {
        // With the tier request answering HTTP 500, the intent price is the only price left to
        // use.
        server.breakEndpoint("control/app/ApplvjuSpecQuery.action", 500);
        Activity_TravelLand land = open(Activity_TravelLand.class, new Intent().putExtra("id", "L01").putExtra("price", 180f));
        assertEquals(0, rows(land, R.id.listview_includeService).size());
        days(land, 1, 3);
        // Three days at the intent price: 3 × 180 = 540.
        assertEquals("¥ 540.0", text(land, R.id.textView_totalprice));
    }

    /** The recuperation bases, one to a page: a load-more answered with an HTTP error asks for the same page again on the retry. */
    @Test
    public void listRetriesTheFailedPage() throws Exception {
        // The list is fetched one base per page, so the second page needs a load-more. That
        // load-more fails with HTTP 500 on the list endpoint, and the retry must ask for the same
        // page again.
        retriesTheFailedPage(Activity_TravelList.class, new Intent(), "control/app/ApplvjuListQuery.action", 500, "pageSize", "1");
    }
}
