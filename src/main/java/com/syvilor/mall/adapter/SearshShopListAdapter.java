/*
 * Shows goods search results, each with an image, a name, a price, an exchange count and a
 * favourite check box. A row tap goes through CustomClickListener's onSingleClick to
 * OnItemClickListener, with the position read at press time. Toggling the box requires the login
 * flag in the stored preferences. When the user is logged in, the model's collection flag is
 * updated and OnItemClickListener2 then receives the new state and the item. When the user is not
 * logged in, the toggle is undone and the phone login screen opens. Both listeners are optional
 * and are checked for null before use.
 */
package com.syvilor.mall.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.model.ScoreShopModel;
import com.syvilor.mall.ui.activity.PhoneLogOnActivity;
import com.syvilor.mall.utils.CustomClickListener;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.StringUtils;

public class SearshShopListAdapter extends BaseQuickAdapter<ScoreShopModel, BaseViewHolder> {
    /**
     * Receives row taps, set through setOnItemClickListener.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Receives favourite changes, set through setOnItemClickListener2.
     */
    private OnItemClickListener2 onItemClickListener2;

    public SearshShopListAdapter() {
        super(R.layout.adapter_list_shop_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScoreShopModel item) {
        ImageView mImageView = helper.getView(R.id.iv_icon);
        //图片
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(item.getOriginalImg()).into(mImageView);
        }
        //商品名称
        String goodsName = item.getGoodsName();
        TextView mTextTitle = helper.getView(R.id.tv_name);
        mTextTitle.setText(goodsName);
        //会员价
        TextView tv_vip_price = helper.getView(R.id.tv_vip_price);
        TextView tv_people = helper.getView(R.id.tv_people);
        CheckBox mCheckBox = helper.getView(R.id.collection_status);

        // A null, empty or blank price shows as "0".
        if (StringUtils.isTrimEmpty(item.getPtbPrice())) {
            tv_vip_price.setText("0");
        } else {
            tv_vip_price.setText(item.getPtbPrice());
        }
        // A value of "15" shows "15人已兑换"; a null or blank value shows the count as 0.
        if (StringUtils.isTrimEmpty(item.getNumberPurchased())) {

            tv_people.setText("0人已兑换");
        } else {

            tv_people.setText(item.getNumberPurchased() + "人已兑换");
        }
        // The price colour is set on every bind, so each row gets the same red.
        tv_vip_price.setTextColor(Color.parseColor("#FF0202"));
        helper.itemView.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                if (onItemClickListener != null) {
                    // The position is read when the row is pressed, so it follows items that have
                    // moved since the bind.
                    onItemClickListener.onItemClick(helper.getAdapterPosition());
                }
            }
        });
        // The listener left over from a recycled row is removed before the box is checked, so it
        // does not fire for its old item.
        mCheckBox.setOnCheckedChangeListener(null);
        mCheckBox.setChecked(item.isCollection());
        mCheckBox.setOnCheckedChangeListener((button, isChecked) -> {
            // When the user is not logged in, the login screen opens and the box goes back to the
            // model's value.
            if (!PreferenceUtils.getPrefBoolean(BaseApplication.getContext(), Constants.ISLOGON, false)) {
                // CompoundButton does not call its listener again for a change made inside that
                // listener, so this reverts the box once and leaves the model untouched.
                button.setChecked(!isChecked);
                Intent integration_phoneLogOn = new Intent(mContext, PhoneLogOnActivity.class);
                mContext.startActivity(integration_phoneLogOn);
                return;
            }
            // The model is updated before the callback, so the listener sees the new value on the
            // item and a later rebind restores the right state.
            item.setCollection(isChecked);
            if (onItemClickListener2 != null) {
                onItemClickListener2.onItemClick(isChecked, item);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener2(OnItemClickListener2 onItemClickListener2) {
        this.onItemClickListener2 = onItemClickListener2;
    }

    /**
     * Receives the new checked state and the item, whose collection flag already matches it.
     */
    public interface OnItemClickListener2 {
        void onItemClick(boolean isChecked, ScoreShopModel model);
    }
}
