/*
 * Lets the signed-in user file a repair work order. They choose one of their bound rooms and a
 * repair type from bottom sheets whose data is fetched from the server on first open, enter a
 * title and a description, and attach photos that have been cropped. Photos come from the gallery
 * (request 0) or the camera (request 1), and both go through a crop step (request 2). The cropped
 * file's path is added to container_attachment and shown in four icon slots. Submitting first
 * commits the order, then uploads the attachment paths one at a time under the returned order id.
 * The connecting flag from Activity_Base is set while a request runs, and every click handler
 * returns early while it is set.
 */
package com.dortelin.huadu.activity.manager;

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
import com.dortelin.huadu.adapter.Adapter_ChooseWorkOrderType_Repairs;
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

public class Activity_Repairs extends Activity_Base {

    @Bind(R.id.headerView_repairs)
    HeaderView headerView;
    @Bind(R.id.textView_repairs_userName)
    TextView textView_userName;
    @Bind(R.id.textView_repairs_userMobile)
    TextView textView_userMobile;
    @Bind(R.id.textView_repairs_community)
    TextView textView_room;
    @Bind(R.id.textView_repairs_repairsType)
    TextView textView_repairsType;
    @Bind(R.id.editText_repairs_repairsTitle)
    EditTextNoEmoji editText_repairsTitle;
    @Bind(R.id.editText_repairs_repairsContent)
    EditTextNoEmoji editText_repairsContent;
    @Bind(R.id.imageView_repairs_avatar)
    SimpleDraweeView imageView_avatar;
    @Bind(R.id.imageView_repairs_addPic)
    SimpleDraweeView imageView_addPic;
    @Bind(R.id.imageView_repairs_pic1)
    SimpleDraweeView imageView_attachment_0;
    @Bind(R.id.imageView_repairs_pic2)
    SimpleDraweeView imageView_attachment_1;
    @Bind(R.id.imageView_repairs_pic3)
    SimpleDraweeView imageView_attachment_2;
    @Bind(R.id.imageView_repairs_pic4)
    SimpleDraweeView imageView_attachment_3;

    /**
     * Icon slots in display order: slot i shows the path at index i of container_attachment.
     * Filled in initControls.
     */
    private List<SimpleDraweeView> list_attachmentIcon;
    /**
     * photoUri is where the camera writes and cropFile/cropUri are where the crop writes. Only
     * photoUri and cropFile are saved across recreation, because those are what onActivityResult
     * reads.
     */
    private File photoFile;
    private Uri photoUri;
    private File cropFile;
    private Uri cropUri;

