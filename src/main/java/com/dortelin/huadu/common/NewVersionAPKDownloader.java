/*
 * Checks the server for a newer app build and downloads its APK to external storage, reporting
 * progress, success and failure through status-bar notifications. checkNeedUpdate comes first: it
 * asks the shared server requester for the latest version and passes the first entry to the caller
 * only when its numeric version is above the installed version code. downloadNewVersionAPK then
 * checks storage, shows a progress notification and builds its own OkHttp/Retrofit stack, whose
 * progress interceptor updates that notification. It writes the response body to DOWNLOAD_SAVEPATH
 * + DOWNLOAD_FILENAME. The three NotifyUtil fields are created lazily, and each show method clears
 * the other two so only one update notification is visible at a time.
 */
package com.dortelin.huadu.common;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.bean.VersionInfo;
import com.dortelin.huadu.bean.response.Response_GetVersion;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;
import com.dortelin.huadu.utils.assit.FileUtil;
import com.dortelin.huadu.utils.assit.NotifyUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用法：
 *
 * 先调用checkNeedUpdate获取最新版本信息，需要更新时再调用downloadNewVersionAPK下载
 */
public class NewVersionAPKDownloader {
    /**
     * 检查版本更新后弹出下载通知的ID
     */
    public static final int NOTIFICATION_ID_DOWNLOAD = 1111100;
    /**
     * 下载完成后弹出提示是否立即安装的通知的ID
     */
    public static final int NOTIFICATION_ID_DOWNLOADCOMPLETE = 1111101;
    /**
     * 下载新版本后弹出提示下载失败的通知的ID
     */
    public static final int NOTIFICATION_ID_DOWNLOADFAILED = 1111102;
    /**
     * 立即安装的PendingIntent请求码
     */
    public static final int NOTIFICATION_ID_INSTALLSURE = 1111102;

    /**
     * 稍后安装的PendingIntent请求码
     */
    public static final int NOTIFICATION_ID_INSTALLCANCEL = 1111103;

    /**
     * Progress callback read by initRetrofit when it builds the interceptors;
     * downloadNewVersionAPK assigns it before calling initRetrofit, since the interceptors keep
     * the value that is current at build time.
     */
    private DownloadProgressInterceptor.DownloadProgressListener listener;

    private DownloadProgressInterceptor interceptor_download;

    private HttpLoggingInterceptor interceptor_log;

    private OkHttpClient client;

    /**
     * Built once by initRetrofit; a non-null value marks the download stack as ready, so later
     * downloads reuse the same client and interceptors.
     */
    private Retrofit retrofit_platform;

    private RequestService platformRequester;

    /**
     * 最新app存储的路径
     */
    public static final String DOWNLOAD_SAVEPATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/PropertyManager/download/";

    /**
     * 最新app的文件名
     */
    public static final String DOWNLOAD_FILENAME = "PropertyManager_" + DateFormat
            .format("yyyy-MM-dd", System.currentTimeMillis()) + ".apk";

    /**
     * Most recent download call, replaced on each downloadNewVersionAPK and returned by
     * getCall_download.
     */
    private Call<ResponseBody> call_download;

    /**
     * Most recent version-check call, replaced on each checkNeedUpdate and returned by
     * getCall_check.
     */
    private Call<Response_GetVersion> call_check;

    /**
     * Used to build notifications, read string resources, start the installer activity and show
     * the no-storage alert.
     */
    private Activity_Base context;

    /**
     * 下载App新版本
     */
    private NotifyUtil notifyUtil_download;

    /**
     * 下载App新版本完成的提示，提示是否立即安装
     */
    private NotifyUtil notifyUtil_downloadComplete;

    /**
     * 下载App新版本失败的提示
     */
    private NotifyUtil notifyUtil_downloadFailed;


    /**
     * Removes an earlier download at the target path. The file name holds the date fixed when the
     * class loads, so only a file saved under that same date is matched and deleted.
     */
    public NewVersionAPKDownloader(Activity_Base ctx) {
        this.context = ctx;
        FileUtil.deleteFile(DOWNLOAD_SAVEPATH + DOWNLOAD_FILENAME);
    }

