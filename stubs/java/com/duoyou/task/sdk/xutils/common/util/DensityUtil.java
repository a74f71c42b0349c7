// Stand-in for the duoyou task-wall SDK's DensityUtil (not served): dp to pixels on the device's screen.
package com.duoyou.task.sdk.xutils.common.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
