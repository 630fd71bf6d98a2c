/*
 * Collects a new shop delivery address and saves it through the shop requester. The screen has
 * three chained spinners for province, city and district, filled from the server, plus consignee,
 * phone and street fields. onCreate binds the views and starts the province request. The province
 * and city answers each fill their spinner and request the next level, and a spinner selection
 * re-requests the levels below it. A save passes the connecting flag, a double-tap check, a loaded
 * district list and field validation; on success it posts AfterAddressAdd and closes the screen.
 */
package com.dortelin.huadu.activity.shop;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.ProvinceInfo;
import com.dortelin.huadu.bean.event.AfterAddressAdd;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功    能: 收货地址添加界面——商城
 */
public class Activity_AddressAdd extends Activity_Base {

    @Bind(R.id.Spinner_address_edit_province)
    Spinner Spinner_address_edit_province;
    @Bind(R.id.Spinner_address_edit_city)
    Spinner Spinner_address_edit_city;
    @Bind(R.id.Spinner_address_edit_district)
    Spinner Spinner_address_edit_district;
    @Bind(R.id.editText_address_edit_consignee)
    EditTextNoEmoji editText_address_edit_consignee;
    @Bind(R.id.editText_address_edit_phone)
    EditTextNoEmoji editText_address_edit_phone;
    @Bind(R.id.editText_address_edit_address)
    EditTextNoEmoji editText_address_edit_address;

    /**
     * Each list is the same list handed to its spinner's adapter, so a spinner position indexes it
     * directly. Each list is replaced, not merged, when its level reloads.
     */
    List<ProvinceInfo> provinceList;
    List<ProvinceInfo> cityList;
    List<ProvinceInfo> districtList;

