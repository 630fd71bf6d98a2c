/*
 * Reservation form for one service item. onCreate reads type, id, title, url and price from the
 * launching intent; initHeaderView then picks the screen title, and initControl picks the order
 * and interface codes plus the price label for that type. commitToPay validates the name and phone
 * and passes the form, with those codes, on to Activity_PensionCashier. The activity registers
 * with EventBus at creation and closes itself when an AfterPayment event arrives, so a finished
 * payment also dismisses this form.
 */
package com.dortelin.huadu.activity.pension;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.event.AfterPayment;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.DataConst;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.customerview.NumberAddSubView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;

import de.greenrobot.event.EventBus;

public class Activity_Reserve extends Activity_Base {

    private String TAG=this.getClass().getSimpleName();
    /**
     * Item category from the intent, 0 when absent; it drives both the header title and the codes
     * chosen in initControl.
     */
    private int type;
    private String id;
    private String instruction_title;
    private String url;
    /**
     * Set only by initControl and read in commitToPay. A type outside 0–9 matches no case and
     * leaves both codes at the int default 0.
     */
    private int ORDER_TYPE;
    private int INTERFACE_TYPE;
    /**
     * Shown by plain float concatenation, so a price of 128 appears as "¥ 128.0".
     */
    private float price;

    @Bind(R.id.headerView)
    HeaderView headerView;

    @Bind(R.id.textview_instroduction)
    TextView textview_instroduction;

    @Bind(R.id.textview_noinstroduction)
    TextView textview_noinstroduction;

    @Bind(R.id.textview_commodity_price)
    TextView textview_commodity_price;

    @Bind(R.id.numberAddSubView)
    NumberAddSubView numberAddSubView;

    @Bind(R.id.edit_reserve_name)
    EditTextNoEmoji edit_reserve_name;

    @Bind(R.id.edit_reserve_phone)
    EditTextNoEmoji edit_reserve_phone;

    @Bind(R.id.button_pay_commit)
    Button button_pay_commit;

    @Bind(R.id.linearLayout_commoditynum)
    LinearLayout linearLayout_commoditynum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        // Binding must come before initHeaderView and initControl, because both write to bound
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        type=getIntent().getIntExtra("type",0);
        id=getIntent().getStringExtra("id");
        instruction_title=getIntent().getStringExtra("title");
        url=getIntent().getStringExtra("url");
        price=getIntent().getFloatExtra("price",0);

        Log.e(TAG,""+type);
        initHeaderView();
        initControl();
    }

    private void initControl() {
        // Types 0–5 all give order code 0, interface code 1 and a hidden quantity row. Types 6 and
        // 7 keep the quantity row and label the price per person. For example, type 6 with price
        // 99.5 shows "¥ 99.5/人" and sets codes 1 and 2.
        switch (type){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                ORDER_TYPE=0;
                INTERFACE_TYPE=1;
                textview_commodity_price.setText("¥ "+price);
                // Hiding the row does not stop commitToPay from sending numberAddSubView's current
                // value.
                linearLayout_commoditynum.setVisibility(View.GONE);
                break;
            case 5:
                ORDER_TYPE=0;
                INTERFACE_TYPE=1;
                textview_commodity_price.setText("¥ "+price);
                linearLayout_commoditynum.setVisibility(View.GONE);
                break;
            case 6://休闲路线预定
                ORDER_TYPE=1;
                INTERFACE_TYPE=2;
                textview_commodity_price.setText("¥ "+price+"/人");
                break;
            case 7://主推路线预定
                ORDER_TYPE=2;
                INTERFACE_TYPE=2;
                textview_commodity_price.setText("¥ "+price+"/人");
                break;
            case 8://康疗项目
                ORDER_TYPE=2;
                INTERFACE_TYPE=1;
                textview_commodity_price.setText("¥ "+price);
                linearLayout_commoditynum.setVisibility(View.GONE);
                break;
            case 9://日间料理
                ORDER_TYPE=0;
                INTERFACE_TYPE=3;
                textview_commodity_price.setText("¥ "+price);
                linearLayout_commoditynum.setVisibility(View.GONE);
                break;
        }

        textview_instroduction.setText(instruction_title);
    }

    /**
     * Any AfterPayment event closes this screen, whichever order it belongs to. The MainThread
     * method name makes EventBus deliver it on the UI thread.
     */
    public void onEventMainThread(AfterPayment afterPayment) {
        finish();
    }

    /**
     * Checks run in order. A rapid repeat click is ignored; then an empty trimmed name, or a phone
     * failing isMobileNO, shows a snackbar in coordinatorLayout_reserve and stops before the
     * cashier opens.
     */
    @OnClick(R.id.button_pay_commit)
    void commitToPay(View view){
        if (CommonMethod.isFastDoubleClick()) {
            return;
        }

        if (CheckEmptyUtils.isEmpty(edit_reserve_name.getText().toString().trim())){
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_reserve, getResources().getString(R.string.pleaseEnterReserveName), Snackbar.LENGTH_LONG);
            return;
        }

        // Validation runs on trimmed text; the phone below is sent trimmed too, the name as typed.
        if (!CommonUtils.isMobileNO(edit_reserve_phone.getText().toString().trim())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_reserve, getResources().getString(R.string.notAMobileNum), Snackbar.LENGTH_LONG);
            return;
        }
        // The cashier receives ORDER_TYPE under the key "type", not this screen's own type, and
        // INTERFACE_TYPE under "interface_type".
        IntentUtil.startActivityWithOperation(Activity_Reserve.this, Activity_PensionCashier.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                intent.putExtra("id", id);
                intent.putExtra("price", price);
                intent.putExtra("number", numberAddSubView.getValue());
                intent.putExtra("name", edit_reserve_name.getText().toString());
                intent.putExtra("phone", edit_reserve_phone.getText().toString().trim());
                intent.putExtra("type", ORDER_TYPE);
                intent.putExtra("interface_type", INTERFACE_TYPE);
            }
        });
    }

    /**
     * Types 6–9 get fixed titles. Every other value falls to the default branch, which indexes
     * DataConst.HOMECARE_PENSION_NAME, so type must be a valid index there.
     */
    private void initHeaderView() {
        switch (type){
            case 6:
                headerView.setTitle("休闲路线预定");
                break;
            case 7:
                headerView.setTitle("主推路线预定");
                break;
            case 8:
                headerView.setTitle("康疗项目预定");
                break;
            case 9:
                headerView.setTitle("日间料理预定");
                break;
            default:
                // The array entry is used as a string resource id, and the reserve suffix is
                // appended to its text.
                String titleString = getString(DataConst.HOMECARE_PENSION_NAME[type]) + getResources().getString(R.string.reserve);
                headerView.setTitle(titleString);
                break;
        }
        // Back is ignored while isConnecting() is true and on a rapid repeat tap.
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting()) {
                    return;
                }
                if (CommonMethod.isFastDoubleClick()) {
                    return;
                }
                finish();
            }
        });
    }
}
