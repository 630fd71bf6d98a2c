/*
 * Lets the user rate a service and submit a text review for it. onCreate reads the service id and
 * title from the intent and wires the back and commit buttons. The commit path runs through a
 * non-empty content check, getGrade and sendRequest_commitEvaluation. The isConnecting flag, set
 * while the request is in flight, makes back and commit clicks do nothing until a callback clears
 * it. On a successful reply an AfterEvaluateService event is posted on the default EventBus before
 * the page closes; failures leave the page open and offer a retry.
 */
package com.dortelin.huadu.activity.manager;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.event.AfterEvaluateService;
import com.dortelin.huadu.bean.response.Response_Base;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.NetworkUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 服务评价：选择满意度（分数 2~10，与服务详情的显示对应）并填写评价内容，
 * 提交成功后发出 AfterEvaluateService（服务详情随之关闭）并关闭本页
 */
public class Activity_Service_Evaluate extends Activity_Base {

    private RadioGroup radioGroup_grade;
    private EditText editText_content;
    /**
     * Id of the service being rated, taken from the "serviceId" intent extra and sent unchanged
     * with the evaluation.
     */
    private String serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_evaluate);
        serviceId = getIntent().getStringExtra("serviceId");
        HeaderView headerView = (HeaderView) findViewById(R.id.headerView_serviceEvaluate);
        headerView.setTitle(R.string.serviceEvaluate);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is blocked while a commit is pending, so the page cannot be left while its
                // request is in flight.
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
        ((TextView) findViewById(R.id.textView_serviceEvaluate_title)).setText(getIntent().getStringExtra("serviceTitle"));
        radioGroup_grade = (RadioGroup) findViewById(R.id.radioGroup_serviceEvaluate_grade);
        editText_content = (EditText) findViewById(R.id.editText_serviceEvaluate_content);
        findViewById(R.id.button_serviceEvaluate_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                // Content is trimmed before the emptiness check, so whitespace-only text counts as
                // empty and only shows the hint snackbar; the same trimmed text is what gets sent.
                if (CheckEmptyUtils.isEmpty(editText_content.getText().toString().trim())) {
                    CommonMethod.showSnackBar(Activity_Service_Evaluate.this, R.id.coordinatorLayout_serviceEvaluate, R.string.hint_evaluationContent, Snackbar.LENGTH_SHORT);
                    return;
                }
                sendRequest_commitEvaluation();
            }
        });
    }

    /**
     * 满意度对应的分数：非常满意 10、满意 8、一般 6、不满意 4、非常不满意 2
     */
    private int getGrade() {
        // A group with nothing checked returns -1, which falls to the default, so no selection and
        // the top choice both give 10; for example, checking the grade6 button yields 6.
        switch (radioGroup_grade.getCheckedRadioButtonId()) {
            case R.id.radioButton_serviceEvaluate_grade8:
                return 8;
            case R.id.radioButton_serviceEvaluate_grade6:
                return 6;
            case R.id.radioButton_serviceEvaluate_grade4:
                return 4;
            case R.id.radioButton_serviceEvaluate_grade2:
                return 2;
            default:
                return 10;
        }
    }

    private void sendRequest_commitEvaluation() {
        // Without a network no request is made and the connecting flag stays unset, so pressing
        // commit again simply retries.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_serviceEvaluate);
            return;
        }
        // The flag is set before enqueueing and cleared in both callbacks, which is what the click
        // guards in onCreate rely on.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));
        RequestServerCreator.getInstance().getServerRequester()
                .commitServiceEvaluation(getApplicationMine().getChosenCompany().getCompanyId(), getApplicationMine().getCurrentUser().getUserId(),
                        "", serviceId, editText_content.getText().toString().trim(), getGrade())
                .enqueue(new Callback<Response_Base>() {
                    @Override
                    public void onResponse(Call<Response_Base> call, Response<Response_Base> response) {
                        hideProgressBar();
                        setConnecting(false);
                        // An HTTP error or an empty body is routed to onFailure with a null
                        // throwable, giving it the same retry snackbar as a network failure.
                        if (!response.isSuccessful() || response.body() == null) {
                            onFailure(call, null);
                            return;
                        }
                        // A business-level failure shows the failure prefix joined with the server
                        // message and keeps the page open for another attempt.
                        if (!response.body().isSuccess()) {
                            CommonMethod.showSnackBar(Activity_Service_Evaluate.this, R.id.coordinatorLayout_serviceEvaluate,
                                    getResources().getString(R.string.evaluateFailed) + response.body().getMessage(), Snackbar.LENGTH_LONG);
                            return;
                        }
                        // The event is posted before finish(), so subscribers learn of the new
                        // evaluation before this page closes.
                        EventBus.getDefault().post(new AfterEvaluateService());
                        finish();
                    }

                    @Override
                    public void onFailure(Call<Response_Base> call, Throwable t) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Service_Evaluate.this, R.id.coordinatorLayout_serviceEvaluate, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry rebuilds the whole request, rereading the current content
                                // text and the selected grade.
                                sendRequest_commitEvaluation();
                            }
                        });
                    }
                });
    }
}
