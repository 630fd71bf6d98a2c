/*
 * Shows one service record in detail. The record id comes from the launching intent, and the
 * record is fetched from the server with Retrofit. The response fills the address, people,
 * content, attachment thumbnails, worker costs and customer grade. serviceRecordDetail stays null
 * until a successful response arrives. While the request runs, a connecting flag blocks the click
 * handlers and the back button. Attachment taps open a picture preview, and the evaluate button
 * opens the evaluation screen. An AfterEvaluateService event received through EventBus closes this
 * screen.
 */
package com.dortelin.huadu.activity.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.activity.Activity_PreviewPic;
import com.dortelin.huadu.bean.ServiceRecordDetail;
import com.dortelin.huadu.bean.event.AfterEvaluateService;
import com.dortelin.huadu.bean.response.Response_GetServiceRecordDetail;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The detail record is loaded once, from onCreate; it is reloaded only when the user picks the
 * retry action after a failed request.
 */
public class Activity_Service_Detail extends Activity_Base {

    /**
     * These fields are assigned by the view binder when ButterKnife.bind runs. Their ids must
     * match the layout set in onCreate.
     */
    @Bind(R.id.headerView_serviceDetail)                HeaderView headerView;
    @Bind(R.id.textView_serviceDetail_address)          TextView textView_address;
    @Bind(R.id.textView_serviceDetail_submitter)        TextView textView_submitter;
    @Bind(R.id.textView_serviceDetail_submitTime)       TextView textView_submitTime;
    @Bind(R.id.textView_serviceDetail_serviceType)      TextView textView_serviceType;
    @Bind(R.id.textView_serviceDetail_receiver)         TextView textView_receiver;
    @Bind(R.id.textView_serviceDetail_designateSomebody) TextView textView_designateSomebody;
    @Bind(R.id.textView_serviceDetail_thePhone)         TextView textView_thePhone;
    @Bind(R.id.textView_serviceDetail_title)            TextView textView_title;
    @Bind(R.id.textView_serviceDetail_content)          TextView textView_content;
    @Bind(R.id.textView_serviceDetail_worker_feedBacker) TextView textView_worker_feedBacker;
    @Bind(R.id.textView_serviceDetail_work_content)     TextView textView_worker_content;
    @Bind(R.id.textView_serviceDetail_worker_materialMoney) TextView textView_worker_materialMoney;
    @Bind(R.id.textView_serviceDetail_worker_laborMoney) TextView textView_worker_laborMoney;
    @Bind(R.id.textView_serviceDetail_worker_othersMoney) TextView textView_worker_othersMoney;
    @Bind(R.id.textView_serviceDetail_worker_allMoney)  TextView textView_worker_allMoney;
    @Bind(R.id.textView_serviceDetail_grade)            TextView textView_grade;
    @Bind(R.id.textView_serviceDetail_grade_evaluation) TextView textView_gradeContent;
    @Bind(R.id.imageView_serviceDetail_pic1)            SimpleDraweeView imageView_attachment0;
    @Bind(R.id.imageView_serviceDetail_pic2)            SimpleDraweeView imageView_attachment1;
    @Bind(R.id.imageView_serviceDetail_pic3)            SimpleDraweeView imageView_attachment2;
    @Bind(R.id.imageView_serviceDetail_pic4)            SimpleDraweeView imageView_attachment3;
    @Bind(R.id.linearLayout_serviceDetail_picList)      LinearLayout layout_picList;
    @Bind(R.id.linearLayout_serviceDetail_worker_evaluation) LinearLayout layout_workEvaluation;
    @Bind(R.id.linearLayout_serviceDetail_grade)        LinearLayout layout_grade;
    @Bind(R.id.button_serviceDetail_evaluate)           Button button_evaluate;

