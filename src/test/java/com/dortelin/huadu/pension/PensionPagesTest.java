package com.dortelin.huadu.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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

import org.junit.Test;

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
}
