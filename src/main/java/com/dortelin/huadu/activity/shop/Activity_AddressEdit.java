/*
 * Reuses the add-address screen to edit an existing address passed in the addressInfo extra. It
 * pre-fills the text fields and moves each province, city and district spinner to the saved entry
 * as the parent fills it. The edited fields are then sent with updateAddress instead of creating a
 * new record. The address is read before the parent's setup runs, so the overridden initSpinner
 * can already match against it. A successful save posts AfterAddressAdd so the address list
 * reloads, then the screen closes.
 */
package com.dortelin.huadu.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import com.dortelin.huadu.bean.AddressInfo;
import com.dortelin.huadu.bean.ProvinceInfo;
import com.dortelin.huadu.bean.event.AfterAddressAdd;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.R;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改收货地址（extra addressInfo）：添加页的界面和检查，填好原来的内容，省市区选在原来的位置，保存用 updateAddress
 */
public class Activity_AddressEdit extends Activity_AddressAdd {

    /**
     * Address being edited. When it is null the screen closes right after setup and initSpinner
     * leaves the parent's defaults alone.
     */
    private AddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that any initSpinner call made during the parent's setup
        // already sees the saved ids instead of null.
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("addressInfo");
        super.onCreate(savedInstanceState);
        // The check sits after super.onCreate because an activity must call it even when it
        // finishes at once; with no address there is nothing to pre-fill.
        if (addressInfo == null) {
            finish();
            return;
        }
        editText_address_edit_consignee.setText(addressInfo.getTrue_name());
        editText_address_edit_phone.setText(addressInfo.getMob_phone());
        editText_address_edit_address.setText(addressInfo.getAddress());
    }

    @Override
    void initSpinner(List<ProvinceInfo> list, int type) {
        // The parent fills the spinner first, so the saved item already exists when the selection
        // is moved. type 0 is province, 1 is city and anything else is district; the saved id is
        // compared with each entry's area id.
        super.initSpinner(list, type);
        if (addressInfo == null)
            return;
        String savedId = type == 0 ? addressInfo.getProvince_id() : type == 1 ? addressInfo.getCity_id() : addressInfo.getArea_id();
        Spinner spinner = type == 0 ? Spinner_address_edit_province : type == 1 ? Spinner_address_edit_city : Spinner_address_edit_district;
        // There is no break, so if several entries share the saved id the last one stays selected.
        // If none match, the parent's default selection is kept.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getArea_id().equals(savedId))
                spinner.setSelection(i);
        }
    }

    @Override
    void sendRequest_saveAddress() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_address_add_snackBarSpace);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        // Each spinner position indexes its matching list, so the lists and spinners must stay in
        // step. The selected names are joined with single spaces into the area text; for example
        // province A, city B and district C give "A B C".
        ProvinceInfo province = provinceList.get(Spinner_address_edit_province.getSelectedItemPosition());
        ProvinceInfo city = cityList.get(Spinner_address_edit_city.getSelectedItemPosition());
        ProvinceInfo district = districtList.get(Spinner_address_edit_district.getSelectedItemPosition());
        RequestServerCreator.getInstance().getShopRequester().updateAddress(
                "2",
                addressInfo.getId(),
                editText_address_edit_consignee.getText().toString(),
                editText_address_edit_address.getText().toString(),
                editText_address_edit_phone.getText().toString(),
                province.getArea_name() + " " + city.getArea_name() + " " + district.getArea_name(),
                province.getArea_id(), city.getArea_id(), district.getArea_id())
                .enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // A save counts only with HTTP success, a body and status code 200.
                        // Anything else leaves the screen open with a failure snackbar.
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            // 地址列表收到后重新获取
                            EventBus.getDefault().post(new AfterAddressAdd());
                            finish();
                        } else {
                            CommonMethod.showSnackBar_getInfoFailed(Activity_AddressEdit.this, R.id.containerLayout_address_add_snackBarSpace);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // The snackbar action retries the whole save, re-reading the current
                        // fields and spinner positions.
                        CommonMethod.showSnackBar_noServiceWork(Activity_AddressEdit.this, R.id.containerLayout_address_add_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_saveAddress();
                            }
                        });
                    }
                });
    }
}