    /**
     * Created on first use in initControls, holding the four image views in order, so position i
     * shows attachment i.
     */
    private List<SimpleDraweeView> list_pic;
    /**
     * Required intent extra. It is sent with the detail request and forwarded to the evaluation
     * screen.
     */
    private String serviceId;
    /**
     * Optional intent extra, used only as the header title.
     */
    private String serviceNum;
    /**
     * Set only from a successful response body, and read by initControls and every click handler.
     */
    private ServiceRecordDetail serviceRecordDetail;//详情信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, otherwise the required-view lookups
        // fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // Any exception during setup ends the screen instead of leaving it half initialized.
        try {
            // Registering lets onEventMainThread receive the post-evaluation event that closes
            // this screen.
            EventBus.getDefault().register(this);
            ButterKnife.bind(this);

            // Intent values are read before the header is built, because the header title is
            // serviceNum.
            initIntentValue();

            initHeaderView();

            // The request goes out last, after the views are bound, so its callback can fill them.
            sendRequest_getServiceDetail();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Tapping image view 1 previews attachment 0.
     */
    @OnClick(R.id.imageView_serviceDetail_pic1)
    void onImageView_Pic1Clicked(View view) {
        // isConnecting is true while the detail request is in flight. Ignoring taps then avoids
        // acting on a record that is still loading.
        if (isConnecting())
            return;
        if (CommonMethod.isFastDoubleClick())
            return;

        // The view needs at least one attachment. With an empty list, size 0 is <= 0 and the tap
        // does nothing.
        if (serviceRecordDetail.getAttachment() == null || serviceRecordDetail.getAttachment().size() <= 0)
            return;
        IntentUtil.startActivityWithOperation(this, Activity_PreviewPic.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                // The preview address is the server base from ServerAddress.of followed by the
                // attachment's file name, passed under the extra key "src".
                intent.putExtra("src", ServerAddress.of("http://203.0.113.10:8888/") + serviceRecordDetail.getAttachment().get(0).getFilename());
            }
        });
    }

    @OnClick(R.id.imageView_serviceDetail_pic2)
    void onImageView_Pic2Clicked(View view) {
        if (isConnecting())
            return;
        if (CommonMethod.isFastDoubleClick())
            return;

        // Attachment index 1 needs a size of at least 2. For example, with one attachment, 1 <= 1
        // returns early.
        if (serviceRecordDetail.getAttachment() == null || serviceRecordDetail.getAttachment().size() <= 1)
            return;
        IntentUtil.startActivityWithOperation(this, Activity_PreviewPic.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                intent.putExtra("src", ServerAddress.of("http://203.0.113.10:8888/") + serviceRecordDetail.getAttachment().get(1).getFilename());
            }
        });
    }

    @OnClick(R.id.imageView_serviceDetail_pic3)
    void onImageView_Pic3Clicked(View view) {
        if (isConnecting())
            return;
        if (CommonMethod.isFastDoubleClick())
            return;

        // Attachment index 2 needs a size of at least 3. For example, with two attachments, 2 <= 2
        // returns early.
        if (serviceRecordDetail.getAttachment() == null || serviceRecordDetail.getAttachment().size() <= 2)
            return;
        IntentUtil.startActivityWithOperation(this, Activity_PreviewPic.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                intent.putExtra("src", ServerAddress.of("http://203.0.113.10:8888/") + serviceRecordDetail.getAttachment().get(2).getFilename());
            }
        });
    }

    @OnClick(R.id.imageView_serviceDetail_pic4)
    void onImageView_Pic4Clicked(View view) {
        if (isConnecting())
            return;
        if (CommonMethod.isFastDoubleClick())
            return;

        // Attachment index 3 needs a size of at least 4, which is also the last image view.
        if (serviceRecordDetail.getAttachment() == null || serviceRecordDetail.getAttachment().size() <= 3)
            return;
        IntentUtil.startActivityWithOperation(this, Activity_PreviewPic.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                intent.putExtra("src", ServerAddress.of("http://203.0.113.10:8888/") + serviceRecordDetail.getAttachment().get(3).getFilename());
            }
        });
    }

    /**
     * Opens the evaluation screen for this record, passing the id and the customer title it will
     * show.
     */
    @OnClick(R.id.button_serviceDetail_evaluate)
    void onButton_evaluateClicked(View view) {
        if (isConnecting())
            return;
        if (CommonMethod.isFastDoubleClick())
            return;
        IntentUtil.startActivityWithOperation(this, Activity_Service_Evaluate.class, new IntentUtil.IntentOperation() {
            @Override
            public void operate(Intent intent) {
                intent.putExtra("serviceId", serviceId);
                intent.putExtra("serviceTitle", serviceRecordDetail.getCustomerTitle());
            }
        });
    }

    private void initHeaderView() {
        headerView.setTitle(serviceNum);
        // The back action follows the same guards as the other clicks, so leaving is blocked while
        // the detail request is running.
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                if (isConnecting())
                    return;
                if (CommonMethod.isFastDoubleClick())
                    return;
                finish();
            }
        });
    }

    /**
     * finish() only schedules the close, so this method still returns normally when serviceId is
     * empty.
     */
    private void initIntentValue() {
        serviceId = getIntent().getStringExtra("serviceId");
        serviceNum = getIntent().getStringExtra("serviceNum");
        if (CheckEmptyUtils.isEmpty(serviceId))
            finish();
    }

    /**
     * Renders the record into the views. Each text field is set only when its value is non-empty,
     * so a blank value keeps whatever the layout already shows.
     */
    private void initControls() {
        if (serviceRecordDetail == null)
            return;
        // The address is joined with "-", and the building and unit get their suffixes. For
        // example, community "A", building "3", unit "2" and room "101" give "A-3号楼-2单元-101". With
        // no community, the result starts with "-".
        StringBuilder builder = new StringBuilder();
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getCommunityName()))
            builder.append(serviceRecordDetail.getCommunityName());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getBuildingNum())) {
            builder.append("-");
            builder.append(serviceRecordDetail.getBuildingNum() + "号楼");
        }
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getUnitNum())) {
            builder.append("-");
            builder.append(serviceRecordDetail.getUnitNum() + "单元");
        }
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getRoomNum())) {
            builder.append("-");
            builder.append(serviceRecordDetail.getRoomNum());
        }
        textView_address.setText(builder.toString());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getOwnerName()))
            textView_submitter.setText(serviceRecordDetail.getOwnerName());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getCommitTime()))
            textView_submitTime.setText(serviceRecordDetail.getCommitTime());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getServiceType()))
            textView_serviceType.setText(serviceRecordDetail.getServiceType());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getReceptor()))
            textView_receiver.setText(serviceRecordDetail.getReceptor());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getReceiver()))
            textView_designateSomebody.setText(serviceRecordDetail.getReceiver());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getReceiverPhone())) {
            // The literal text "null" from the server is replaced with "无" in the record itself,
            // so later reads see the replacement too.
            if ("null".equals(serviceRecordDetail.getReceiverPhone()))
                serviceRecordDetail.setReceiverPhone("无");
            textView_thePhone.setText(serviceRecordDetail.getReceiverPhone());
        }
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getCustomerTitle()))
            textView_title.setText(serviceRecordDetail.getCustomerTitle());
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getCustomerContent()))
            textView_content.setText(serviceRecordDetail.getCustomerContent());
        // The picture row is shown only when the attachment list is non-empty; otherwise the whole
        // row is hidden.
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getAttachment())) {
            layout_picList.setVisibility(View.VISIBLE);
            // Built once and reused, so a repeated call maps the same views to the same indexes.
            if (list_pic == null) {
                list_pic = new ArrayList<>();
                list_pic.add(imageView_attachment0);
                list_pic.add(imageView_attachment1);
                list_pic.add(imageView_attachment2);
                list_pic.add(imageView_attachment3);
            }
            // Only views below the attachment count are made visible and loaded, with view i
            // taking attachment i; attachments past the four views are not shown.
            for (int i = 0; i < serviceRecordDetail.getAttachment().size() && i < list_pic.size(); i ++) {
                list_pic.get(i).setVisibility(View.VISIBLE);
                list_pic.get(i).setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8888/") + serviceRecordDetail.getAttachment().get(i).getFilename()));
            }
        } else {
            layout_picList.setVisibility(View.GONE);
        }
        // The worker section appears only when a worker name is present. The cost fields inside it
        // are each shown with a ￥ prefix when non-empty.
        if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getWorker())) {
            layout_workEvaluation.setVisibility(View.VISIBLE);
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getWorker()))
                textView_worker_feedBacker.setText(serviceRecordDetail.getWorker());
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getWorkContent()))
                textView_worker_content.setText(serviceRecordDetail.getWorkContent());
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getWorkMaterialMoney()))
                textView_worker_materialMoney.setText("￥" + serviceRecordDetail.getWorkMaterialMoney());
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getWorkLaborMoney()))
                textView_worker_laborMoney.setText("￥" + serviceRecordDetail.getWorkLaborMoney());
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getWorkOthersMoney()))
                textView_worker_othersMoney.setText("￥" + serviceRecordDetail.getWorkOthersMoney());
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getWorkAllMoney()))
                textView_worker_allMoney.setText("￥" + serviceRecordDetail.getWorkAllMoney());
        } else {
            layout_workEvaluation.setVisibility(View.GONE);
        }
        // The grade section needs both a grade and an evaluation text. If either is empty, the
        // whole section is hidden.
        if (CheckEmptyUtils.isEmpty(serviceRecordDetail.getCustomerGrade())
                || CheckEmptyUtils.isEmpty(serviceRecordDetail.getCustomerEvaluation())) {
            layout_grade.setVisibility(View.GONE);
        } else {
            layout_grade.setVisibility(View.VISIBLE);
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getCustomerGrade())) {
                String gradeText = "";
                // The grades "2", "4", "6", "8" and "10" map to five rating strings; for example,
                // "6" shows R.string.normal. Any other value leaves the grade text empty.
                switch (serviceRecordDetail.getCustomerGrade()) {
                    case "2":
                        gradeText = getResources().getString(R.string.veryBad);
                        break;
                    case "4":
                        gradeText = getResources().getString(R.string.bad);
                        break;
                    case "6":
                        gradeText = getResources().getString(R.string.normal);
                        break;
                    case "8":
                        gradeText = getResources().getString(R.string.good);
                        break;
                    case "10":
                        gradeText = getResources().getString(R.string.veryGood);
                        break;
                    default:
                        break;
                }
                textView_grade.setText(gradeText);
            }
            if (!CheckEmptyUtils.isEmpty(serviceRecordDetail.getCustomerEvaluation()))
                textView_gradeContent.setText(serviceRecordDetail.getCustomerEvaluation());
        }

        // Only process status 3 shows the evaluate button; every other status hides it.
        if (serviceRecordDetail.getProcessStatus() == 3)
            button_evaluate.setVisibility(View.VISIBLE);
        else
            button_evaluate.setVisibility(View.GONE);
    }

    /**
     * Fetches the record for the application's chosen company and serviceId. With no network, it
     * shows a snackbar and returns without setting the connecting flag.
     */
    private void sendRequest_getServiceDetail() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_serviceDetail);
            return;
        }
        // The flag and progress bar are set here and cleared on both the response path and the
        // failure path, so clicks unblock however the call ends.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        RequestServerCreator
                .getInstance()
                .getServerRequester()
                .getServiceRecordDetail(getApplicationMine().getChosenCompany().getCompanyId(), serviceId)
                .enqueue(new Callback<Response_GetServiceRecordDetail>() {
                    @Override
                    public void onResponse(Call<Response_GetServiceRecordDetail> call, Response<Response_GetServiceRecordDetail> response) {
                        // Retrofit calls onResponse for HTTP error codes as well, so success is
                        // checked in dealWith_getDetailBack.
                        dealWith_getDetailBack(response);
                    }

                    @Override
                    public void onFailure(Call<Response_GetServiceRecordDetail> call, Throwable t) {
                        // A transport failure clears the loading state, then offers a retry action
                        // that calls this method again.
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Service_Detail.this, R.id.coordinatorLayout_serviceDetail, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendRequest_getServiceDetail();
                            }
                        });
                    }
                });
    }

    /**
     * Handles a completed call in three ways: an HTTP failure offers a retry, a body-level failure
     * shows an error, and success stores the record and renders it.
     */
    private void dealWith_getDetailBack(Response<Response_GetServiceRecordDetail> response) {
        // Loading state is cleared first, so every return path below leaves the screen usable.
        hideProgressBar();
        setConnecting(false);

        if (response == null || !response.isSuccessful()) {
            CommonMethod.showSnackBar_noServiceWork(this, R.id.coordinatorLayout_serviceDetail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest_getServiceDetail();
                }
            });
            return;
        }
        // A reply that was received but marked unsuccessful gets a failure snackbar without a
        // retry action.
        if (!response.body().isSuccess()) {
            CommonMethod.showSnackBar_getInfoFailed(this, R.id.coordinatorLayout_serviceDetail);
            return;
        }
        // The record is stored before rendering, because initControls and the click handlers all
        // read the field.
        serviceRecordDetail = response.body().getData();
        initControls();
    }

    /**
     * EventBus delivers this on the main thread, going by the method's name, once the registration
     * in onCreate is in place. Any non-null AfterEvaluateService event closes this screen.
     */
    public void onEventMainThread(AfterEvaluateService event) {
        if (event != null)
            finish();
    }
}
