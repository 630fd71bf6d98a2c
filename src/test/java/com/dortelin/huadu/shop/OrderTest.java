/*
 * Tests for the my orders screen, whose pager holds one tab per order status. ordersInEachState
 * builds the fixture: one order per state, created through the shop API and moved along with the
 * test server. The order ids are kept in fields for the assertions. tab selects a pager page,
 * settles, finds the page's fragment by exact class and returns its rows, and statuses reads each
 * row's status text. The tests check which orders each tab lists, the operation each tab offers,
 * the reload after a receipt, failed load-mores, event bus unregistration when the screen is
 * destroyed, and submitting a review.
 */
package com.dortelin.huadu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.me.Activity_EvaluationOrder;
import com.dortelin.huadu.activity.me.Activity_MyOrder;
import com.dortelin.huadu.activity.shop.Activity_CashierCart;
import com.dortelin.huadu.activity.shop.Activity_GoodsInfo;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_All;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Evaluate;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Payment;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Receipt;
import com.dortelin.huadu.fragment.me.Fragment_MyOrder_Pending_Send;
import com.dortelin.huadu.server.ShopArea;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** My orders by status with each tab's operation, and reviewing an order. */
public class OrderTest extends ShopTestBase {
    /**
     * Filled only by ordersInEachState. Tests that skip it must not read these ids.
     */
    String toPay, toSend, toReceive, toReview;

    /** One order in each state: 102 to pay, 103 to send, 104 to receive, 105 (three) to review. */
    void ordersInEachState() throws Exception {
        // Every order uses the one address created here. The to-pay order is left unpaid, and the
        // other three are marked paid by the server.
        signIn(PHONE);
        String addressId = address("张三");
        toPay = order("102", 1, addressId);
        toSend = order("103", 2, addressId);
        toReceive = order("104", 1, addressId);
        toReview = order("105", 3, addressId);
        for (String id : new String[]{toSend, toReceive, toReview}) {
            server.shop.paid(id);
        }
        // The server marks these two orders as sent. toReview is then moved once more by an order
        // operation on its id prefixed with "D", which puts it in the review tab, as the status
        // checks show.
        server.shop.send(toReceive, "顺丰 SF1001");
        server.shop.send(toReview, "顺丰 SF1002");
        shop().AppOrderOperation("D" + toReview).execute();
    }

