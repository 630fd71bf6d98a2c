package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush Android client's TagAliasCallback: the result of setting alias and tags
 * (responseCode 0 is success). See {@link JPushInterface}.
 */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
