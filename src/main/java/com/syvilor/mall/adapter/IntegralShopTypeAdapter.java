/*
 * Styles a vertical list of category names so that the selected row stands out with a white
 * background, bold text and a highlight colour. The rows next to it, and the first and last rows,
 * get shaped backgrounds. The selected index and a row count given at construction decide every
 * row's look. Selecting another row rebinds the whole list, because the neighbours' shapes change
 * as well.
 */
package com.syvilor.mall.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.model.ShopTypeModel;

import java.util.List;

public class IntegralShopTypeAdapter extends BaseQuickAdapter<ShopTypeModel, BaseViewHolder> {

    /**
     * Index of the selected row; the constructor always overwrites the initial 0.
     */
    private int choosePos = 0;
    private BaseViewHolder helper;
    /**
     * Row count supplied by the caller, used to find the last row. It is not read from the list,
     * so it stays the same if the data changes.
     */
    private int length;

    public IntegralShopTypeAdapter(List<ShopTypeModel> list, int choosePos, int length) {
        super(R.layout.item_shop_type2, list);
        this.choosePos = choosePos;
        this.length = length;

    }


    /**
     * The outer branch is chosen by where the selected row sits, tested in order: first, second,
     * last, second-to-last, then anywhere else. Within a branch the first matching row position
     * wins. Every path sets the background, the text colour and the bold flag, so a recycled view
     * carries no styling from an earlier bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShopTypeModel model) {

        this.helper = helper;

        TextView name = helper.getView(R.id.name);
        name.setText(model.getCateName());

        // Example with 6 rows and the first selected: row 0 is highlighted, row 1 gets the top
        // shape, row 5 gets the bottom shape, and rows 2 to 4 get the plain background.
        if (choosePos == 0) {

            if (helper.getAdapterPosition() == choosePos) {
                name.setBackgroundResource(R.color.colorWhite);
                name.getPaint().setFakeBoldText(true);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
            } else if (helper.getAdapterPosition() == 1) {
                name.setBackgroundResource(R.drawable.shop_type_right_top_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == (length - 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_bottom_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else {
                name.setBackgroundResource(R.color.c_f8);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            }

        } else if (choosePos == 1) {
            if (helper.getAdapterPosition() == 0) {
                name.setBackgroundResource(R.drawable.shop_type_right_t_b_shape);
                name.getPaint().setFakeBoldText(false);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
            } else if (helper.getAdapterPosition() == (choosePos + 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_top_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == (length - 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_bottom_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == choosePos) {
                name.setBackgroundResource(R.color.colorWhite);
                name.getPaint().setFakeBoldText(true);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
            } else {
                name.setBackgroundResource(R.color.c_f8);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            }
        } else if (choosePos == (length - 1)) {

            if (helper.getAdapterPosition() == choosePos) {
                name.setBackgroundResource(R.color.colorWhite);
                name.getPaint().setFakeBoldText(true);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
            } else if (helper.getAdapterPosition() == (length - 2)) {
                name.setBackgroundResource(R.drawable.shop_type_right_bottom_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == 0) {
                name.setBackgroundResource(R.drawable.shop_type_right_top_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else {
                name.setBackgroundResource(R.color.c_f8);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            }

        } else if (choosePos == (length - 2)) {

            // Second-to-last selected: row 0 uses the top shape, as in the other cases.
            if (helper.getAdapterPosition() == 0) {
                name.setBackgroundResource(R.drawable.shop_type_right_top_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == choosePos) {
                name.setBackgroundResource(R.color.colorWhite);
                name.getPaint().setFakeBoldText(true);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
            } else if (helper.getAdapterPosition() == (length - 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_t_b_shape);
                name.getPaint().setFakeBoldText(false);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
            } else if (helper.getAdapterPosition() == (choosePos - 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_bottom_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else {
                name.setBackgroundResource(R.color.c_f8);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            }

        } else {


            // Example with 6 rows and row 3 selected: row 0 gets the top shape, row 2 the bottom
            // shape, row 4 the top shape, row 5 the bottom shape, and row 1 stays plain.
            if (helper.getAdapterPosition() == 0) {
                name.setBackgroundResource(R.drawable.shop_type_right_top_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == (choosePos - 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_bottom_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == (choosePos + 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_top_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else if (helper.getAdapterPosition() == choosePos) {
                name.setBackgroundResource(R.color.colorWhite);
                name.getPaint().setFakeBoldText(true);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorwordYello2));
            } else if (helper.getAdapterPosition() == (length - 1)) {
                name.setBackgroundResource(R.drawable.shop_type_right_bottom_shape);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            } else {
                name.setBackgroundResource(R.color.c_f8);
                name.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack_9));
                name.getPaint().setFakeBoldText(false);
            }

        }
    }

    /**
     * Every row is rebound because the rows around both the old and the new selection change
     * shape. Moving from 2 to 3 restyles rows 1 through 4.
     */
    public void setChooseType(int choosePos) {
        this.choosePos = choosePos;
        notifyDataSetChanged();
    }

    public int getChoosePos() {
        return choosePos;
    }


}
