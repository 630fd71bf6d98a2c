/*
 * Sets up process-wide libraries once and holds the logged-in session. onCreate initializes
 * Fresco's image pipeline and drawee views, LitePal, the image loader and a push helper. The
 * current user, the chosen company and the bound-company list all live in one SaveData object that
 * the getters and setters delegate to. logout swaps that object and deletes stored AppRecord rows.
 */
package com.dortelin.huadu;

import android.app.Application;

import com.dortelin.huadu.bean.CompanyInfo;
import com.dortelin.huadu.bean.UserInfo;
import com.dortelin.huadu.bean.database.AppRecord;
import com.dortelin.huadu.bean.database.SaveData;
import com.dortelin.huadu.utils.ImageLoaderUtil;
import com.dortelin.huadu.utils.JPushUtil;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 程序入口：初始化图片加载和本地数据库，保存当前用户、选择的单位和绑定的单位
 */
public class MyApplication extends Application {

    /**
     * 程序运行中保存的用户数据
     */
    private SaveData saveData = new SaveData();

    /**
     * Built in onCreate, so getJPushUtil returns null if called before the application has been
     * created.
     */
    private JPushUtil jPushUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco 的两步初始化（图片管线和 SimpleDraweeView），不用原生代码：Fresco.initialize 会先加载 so 库
        ImagePipelineFactory.initialize(ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true)
                .build());
        // Runs after ImagePipelineFactory.initialize because the controller builder supplier takes
        // the pipeline set up there.
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
        // LitePal must be ready before any DataSupport call, such as the AppRecord deletion in
        // logout.
        LitePal.initialize(this);
        ImageLoaderUtil.instanceImageLoader(this);
        jPushUtil = new JPushUtil(this);
    }

    public UserInfo getCurrentUser() {
        return saveData.getCurrentUser();
    }

    public void setCurrentUser(UserInfo currentUser) {
        saveData.setCurrentUser(currentUser);
    }

    public CompanyInfo getChosenCompany() {
        return saveData.getChosenCompany();
    }

    public void setChosenCompany(CompanyInfo chosenCompany) {
        saveData.setChosenCompany(chosenCompany);
    }

    public List<CompanyInfo> getList_boundCompany() {
        return saveData.getList_boundCompany();
    }

    public void setList_boundCompany(List<CompanyInfo> list_boundCompany) {
        // The list is stored first, so the default choice below reads from the same list the
        // getter now returns.
        saveData.setList_boundCompany(list_boundCompany);
        // 登录后第一次拿到绑定的单位时，默认选择第一个
        if (getChosenCompany() == null && !CheckEmptyUtils.isEmpty(list_boundCompany)) setChosenCompany(list_boundCompany.get(0));
    }

    public JPushUtil getJPushUtil() {
        return jPushUtil;
    }

    /**
     * 退出登录：清除程序中的用户数据（用户、绑定和选择的单位）和保存的自动登录信息
     */
    public void logout() {
        // Replacing the whole object resets user, chosen company and bound list together; any
        // screen still holding references from the old one keeps stale values.
        saveData = new SaveData();
        // Every AppRecord row is deleted, not only the current user's.
        DataSupport.deleteAll(AppRecord.class);
    }
}
