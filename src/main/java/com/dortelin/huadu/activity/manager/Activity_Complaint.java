/*
 * Runs the complaint submission screen. It shows the current user's name, phone and avatar, lets
 * the user pick a certified bound room and a complaint type from bottom sheets loaded from the
 * server on first use, take a title and content, and attach photos shown in up to four thumbnail
 * slots. Photos come from the gallery or the camera, pass through a crop activity, and the cropped
 * file's path is added to the attachment container that drives the thumbnail row. Submitting
 * validates the input, creates the work order, then uploads the attachments one at a time against
 * the returned order id. The connecting flag set around each request makes the click handlers and
 * back button return early until a callback clears it.
 */
package com.dortelin.huadu.activity.manager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_ChooseRoom_WorkOrder;
import com.dortelin.huadu.adapter.Adapter_ChooseWorkOrderType_Complaint;
import com.dortelin.huadu.adapter.OnRecyclerViewItemClickListener;
import com.dortelin.huadu.bean.RoomInfo;
import com.dortelin.huadu.bean.WorkOrderType;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.customerview.ActionSheet;
import com.dortelin.huadu.customerview.EditTextNoEmoji;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.Container_Attachment;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.HeadImageHelper;
import com.dortelin.huadu.utils.assit.IntentUtil;
import com.dortelin.huadu.utils.assit.NetworkUtils;
import com.dortelin.huadu.common.ServerAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 投诉
 */
public class Activity_Complaint extends Activity_Base {
    @Bind(R.id.headerView_complaint) HeaderView headerView;

    @Bind(R.id.textView_complaint_userName) TextView textView_userName; // 用户名
    @Bind(R.id.textView_complaint_userMobile) TextView textView_userMobile; // 手机号

    @Bind(R.id.textView_complaint_room) TextView textView_room; // 所在小区
    @Bind(R.id.textView_complaint_complaintType) TextView textView_complaintType; // 投诉分类
    @Bind(R.id.editText_complaint_complaintTitle) EditTextNoEmoji editText_complaintTitle; // 主题
    @Bind(R.id.editText_complaint_complaintContent) EditTextNoEmoji editText_complaintContent; // 投诉

    @Bind(R.id.imageView_complaint_avatar) SimpleDraweeView imageView_avatar; // 头像
    @Bind(R.id.imageView_complaint_addPic) SimpleDraweeView imageView_addPic; // 添加附件

    /**
     * Slot views are filled from the container index of the same number.
     */
    @Bind(R.id.imageView_complaint_pic1) SimpleDraweeView imageView_attachment_0; // 附件1
    @Bind(R.id.imageView_complaint_pic2) SimpleDraweeView imageView_attachment_1; // 附件2
    @Bind(R.id.imageView_complaint_pic3) SimpleDraweeView imageView_attachment_2; // 附件3
    @Bind(R.id.imageView_complaint_pic4) SimpleDraweeView imageView_attachment_3; // 附件4

    /**
     * Holds the four slot views in index order so that a container index can address its thumbnail
     * directly.
     */
    private List<SimpleDraweeView> list_attachmentIcon;

    private Adapter_ChooseRoom_WorkOrder adapter_chooseRoom; // 绑定的房间
    private List<RoomInfo> list_bindRoomData;
    /**
     * Set only when a certified room is tapped. checkBeforeCommit refuses to submit while it is
     * empty.
     */
    private String chosenRoomId;

    private Adapter_ChooseWorkOrderType_Complaint adapter_chooseComplaintType; // 投诉类型
    private List<WorkOrderType> list_complaintTypeData;
    private String chosenComplaintTypeId;

    /**
     * Copied from the edit texts only after validation passes, so a retry from the error snackbar
     * resends the same text.
     */
    private String complaintTitle;
    private String complaintContent;

    /**
     * Slot index, 0 to 3, of the thumbnail last tapped, and -1 before any tap. The preview and
     * delete actions of the shared action sheet read it.
     */
    private int picClickedPosition = -1;
    private Container_Attachment container_attachment;
    /**
     * Index into the attachment path list of the file being uploaded. It advances after each
     * success and is reset to 0 when the chain ends, whether it succeeds or fails.
     */
    private int currentPicUploadPosition = 0;

