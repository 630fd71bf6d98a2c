/*
 * Converts between the server's timestamp text and epoch milliseconds, and formats milliseconds
 * with one of four display patterns chosen by index. A new SimpleDateFormat is built on every
 * call, so no formatter is shared between threads.
 */
package com.dortelin.huadu.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateUtil {

    /**
     * 后台返回的时间格式
     */
    private static final String PATTERN_SERVER = "yyyy-MM-dd HH:mm:ss";

    /**
     * getDateString的显示格式，下标即type：
     * 0 完整时间，1 日期，2 时分，3 日期加时分（帖子、评论的发表时间）
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "HH:mm", "yyyy-MM-dd HH:mm"};

    /**
     * 把后台的时间文本（yyyy-MM-dd HH:mm:ss）转为毫秒数，无法解析时为0
     */
    public static long getChooseDayTime(String time) {
        try {
            // Only a ParseException is caught and mapped to 0. A null time makes parse throw
            // NullPointerException, which reaches the caller.
            return new SimpleDateFormat(PATTERN_SERVER, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 按type对应的格式显示毫秒数表示的时间
     */
    public static String getDateString(long timeMillis, int type) {
        // type indexes PATTERNS directly, so it must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new SimpleDateFormat(PATTERNS[type], Locale.CHINA).format(new Date(timeMillis));
    }
}
