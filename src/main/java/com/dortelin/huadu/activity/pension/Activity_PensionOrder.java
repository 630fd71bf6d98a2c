/*
 * Order form for one product that reads title, price, quantity, type and service id from the
 * starting Intent, shows the item and its total, and collects a name, mobile number and address.
 * Both initHeaderView and initControl switch on type, so onCreate reads the extras before calling
 * them. initControl also derives the order and interface codes that commitToPay later forwards.
 * commitToPay checks the inputs and starts Activity_PensionCashier with everything passed as
 * extras. The screen registers with EventBus and closes itself whenever an AfterPayment event
 * arrives.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.event.AfterPayment;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.MathUtil;

import de.greenrobot.event.EventBus;

/**类描述：订购页面
 */
public class Activity_PensionOrder extends Activity_Base {
    @Bind(R.id.headerView)
    HeaderView headerView;

    //商品简介
    @Bind(R.id.textview_instroduction)
    TextView textview_instroduction;
    //商品数量
    @Bind(R.id.textview_commodity_number)
    TextView textview_commodity_number;
    //总价
    @Bind(R.id.textview_commodity_price)
    TextView textview_commodity_price;

    //预定人姓名
    @Bind(R.id.edit_reserve_name)
    EditTextNoEmoji edit_reserve_name;
    //预定人手机号
    @Bind(R.id.edit_reserve_phone)
    EditTextNoEmoji edit_reserve_phone;
    //确认支付
    @Bind(R.id.button_pay_commit)
    Button button_pay_commit;
    //订单地址
    @Bind(R.id.edit_order_address)
    EditTextNoEmoji edit_order_address;

    /**
     * Copied from the starting Intent in onCreate; a missing numeric extra defaults to 0 and a
     * missing string to null.
     */
    private String title;
    private int type;
    private float price;
    private int num;
    private String serviceId;

    /**
     * Derived from type in initControl: type 6 gives ORDER_TYPE 1 and INTERFACE_TYPE 1, type 9
     * gives 0 and 2, and any other type leaves both at 0.
     */
    private int ORDER_TYPE;
    private int INTERFACE_TYPE;

    private String TAG=getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pension_order);
        ButterKnife.bind(this);
        // Registration is what lets onEventMainThread receive AfterPayment events.
        EventBus.getDefault().register(this);
        num = getIntent().getIntExtra("num", 0);
        serviceId=getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        // Read as a float, so a price extra stored under another numeric type falls back to 0.
        price = getIntent().getFloatExtra("price", 0);
        Log.e(TAG,type+"");
        initHeaderView();
        initControl();
    }

    private void initControl(){
        //显示商品简介以及方式数量和总价等
        textview_instroduction.setText(title);
        textview_commodity_number.setText("x" +num);
        // Both operands are widened to Double before MathUtil.mul2Point combines them; with num 3
        // and price 12.5 the product is 37.5.
        textview_commodity_price.setText("总价 ¥"+ MathUtil.mul2Point(Double.valueOf(num), Double.valueOf(price)));
        // There is no default branch, so any type other than 6 or 9 keeps the field defaults.
        switch (type) {
            case 6: //康养
                ORDER_TYPE = 1;
                INTERFACE_TYPE=1;
                break;
            case 9: //旅游
                ORDER_TYPE = 0;
                INTERFACE_TYPE=2;
                break;
        }
    }

    //确认支付
    @OnClick(R.id.button_pay_commit)
    void commitToPay(View view){
        // Ignores a second tap that falls inside CommonMethod's double-click window.
        if (CommonMethod.isFastDoubleClick()){
            return;
        }
        // The checks run in the order name, phone, address and stop at the first failure, so each
        // tap shows at most one snackbar.
        if (CheckEmptyUtils.isEmpty(edit_reserve_name.getText().toString().trim()))
        {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_reserve, getResources().getString(R.string.pleaseEnterName), Snackbar.LENGTH_LONG);
            return;
        }
        // The trimmed phone must pass CommonUtils.isMobileNO, which is stricter than a plain
        // non-empty check.
        if (!CommonUtils.isMobileNO(edit_reserve_phone.getText().toString().trim()))
        {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_reserve, getResources().getString(R.string.notAMobileNum), Snackbar.LENGTH_LONG);
            return;
        }

        if (CheckEmptyUtils.isEmpty(edit_order_address.getText().toString().trim()))
        {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_reserve, getResources().getString(R.string.pleaseEnteraddress), Snackbar.LENGTH_LONG);
            return;
        }
        // The extra keys here differ from the ones read in onCreate: quantity goes out under
        // number, and type now carries ORDER_TYPE rather than the incoming type.
        IntentUtil.startActivityWithOperation(this, Activity_PensionCashier.class, new IntentUtil.IntentOperation()
        {
            @Override
            public void operate(Intent intent)
            {


                intent.putExtra("id",serviceId);
                intent.putExtra("price",price);
                intent.putExtra("number",num);
                // Name and phone are sent as typed, while the address is trimmed; the checks above
                // ran on trimmed copies of all three.
                intent.putExtra("name",edit_reserve_name.getText().toString());
                intent.putExtra("phone",edit_reserve_phone.getText().toString());
                intent.putExtra("type",ORDER_TYPE);
                intent.putExtra("interface_type",INTERFACE_TYPE);
                intent.putExtra("address",edit_order_address.getText().toString().trim());

            }
        });
    }

    private void initHeaderView(){
        // Any type other than 6 or 9 leaves the header title as it was.
        switch (type) {
            case 6: //康养
                headerView.setTitle("康养商品订单");
                break;
            case 9: //旅游
                headerView.setTitle("旅游特产订单");
                break;
        }
        /*
         * 返回的业务逻辑
         */
        headerView.setOnBackClickListener(new HeaderView.onClickListener()
        {
            @Override
            public void onClick()
            {
                // Back is ignored while isConnecting returns true or on a fast repeat tap;
                // otherwise the screen closes.
                if (isConnecting())
                {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()){
                    return;
                }
                finish();
            }
        });
    }

    /**
     * Any AfterPayment event closes this screen, whatever it contains.
     */
    public void onEventMainThread(final AfterPayment afterPayment){
        finish();
    }
}
