/*
 * Binds logistics steps as a vertical timeline, with each row showing the step text, its time, two
 * connector lines and a status icon. Row 0 is drawn in orange with its upper line hidden, and the
 * other rows are grey with both lines shown. The status text picks the icon, and row 0 gets its
 * own variant for each known status.
 */
package com.syvilor.mall.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.LogisticsBean;

import java.util.List;

public class LogisticsAdapter extends BaseQuickAdapter<LogisticsBean.DataBean, BaseViewHolder> {

    private BaseViewHolder helper;


    public LogisticsAdapter(List<LogisticsBean.DataBean> list) {
        super(R.layout.item_logistics, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, LogisticsBean.DataBean data) {

        this.helper = helper;

        ImageView icon = helper.getView(R.id.icon);
        TextView dexEdit = helper.getView(R.id.dexEdit);
        TextView timeEdit = helper.getView(R.id.timeEdit);
        View line1 = helper.getView(R.id.line1);
        View line2 = helper.getView(R.id.line2);

        dexEdit.setText(data.getContext());
        timeEdit.setText(data.getTime());

        // The position at bind time decides every styling choice below.
        int index = helper.getAdapterPosition();

        if (index == 0) {
            // Invisible rather than gone, so the row keeps its spacing while the line above the
            // first step disappears.
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);

            // Row 0 is orange and every other row grey; both colours are set on every bind because
            // views are recycled.
            line1.setBackgroundColor(Color.parseColor("#F7550E"));
            line2.setBackgroundColor(Color.parseColor("#F7550E"));
        } else {
            line1.setBackgroundColor(Color.parseColor("#999999"));
            line2.setBackgroundColor(Color.parseColor("#999999"));
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        }

        // Throws if status is null; any other status shows no icon, as a new row does.
        icon.setImageDrawable(null);
        if (data.getStatus().equals("揽收")) {
            if (index == 0) {
                icon.setImageResource(R.mipmap.icon_logisticw1);
            } else {
                icon.setImageResource(R.mipmap.icon_logisticw2);
            }
        } else if (data.getStatus().equals("在途")) {
            if (index == 0) {
                icon.setImageResource(R.mipmap.icon_logisticw3);
            } else {
                icon.setImageResource(R.mipmap.icon_logisticw4);
            }
        } else if (data.getStatus().equals("派件")) {
            if (index == 0) {
                icon.setImageResource(R.mipmap.icon_logisticw5);
            } else {
                icon.setImageResource(R.mipmap.icon_logisticw6);
            }
        } else if (data.getStatus().equals("签收")) {
            if (index == 0) {
                icon.setImageResource(R.mipmap.icon_logisticw7);
            } else {
                icon.setImageResource(R.mipmap.icon_logisticw6);
            }
        }


    }


}
