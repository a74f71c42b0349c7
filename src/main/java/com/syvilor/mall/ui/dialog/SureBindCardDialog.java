/*
 * Wraps one reusable Dialog that asks the user to confirm or cancel, with the title, description
 * and both button labels supplied by the caller. Each showDialog call first dismisses any dialog
 * shown earlier, then builds and shows a new one. The button taps are reported back through
 * DialogListener. dismiss can be called at any time and does nothing before the first show.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvivex.utils.BaseAppUtil;
import com.syvilor.mall.R;

public class SureBindCardDialog  {
    /**
     * Holds the most recently shown dialog; showDialog replaces it on every call.
     */
    private Dialog dialog;

    public void showDialog(Context context, String title, String desStr, String ok, String cancel, final DialogListener listener){
        dismiss();
        View root =  LayoutInflater.from(context).inflate(R.layout.dialog_sure_bind_card,null);
        dialog = new Dialog(context,R.style.dialog_bg_style);
        dialog.setContentView(root);
        TextView tv_title = root.findViewById(R.id.tv_title);
        TextView desEdit = root.findViewById(R.id.desEdit);
        tv_title.setText(title);
        desEdit.setText(desStr);

        TextView dialog_ok = root.findViewById(R.id.dialog_ok);
        dialog_ok.setText(ok);
        TextView dialog_cancel = root.findViewById(R.id.dialog_cancel);
        dialog_cancel.setText(cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel always closes the dialog, and a null listener is tolerated.
                if (listener != null) listener.cancel();
            }
        });
        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the OK button does nothing and the dialog stays open;
                // otherwise sure runs before the dialog closes.
                if(listener!=null){
                    listener.sure();
                    dismiss();
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Leaves 50 dp on each side; for example, a 1080 px screen at density 3 loses 300 px,
        // giving a 780 px wide dialog.
        params.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 100);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
        }

    }

    public interface DialogListener{
        void sure();
        void cancel();
    }
}
