package com.syvilor.mall.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that is told each page's root view by its fragment (RecordAllFragment)
 */
public class MyViewPager extends ViewPager {

    private final Map<Integer, View> pages = new HashMap<>();

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        // A later call for the same position replaces the earlier view.
        pages.put(position, view);
    }
}