    private ArrayAdapter<ProvinceInfo> adapter_province;
    private ArrayAdapter<ProvinceInfo> adapter_city;
    private ArrayAdapter<ProvinceInfo> adapter_district;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        // Any exception from binding or from starting the request is printed, and the screen then
        // closes.
        try{
            ButterKnife.bind(this);
            sendRequest_getProvinceList();
        }catch (Exception e){
            e.printStackTrace();
            finish();
        }
    }

    @OnClick(R.id.imageView_address_add_back)
    void back() {
        finish();
    }

    /**
     * 发送请求——获取省列表
     */
    private void sendRequest_getProvinceList() {
        // With no network the snackbar is shown and the request is resent only by a later save tap.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_address_add_snackBarSpace);
            return;
        }

        // Loading is chained: provinces, then cities of the selected province, then districts of
        // the selected city, so all three spinners are filled on open. Saving waits until they
        // have come.
        setConnecting(true);
        CommonRequest.getProvinceList(new CommonRequest.GetProvinceListener() {
            @Override
            public void onResult(List<ProvinceInfo> pro_list) {
                hideProgressBar();
                setConnecting(false);
                // The answer is stored before initSpinner, so the province listener, which reads
                // provinceList by position, sees the same list as the adapter.
                provinceList = pro_list;
                    initSpinner(provinceList, 0);
                    // The selected province (the first; the saved one when editing) is the
                    // starting point, so the list needs at least one entry here.
                    sendRequest_geCityList(provinceList.get(Spinner_address_edit_province.getSelectedItemPosition()).getArea_id(), 1);
            }

            @Override
            public void onError(int errorCode) {
                hideProgressBar();
                setConnecting(false);
                // On error the snackbar action sends the same request again.
                CommonMethod.showSnackBar_noServiceWork(Activity_AddressAdd.this, R.id.containerLayout_address_add_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getProvinceList();
                    }
                });
            }
        });
    }

    /**
     *  请求市/区
     * @param type  1-市，2-区
     */
    private void sendRequest_geCityList(final String id, final int  type) {
        // Type 1 fills the city spinner and then requests districts of its selected city. Type 2
        // fills the district spinner only.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_address_add_snackBarSpace);
            return;
        }

        setConnecting(true);
        // One server call serves both levels, and id is the parent area's id: a province for type
        // 1 and a city for type 2. Choosing a province therefore makes two calls, first for cities
        // and then for districts.
        CommonRequest.getCityList(id, new CommonRequest.GetProvinceListener() {
            @Override
            public void onResult(List<ProvinceInfo> pro_list) {
                hideProgressBar();
                setConnecting(false);
                // Any type other than 1 or 2 clears the flag and drops the answer.
                if(type == 1){
                    cityList = pro_list;
                        initSpinner(cityList, type);
                        // The city spinner has just been given a new adapter, so its selection is
                        // the first city, whose id drives the district request. The city list must
                        // therefore hold at least one entry here.
                        sendRequest_geCityList(cityList.get(Spinner_address_edit_city.getSelectedItemPosition()).getArea_id(), 2);
                }else if(type == 2){
                    districtList = pro_list;
                        initSpinner(districtList, type);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideProgressBar();
                setConnecting(false);
                // The snackbar action resends with the same id and type.
                CommonMethod.showSnackBar_noServiceWork(Activity_AddressAdd.this, R.id.containerLayout_address_add_snackBarSpace, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_geCityList(id, type);
                    }
                });
            }
        });
    }

    /**
     * Type 0, 1 or 2 picks the province, city or district spinner. Each call builds a new
     * ArrayAdapter over the given list; the adapter shows each item's toString(), and the new
     * adapter puts the selection back on the first row.
     */
    void initSpinner(List<ProvinceInfo> list, int  type){
        if(type == 0){
            adapter_province = new ArrayAdapter<ProvinceInfo>(this,android.R.layout.simple_spinner_item,list);
            adapter_province.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner_address_edit_province.setAdapter(adapter_province);
            Spinner_address_edit_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A new province reloads the cities and, through the type-1 answer, the
                    // districts, so both lower spinners are refilled for the chosen province.
                    sendRequest_geCityList(provinceList.get(position).getArea_id(), 1);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }else if(type == 1){
            adapter_city = new ArrayAdapter<ProvinceInfo>(this,android.R.layout.simple_spinner_item,list);
            adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner_address_edit_city.setAdapter(adapter_city);
            Spinner_address_edit_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A new city reloads only the districts.
                    sendRequest_geCityList(cityList.get(position).getArea_id(), 2);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

        }else if(type == 2){
            adapter_district = new ArrayAdapter<ProvinceInfo>(this,android.R.layout.simple_spinner_item,list);
            adapter_district.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner_address_edit_district.setAdapter(adapter_district);
            Spinner_address_edit_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }
    }

    // 显示验证结果的SnackBar_重要
    private void showValiditySnackBar(String info) {
        // LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced by another
        // snackbar.
        Snackbar.make(findViewById(R.id.containerLayout_address_add_snackBarSpace), info, Snackbar.LENGTH_INDEFINITE).show();
    }

    /**
     * 检查数据有效性
     */
    private boolean checkValidity() {
        // The checks run in the order consignee, street address, phone, and only the first failure
        // is shown. With both the consignee and the phone wrong, only the consignee prompt
        // appears.
        if(CheckEmptyUtils.isEmpty(editText_address_edit_consignee.getText().toString())){
            showValiditySnackBar(getResources().getString(R.string.pleaseEnterConsignee));
            return false;
        }

        if(CheckEmptyUtils.isEmpty(editText_address_edit_address.getText().toString())){
            showValiditySnackBar(getResources().getString(R.string.pleaseEnterAddreess));
            return false;
        }

        // The phone is tested only by CommonUtils.isMobileNO, with no separate empty check.
        if(!CommonUtils.isMobileNO(editText_address_edit_phone.getText().toString())){
            showValiditySnackBar(getResources().getString(R.string.notAMobileNum));
            return false;
        }

        return true;
    }

    @OnClick(R.id.textView_address_edit_save)
    void onTextView_doSave(View v) {
        // Ignored while a save or an area list is in progress or on a rapid repeat.
        // sendRequest_saveAddress and the list requests set the flag.
        if (isConnecting()) {
            return;
        }
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }
        // The district list comes last; without it (opened offline) the lists are loaded again
        // instead of saving.
        if (districtList == null) {
            sendRequest_getProvinceList();
            return;
        }

        // Only valid input reaches the request; invalid input leaves a snackbar shown and the
        // screen open.
        if(checkValidity()){
            sendRequest_saveAddress();
        }
    }

    /**
     * 发送请求——保存收货地址
     */
    void sendRequest_saveAddress() {
        // Offline, a snackbar is shown and nothing else changes, so the user must tap save again.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.containerLayout_address_add_snackBarSpace);
            return;
        }

        setConnecting(true);
        // Both callbacks hide this progress bar and clear the flag before doing anything else.
        showProgressBar(getResources().getString(R.string.gettingInfo));

        // The area names are joined with single spaces into one string, for example "ProvinceA
        // CityB DistrictC", and the three area ids are sent separately. The other values are the
        // raw field texts and the current user's mobile number; the leading "2" is passed
        // unchanged.
        RequestServerCreator.getInstance().getShopRequester().saveAddress(
                "2",
                editText_address_edit_consignee.getText().toString(),
                editText_address_edit_address.getText().toString(),
                editText_address_edit_phone.getText().toString(),
                provinceList.get(Spinner_address_edit_province.getSelectedItemPosition()).getArea_name() + " " +
                        cityList.get(Spinner_address_edit_city.getSelectedItemPosition()).getArea_name() + " " +
                        districtList.get(Spinner_address_edit_district.getSelectedItemPosition()).getArea_name(),
                getApplicationMine().getCurrentUser().getMobilePhone(),
               provinceList.get(Spinner_address_edit_province.getSelectedItemPosition()).getArea_id(),
               cityList.get(Spinner_address_edit_city.getSelectedItemPosition()).getArea_id(),
               districtList.get(Spinner_address_edit_district.getSelectedItemPosition()).getArea_id()
        )
                .enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // A null or non-2xx response only clears the progress state: no message is
                        // shown and the screen stays open.
                        if (response == null || !response.isSuccessful()) {
                            return;
                        }
                        // Posting before finish lets any subscriber to AfterAddressAdd on the
                        // default bus react to the new address.
                        EventBus.getDefault().post(new AfterAddressAdd());
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        // The retry action calls sendRequest_saveAddress again, which rereads the
                        // fields and spinners at that moment, so any edits made in the meantime
                        // are sent.
                        CommonMethod.showSnackBar_noServiceWork(Activity_AddressAdd.this, R.id.containerLayout_address_add_snackBarSpace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_saveAddress();
                            }
                        });
                    }
                });
    }

}
