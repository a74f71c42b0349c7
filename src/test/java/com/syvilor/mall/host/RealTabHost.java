package com.syvilor.mall.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Replaces Robolectric's TabHost shadow with one that implements nothing, so the real TabHost code
 * runs and puts its indicator views into the TabWidget (MainActivity reads them).
 */
@Implements(TabHost.class)
public class RealTabHost {
}
