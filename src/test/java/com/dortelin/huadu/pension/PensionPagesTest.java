package com.dortelin.huadu.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.me.Activity_MePensionOrder;
import com.dortelin.huadu.activity.pension.Activity_AboutUs;
import com.dortelin.huadu.activity.pension.Activity_Commodity_Detail;
import com.dortelin.huadu.activity.pension.Activity_HomeCare;
import com.dortelin.huadu.activity.pension.Activity_Institutional;
import com.dortelin.huadu.activity.pension.Activity_NewsList;
import com.dortelin.huadu.activity.pension.Activity_Online;
import com.dortelin.huadu.activity.pension.Activity_Recruit;
import com.dortelin.huadu.activity.pension.Activity_ServicePensionList;
import com.dortelin.huadu.activity.pension.Activity_WebView;
import com.dortelin.huadu.activity.pension.Activity_livingInRetirement;
import com.dortelin.huadu.fragment.pension.Fragment_PensionService_PageFour;
import com.dortelin.huadu.fragment.pension.Fragment_PensionService_PageOne;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PensionPagesTest extends ServerTestBase {

    private static int count(android.app.Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private static int banners(android.app.Activity activity, int id) {
        return ((ViewPager) activity.findViewById(id)).getAdapter().getCount();
    }

    private static String loaded(android.app.Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
    }

    /** The pension tab of the main page: banners, the picture grid and the function grid, whose entries open their screens. */
    @Test
    public void pensionTab() {
        Activity_Main main = open(Activity_Main.class, new Intent());
        assertEquals(2, banners(main, R.id.viewPager_fragment_pension_banner));
        assertEquals(2, count(main, R.id.recyclerView_pension_image));
        click(rows(main, R.id.recyclerView_pension_image).get(0).findViewById(R.id.image));
        assertEquals(server.address() + "/platform/page/service_environment.html", next().getDataString());
        RecyclerView grid = main.findViewById(R.id.recyclerView_fuction_item);
        assertEquals(3, rows(grid).size());
        clickText(grid, "居家养老");
        assertEquals(Activity_HomeCare.class.getName(), nextScreen());
    }

    /** The pension tab's banner is shown again on a rebuilt view; a banner answer that comes after the page closed is dropped. */
    @Test
    public void pensionTabBannerOnRebuiltViewAndAfterClose() {
        ActivityController<Activity_Main> screen = Robolectric.buildActivity(Activity_Main.class, new Intent()).setup();
        settle();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        Fragment pension = fragments.findFragmentById(R.id.frameLayout_mainPage_fragmentSpace);
        fragments.beginTransaction().detach(pension).commitNow();
        fragments.beginTransaction().attach(pension).commitNow();
        settle();
        assertEquals(2, banners(screen.get(), R.id.viewPager_fragment_pension_banner));

        synchronized (server) {     // the server answers once this block is left: the page is closed by then
            fragments.beginTransaction().detach(pension).commitNow();
            fragments.beginTransaction().attach(pension).commitNow();
            screen.pause().stop().destroy();
        }
        settle();
    }

    /** Institutional, home and living care: banner, introduction or news, and the grid of entries. */
    @Test
    public void careEntryPages() {
        Activity_Institutional institutional = open(Activity_Institutional.class, new Intent());
        assertEquals(1, banners(institutional, R.id.viewPager_banner));
        assertEquals(4, count(institutional, R.id.recyclerView_news));
        RecyclerView grid = institutional.findViewById(R.id.recyclerView_fuction_item);
        String[] names = {"关于我们", "服务项目", "在线登记", "人才招聘"};
        Class<?>[] screens = {Activity_AboutUs.class, Activity_ServicePensionList.class, Activity_Online.class, Activity_Recruit.class};
        for (int i = 0; i < names.length; i++) {
            clickText(grid, names[i]);
            assertEquals(screens[i].getName(), nextScreen());
        }
        click(institutional, R.id.textview_more);
        assertEquals(Activity_NewsList.class.getName(), nextScreen());

        Activity_HomeCare homeCare = open(Activity_HomeCare.class, new Intent());
        assertEquals(1, banners(homeCare, R.id.viewPager_banner));
        assertTrue(loaded(homeCare, R.id.webView).endsWith("/platform/page/homecare_intro.html"));
        assertEquals(9, count(homeCare, R.id.recyclerView_fuction_item));

        Activity_livingInRetirement living = open(Activity_livingInRetirement.class, new Intent());
        assertEquals(1, banners(living, R.id.viewPager_banner));
        assertTrue(loaded(living, R.id.webView).endsWith("/platform/page/living_intro.html"));
        assertEquals(6, count(living, R.id.recyclerView_fuction_item));
    }

    /** Leaving a care page stops its banner's timer: no tick (every 5 s) reaches the page once it is gone. */
    @Test
    public void bannerTimersStopWithTheirPages() throws Exception {
        List<Handler> handlers = new ArrayList<>();
        for (Class<? extends android.app.Activity> page : Arrays.asList(Activity_Institutional.class, Activity_HomeCare.class, Activity_livingInRetirement.class)) {
            ActivityController<? extends android.app.Activity> screen = Robolectric.buildActivity(page, new Intent()).setup();
            settle();
            assertEquals(1, banners(screen.get(), R.id.viewPager_banner));
            screen.pause().stop().destroy();
            Field handler = page.getDeclaredField("handler");
            handler.setAccessible(true);
            handlers.add((Handler) handler.get(screen.get()));
        }
        Thread.sleep(6000);
        for (Handler handler : handlers) {
            assertFalse(handler.hasMessages(0));
        }
    }

    /** The news centre: a news item opens its page in the web view. */
    @Test
    public void newsOpensItsPage() {
        Activity_NewsList news = open(Activity_NewsList.class, new Intent());
        clickText(news.findViewById(R.id.recyclerView_serviceRecord_serviceRecordList), "冬季老年人防寒保暖小贴士");
        Activity_WebView page = follow(Activity_WebView.class);
        assertEquals("新闻中心", text(page, R.id.textView_header_title));
        assertEquals("冬季老年人防寒保暖小贴士", text(page, R.id.textview_newstitle));
        assertTrue(loaded(page, R.id.webView).endsWith("/platform/page/news_winter.html"));
    }

    /** A web page: a key other than back (volume) leaves it shown; back, with no page to go back to, closes it. */
    @Test
    public void webPageKeys() {
        Activity_WebView page = open(Activity_WebView.class, new Intent().putExtra("url", "page/news_winter.html"));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /** Lists are paged by 10: the first page, the next page appended on load-more, page 1 alone again on refresh. */
    @Test
    public void paging() {
        Activity_NewsList news = open(Activity_NewsList.class, new Intent());
        RecyclerView list = news.findViewById(R.id.recyclerView_serviceRecord_serviceRecordList);
        assertEquals(10, rows(list).size());
        loadMore(list);
        assertEquals(12, rows(list).size());
        assertTrue(texts(rows(list).get(11)).startsWith("老年人防跌倒健康讲座|"));
        list.scrollToPosition(0);
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        settle();
        assertEquals(10, rows(list).size());
    }

    /** A failed load-more asks for the same page again: retried from the snackbar (lost connection, HTTP error) or loaded again (success false). */
    @Test
    public void failedLoadMoreAsksForTheSamePage() {
        for (int status : new int[] {0, 500, 200}) {
            Activity_NewsList news = open(Activity_NewsList.class, new Intent());
            RecyclerView list = news.findViewById(R.id.recyclerView_serviceRecord_serviceRecordList);
            server.breakEndpoint("control/app/AppJigouListQuery.action", status);
            loadMore(list);
            assertEquals(10, rows(list).size());
            server.breakEndpoint("control/app/AppJigouListQuery.action", null);
            if (status == 200) {
                loadMore(list);
            } else {
                click(news.findViewById(android.support.design.R.id.snackbar_action));
            }
            assertEquals("status " + status, 12, rows(list).size());
        }
    }

    /** The four tabs of the service list, each its own list; an item opens its page under the tab's name. */
    @Test
    public void serviceListTabs() {
        Activity_ServicePensionList services = open(Activity_ServicePensionList.class, new Intent());
        TabLayout tabs = services.findViewById(R.id.tabLayout_pension_aboutus);
        assertEquals(4, tabs.getTabCount());
        ViewPager pager = services.findViewById(R.id.viewPager_service_content);
        String[] shown = {"康复理疗室与屋顶花园", "全护理与半护理服务", "入住收费标准", "重阳节敬老联欢会"};
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            settle();
            android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, i);
            RecyclerView list = page.getView().findViewById(R.id.recyclerView_fragment_pension_servicelist);
            assertEquals(shown[i], texts(rows(list).get(0)).split("\\|")[0]);
            if (page instanceof Fragment_PensionService_PageFour) {
                click(rows(list).get(0));
            }
        }
        Activity_WebView page = follow(Activity_WebView.class);
        assertEquals("社交活动", text(page, R.id.textView_header_title));
        assertTrue(loaded(page, R.id.webView).endsWith("/platform/page/service_activity.html"));
    }

    /** A service tab whose first load fails (an answer of no success) lists its items once pulled to refresh, in both page kinds. */
    @Test
    public void serviceTabRefreshesAfterAFailedFirstLoad() {
        server.breakEndpoint("control/app/AppJigouListQuery.action", 200);
        Activity_ServicePensionList services = open(Activity_ServicePensionList.class, new Intent());
        ViewPager pager = services.findViewById(R.id.viewPager_service_content);
        pager.setCurrentItem(3);
        settle();
        server.breakEndpoint("control/app/AppJigouListQuery.action", null);
        for (int i = 2; i < 4; i++) {
            android.support.v4.app.Fragment page = (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, i);
            RecyclerView list = page.getView().findViewById(R.id.recyclerView_fragment_pension_servicelist);
            assertEquals(0, rows(list).size());
            pull(list);
            assertEquals(1, rows(list).size());
        }
    }

    /** A service list's load-more that fails (lost connection, HTTP error, no success) asks for the same page next time; both page kinds, on the 12 news items. */
    @Test
    public void serviceListAsksForAFailedPageAgain() {
        Activity_ServicePensionList services = open(Activity_ServicePensionList.class, new Intent());
        for (android.support.v4.app.Fragment page : new android.support.v4.app.Fragment[] {
                Fragment_PensionService_PageOne.newInstance(4), Fragment_PensionService_PageFour.newInstance(4)}) {
            services.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            settle();
            RecyclerView list = page.getView().findViewById(R.id.recyclerView_fragment_pension_servicelist);
            assertEquals(10, rows(list).size());
            for (int status : new int[] {0, 500, 200}) {
                server.breakEndpoint("control/app/AppJigouListQuery.action", status);
                loadMore(list);
            }
            server.breakEndpoint("control/app/AppJigouListQuery.action", null);
            loadMore(list);
            assertEquals(12, rows(list).size());
        }
    }

    /** A pull down from the top of the list, let go past the trigger height. */
    private static void pull(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        settle();
    }

    /** About us: each tab loads its page. */
    @Test
    public void aboutUsTabs() {
        Activity_AboutUs about = open(Activity_AboutUs.class, new Intent());
        assertTrue(loaded(about, R.id.webView).endsWith("/platform/page/about_intro.html"));
        TabLayout tabs = about.findViewById(R.id.tabLayout_pension_aboutus);
        tabs.getTabAt(2).select();
        settle();
        assertTrue(loaded(about, R.id.webView).endsWith("/platform/page/about_history.html"));
    }

    /** About us: a link of the special scheme goes to the app that takes it, not into the web view; with no such app the page stays. */
    @Test
    public void aboutUsSchemeLink() {
        Activity_AboutUs about = open(Activity_AboutUs.class, new Intent());
        WebView web = about.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "scheme:open?id=1"));
        assertEquals("scheme:open?id=1", next().getDataString());
        shadowOf(app()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "scheme:open?id=1"));
        assertFalse(about.isFinishing());
    }

    /** My pension orders (the me page's entry): the list, an item opens its commodity page. */
    @Test
    public void myPensionOrders() {
        Activity_MePensionOrder orders = open(Activity_MePensionOrder.class, new Intent());
        assertEquals("养老订单", text(orders, R.id.textView_header_title));
        RecyclerView list = orders.findViewById(R.id.recyclerView_serviceRecord_serviceRecordList);
        clickText(list, "生活照料上门服务");
        Activity_Commodity_Detail detail = follow(Activity_Commodity_Detail.class);
        assertEquals("生活照料上门服务", text(detail, R.id.textview_servicetype));
    }

    /** My pension orders, one item a page (home care type 6 has two): a failed load-more, retried, brings the second page. */
    @Test
    public void myPensionOrdersRetryTheFailedPage() throws Exception {
        retriesTheFailedPage(Activity_MePensionOrder.class, new Intent(), "control/app/AppJujiaListQuery.action", 0,
                "pageSize", "1", "type", "6");
    }
}
