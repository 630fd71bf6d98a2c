/*
 * Registers the push alias and tag set for a context in one call. A shared callback only logs the
 * result code, alias and tags.
 */
package com.dortelin.huadu.utils;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 极光推送：设置别名和标签
 */
public class JPushUtil {
    private static final String TAG = "JPush";

    private Context context;

    private final TagAliasCallback callback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Log.d(TAG, "setAliasAndTags code=" + code + " alias=" + alias + " tags=" + tags);
        }
    };

    public JPushUtil(Context context) {
        this.context = context;
    }

    /**
     * 设置推送的别名（登录名）和标签（绑定单位的ID）
     */
    public void setAliasAndTag(String alias, List<String> tags) {
        // Copying into a LinkedHashSet drops duplicate tags and keeps the list order. A null list
        // throws NullPointerException before the push SDK is called.
        JPushInterface.setAliasAndTags(context, alias, new LinkedHashSet<>(tags), callback);
    }
}