    /** The rows of the tab, its page chosen first (only the pages beside the chosen one exist). */
    static List<View> tab(Activity_MyOrder myOrder, int index, Class<? extends Fragment> cls) {
        ((ViewPager) myOrder.findViewById(R.id.viewPager_myorder_content)).setCurrentItem(index);
        // Lets the pager create the fragments around the chosen page before they are searched.
        settle();
        for (Fragment f : myOrder.getSupportFragmentManager().getFragments()) {
            // Matches the exact class with ==, so a subclass of the wanted page would not be
            // found.
            if (f.getClass() == cls) {
                return rows(f.getView().findViewById(R.id.recyclerView_fragment_myorder_all));
            }
        }
        // Reached when the fragment of that class has not been created, for example a page not
        // next to the chosen one.
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    static List<String> statuses(List<View> rows) {
        // The statuses keep the order of the rows.
        List<String> list = new ArrayList<>();
        for (View row : rows) {
            list.add(text(row, R.id.textView_myOrder_status));
        }
        return list;
    }

    @Test
    public void eachTabDoesItsOperation() throws Exception {
        ordersInEachState();
        Activity_MyOrder myOrder = open(Activity_MyOrder.class, null);

        List<View> rows = tab(myOrder, 1, Fragment_MyOrder_Pending_Payment.class);
        // The to-pay tab offers pay now. Its tap starts the cart cashier with the order id and the
        // total including freight.
        assertEquals("立即支付", text(rows.get(0), R.id.textView_adapter_myorder_operation));
        click(rows.get(0).findViewById(R.id.textView_adapter_myorder_operation));
        Intent cashier = next();
        assertEquals(Activity_CashierCart.class.getName(), cashier.getComponent().getClassName());
        assertEquals(toPay, cashier.getStringExtra("orderId"));
        assertEquals("35.80", cashier.getStringExtra("totalfree"));     // 29.80 and 6.00 freight to 河北

        rows = tab(myOrder, 2, Fragment_MyOrder_Pending_Send.class);
        click(rows.get(0).findViewById(R.id.textView_adapter_myorder_operation));
        // The to-send tab's operation only asks the seller to ship and reports this in a snackbar.
        assertEquals("已提醒卖家尽快发货", snackbar(myOrder));

        rows = tab(myOrder, 3, Fragment_MyOrder_Pending_Receipt.class);
        assertEquals("确认收货", text(rows.get(0), R.id.textView_adapter_myorder_operation));
        // Confirming receipt moves the order to TO_REVIEW on the server.
        click(rows.get(0).findViewById(R.id.textView_adapter_myorder_operation));
        assertEquals(ShopArea.TO_REVIEW, server.shop.order(toReceive).get("status").getAsInt());
        assertEquals(2, tab(myOrder, 4, Fragment_MyOrder_Pending_Evaluate.class).size());     // reloaded after the receipt

        // The tab is fetched again, because the receipt reloaded its rows.
        click(tab(myOrder, 4, Fragment_MyOrder_Pending_Evaluate.class).get(0).findViewById(R.id.textView_adapter_myorder_operation));
        Activity_EvaluationOrder evaluation = follow(Activity_EvaluationOrder.class);
        assertEquals("花生调和油", text(evaluation, R.id.textView_adapter_evaluation_title));
    }

    @Test
    public void eachTabListsOnlyTheOrdersOfItsStatus() throws Exception {
        ordersInEachState();
        Activity_MyOrder myOrder = open(Activity_MyOrder.class, null);
        // The all tab lists the four orders in reverse of the order they were created.
        assertEquals(List.of("待评价", "待收货", "待发货", "待付款"), statuses(tab(myOrder, 0, Fragment_MyOrder_All.class)));
        assertEquals(List.of("待付款"), statuses(tab(myOrder, 1, Fragment_MyOrder_Pending_Payment.class)));
        assertEquals(List.of("待发货"), statuses(tab(myOrder, 2, Fragment_MyOrder_Pending_Send.class)));
        assertEquals(List.of("待收货"), statuses(tab(myOrder, 3, Fragment_MyOrder_Pending_Receipt.class)));
        List<View> review = tab(myOrder, 4, Fragment_MyOrder_Pending_Evaluate.class);
        assertEquals(List.of("待评价"), statuses(review));
        // The row's title view shows the goods name, and the num view shows the quantity of 3 as
        // "x3".
        assertEquals("花生调和油", text(review.get(0), R.id.imageView_adapter_myorder_title));
        assertEquals("x3", text(review.get(0), R.id.textView_adapter_myorder_num));
    }

    /** A tab that was empty at first lists the order that an operation on another tab moves into it. */
    @Test
    public void anEmptyTabListsTheOrderMovedIntoIt() throws Exception {
        signIn(PHONE);
        String id = order("104", 1, address("张三"));
        server.shop.paid(id);
        server.shop.send(id, "顺丰 SF1001");
        Activity_MyOrder myOrder = open(Activity_MyOrder.class, null);
        // Only one order exists here, and it is still in to-receive, so the review tab starts
        // empty.
        assertEquals(0, tab(myOrder, 4, Fragment_MyOrder_Pending_Evaluate.class).size());
        click(tab(myOrder, 3, Fragment_MyOrder_Pending_Receipt.class).get(0).findViewById(R.id.textView_adapter_myorder_operation));
        assertEquals(List.of("待评价"), statuses(tab(myOrder, 4, Fragment_MyOrder_Pending_Evaluate.class)));
    }

    /** A load-more that fails (a lost connection, an answer of no success) stops its indicator and keeps the rows shown. */
    @Test
    public void aFailedLoadMoreStopsItsIndicator() throws Exception {
        ordersInEachState();
        Activity_MyOrder myOrder = open(Activity_MyOrder.class, null);
        // The list is reached as the parent of its first row.
        RecyclerView list = (RecyclerView) tab(myOrder, 0, Fragment_MyOrder_All.class).get(0).getParent();
        // Status 0 is a lost connection and 200 is an answer without success. Both must clear the
        // loading row and keep the four rows already shown.
        for (int status : new int[] {0, 200}) {
            server.breakEndpoint("AppOrderList.action", status);
            loadMore(list);
            assertNull(find(list, "正在加载..."));
            assertEquals(4, rows(list).size());
        }
    }

    /** Leaving my orders unregisters its tabs from the event bus. */
    @Test
    public void leavingMyOrdersUnregistersItsTabs() throws Exception {
        signIn(PHONE);
        // Built with setup() directly rather than opened, so that the controller can later drive
        // the screen to destroy.
        ActivityController<Activity_MyOrder> screen = Robolectric.buildActivity(Activity_MyOrder.class, null).setup();
        settle();
        List<Fragment> tabs = screen.get().getSupportFragmentManager().getFragments();
        // Right after setup, only two pages exist: the first and the one beside it.
        assertEquals(2, tabs.size());
        // After destroy, each of those fragments must be off the default event bus.
        screen.pause().stop().destroy();
        for (Fragment tab : tabs) {
            assertFalse(EventBus.getDefault().isRegistered(tab));
        }
    }

    @Test
    public void aReviewOfAReceivedOrderShowsInTheGoodsReviews() throws Exception {
        ordersInEachState();
        Activity_MyOrder myOrder = open(Activity_MyOrder.class, null);
        click(tab(myOrder, 4, Fragment_MyOrder_Pending_Evaluate.class).get(0).findViewById(R.id.textView_adapter_myorder_operation));
        Activity_EvaluationOrder evaluation = follow(Activity_EvaluationOrder.class);
        type(evaluation, R.id.editText_adapter_evaluation_context, "油很清香");
        // The header operation submits the review typed into the first item.
        click(evaluation, R.id.textView_header_operation);
        assertTrue(evaluation.isFinishing());
        // A submitted review moves the order to DONE. The all tab's first row, the reviewed order,
        // then shows its status as completed.
        assertEquals(ShopArea.DONE, server.shop.order(toReview).get("status").getAsInt());
        assertEquals(List.of("已完成"), statuses(tab(myOrder, 0, Fragment_MyOrder_All.class)).subList(0, 1));

        // The goods page of the reviewed goods, 105, lists the new review first.
        Activity_GoodsInfo info = open(Activity_GoodsInfo.class, new Intent(app(), Activity_GoodsInfo.class).putExtra("goods_id", "105"));
        List<View> reviews = rows(info, R.id.recyclerView_fragment_goodinfo_evaluate);
        assertEquals("油很清香", text(reviews.get(0), R.id.textView_evaluate_content));
    }

    @Test
    public void anEmptyReviewIsNotSent() throws Exception {
        ordersInEachState();
        Activity_MyOrder myOrder = open(Activity_MyOrder.class, null);
        click(tab(myOrder, 4, Fragment_MyOrder_Pending_Evaluate.class).get(0).findViewById(R.id.textView_adapter_myorder_operation));
        Activity_EvaluationOrder evaluation = follow(Activity_EvaluationOrder.class);
        // Submitting with no text keeps the screen open and leaves the order in TO_REVIEW.
        click(evaluation, R.id.textView_header_operation);
        assertFalse(evaluation.isFinishing());
        assertEquals(ShopArea.TO_REVIEW, server.shop.order(toReview).get("status").getAsInt());
    }
}
