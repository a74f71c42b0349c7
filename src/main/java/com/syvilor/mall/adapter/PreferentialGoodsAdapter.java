/*
 * Lists the goods of one activity, each with a rounded image, a name and, depending on the type
 * given at construction, an exchange button. The type and the activity id stay fixed for the
 * adapter's life and are shared by every row. Pressing the button posts an EventBus message with
 * the row position and the activity id, and a subscriber elsewhere carries out the exchange.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.ImageLoaderUtils;

import org.greenrobot.eventbus.EventBus;

public class PreferentialGoodsAdapter extends BaseQuickAdapter<IntegralGoodsModel, BaseViewHolder> {
    /**
     * 0 hides the exchange button in every row; any other value shows it.
     */
    int type=0;
/**
 * Sent as the message name with every exchange event.
 */
String activityId;
    public PreferentialGoodsAdapter(int type,String activityId) {
        super(R.layout.item_preferential_good);
        this.type=type;
        this.activityId=activityId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IntegralGoodsModel item) {
        ImageView imageView0=helper.getView(R.id.img);
        TextView nameEdit=helper.getView(R.id.name);
        TextView btn=helper.getView(R.id.buyBtn);
        // The corner radius of 10 goes to GlideRoundTransform, and the shop icon background
        // appears while loading and on error.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.shop_icon_bg).error(R.mipmap.shop_icon_bg).transform(new GlideRoundTransform(mContext, 10));
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(item.getOriginalImg()).apply(options).into(imageView0);
        }
        nameEdit.setText(item.getGoodsName());
        if(type==0){
            btn.setVisibility(View.GONE);
        }else{
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setMessage("preferntial_good_exchange_event");
                    // The position is read when the button is pressed, not at bind time, so it
                    // follows items that have moved. RecyclerView reports -1 if the row is no
                    // longer bound.
                    eventMessage.setDataId(helper.getAdapterPosition());
                    eventMessage.setName(activityId);
                    EventBus.getDefault().post(eventMessage);
                }
            });
        }
    }
}
