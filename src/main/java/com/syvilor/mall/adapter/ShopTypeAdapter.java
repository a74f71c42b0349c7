/*
 * Renders ShopTypeModel categories in one of two fixed styles, chosen by the constructor's type
 * flag. Type 0 shows a text-only row and highlights the row whose adapter position equals
 * choosePos, using colour, bold text and the tv_type indicator. Any other type shows the second
 * name label with a circular Glide icon and no highlight. setChooseType moves the highlight and
 * rebinds all rows; getChoosePos reports the current position.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.model.ShopTypeModel;
import com.syvilor.mall.utils.ImageLoaderUtils;

import java.util.List;

public class ShopTypeAdapter extends BaseQuickAdapter<ShopTypeModel, BaseViewHolder>{
    /**
     * Adapter position of the highlighted row. A value that matches no row, such as -1, leaves
     * every row unhighlighted.
     */
    private int choosePos;
    /**
     * 0 selects the text-list style with a highlight; any other value selects the icon style.
     */
    private int type;
    private BaseViewHolder helper;
    public ShopTypeAdapter(List<ShopTypeModel> data,int pos,int t) {
        super(R.layout.adapter_type_shop_item, data);
        choosePos = pos;
        type = t;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTypeModel model) {
        this.helper = helper;
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        TextView tv_type_name = helper.getView(R.id.tv_type_name);
        TextView tv_type_name2 = helper.getView(R.id.tv_type_name2);
        TextView tv_type = helper.getView(R.id.tv_type);


        if (type == 0)
        {
            tv_type_name.setText(model.getCateName());
            iv_icon.setVisibility(View.GONE);
            tv_type_name2.setVisibility(View.GONE);
            // Comparing against the holder's current adapter position means the highlight follows
            // the data, not the recycled view.
            if(choosePos == helper.getAdapterPosition()){
                tv_type_name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
                tv_type_name.getPaint().setFakeBoldText(true);
                tv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
                tv_type_name.getPaint().setFakeBoldText(false);
                // INVISIBLE keeps the indicator's space, so selected and unselected rows keep the
                // same layout.
                tv_type.setVisibility(View.INVISIBLE);
            }
        }else {
            tv_type_name2.setText(model.getCateName());
            iv_icon.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.GONE);
            tv_type_name.setVisibility(View.GONE);
            tv_type_name2.setTextColor(ContextCompat.getColor(mContext, R.color.black_333333));
            RequestOptions options = new RequestOptions().circleCrop().placeholder(R.mipmap.shop_type_bg).error(R.mipmap.shop_type_bg);
            // When the check fails, no load is started and the icon view keeps whatever drawable
            // it already showed.
            if (ImageLoaderUtils.assertValidRequest(mContext)) {
                Glide.with(mContext).load(model.getCateIcon()).apply(options).into(iv_icon);
            }

        }


    }
    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new highlighted rows are
     * redrawn.
     */
    public void setChooseType(int pos) {
        choosePos = pos;
        notifyDataSetChanged();
    }
    public int getChoosePos() {
        return choosePos;
    }
}
