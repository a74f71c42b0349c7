/*
 * Builds a styled TextView text one segment at a time. A Builder starts with a plain first
 * segment. setForegroundColor sets a color for the next append only. into() puts the finished
 * spannable on the view.
 */
package com.syvilor.mall.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 分段设置样式的文字：getBuilder(第一段).setForegroundColor(颜色).append(下一段)...into(textView)，
 * 设置的颜色作用于随后追加的那一段
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text, Context context) {
        return new Builder(text);
    }

    /**
     * Holds the growing text and a pending color; a null color means the next appended segment
     * stays plain.
     */
    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private Integer color;

        Builder(CharSequence first) {
            text.append(first);
        }

        public Builder setForegroundColor(int color) {
            this.color = color;
            return this;
        }

        public Builder append(CharSequence next) {
            int start = text.length();
            text.append(next);
            // The span covers exactly the new segment, from the old length to the new one.
            // Exclusive-exclusive keeps text inserted later at either edge from taking the color.
            if (color != null) text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Clearing here limits a color to one segment: two appends after one
            // setForegroundColor color only the first.
            color = null;
            return this;
        }

        public void into(TextView view) {
            view.setText(text);
        }
    }
}
