/*
 * A numeric password field capped at six characters that reports every text change to a listener.
 * It passes the full code once six digits are present and calls onInputCanel for any shorter
 * content.
 */
package com.syvilor.mall.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字密码输入框：输满6位时回调onInputComplete，不足6位时回调onInputCanel
 */
public class SixPwdView extends EditText {

    private SixPwdListener listener;

    public SixPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter blocks a seventh character, so six is the only complete length
        // afterTextChanged has to recognize.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported, and they are not
                // replayed when one is attached.
                if (listener == null) {
                    return;
                }
                // Typing the sixth digit gives onInputComplete. Deleting one digit gives
                // onInputCanel, and so does clear_edit, whose setText also passes through this
                // watcher.
                if (s.length() == 6) {
                    listener.onInputComplete(s.toString());
                } else {
                    listener.onInputCanel();
                }
            }
        });
    }

    public void setListener(SixPwdListener listener) {
        this.listener = listener;
    }

    public void clear_edit() {
        setText("");
    }

    public void clear_focuse() {
        clearFocus();
    }

    public interface SixPwdListener {
        void onInputComplete(String s);

        void onInputCanel();
    }
}
