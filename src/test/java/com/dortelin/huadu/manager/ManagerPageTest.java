/*
 * Checks the manager page of the main screen for signed-in users: the chosen company's name, the
 * two-page banner that turns every 5 s, the goods ad, and switching between two companies. Further
 * tests check that the banner comes back after the fragment view is rebuilt and stops once the
 * screen is destroyed, that a user without a house is sent to bind one, and that the QR entry
 * shows a code holding the user's name and company id. Setup goes through ManagerTestBase's
 * managerTab, and results are read from views and from the app's chosen company.
 */
package com.dortelin.huadu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.Demo.ZeroActivity;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.me.Activity_MyHouse;
import com.dortelin.huadu.activity.shop.Activity_GoodsInfo;
import com.dortelin.huadu.common.RequestServerCreator;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

public class ManagerPageTest extends ManagerTestBase {

    @Test
    public void managerPageShowsCompanyBannersAdsAndSwitchesCompany() throws Exception {
        // A house under a second company, C002, is added so the company chooser has two entries
        // next to C001 from managerTab.
        RequestServerCreator.getInstance().getShopRequester().doLogon("13800000006", "1234", "赵磊").execute();
        RequestServerCreator.getInstance().getServerRequester().saveNewHouse("C002", "13800000006", "R006").execute();
        Activity_Main main = managerTab("13800000006", "R001");
        // The first chosen company is read from the app rather than assumed, and later checks rely
        // only on it.
        String first = app().getChosenCompany().getCompanyName();
        assertEquals(first, text(main, R.id.textView_fragment_manager_chosenCompany));

        ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager_fragment_manager_banner);
        assertEquals(2, banner.getAdapter().getCount());
        // 5.2 s covers one 5 s turn, and idling the main looper runs the posted turn, which moves
        // the banner from item 0 to 1.
        Thread.sleep(5200);                    // the banner moves on by itself every 5 s
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, banner.getCurrentItem());

        click(main, R.id.simpleDraweeView_fragment_mamager_ads2);
        Intent goods = next();
        assertEquals(Activity_GoodsInfo.class.getName(), goods.getComponent().getClassName());
        // The second ad opens the goods screen for goods id "104".
        assertEquals("104", goods.getStringExtra("goods_id"));

        click(main, R.id.linearLayout_fragment_manager_chooseCompany);
        // Chooses whichever of the two company names is not chosen now, so the switch is a real
        // change whatever the first choice was.
        String other = first.equals("华都物业服务有限公司") ? "石家庄安居物业管理有限公司" : "华都物业服务有限公司";
        clickText(latestDialogView(), other);
        assertEquals(other, text(main, R.id.textView_fragment_manager_chosenCompany));
        assertEquals(other, app().getChosenCompany().getCompanyName());
    }

    /** A rebuilt page view shows the banner again; a closed page leaves the event bus and its banner stops turning. */
    @Test
    public void bannerOnRebuiltViewAndStoppedWithThePage() throws Exception {
        signIn("13800000001", "R001");
        // The screen is built through an ActivityController so the test can later drive pause,
        // stop and destroy itself.
        ActivityController<Activity_Main> screen = Robolectric.buildActivity(Activity_Main.class,
                new Intent(app(), Activity_Main.class).putExtra("user", "13800000001")).setup();
        settle();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        Fragment manager = fragments.findFragmentById(R.id.frameLayout_mainPage_fragmentSpace);
        // Detaching and reattaching destroys and recreates the fragment's view while keeping the
        // fragment. commitNow applies each step at once.
        fragments.beginTransaction().detach(manager).commitNow();
        fragments.beginTransaction().attach(manager).commitNow();
        settle();
        assertNotNull(manager.getView());
        ViewPager banner = (ViewPager) manager.getView().findViewById(R.id.viewPager_fragment_manager_banner);
        assertEquals(2, banner.getAdapter().getCount());

        // After destroy, the manager fragment is no longer registered on the EventBus, and 5.2 s
        // later the banner is still on item 0. A timer still running would have moved it to 1.
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(manager));
        Thread.sleep(5200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, banner.getCurrentItem());
    }

    @Test
    public void userWithoutHouseIsSentToBindOne() throws Exception {
        // Called with no room ids, so the user has no house and the company chooser is hidden.
        Activity_Main main = managerTab("13800000009");
        assertEquals(View.GONE, main.findViewById(R.id.linearLayout_fragment_manager_chooseCompany).getVisibility());
        click(main, R.id.linearLayout_fragment_manager_repairs);
        // The repairs entry starts no screen. It shows a dialog, and its OK button leads to
        // MyHouse.
        assertEquals(null, next());
        clickText(latestDialogView(), main.getString(R.string.ok));
        assertEquals(Activity_MyHouse.class.getName(), nextScreen());
    }

    @Test
    public void qrEntryShowsCodeOfUserAndCompany() throws Exception {
        Activity_Main main = managerTab("13800000001", "R001");
        click(main, R.id.linearLayout_fragment_manager_EWM);
        ZeroActivity qr = follow(ZeroActivity.class);

        // Takes the bitmap from the QR ImageView and copies its ARGB pixels into an array sized
        // width times height.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView_zero_qrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // ZXing reads the pixels as luminance and decodes the code. Its text is JSON carrying the
        // user's name and company id.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        JSONObject shown = new JSONObject(content);
        assertEquals(app().getCurrentUser().getUserName(), shown.getString("name"));
        assertEquals("C001", shown.getString("companyId"));
        assertTrue(text(qr, R.id.textView_zero_name).equals(app().getCurrentUser().getUserName()));
    }
}