    private ActionSheet actionSheet_choosePic; // 选择照片
    private ActionSheet actionSheet_operationWithPic; // 预览和删除附件

    /**
     * Passed to the camera permission request and matched again in onRequestPermissionsResult.
     */
    private final int cameraPermissionRequestCode = 5;
    /**
     * The camera writes to photoUri and the crop activity writes to cropUri. The absolute path of
     * cropFile is what becomes an attachment.
     */
    private File photoFile; // 拍照后photo存储路径
    private Uri photoUri;// 拍照后photo存储Uri
    private File cropFile;// 裁剪后photo存储路径
    private Uri cropUri;// 裁剪后photo存储Uri

    /**
     * A new dialog is built on every open. These fields keep the latest one so the item click
     * handlers can dismiss it.
     */
    private BottomSheetDialog dialog_chooseCommunity;
    private BottomSheetDialog dialog_chooseComplaintType;
    private LayoutInflater inflater;
    /* Override ********************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // The system may recreate the screen while the camera or the crop runs; the files they
        // write to are taken back from the saved state.
        if (savedInstanceState != null) {
            // Only photoUri and cropFile are restored, because onActivityResult reads exactly
            // these two after the camera and crop steps.
            photoUri = savedInstanceState.getParcelable("photoUri");
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
        // Binding throws when a view is missing. Any exception here, including one from reading
        // the current user, closes the screen instead.
        try{
            ButterKnife.bind(this);
            initHeaderView();
            initControls();
        }catch (Exception ex){
            ex.printStackTrace();
            finish();
        }
    }

    /* Method **********************************************************************************************************************/