    /**
     * Holds the file paths of the attachments in the order they are shown. Created in
     * initControls.
     */
    private Container_Attachment container_attachment;
    /**
     * Set to 0..3 by the slot handlers just before the operation sheet opens, and read by preview
     * and delete.
     */
    private int picClickedPosition = -1;//-1表示未点击任何图片
    /**
     * Index of the next path to upload. Reset to 0 when the upload chain ends, on both success and
     * failure, so the next submit starts again from the first path.
     */
    private int currentPicUploadPosition = 0;
    private BottomSheetDialog dialog_chooseRepairsType;
    private ActionSheet actionSheet_choosePic;
    private ActionSheet actionSheet_operationWithPic;
    /**
     * Fetched the first time the type sheet opens. While it is empty, opening the sheet triggers a
     * fetch instead.
     */
    private List<WorkOrderType> list_repairsTypeData;
    private Adapter_ChooseWorkOrderType_Repairs adapter_chooseRepairsType;
    /**
     * Must be non-empty, as must chosenRoomId, for checkBeforeCommit to pass.
     */
    private String chosenRepairsTypeId;
    /**
     * Snapshots of the edit texts taken on commit. The no-service retry reuses these fields, so it
     * resends the text as it stood at the first click.
     */
    private String repairsTitle;
    private String repairsContent;
    private LayoutInflater inflater;
    private BottomSheetDialog dialog_chooseRoom;
    private List<RoomInfo> list_bindRoomData;
    private Adapter_ChooseRoom_WorkOrder adapter_chooseRoom;
    private String chosenRoomId;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int CAMERA_PERMISSION_REQUEST_CODE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repairs);
        // The system may recreate the screen while the camera or the crop runs; the files they
        // write to are taken back from the saved state.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
            cropFile = (File) savedInstanceState.getSerializable("cropFile");
        }
        // If binding or setup throws, the screen closes instead of showing a half-filled form.
        try {
            ButterKnife.bind(this);
            initHeaderView();
            initControls();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void initHeaderView() {
        headerView.setTitle(R.string.repairs);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {
                // Back is ignored while a request runs and on a fast second tap.
                if (isConnecting()) return;
                if (CommonMethod.isFastDoubleClick()) return;
                finish();
            }
        });
    }

    private void initControls() {
        // The name row falls back to the mobile number when the user name is empty.
        if (!CheckEmptyUtils.isEmpty(getApplicationMine().getCurrentUser().getUserName())) {
            textView_userName.setText(getApplicationMine().getCurrentUser().getUserName());
        } else {
            textView_userName.setText(getApplicationMine().getCurrentUser().getMobilePhone());
        }
        if (!CheckEmptyUtils.isEmpty(getApplicationMine().getCurrentUser().getMobilePhone())) {
            textView_userMobile.setText(getApplicationMine().getCurrentUser().getMobilePhone());
        }
        if (!CheckEmptyUtils.isEmpty(getApplicationMine().getCurrentUser().getMember_avatar())) {
            // The avatar URL is the server base joined with the user's relative avatar path.
            imageView_avatar.setImageURI(Uri.parse(ServerAddress.of("http://203.0.113.10:8686/dlshop/") + getApplicationMine().getCurrentUser().getMember_avatar()));
        }
        // The order matters: slot i must correspond to container index i for display, preview and
        // delete.
        list_attachmentIcon = new ArrayList<>();
        list_attachmentIcon.add(imageView_attachment_0);
        list_attachmentIcon.add(imageView_attachment_1);
        list_attachmentIcon.add(imageView_attachment_2);
        list_attachmentIcon.add(imageView_attachment_3);
        // The container starts with no paths, so the upload step is skipped until a photo is
        // added.
        container_attachment = new Container_Attachment();
    }

    @OnClick(R.id.imageView_repairs_addPic)
    void onImageView_addAttachmentClicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        showActionSheet_choosePic();
    }

    @OnClick(R.id.imageView_repairs_pic1)
    void onImageView_attachMentPic1Clicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        // Stores the tapped slot index before the sheet opens; the sheet's actions act on this
        // index.
        picClickedPosition = 0;
        showActionSheet_chooseOperationWithAttachment();
    }

    @OnClick(R.id.imageView_repairs_pic2)
    void onImageView_attachMentPic2Clicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        picClickedPosition = 1;
        showActionSheet_chooseOperationWithAttachment();
    }

    @OnClick(R.id.imageView_repairs_pic3)
    void onImageView_attachMentPic3Clicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        picClickedPosition = 2;
        showActionSheet_chooseOperationWithAttachment();
    }

    @OnClick(R.id.imageView_repairs_pic4)
    void onImageView_attachMentPic4Clicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        picClickedPosition = 3;
        showActionSheet_chooseOperationWithAttachment();
    }

    @OnClick(R.id.linearLayout_repairs_community)
    void onLayout_chooseCommunityClicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        showBottomSheets_chooseRoom();
    }

    @OnClick(R.id.linearLayout_repairs_repairsType)
    void onLayout_chooseCrepairsTypeClicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        showBottomSheets_chooseRepairsType();
    }

    @OnClick(R.id.button_repairs_commit)
    void onButton_commitClicked(View view) {
        if (isConnecting()) return;
        if (CommonMethod.isFastDoubleClick()) return;
        // Validation runs before the text is read, so the stored title and content are non-empty
        // when the request goes out.
        if (!checkBeforeCommit()) return;
        repairsTitle = editText_repairsTitle.getText().toString();
        repairsContent = editText_repairsContent.getText().toString();
        sendRequest_commitWorkOrder();
    }

    /**
     * Checks room, then type, then title, then content. The first missing item shows its snackbar
     * and returns false, so the user sees one message at a time.
     */
    private boolean checkBeforeCommit() {
        if (CheckEmptyUtils.isEmpty(chosenRoomId)) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_repairs, R.string.pleaseChooseRoom, Snackbar.LENGTH_SHORT);
            return false;
        }
        if (CheckEmptyUtils.isEmpty(chosenRepairsTypeId)) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_repairs, R.string.pleaseChooseRepairsType, Snackbar.LENGTH_SHORT);
            return false;
        }
        if (CheckEmptyUtils.isEmpty(editText_repairsTitle.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_repairs, R.string.pleaseEnterRepairsTitle, Snackbar.LENGTH_SHORT);
            return false;
        }
        if (CheckEmptyUtils.isEmpty(editText_repairsContent.getText().toString())) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_repairs, R.string.pleaseDescribeTheProblem, Snackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void sendRequest_commitWorkOrder() {
        // With no network, the method returns before setting the connecting flag, so the form
        // stays usable.
        if (!(NetworkUtils.isConnected(this))) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_repairs);
            return;
        }
        // Every callback path below clears the connecting flag again and hides the progress bar,
        // either at once or at the end of the upload chain.
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.commiting));

        // Arguments are company id, room id, a fixed order-kind code, the user's mobile and name,
        // type id, title and content.
        CommonRequest.commitWorkOrder(getApplicationMine().getChosenCompany().getCompanyId(), this.chosenRoomId, "baoxiu", getApplicationMine().getCurrentUser().getMobilePhone(),
                getApplicationMine().getCurrentUser().getUserName(), this.chosenRepairsTypeId, this.repairsTitle, this.repairsContent, new CommonRequest.CommitWorkOrderListener() {
            @Override
            public void onError(int errorCode, String message) {
                hideProgressBar();
                setConnecting(false);
                // Error code 0 shows the service-unavailable snackbar with a retry that calls this
                // method again. Any other code shows the failure text followed by the server's
                // message.
                if (errorCode == 0) {
                    CommonMethod.showSnackBar_noServiceWork(Activity_Repairs.this, R.id.coordinatorLayout_repairs, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRequest_commitWorkOrder();
                        }
                    });
                } else {
                    CommonMethod.showSnackBar(Activity_Repairs.this, R.id.coordinatorLayout_repairs, getResources().getString(R.string.repairsFailed) + message, Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onResult(final String orderId) {
                // When there are paths, the progress bar and the connecting flag stay on through
                // the upload chain, which ends the request itself. Otherwise the submit finishes
                // here.
                if (container_attachment == null || !CheckEmptyUtils.isEmpty(container_attachment.getList_filePath())) {
                    sendRequest_uploadPic(orderId);
                } else {
                    hideProgressBar();
                    setConnecting(false);
                    showSuccessSnackBar();
                }
            }
        });
    }

    /**
     * Uploads one path per call, at currentPicUploadPosition, and calls itself again on success.
     * Example with 3 paths: it uploads indexes 0, 1 and 2; at index 2 the test 2 < 2 fails, so it
     * shows success and resets the index.
     */
    private void sendRequest_uploadPic(final String orderId) {
        CommonRequest.uploadWorkOrderPic(getApplicationMine().getChosenCompany().getCompanyId(), orderId, container_attachment.getList_filePath().get(currentPicUploadPosition),
                new CommonRequest.UploadFileListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            if (currentPicUploadPosition < container_attachment.getList_filePath().size() - 1) {
                                currentPicUploadPosition++;
                                sendRequest_uploadPic(orderId);
                            } else {
                                hideProgressBar();
                                setConnecting(false);
                                showSuccessSnackBar();
                                currentPicUploadPosition = 0;
                            }
                        } else {
                            // A failed upload stops the chain. The order already exists by now, so
                            // the snackbar's OK closes the screen instead of retrying.
                            hideProgressBar();
                            setConnecting(false);
                            currentPicUploadPosition = 0;

                            CommonMethod.showSnackBar(Activity_Repairs.this, R.id.coordinatorLayout_repairs, R.string.repairsFileUploadFailed, R.string.ok, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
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
     * Loads the repair types for the chosen company. On success it stores them and reopens the
     * type sheet; on error it offers a retry of this same call.
     */
    private void sendRequest_getRepairsTypeInfo() {
        if (!(NetworkUtils.isConnected(this))) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_repairs);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));
        CommonRequest.getWorkOrderType(getApplicationMine().getChosenCompany().getCompanyId(), "baoxiu", new CommonRequest.GetWorkOrderTypeListener() {
            @Override
            public void onError(int errorCode) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_Repairs.this, R.id.coordinatorLayout_repairs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getRepairsTypeInfo();
                    }
                });
            }

            @Override
            public void onResult(List<WorkOrderType> response) {
                hideProgressBar();
                setConnecting(false);
                list_repairsTypeData = response;
                showBottomSheets_chooseRepairsType();
            }
        });
    }

    /**
     * Loads the rooms bound to the current user's mobile number, then reopens the room sheet in
     * the same way.
     */
    private void sendRequest_getBindRoomInfo() {
        if (!(NetworkUtils.isConnected(this))) {
            CommonMethod.showSnackBar_noNetWork(this, R.id.coordinatorLayout_repairs);
            return;
        }
        setConnecting(true);
        showProgressBar(getResources().getString(R.string.gettingInfo));

        CommonRequest.getBindRoomInfo(getApplicationMine().getChosenCompany().getCompanyId(), getApplicationMine().getCurrentUser().getMobilePhone(), new CommonRequest.GetRoomInfoListener() {
            @Override
            public void onError(int errorCode) {
                hideProgressBar();
                setConnecting(false);
                CommonMethod.showSnackBar_noServiceWork(Activity_Repairs.this, R.id.coordinatorLayout_repairs, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendRequest_getBindRoomInfo();
                    }
                });
            }

            @Override
            public void onResult(List<RoomInfo> response) {
                hideProgressBar();
                setConnecting(false);
                list_bindRoomData = response;
                showBottomSheets_chooseRoom();
            }
        });
    }

    /**
     * The snackbar stays until the user taps OK, which closes the screen.
     */
    private void showSuccessSnackBar() {
        CommonMethod.showSnackBar(this, R.id.coordinatorLayout_repairs, R.string.repairsSuccess, R.string.ok, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The sheet is built once and reused. A tap while it is already showing does nothing.
     */
    private void showActionSheet_choosePic() {
        if (actionSheet_choosePic != null && actionSheet_choosePic.isShowing())
            return;
        if (actionSheet_choosePic == null) {
            ActionSheet.Builder builder = new ActionSheet.Builder(this);
            builder.setActionTextSize(16)
                    .setActionSheetPadding(16)
                    .setActionCancelMarginTop(10)
                    .setActionCancelableOnTouchOutside(true)
                    .setActionText_cancel(R.string.cancel, R.color.red_exit)
                    .addActionOtherOperation(R.string.takePhoto, R.color.textGrayDep)
                    .addActionOtherOperation(R.string.fromGallery, R.color.textGrayDep)
                    .setActionClickListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClicked(ActionSheet actionSheet, int index) {
                            actionSheet.dismiss();
                            // Index 0 takes a photo and index 1 picks from the gallery. When the
                            // camera permission is missing it is requested, and the photo starts
                            // from onRequestPermissionsResult once granted.
                            switch (index) {
                                case 0:
                                    if (ContextCompat.checkSelfPermission(Activity_Repairs.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(Activity_Repairs.this, new String[]{android.Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
                                    } else {
                                        startTakePhoto();
                                    }
                                    break;
                                case 1:
                                    startImagePick();
                                    break;
                            }
                        }
                    });
            actionSheet_choosePic = builder.create();
        }
        actionSheet_choosePic.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // grantResults can be empty if the request was interrupted, hence the length check
            // before reading element 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startTakePhoto();
            } else {
                Toast.makeText(this, "您尚未打开摄像头的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showActionSheet_chooseOperationWithAttachment() {
        if (actionSheet_operationWithPic != null && actionSheet_operationWithPic.isShowing())
            return;
        if (actionSheet_operationWithPic == null) {
            ActionSheet.Builder builder = new ActionSheet.Builder(this);
            builder.setActionTextSize(16)
                    .setActionSheetPadding(16)
                    .setActionCancelMarginTop(10)
                    .setActionCancelableOnTouchOutside(true)
                    .setActionText_cancel(R.string.cancel, R.color.red_exit)
                    .addActionOtherOperation(R.string.preview, R.color.textGrayDep)
                    .addActionOtherOperation(R.string.delete, R.color.textGrayDep)
                    .setActionClickListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onItemClicked(ActionSheet actionSheet, int index) {
                            actionSheet.dismiss();
                            // Index 0 previews and index 1 deletes the attachment at
                            // picClickedPosition.
                            switch (index) {
                                case 0:
                                    previewAttachment();
                                    break;
                                case 1:
                                    dealWith_deleteAttachment();
                                    break;
                            }
                        }
                    });
            actionSheet_operationWithPic = builder.create();
        }
        actionSheet_operationWithPic.show();
    }

    /**
     * An empty list triggers a fetch and returns, and the fetch's success calls this method again.
     * Each open inflates a new view and dialog, but the adapter is reused.
     */
    private void showBottomSheets_chooseRepairsType() {
        if (CheckEmptyUtils.isEmpty(list_repairsTypeData)) {
            sendRequest_getRepairsTypeInfo();
            return;
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        // Inflated with no parent because the dialog supplies the container when setContentView
        // runs.
        View view_dialog = inflater.inflate(R.layout.layout_content_bottom_sheet_choose, null);
        TextView textView_dialog_title = (TextView) view_dialog.findViewById(R.id.textView_content_bottomSheet_title);
        textView_dialog_title.setText(getResources().getString(R.string.chooseRepairsType));
        RecyclerView recyclerView = (RecyclerView) view_dialog.findViewById(R.id.recyclerView_content_bottomSheet_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        setAdapter_forChooseRepairsType(recyclerView);
        dialog_chooseRepairsType = new BottomSheetDialog(this);
        dialog_chooseRepairsType.setContentView(view_dialog);
        dialog_chooseRepairsType.show();
    }

    private void showBottomSheets_chooseRoom() {
        if (CheckEmptyUtils.isEmpty(list_bindRoomData)) {
            sendRequest_getBindRoomInfo();
            return;
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        View view_dialog = inflater.inflate(R.layout.layout_content_bottom_sheet_choose, null);
        TextView textView_dialog_title = (TextView) view_dialog.findViewById(R.id.textView_content_bottomSheet_title);
        textView_dialog_title.setText(getResources().getString(R.string.chooseRoomWhichAt));
        RecyclerView recyclerView = (RecyclerView) view_dialog.findViewById(R.id.recyclerView_content_bottomSheet_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        setAdapter_forChooseRoom(recyclerView);
        dialog_chooseRoom = new BottomSheetDialog(this);
        dialog_chooseRoom.setContentView(view_dialog);
        dialog_chooseRoom.show();
    }

    /**
     * The adapter is built on the first open around list_bindRoomData and only re-attached
     * afterwards.
     */
    private void setAdapter_forChooseRoom(RecyclerView recyclerView) {
        if (adapter_chooseRoom == null) {
            adapter_chooseRoom = new Adapter_ChooseRoom_WorkOrder(this, list_bindRoomData);
            adapter_chooseRoom.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Only a room whose certification status equals the fixed certified string,
                    // ignoring case, becomes the chosen room; any other room leaves the previous
                    // choice in place and shows a snackbar. The dialog is dismissed in both cases.
                    if (!CheckEmptyUtils.isEmpty(list_bindRoomData.get(position).getIsCertified()) && "已认证".equalsIgnoreCase(list_bindRoomData.get(position).getIsCertified())) {
                        Activity_Repairs.this.chosenRoomId = list_bindRoomData.get(position).getRoomId();
                        textView_room.setText(list_bindRoomData.get(position).getRoomName());
                    } else {
                        CommonMethod.showSnackBar(Activity_Repairs.this, R.id.coordinatorLayout_repairs, R.string.theHouseNotCertificate, Snackbar.LENGTH_SHORT);
                    }
                    dialog_chooseRoom.dismiss();
                }
            });
        }
        recyclerView.setAdapter(adapter_chooseRoom);
    }

    private void setAdapter_forChooseRepairsType(RecyclerView recyclerView) {
        if (adapter_chooseRepairsType == null) {
            adapter_chooseRepairsType = new Adapter_ChooseWorkOrderType_Repairs(this, list_repairsTypeData);
            adapter_chooseRepairsType.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Stores the type's id for the request and shows its classfy text in the form.
                    Activity_Repairs.this.chosenRepairsTypeId = list_repairsTypeData.get(position).getId();
                    textView_repairsType.setText(list_repairsTypeData.get(position).getClassfy());
                    dialog_chooseRepairsType.dismiss();
                }
            });
        }
        recyclerView.setAdapter(adapter_chooseRepairsType);
    }


    private void previewAttachment() {
        // Returns when the index lies past the last attachment. Example: with 2 attachments and
        // position 3, 1 < 3 holds, so nothing opens.
        if (container_attachment.getAttachmentSize() - 1 < picClickedPosition)
            return;
        // IntentUtil.openFile builds a viewer intent for the path; a null intent is skipped.
        Intent intent = IntentUtil.openFile(container_attachment.getList_filePath().get(picClickedPosition));
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Clears each slot's image as well as hiding it, so a slot freed by a delete does not keep its
     * old picture.
     */
    private void hideAllAttachmentIcon() {
        for (SimpleDraweeView imageView : list_attachmentIcon) {
            imageView.setImageURI((Uri) null);
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws from the container: hide all slots, then show the first n with their paths. Example:
     * 2 attachments leave slots 0 and 1 visible, slots 2 and 3 gone and the add view visible; at 4
     * attachments the add view hides, so no fifth photo can be started.
     */
    private void displayAttachmentIcon() {
        hideAllAttachmentIcon();
        for (int i = 0; i < container_attachment.getAttachmentSize(); i++) {
            list_attachmentIcon.get(i).setVisibility(View.VISIBLE);
            list_attachmentIcon.get(i).setImageURI(Uri.fromFile(new File(container_attachment.getList_filePath().get(i))));
        }
        if (container_attachment.getAttachmentSize() == 4) {
            imageView_addPic.setVisibility(View.GONE);
        } else {
            imageView_addPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the removal, the redraw maps the remaining paths to slots starting from 0.
     */
    private void dealWith_deleteAttachment() {
        container_attachment.removeAttachment(picClickedPosition);
        displayAttachmentIcon();
    }

    private void dealWith_addAttachment(String filePath) {
        container_attachment.addAttachment(filePath);
        displayAttachmentIcon();
    }

    private void startImagePick() {
        // Below API 19 it uses ACTION_GET_CONTENT, otherwise ACTION_PICK on external MediaStore
        // images. Both return with request code 0.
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

    private void startTakePhoto() {
        // savePath stays empty unless external storage is mounted, and an empty path shows the
        // no-SD-card snackbar and stops.
        String savePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            savePath = HeadImageHelper.CAMERA_SAVEPATH;
            File dir = new File(savePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        if (CheckEmptyUtils.isEmpty(savePath)) {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_repairs, R.string.noSDCard, Snackbar.LENGTH_LONG);
            return;
        }
        // The name uses the current time formatted as yyyyMMddHHmmss.
        String photoName = "pm_repairs_" + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".jpg";
        photoFile = new File(savePath, photoName);
        // Kept in a field because onActivityResult case 1 reads the photo location from here
        // rather than from the result intent. It is also saved in onSaveInstanceState.
        photoUri = Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    private void startActionCrop(Uri data) {
        // Asks the system crop activity for an 800 by 800 output written to the URI from
        // getCropOutputUri, with request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        Uri outPutUri = getCropOutputUri(data);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Creates the crop directory, takes the file extension from the source path (the non-standard
     * URI resolver first, then the content lookup), defaults to jpg, and sets cropFile and cropUri
     * as a side effect. Returns null when external storage is not mounted.
     */
    private Uri getCropOutputUri(Uri dataUri) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(HeadImageHelper.CROP_SAVEPATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            CommonMethod.showSnackBar(this, R.id.coordinatorLayout_repairs, R.string.noSDCard, Snackbar.LENGTH_LONG);
            return null;
        }
        String path = HeadImageHelper.getAbsolutePathFromNoStandardUri(dataUri);
        if (CheckEmptyUtils.isEmpty(path)) path = HeadImageHelper.getAbsoluteImagePath(this, dataUri);
        String fileFormat = HeadImageHelper.getFileFormat(path);
        if (CheckEmptyUtils.isEmpty(fileFormat)) fileFormat = "jpg";
        String cropName = "pm_Repairs_crop_" + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + "." + fileFormat;
        cropFile = new File(HeadImageHelper.CROP_SAVEPATH, cropName);
        cropUri = Uri.fromFile(cropFile);
        return cropUri;
    }

    /**
     * The keys must match those read in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
        outState.putSerializable("cropFile", cropFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancel, is dropped, so a cancelled pick, photo or
        // crop adds nothing.
        if (resultCode != RESULT_OK)
            return;
        // 0 is a gallery pick, 1 is a camera shot and 2 is a finished crop. Other codes go to the
        // superclass.
        switch (requestCode) {
            case 0:
                startActionCrop(data.getData());// 选图后启动裁切
                break;
            case 1:
                startActionCrop(photoUri);// 拍照后启动裁切
                break;
            case 2:
                //裁切完成
                dealWith_addAttachment(cropFile.getAbsolutePath());
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
