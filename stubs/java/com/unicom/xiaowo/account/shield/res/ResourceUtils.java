// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield.res;

import android.content.Context;
import android.text.TextUtils;

/** Looks the app's resources up by name; an empty name gives 0. */
public class ResourceUtils {
    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getAnimId(Context context, String name) {
        return find(context, name, "anim");
    }

    private static int find(Context context, String name, String type) {
        if (TextUtils.isEmpty(name)) return 0;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