    //headerView的初始化
    private void initHeaderView() {
        headerView.setTitle(R.string.complaint);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request is in flight and on a fast double tap.
                if(isConnecting()) return;
                if(CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initControls() {
        // When the user has no name, the phone number fills the name field as well.
        if (!CheckEmptyUtils.isEmpty(getApplicationMine().getCurrentUser().getUserName())) {
            this.textView_userName.setText(getApplicationMine().getCurrentUser().getUserName());
        } else {
            this.textView_userName.setText(getApplicationMine().getCurrentUser().getMobilePhone());
        }
        // 手机号
        if (!CheckEmptyUtils.isEmpty(getApplicationMine().getCurrentUser().getMobilePhone())) {
            this.textView_userMobile.setText(getApplicationMine().getCurrentUser().getMobilePhone());
        }
        // 头像
        if (!CheckEmptyUtils.isEmpty(getApplicationMine().getCurrentUser().getMember_avatar())) {
            // The stored avatar value is appended to the base address returned by ServerAddress.of
            // to form the image URL.
            imageView_avatar.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/")+getApplicationMine().getCurrentUser().getMember_avatar()));
        }

        this.list_attachmentIcon = new ArrayList<>();
        this.list_attachmentIcon.add(imageView_attachment_0);
        this.list_attachmentIcon.add(imageView_attachment_1);
        this.list_attachmentIcon.add(imageView_attachment_2);
        this.list_attachmentIcon.add(imageView_attachment_3);

        // Starts with no attachments, so the submit callback skips the upload step unless photos
        // are added.
        container_attachment = new Container_Attachment();
    }

    @OnClick(R.id.imageView_complaint_addPic)// 选择附件
    void onImageView_addAttachmentClicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        showActionSheet_choosePic();
    }
    @OnClick(R.id.imageView_complaint_pic1)// 附件0操作
    void onImageView_attachMentPic1Clicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        // Records which slot was tapped before showing the shared action sheet, whose handlers
        // read this index.
        picClickedPosition = 0;
        showActionSheet_chooseOperationWithAttachment();
    }
    @OnClick(R.id.imageView_complaint_pic2)// 附件1操作
    void onImageView_attachMentPic2Clicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        picClickedPosition = 1;
        showActionSheet_chooseOperationWithAttachment();
    }
    @OnClick(R.id.imageView_complaint_pic3)// 附件2操作
    void onImageView_attachMentPic3Clicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        picClickedPosition = 2;
        showActionSheet_chooseOperationWithAttachment();
    }
    @OnClick(R.id.imageView_complaint_pic4)// 附件3操作
    void onImageView_attachMentPic4Clicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;
        picClickedPosition = 3;
        showActionSheet_chooseOperationWithAttachment();
    }

    @OnClick(R.id.linearLayout_complaint_community) // 所在小区
            void onLayout_chooseCommunityClicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        showBottomSheets_chooseRoom();
    }
    @OnClick(R.id.linearLayout_complaint_complaintType) // 投诉类型
            void onLayout_chooseComplaintTypeClicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        showBottomSheets_chooseComplaintType();
    }

    @OnClick(R.id.button_complaint_commit) // 提交
            void onButton_commitClicked(View v) {
        if(isConnecting()) return;
        if(CommonMethod.isFastDoubleClick()) return;

        // Validation runs before the text is read, so nothing is stored or sent when a field is
        // missing.
        if(!checkBeforeCommit()) return;
        complaintTitle = editText_complaintTitle.getText().toString();
        complaintContent = editText_complaintContent.getText().toString();
        sendRequest_commitWorkOrder();
    }

    private boolean checkBeforeCommit(){
        // Checks stop at the first missing item, in the order room, type, title, content, and each
        // one shows its own snackbar.
        if (CheckEmptyUtils.isEmpty(chosenRoomId)) { // 尚未选择所在房间
            CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint, R.string.pleaseChooseRoom, Snackbar.LENGTH_SHORT);
            return false;
        }
        if (CheckEmptyUtils.isEmpty(chosenComplaintTypeId)) { // 尚未选择投诉类型
            CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint, R.string.pleaseChooseComplaintType, Snackbar.LENGTH_SHORT);
            return false;
        }
        if (CheckEmptyUtils.isEmpty(editText_complaintTitle.getText().toString())) { // 尚未填写主题
            CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint, R.string.pleaseEnterComplaintTitle, Snackbar.LENGTH_SHORT);
            return false;
        }
        if (CheckEmptyUtils.isEmpty(editText_complaintContent.getText().toString())) { // 尚未填写投诉内容
            CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint, R.string.pleaseDescribeTheProblem, Snackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /* Send Request ****************************************************************************************************************/

    /**
     * 提交投诉请求
     */
    private void sendRequest_commitWorkOrder() {
        // Without a network no request starts and the connecting flag stays unset.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_Complaint.this, R.id.coordinatorLayout_complaint);
            return;
        }
        // Set before the call so that every click handler and back return early until a callback
        // clears it.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));
        // The same fixed type string is sent here and in the complaint-type lookup, along with the
        // company, room, user phone and name, type id, title and content.
        CommonRequest.commitWorkOrder(getApplicationMine().getChosenCompany().getCompanyId(), chosenRoomId, "tousu",
                getApplicationMine().getCurrentUser().getMobilePhone(),
                getApplicationMine().getCurrentUser().getUserName(),
                chosenComplaintTypeId, complaintTitle, complaintContent,
                new CommonRequest.CommitWorkOrderListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        hideProgressBar();
                        setConnecting(false);
                        // Error code 0 gets a retry action that resends the stored fields. Any
                        // other code shows the server message after the failure text, with no
                        // retry.
                        if (errorCode == 0) { // 服务不可用
                            CommonMethod.showSnackBar_noServiceWork(Activity_Complaint.this, R.id.coordinatorLayout_complaint,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // 重试
                                            sendRequest_commitWorkOrder();
                                        }
                                    });
                        } else {
                            CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint,
                                    getResources().getString(R.string.complaintFailed) + errorMessage,
                                    Snackbar.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onResult(String orderId) {
                        // 没有附件 提示上传成功
                        if(container_attachment != null && CheckEmptyUtils.isEmpty(container_attachment.getList_filePath())){
                            hideProgressBar();
                            setConnecting(false);
                            showSuccessSnackBar();
                        }else{ // 上传附件
                            sendRequest_uploadPic(orderId);
                        }

                    }
                });
    }

    /**
     * Uploads one file per call and recurses from the success callback, so uploads run strictly in
     * order. For example, with three paths: index 0 succeeds and 0 < 2, so index 1 goes; 1 < 2, so
     * index 2 goes; 2 < 2 is false, so the success snackbar shows and the index resets to 0.
     */
    private void sendRequest_uploadPic(final String orderId){
        CommonRequest.uploadWorkOrderPic(getApplicationMine().getChosenCompany().getCompanyId(),
                orderId,
                container_attachment.getList_filePath().get(currentPicUploadPosition),
                new CommonRequest.UploadFileListener() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if(isSuccess){
                            if(currentPicUploadPosition < container_attachment.getList_filePath().size()-1){
                                currentPicUploadPosition++;
                                sendRequest_uploadPic(orderId);
                            }else{
                                hideProgressBar();
                                setConnecting(false);
                                showSuccessSnackBar();
                                // Reset so that a later submission starts again from the first
                                // file.
                                currentPicUploadPosition = 0;
                            }
                        }else{
                            hideProgressBar();
                            setConnecting(false);
                            currentPicUploadPosition = 0;
                            // The order already exists at this point, so a failed upload offers
                            // only an OK button, which closes the screen.
                            CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint,
                                    R.string.complaintFileUploadFailed, R.string.ok, Snackbar.LENGTH_INDEFINITE,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * 获取投诉类型
     */
    private void sendRequest_getComplaintTypeInfo() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_Complaint.this, R.id.coordinatorLayout_complaint);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        CommonRequest.getWorkOrderType(getApplicationMine().getChosenCompany().getCompanyId(),
                "tousu", new CommonRequest.GetWorkOrderTypeListener() {
                    @Override
                    public void onError(int errorCode) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Complaint.this,
                                R.id.coordinatorLayout_complaint, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 重试
                                        sendRequest_getComplaintTypeInfo();
                                    }
                                });
                    }

                    @Override
                    public void onResult(List<WorkOrderType> list_workOrderType) {
                        hideProgressBar();
                        setConnecting(false);
                        // With a non-empty list stored, reopening the sheet takes its display
                        // branch instead of requesting again.
                        list_complaintTypeData = list_workOrderType;
                        showBottomSheets_chooseComplaintType();
                    }
                });
    }

    /**
     * 获取用户的绑定房间信息请求
     */
    private void sendRequest_getBindRoomInfo() {
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(Activity_Complaint.this, R.id.coordinatorLayout_complaint);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        CommonRequest.getBindRoomInfo(getApplicationMine().getChosenCompany().getCompanyId(),
                getApplicationMine().getCurrentUser().getMobilePhone(),
                new CommonRequest.GetRoomInfoListener() {
                    @Override
                    public void onError(int errorCode) {
                        hideProgressBar();
                        setConnecting(false);
                        CommonMethod.showSnackBar_noServiceWork(Activity_Complaint.this,
                                R.id.coordinatorLayout_complaint, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 重试
                                        sendRequest_getBindRoomInfo();
                                    }
                                });
                    }

                    @Override
                    public void onResult(List<RoomInfo> list_roomInfo) {
                        hideProgressBar();
                        setConnecting(false);
                        // Same pattern as the type lookup: store the rooms, then reopen the sheet
                        // so it can display them.
                        list_bindRoomData = list_roomInfo;
                        showBottomSheets_chooseRoom();
                    }
                });
    }

    /**
     * 投诉提交成功时显示的提示
     */
    private void showSuccessSnackBar() {
        // Indefinite, so the message stays until the user taps OK, which closes the screen.
        CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint, R.string.complaintSuccess,
                R.string.ok, Snackbar.LENGTH_INDEFINITE,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled. On grant the photo flow continues where the action
        // sheet left off; otherwise a toast reports the missing permission.
        if(requestCode==cameraPermissionRequestCode){
            if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                startTakePhoto();
            }else {
                Toast.makeText(this,"您尚未打开摄像头的权限",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /* 选择照片 ActionSheet *********************************************************************************************************/

    private void showActionSheet_choosePic() {
        // The sheet is built once and reused, and a tap while it is already showing does nothing.
        if (actionSheet_choosePic != null && actionSheet_choosePic.isShowing())
            return;
        if (actionSheet_choosePic == null) {
            ActionSheet.Builder builder = new ActionSheet.Builder(this);
            actionSheet_choosePic = builder
                    .setActionTextSize(16)
                    .setActionSheetPadding(16)
                    .setActionCancelMarginTop(10)
                    .setActionCancelableOnTouchOutside(true)
                    .setActionText_cancel(R.string.cancel, R.color.red_exit)
                    .addActionOtherOperation(R.string.takePhoto, R.color.textGrayDep)
                    .addActionOtherOperation(R.string.fromGallery, R.color.textGrayDep)
                    .setActionClickListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClicked(ActionSheet actionSheet, int position) {
                            actionSheet.dismiss();
                            // Positions follow the order in which the actions were added: 0 is
                            // take photo and 1 is gallery.
                            switch (position) {
                                case 0:
                                    // Camera use needs a runtime permission. When it is missing,
                                    // the answer arrives in onRequestPermissionsResult, which
                                    // starts the camera on grant.
                                    if(ContextCompat.checkSelfPermission(Activity_Complaint.this,
                                            Manifest.permission.CAMERA)!=PackageManager.PERMISSION_GRANTED){
                                        ActivityCompat.requestPermissions(Activity_Complaint.this, new String[]{Manifest.permission.CAMERA},cameraPermissionRequestCode);
                                    }else{
                                        startTakePhoto();
                                    }
                                    break;
                                case 1:
                                    startImagePick();
                                    break;
                            }
                        }
                    })
                    .create();
        }

        actionSheet_choosePic.show();
    }

    private void showActionSheet_chooseOperationWithAttachment() {
        if (actionSheet_operationWithPic != null && actionSheet_operationWithPic.isShowing())
            return;
        if (actionSheet_operationWithPic == null) {
            ActionSheet.Builder builder = new ActionSheet.Builder(this);
            actionSheet_operationWithPic = builder
                    .setActionTextSize(16)
                    .setActionSheetPadding(16)
                    .setActionCancelMarginTop(10)
                    .setActionCancelableOnTouchOutside(true)
                    .setActionText_cancel(R.string.cancel, R.color.red_exit)
                    .addActionOtherOperation(R.string.preview, R.color.textGrayDep)
                    .addActionOtherOperation(R.string.delete, R.color.textGrayDep)
                    .setActionClickListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClicked(ActionSheet actionSheet, int position) {
                            actionSheet.dismiss();
                            // 0 previews and 1 deletes the attachment at picClickedPosition.
                            switch (position) {
                                case 0:
                                    previewAttachment();
                                    break;
                                case 1:
                                    dealWith_deleteAttachment();
                                    break;
                            }
                        }
                    })
                    .create();
        }

        actionSheet_operationWithPic.show();
    }

    /* 投诉类型 Holder ****************************************************************************************************************/
    private void showBottomSheets_chooseComplaintType(){
        // With no types loaded yet, this fetches them, and the fetch callback calls this method
        // again to show the sheet.
        if(CheckEmptyUtils.isEmpty(list_complaintTypeData)){
            sendRequest_getComplaintTypeInfo();
            return;
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }

        // The content view is inflated anew on each open and given the adapter kept in the field.
        View view = inflater.inflate(R.layout.layout_content_bottom_sheet_choose, null);
        TextView textView_title =(TextView)view.findViewById(R.id.textView_content_bottomSheet_title);
        textView_title.setText(getResources().getString(R.string.chooseComplaintType));
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView_content_bottomSheet_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        setAdapter_forChooseComplaintType(recyclerView);
        dialog_chooseComplaintType = new BottomSheetDialog(this);
        dialog_chooseComplaintType.setContentView(view);
        dialog_chooseComplaintType.show();
    }

    private void showBottomSheets_chooseRoom(){
        // Rooms load the same way as types: an empty list triggers a fetch whose callback reopens
        // this sheet.
        if(CheckEmptyUtils.isEmpty(list_bindRoomData)){
            sendRequest_getBindRoomInfo();
            return;
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }

        View view = inflater.inflate(R.layout.layout_content_bottom_sheet_choose, null);
        TextView textView_title =(TextView)view.findViewById(R.id.textView_content_bottomSheet_title);
        textView_title.setText(getResources().getString(R.string.chooseRoomWhichAt));
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView_content_bottomSheet_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        setAdapter_forChooseRoom(recyclerView);
        dialog_chooseCommunity = new BottomSheetDialog(this);
        dialog_chooseCommunity.setContentView(view);
        dialog_chooseCommunity.show();
    }
    private void setAdapter_forChooseRoom(RecyclerView recyclerView_chooseRoom) {
        // The adapter is built once, with the list held at that moment, and reused on later
        // openings.
        if (adapter_chooseRoom == null) {
            adapter_chooseRoom = new Adapter_ChooseRoom_WorkOrder(Activity_Complaint.this, list_bindRoomData);
            adapter_chooseRoom.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only rooms whose certification text matches the certified label can be
                    // chosen. Otherwise a snackbar shows and any earlier choice stays in place.
                    if(!CheckEmptyUtils.isEmpty(list_bindRoomData.get(position).getIsCertified()) && "已认证".equalsIgnoreCase(list_bindRoomData.get(position).getIsCertified())){
                        chosenRoomId = list_bindRoomData.get(position).getRoomId(); // 提交时需要
                        textView_room.setText(list_bindRoomData.get(position).getRoomName());
                    }else{
                        CommonMethod.showSnackBar(Activity_Complaint.this,
                                R.id.coordinatorLayout_complaint, R.string.theHouseNotCertificate, Snackbar.LENGTH_SHORT);
                    }
                    // The sheet closes whether or not the room was accepted.
                    dialog_chooseCommunity.dismiss();
                }
            });
        }

        recyclerView_chooseRoom.setAdapter(adapter_chooseRoom);
    }

    private void setAdapter_forChooseComplaintType(RecyclerView recyclerView_chooseComplaintType) {
        if (adapter_chooseComplaintType == null) {
            adapter_chooseComplaintType = new Adapter_ChooseWorkOrderType_Complaint(Activity_Complaint.this, list_complaintTypeData);
            adapter_chooseComplaintType.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    chosenComplaintTypeId = list_complaintTypeData.get(position).getId(); // 提交时需要
                    textView_complaintType.setText(list_complaintTypeData.get(position).getClassfy());
                    dialog_chooseComplaintType.dismiss();
                }
            });
        }

        recyclerView_chooseComplaintType.setAdapter(adapter_chooseComplaintType);
    }

    /* Method **********************************************************************************************************************/

    private void previewAttachment() {
        // Does nothing when the tapped slot holds no file. For example, size 2 and position 3
        // gives 1 < 3, so it returns.
        if (container_attachment.getAttachmentSize()-1 < picClickedPosition) return;
        Intent intent = IntentUtil.openFile(container_attachment.getList_filePath().get(picClickedPosition));
        // When openFile gives no intent, nothing is opened.
        if(intent==null) return;
        startActivity(intent);
    }

    private void hideAllAttachmentIcon() {
        // Clears the image and hides each slot, so a removed attachment leaves no stale thumbnail
        // behind.
        for (SimpleDraweeView imageView_attachmentIcon : list_attachmentIcon) {
            imageView_attachmentIcon.setImageURI((Uri) null);
            imageView_attachmentIcon.setVisibility(View.GONE);
        }
    }

    private void displayAttachmentIcon() {
        hideAllAttachmentIcon();
        // Slot i always shows path i, so the thumbnails follow whatever order the container keeps
        // after an add or remove.
        for (int i = 0; i < container_attachment.getAttachmentSize(); i++) {

            list_attachmentIcon.get(i).setVisibility(View.VISIBLE);
            list_attachmentIcon.get(i).setImageURI(Uri.fromFile(new File(container_attachment.getList_filePath().get(i))));
        }
        // At exactly four attachments the add button hides, so no fifth pick can start from it;
        // below four it shows again.
        if(container_attachment.getAttachmentSize() == 4){
            imageView_addPic.setVisibility(View.GONE);
        }else{
            imageView_addPic.setVisibility(View.VISIBLE);
        }
    }

    private void dealWith_deleteAttachment() {
        // Acts on the slot recorded by the thumbnail tap that opened the action sheet.
        container_attachment.removeAttachment(picClickedPosition);
        displayAttachmentIcon();
    }

    private void dealWith_addAttachment(String filePath) {
        container_attachment.addAttachment(filePath);
        displayAttachmentIcon();
    }

    /**
     * 选取图片
     */
    private void startImagePick() {
        // Below API 19 the generic get-content chooser is used, and from 19 on a pick from the
        // external images store. Both report back under request code 0.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        }

    }

    /**
     * 拍照
     */
    private void startTakePhoto() {
        String filePath = "";
        // Without mounted external storage, filePath stays empty and the check below shows the
        // no-storage snackbar.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            filePath = HeadImageHelper.CAMERA_SAVEPATH;

            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (CheckEmptyUtils.isEmpty(filePath)) {
            CommonMethod.showSnackBar(Activity_Complaint.this, R.id.coordinatorLayout_complaint, R.string.noSDCard, Snackbar.LENGTH_LONG);
            return;
        }

        String fileName = "pm_repairs_"
                + DateFormat.format("yyyyMMddHHmmss", new Date()).toString()
                + ".jpg";

        // photoUri is kept in a field, and saved across recreation, because the camera's output
        // place is fixed here; onActivityResult later crops this uri.
        photoFile = new File(filePath, fileName);
        photoUri = Uri.fromFile(photoFile);

        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                photoUri);
        startActivityForResult(intent,
                1);
    }

    /**
     * 裁剪图片
     */
    private void startActionCrop(Uri uri) {
        // Hands the image to the system crop action, asking for an 800 by 800 output written to
        // the file chosen by getCropOutputUri. The result returns under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("output", getCropOutputUri(uri));
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent,
                2);
    }

    /**
     * Creates the crop folder if needed and builds a timestamped file name. Its extension is the
     * format HeadImageHelper reports for the source image, or jpg when it reports none. It sets
     * cropFile and cropUri as a side effect, and returns null after a no-storage snackbar when
     * external storage is not mounted.
     */
    private Uri getCropOutputUri(Uri uriInputPhoto) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = new File(HeadImageHelper.CROP_SAVEPATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String photoFormat;
            // The source path is resolved first from the uri itself and, if that gives nothing,
            // through HeadImageHelper.getAbsoluteImagePath with this activity.
            String path = HeadImageHelper.getAbsolutePathFromNoStandardUri(uriInputPhoto);
            if(CheckEmptyUtils.isEmpty(path)){
                path = HeadImageHelper.getAbsoluteImagePath(this, uriInputPhoto);
            }
            photoFormat = HeadImageHelper.getFileFormat(path);
            String format = (CheckEmptyUtils.isEmpty(photoFormat))?"jpg":photoFormat;

            String fileName = "pm_complaint_crop_"
                    + DateFormat.format("yyyyMMddHHmmss", new Date()).toString()
                    + "." + format;

            cropFile = new File(HeadImageHelper.CROP_SAVEPATH, fileName);
            cropUri = Uri.fromFile(cropFile);
            return cropUri;
        } else {
            CommonMethod.showSnackBar(Activity_Complaint.this,
                    R.id.coordinatorLayout_complaint, R.string.noSDCard, Snackbar.LENGTH_LONG);
        }
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the reads in onCreate, so the camera and crop results still find their files
        // after the screen is recreated.
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("cropFile", cropFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results for every request code are dropped here.
        if (resultCode != RESULT_OK) return;
        // The steps chain: a gallery pick (0) or a camera shot (1) leads to a crop (2), and a
        // successful crop adds cropFile as an attachment.
        switch (requestCode) {
            case 0: // 从相册选取
                // The picked image's uri comes from the result intent, while the camera step uses
                // the stored photoUri because its output place was set in advance.
                startActionCrop(data.getData());
                break;
            case 1: // 拍照
                startActionCrop(photoUri);
                break;
            case 2: // 裁剪完成
                dealWith_addAttachment(cropFile.getAbsolutePath());
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