    /**
     * Builds the download-only HTTP stack on first use; the logging interceptor at BODY level is
     * added ahead of the progress interceptor, and connections time out after 8 seconds.
     */
    private void initRetrofit() {
        if (retrofit_platform == null) {

            interceptor_log = new HttpLoggingInterceptor();
            interceptor_log.setLevel(HttpLoggingInterceptor.Level.BODY);

            interceptor_download = new DownloadProgressInterceptor(listener);

            client = new OkHttpClient.Builder()
                    .addInterceptor(interceptor_log)
                    .addInterceptor(new DownloadProgressInterceptor(listener))
                    .connectTimeout(8, TimeUnit.SECONDS)
                    .build();

            retrofit_platform = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(ServerAddress.of("http://203.0.113.10/platform/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            platformRequester = retrofit_platform.create(RequestService.class);
        }
    }



    /**
     * 接口回调：是否需要更新
     */
    public interface GetVersionInfoListener {
        /**
         * 接口回调
         * @param isNeedUpdate 是否需要更新
         * @param version 最新的版本信息
         */
        void onResult(boolean isNeedUpdate,VersionInfo version);
    }

    /**
     * 请求后台检查APP是否需要更新
     * @param listener 回调
     */
    public void checkNeedUpdate(final GetVersionInfoListener listener) {
        // Uses the shared server requester from RequestServerCreator rather than this class's own
        // stack, so initRetrofit does not need to run before a version check.
        call_check = RequestServerCreator.getInstance().getServerRequester()
                .checkVersion("A");
        call_check.enqueue(new Callback<Response_GetVersion>() {
            @Override
            public void onResponse(Call<Response_GetVersion> call, Response<Response_GetVersion> response) {
                // Every failure branch reports (false, null), so the listener cannot tell a
                // network error apart from already being up to date.
                if (response == null || !response.isSuccessful()) {
                    listener.onResult(false,null);
                } else {
                    // An empty data list means the server sent no version record.
                    if (CheckEmptyUtils.isEmpty(response.body().getData())) {
                        listener.onResult(false,null);
                    } else {
                        if (CheckEmptyUtils.isEmpty(response.body().getData().get(0).getNumVersion())) {
                            listener.onResult(false,null);
                        } else {
                            // Only the first data entry is compared. For example, server
                            // numVersion "12" against installed code 11 gives (true, entry), while
                            // "11" gives (false, null). A non-numeric string makes parseInt throw.
                            if (Integer.parseInt(response.body().getData().get(0).getNumVersion())
                                    > CommonUtils.getCurrentVersionCode(context)) {
                                listener.onResult(true,response.body().getData().get(0));
                            } else {
                                listener.onResult(false,null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Response_GetVersion> call, Throwable t) {
                // A transport error is reported the same way as "no update needed".
                listener.onResult(false,null);
            }
        });
    }

    /**
     * 下载新的APK版本(弹出下载通知)
     */
    private void showNotification_download() {
        // The failure and completion notifications are cleared so they do not stay up next to the
        // new progress notification.
        if (notifyUtil_downloadFailed != null) {
            notifyUtil_downloadFailed.clear();
        }
        if (notifyUtil_downloadComplete != null) {
            notifyUtil_downloadComplete.clear();
        }

        if (notifyUtil_download == null) {
            notifyUtil_download = new NotifyUtil(context, NOTIFICATION_ID_DOWNLOAD);
        }
        // Shows the progress notification that the download listener later updates through
        // getcBuilder() and sent().
        notifyUtil_download.notify_progress(
                null,
                R.mipmap.ic_launcher,
                context.getResources().getString(R.string.ticker_download),
                context.getResources().getString(R.string.ticker_download),
                context.getResources().getString(R.string.downloading),
                false, false,
                false
        );
    }

    /**
     * 下载新版本成功(弹出是否立即安装通知)
     */
    private void showNotification_downloadComplete() {
        if (notifyUtil_download != null) {
            notifyUtil_download.clear();
        }

        if (notifyUtil_downloadFailed != null) {
            notifyUtil_downloadFailed.clear();
        }
        if (notifyUtil_downloadComplete == null) {
            // Created with the same notification ID as the progress notifier.
            notifyUtil_downloadComplete = new NotifyUtil(context, NOTIFICATION_ID_DOWNLOAD);
        }

        // 立即安装APK
        Intent selfIntent = null;
        File file = new File(DOWNLOAD_SAVEPATH + DOWNLOAD_FILENAME);
        // When the APK is present, the package installer is launched right away, not only from the
        // notification button; FLAG_ACTIVITY_NEW_TASK lets it start from this context.
        if (file.exists()) { // 安装APK
            selfIntent = new Intent(Intent.ACTION_VIEW);
            selfIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            selfIntent.setAction(Intent.ACTION_VIEW);
            selfIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(selfIntent);

        }

        // 稍后安装
        Intent cIntent = new Intent();
        // The later-install action carries an empty intent. The two PendingIntents use different
        // request codes, so FLAG_UPDATE_CURRENT does not make one overwrite the other.
        cIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final PendingIntent cPIntent = PendingIntent.getActivity(context,
                NOTIFICATION_ID_INSTALLCANCEL, cIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 立即安装
        final PendingIntent sPIntent = PendingIntent.getActivity(context,
                NOTIFICATION_ID_INSTALLSURE, selfIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // 提示安装
        notifyUtil_downloadComplete.notify_button(R.mipmap.ic_launcher,
                R.drawable.icon_install_later,
                context.getResources().getString(R.string.installLater), cPIntent,
                R.drawable.icon_install_now,
                context.getResources().getString(R.string.installNow), sPIntent,
                context.getResources().getString(R.string.downloadFinish),
                context.getResources().getString(R.string.downloadFinish),
                context.getResources().getString(R.string.installNowSure),
                true, true, false);
    }

    /**
     * 下载新版本失败(弹出下载失败通知)
     */
    private void showNotification_downloadFailed() {
        if (notifyUtil_download != null) {
            notifyUtil_download.clear();
        }
        if (notifyUtil_downloadComplete != null) {
            notifyUtil_downloadComplete.clear();
        }
        if (notifyUtil_downloadFailed == null) {
            notifyUtil_downloadFailed = new NotifyUtil(context,NOTIFICATION_ID_DOWNLOAD);
        }
        // Single-line failure notice; the progress and completion notifications are cleared first
        // so only this one remains.
        notifyUtil_downloadFailed.notify_normal_singline(null,
                R.mipmap.ic_launcher,
                context.getResources().getString(R.string.downloadFailed),
                context.getResources().getString(R.string.downloadFailed),
                context.getResources().getString(R.string.pleaseRetryDownload),
                true, true, false);
    }

    /**
     * 接口回调：新的版本是否下载成功
     */
    public interface NewAPKDownloadListener {
        /**
         * 接口回调
         * @param downloadSuccess 是否下载成功
         */
        void onResult(boolean downloadSuccess);
    }

    /**
     * 下载新的APK版本
     * @param appDownLoadPath App版本的下载地址
     * @param listener 回调
     */
    public void downloadNewVersionAPK(String appDownLoadPath, final NewAPKDownloadListener listener) {
        // Without usable external storage, an alert is shown and the method returns without
        // calling the listener or showing any notification.
        if (!checkSDPathEnable()) {
            return;
        }
        // The progress notifier must exist before the listener below runs, because the listener
        // dereferences notifyUtil_download on every update.
        showNotification_download();
        this.listener = new DownloadProgressInterceptor.DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // Maps byte counts onto the progress bar by casting them to int; for example,
                // 2,500,000 of 10,000,000 bytes shows a quarter-full bar. sent() reposts the
                // updated builder.
                notifyUtil_download.getcBuilder().setProgress((int)contentLength,(int)bytesRead,false);
                notifyUtil_download.sent();
            }
        };
        // Runs after the listener is assigned so that the first build of the interceptors sees it.
        initRetrofit();
        // The request URL is the platform base address with the server-supplied relative path
        // appended.
        call_download = platformRequester.downloadAPKFile(ServerAddress.of("http://203.0.113.10/platform/")+ appDownLoadPath);
        call_download.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response counts as a failed download.
                if (!response.isSuccessful()) {
                    listener.onResult(false);
                    showNotification_downloadFailed();
                } else {
                    File file = new File(DOWNLOAD_SAVEPATH, DOWNLOAD_FILENAME);
                    // Streams the body into the target file; a false return from writeFile is
                    // treated like a network failure.
                    if (!FileUtil.writeFile(file,response.body().byteStream())) {
                        listener.onResult(false);
                        showNotification_downloadFailed();
                        return;
                    }
                    // The caller is told of success before the completion notification, which may
                    // also start the installer.
                    listener.onResult(true);
                    showNotification_downloadComplete();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or I/O errors report false and replace the progress notification with
                // the failure notice.
                listener.onResult(false);
                showNotification_downloadFailed();
            }
        });
    }

    public Call<ResponseBody> getCall_download() {
        return call_download;
    }

    public Call<Response_GetVersion> getCall_check() {
        return call_check;
    }

    /**
     * 检查SD卡状况
     * @return 是否允许
     */
    private boolean checkSDPathEnable() {
        // An empty path is the signal that external storage is not mounted.
        String path = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = DOWNLOAD_SAVEPATH;
            File file = new File(path);
            if (!file.exists()) {
                // Creates the download directory and any missing parents so the later file write
                // has somewhere to go.
                file.mkdirs();
            }
        }
        if (CheckEmptyUtils.isEmpty(path)) {
            context.showAlertDialog(R.string.noSDCard, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return false;
        }
        return true;
    }

}
