/*
 * A quantity stepper made of three TextViews: the outer two change a shared count by -1 and +1,
 * and the middle one shows it. The count starts at 1, and the code never lets it drop below 1.
 */
package com.syvilor.mall.weight.count;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减器：“-” 数量 “+”，最少为1，每次变化回调IChangeCountCallback
 */
public class CounterView extends LinearLayout {

    private final TextView countText;
    private int count = 1;
    private IChangeCountCallback callback;

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(button("-", -1));
        // Step 0 gives a label with no click handler.
        countText = button("1", 0);
        addView(countText);
        addView(button("+", 1));
    }

    private TextView button(String text, int step) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth((int) (36 * getResources().getDisplayMetrics().density));
        if (step != 0) {
            view.setOnClickListener(v -> {
                // A step that would reach 0 is ignored without a callback; at 1, "-" does nothing.
                // The callback fires only on a real change.
                if (count + step < 1) return;
                count += step;
                countText.setText(String.valueOf(count));
                if (callback != null) callback.change(count);
            });
        }
        return view;
    }

    public void setCallback(IChangeCountCallback callback) {
        this.callback = callback;
    }
}
