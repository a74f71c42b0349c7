/*
 * Helper that builds and shows a detail dialog for one ticket record, with up to eight card images
 * and the record's order id, gift and status. Each showDialog call first closes any dialog the
 * helper still holds, then inflates a fresh layout, loads images by their sort value, fills the
 * texts, sizes the window and shows it. Only the latest Dialog is kept in the field, so dismiss
 * acts on that one.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welvivex.utils.BaseAppUtil;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.PreferntialWordBean;
import com.syvilor.mall.utils.ImageLoaderUtils;

import java.util.List;

public class PreferentialCashDialog {
    /**
     * Null until the first showDialog; replaced on every call.
     */
    private Dialog dialog;

    public void showDialog(Context context, PreferntialWordBean.TicketRecord record, List<PreferntialWordBean.DataBean> list) {
        // Closes the previous dialog so repeated calls do not stack windows.
        dismiss();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prefent_cash, null);
        dialog = new Dialog(context, R.style.dialog_bg_style);
        dialog.setContentView(contentView);
        ImageView img1 = contentView.findViewById(R.id.img1);
        ImageView img2 = contentView.findViewById(R.id.img2);
        ImageView img3 = contentView.findViewById(R.id.img3);
        ImageView img4 = contentView.findViewById(R.id.img4);
        ImageView img5 = contentView.findViewById(R.id.img5);
        ImageView img6 = contentView.findViewById(R.id.img6);
        ImageView img7 = contentView.findViewById(R.id.img7);
        ImageView img8 = contentView.findViewById(R.id.img8);
        // The card image is shown while loading and also when a load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.img_card)
                .error(R.mipmap.img_card);
        // Images are requested only when ImageLoaderUtils accepts the context; otherwise the slots
        // keep what the layout gives them.
        if (ImageLoaderUtils.assertValidRequest(context)) {
            // Each entry goes to the slot matching its sort value, e.g. sort 3 loads into img3, so
            // list order does not matter; values outside 1 to 8 are skipped, and a later entry
            // with the same sort replaces the earlier load into that view.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSort() == 1) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img1);
                }
                if (list.get(i).getSort() == 2) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img2);
                }
                if (list.get(i).getSort() == 3) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img3);
                }
                if (list.get(i).getSort() == 4) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img4);
                }
                if (list.get(i).getSort() == 5) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img5);
                }
                if (list.get(i).getSort() == 6) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img6);
                }
                if (list.get(i).getSort() == 7) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img7);
                }
                if (list.get(i).getSort() == 8) {
                    Glide.with(context).load(list.get(i).getPictureUrl()).apply(requestOptions).into(img8);
                }
            }
        }
        TextView batchEdot = contentView.findViewById(R.id.batchEdot);
        batchEdot.setText(record.getOrderId());
        TextView prizeEdit = contentView.findViewById(R.id.prizeEdit);
        prizeEdit.setText(record.getGift());
        TextView statusEdit = contentView.findViewById(R.id.statusEdit);
        // Status 1 shows as awaiting redemption; every other value shows as claimed.
        statusEdit.setText(record.getStatus() == 1 ? "待兑奖" : "已领取");
        TextView ok = contentView.findViewById(R.id.okBtn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width less BaseAppUtil.dip2px(context, 100), e.g. 1080 minus 300
        // gives 780 when that conversion returns 300; height wraps the content.
        lp.width = BaseAppUtil.getDeviceWidth(context) - BaseAppUtil.dip2px(context, 100);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before the first showDialog.
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
