/*
 * Adds an InputFilter that strips emoji code points from every insertion into the field. The
 * filter walks the inserted range one code point at a time. It only allocates a builder when it
 * finds the first emoji, copying the text before it, and from then on appends each non-emoji code
 * point. Input without emoji passes through untouched.
 */
package com.dortelin.huadu.customerview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 不允许输入表情符号的输入框：输入（含粘贴）中的表情字符被丢弃，其余文字照常输入。
 */
public class EditTextNoEmoji extends AppCompatEditText {

    public EditTextNoEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 保留布局里已有的过滤器（如 maxLength），再加上表情过滤
        InputFilter[] old = getFilters();
        // The array is one slot longer so that the emoji filter is appended after the existing
        // filters.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    /** 表情所在的码位：补充平面的表情区、杂项符号与装饰符号、变体选择符、零宽连接符、键帽 */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3;
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; ) {
                // Steps by code point, so a surrogate pair is tested and skipped as one character.
                int cp = Character.codePointAt(source, i);
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        // On the first emoji, everything before it is copied once; later emoji are
                        // simply not appended.
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + len);
                }
                i += len;
            }
            // null：原样接受
            return kept;
        }
    }
}
