// Stand-in for the carrier one-click sign-in SDK (com.unicom.xiaowo.account.shield).
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Every hook the sign-in page calls; the app overrides the ones it wants. */
public abstract class CustomInterface {
    public void onClick(Context context, View view) {
    }

    public void onShow(Context context, View view) {
    }

    public void onCheckStateChange(boolean isChecked) {
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onUserClickLoginBtn(Context context) {
    }
}
