/*
 * Shows a dialog with a points text supplied by the caller and a close button that dismisses it.
 * The integral string is displayed exactly as given, so any formatting is up to the caller.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.duoyou.task.sdk.xutils.common.util.DensityUtil;
import com.welvivex.utils.BaseAppUtil;
import com.syvilor.mall.R;

public class SinginIntegralDialog extends Dialog {


    public SinginIntegralDialog(Context context, String integral) {
        super(context, R.style.dialogStyle);
        View view    = LayoutInflater.from(context).inflate(R.layout.dialog_singin_integral, null);
        this.setContentView(view);

        TextView textView = view.findViewById(R.id.edit);
        textView.setText(integral);

        ImageView closeBtn = view.findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SinginIntegralDialog.this.dismiss();
            }
        });

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the device width minus 10 dp on each side; for example, on a 1080 px screen at
        // density 3, 10 dp is 30 px, giving 1080 - 30 * 2 = 1020 px.
        lp.width = BaseAppUtil.getDeviceWidth(context) - DensityUtil.dip2px( 10) * 2;//宽度

    }


}
