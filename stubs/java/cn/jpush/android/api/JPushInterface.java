package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush Android client's JPushInterface (cn.jpush.android.api). The served
 * io.github.jpush:jiguang-sdk is JPush's server-side REST SDK and has no Android client classes.
 * A push service is not rebuilt here: this stand-in only keeps the alias and tags the app set
 * (readable through {@link #getAlias()} / {@link #getTags()}) and reports success to the callback.
 */
public class JPushInterface {
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags == null ? Collections.<String>emptySet() : new LinkedHashSet<>(tags);
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return Collections.unmodifiableSet(tags);
    }
}
