/*
 * Tests for the shipping address screens. They cover adding an address through the cascading
 * province, city and district spinners, listing addresses, choosing the default, editing and
 * deleting. They also check that input is refused before anything is saved, and that area lists
 * load after the screen opened offline, after a failed request, or while a province change is
 * still being answered. Results are checked both on screen and through the shop API's address list
 * for the signed-in phone. The fill and selected helpers let each test set the three text fields
 * and read a spinner's current choice.
 */
package com.dortelin.huadu.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.shop.Activity_AddressAdd;
import com.dortelin.huadu.activity.shop.Activity_AddressEdit;
import com.dortelin.huadu.activity.shop.Activity_AddressList;

import org.junit.Test;

import java.util.List;

/** The shipping addresses from the me page. */
public class AddressTest extends ShopTestBase {

    /**
     * An empty string empties the field, which is how the validation test leaves a field blank.
     */
    static void fill(Activity_AddressAdd add, String name, String phone, String address) {
        type(add, R.id.editText_address_edit_consignee, name);
        type(add, R.id.editText_address_edit_phone, phone);
        type(add, R.id.editText_address_edit_address, address);
    }

    /**
     * String.valueOf turns a spinner with no selected item into the text "null", so the comparison
     * fails instead of throwing.
     */
    static String selected(Activity_AddressAdd add, int spinnerId) {
        return String.valueOf(((Spinner) add.findViewById(spinnerId)).getSelectedItem());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() throws Exception {
        signIn(PHONE);
        Activity_Main main = open(Activity_Main.class, null);
        click(main, R.id.linearLayout_mainPage_tab_me);
        click(main, R.id.relativeLayout_fragment_me_myShippingAddress);
        Activity_AddressList list = follow(Activity_AddressList.class);
        // A new account has no addresses, so the list shows its no-data image.
        assertEquals(View.VISIBLE, list.findViewById(R.id.imageView_addressList_noData).getVisibility());

        click(list, R.id.textView_header_operation);
        Activity_AddressAdd add = follow(Activity_AddressAdd.class);
        ((Spinner) add.findViewById(R.id.Spinner_address_edit_province)).setSelection(2);     // 山东省
        // settle() lets the city list of the new province load before the city is chosen. The
        // district list then loads after the city choice.
        settle();
        ((Spinner) add.findViewById(R.id.Spinner_address_edit_city)).setSelection(1);         // 青岛市
        settle();
        // Choosing a city selects the first district of that city.
        assertEquals("市南区", selected(add, R.id.Spinner_address_edit_district));
        fill(add, "张三", "13911112222", "香港中路8号");
        click(add, R.id.textView_address_edit_save);
        assertTrue(add.isFinishing());
        // Opened directly rather than from the list, with the default first areas untouched. The
        // later checks show these are 河北省 石家庄市 长安区.
        add = open(Activity_AddressAdd.class, null);
        fill(add, "李四", "13922223333", "和平路1号");
        click(add, R.id.textView_address_edit_save);

        // Rows are read again after each change because the list rebinds its rows.
        List<View> rows = rows(list, R.id.recyclerView_addressList);
        assertEquals(2, rows.size());
        assertEquals("山东省 青岛市 市南区   香港中路8号", text(rows.get(0), R.id.textView_adapter_addresslist_address));
        // The first address saved becomes the default and is shown as such above the list.
        assertEquals("默认地址：山东省 青岛市 市南区   香港中路8号", text(list, R.id.textView_addressList_default));

        // Tapping the select image of the second row makes it the default. Its image becomes
        // selected and the default line changes to it.
        click(rows.get(1).findViewById(R.id.imageView_adapter_addresslist_s));
        rows = rows(list, R.id.recyclerView_addressList);
        assertTrue(rows.get(1).findViewById(R.id.imageView_adapter_addresslist_s).isSelected());
        assertEquals("默认地址：河北省 石家庄市 长安区   和平路1号", text(list, R.id.textView_addressList_default));

        click(rows.get(0).findViewById(R.id.imageView_adapter_addresslist_edit));
        // The edit screen opens with the row's consignee and its city and district spinners
        // already set.
        Activity_AddressEdit edit = follow(Activity_AddressEdit.class);
        assertEquals("张三", text(edit, R.id.editText_address_edit_consignee));
        assertEquals("青岛市", selected(edit, R.id.Spinner_address_edit_city));
        assertEquals("市南区", selected(edit, R.id.Spinner_address_edit_district));
        type(edit, R.id.editText_address_edit_consignee, "张三丰");
        click(edit, R.id.textView_address_edit_save);
        assertTrue(edit.isFinishing());
        rows = rows(list, R.id.recyclerView_addressList);
        assertEquals("张三丰", text(rows.get(0), R.id.textView_adapter_addresslist_name));
        assertEquals("山东省 青岛市 市南区   香港中路8号", text(rows.get(0), R.id.textView_adapter_addresslist_address));

        // Deleting the second row, the current default, leaves only the edited address. The list
        // screen stays open.
        click(rows.get(1).findViewById(R.id.imageView_adapter_addresslist_del));
        rows = rows(list, R.id.recyclerView_addressList);
        assertEquals(1, rows.size());
        assertEquals("张三丰", text(rows.get(0), R.id.textView_adapter_addresslist_name));
        assertFalse(list.isFinishing());
    }

    @Test
    public void emptyFieldsOrABadPhoneAreRefusedBeforeSaving() throws Exception {
        signIn(PHONE);
        Activity_AddressAdd add = open(Activity_AddressAdd.class, null);
        // The checks run in this order: consignee, then the street address, then the phone. Each
        // refusal shows its own snackbar message.
        fill(add, "", "13911112222", "香港中路8号");
        click(add, R.id.textView_address_edit_save);
        assertEquals("请输入收货人", snackbar(add));
        fill(add, "张三", "13911112222", "");
        click(add, R.id.textView_address_edit_save);
        assertEquals("请输入详细地址", snackbar(add));
        // This phone number has ten digits, one short of a mobile number, so it is refused.
        fill(add, "张三", "1391111222", "香港中路8号");
        click(add, R.id.textView_address_edit_save);
        assertEquals("请输入正确的手机号", snackbar(add));
        assertFalse(add.isFinishing());
        // After three refusals the server holds no address at all.
        assertTrue(shop().getAddressList(PHONE).execute().body().getData().isEmpty());
    }

    /** Opened offline, the screen has no areas: once online, a save loads them, and the next save saves. */
    @Test
    public void areasMissedOfflineAreLoadedOnSave() throws Exception {
        signIn(PHONE);
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network info, the screen opens offline and gets no area lists. The
        // earlier network info is put back right after, so later requests go through.
        shadowOf(network).setActiveNetworkInfo(null);
        Activity_AddressAdd add = open(Activity_AddressAdd.class, null);
        shadowOf(network).setActiveNetworkInfo(online);
        fill(add, "张三", "13911112222", "和平路1号");
        // This first save does not save. It loads the missed areas, which leaves the default
        // district selected.
        click(add, R.id.textView_address_edit_save);
        assertEquals("长安区", selected(add, R.id.Spinner_address_edit_district));
        click(add, R.id.textView_address_edit_save);
        assertTrue(add.isFinishing());
        // The second save stores the default areas as the address's area_info, joined by spaces.
        assertEquals("河北省 石家庄市 长安区", shop().getAddressList(PHONE).execute().body().getData().get(0).getArea_info());
    }

    /** A failed province or city list is asked for again from the snackbar, not again and again by itself. */
    @Test
    public void failedAreaListsAreRetriedFromTheSnackbar() throws Exception {
        signIn(PHONE);
        // Status 500 makes the province list an HTTP error, and status 0 makes the city list a
        // lost connection. Passing null later restores an endpoint.
        server.breakEndpoint("AppProvinceList.action", 500);
        server.breakEndpoint("AppCityByProvince.action", 0);
        Activity_AddressAdd add = open(Activity_AddressAdd.class, null);
        assertEquals("服务器连接失败", snackbar(add));
        server.breakEndpoint("AppProvinceList.action", null);
        // Only the snackbar's action asks again. The province list arrives, and the city list then
        // fails on its own and shows a second snackbar.
        click(add.findViewById(android.support.design.R.id.snackbar_action));
        assertEquals("河北省", selected(add, R.id.Spinner_address_edit_province));
        assertEquals("服务器连接失败", snackbar(add));
        server.breakEndpoint("AppCityByProvince.action", null);
        click(add.findViewById(android.support.design.R.id.snackbar_action));
        // With the cities restored, the retry fills both city and district. The district comes out
        // as the first of the default city.
        assertEquals("长安区", selected(add, R.id.Spinner_address_edit_district));
    }

    /** A save tapped before the cities of a newly chosen province have come is not taken: no address of mixed places. */
    @Test
    public void saveWaitsForTheAreasOfANewlyChosenProvince() throws Exception {
        signIn(PHONE);
        Activity_AddressAdd add = open(Activity_AddressAdd.class, null);
        fill(add, "张三", "13911112222", "经十路2号");
        // Holding the server's monitor while the province changes and the main looper idles leaves
        // the city request sent but not yet answered.
        synchronized (server) {     // the server answers the cities only after the tap
            ((Spinner) add.findViewById(R.id.Spinner_address_edit_province)).setSelection(2);     // 山东省
            shadowOf(Looper.getMainLooper()).idle();
        }
        click(add, R.id.textView_address_edit_save);
        // The save is refused while the cities of 山东省 are pending, so nothing reaches the server.
        assertFalse(add.isFinishing());
        assertTrue(shop().getAddressList(PHONE).execute().body().getData().isEmpty());
        // Once the cities have come, a second save stores the first city and district of the new
        // province.
        click(add, R.id.textView_address_edit_save);
        assertEquals("山东省 济南市 历下区", shop().getAddressList(PHONE).execute().body().getData().get(0).getArea_info());
    }
}
