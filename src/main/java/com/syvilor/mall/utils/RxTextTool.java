package com.syvilor.mall.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 拼接带颜色的文字：getBuilder给出第一段，append开始下一段，setForegroundColor给当前这一段上色，into写入TextView
 */
public class RxTextTool {

    public static Builder getBuilder(CharSequence text, Context context) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder out = new SpannableStringBuilder();
        private CharSequence text;
        private Integer color;

        Builder(CharSequence text) {
            this.text = text;
        }

        public Builder setForegroundColor(int color) {
            this.color = color;
            return this;
        }

        public Builder append(CharSequence text) {
            flush();
            this.text = text;
            return this;
        }

        public void into(TextView view) {
            flush();
            view.setText(out);
        }

        private void flush() {
            int start = out.length();
            out.append(text);
            if (color != null) out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            color = null;
        }
    }
}
