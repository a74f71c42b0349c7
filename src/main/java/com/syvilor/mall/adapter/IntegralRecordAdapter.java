/*
 * Displays point-history entries and picks the title, signed amount, amount colour and an optional
 * second line from each entry's numeric type. The creation time is shown for every entry. Each
 * bind first resets the title, amount and second line, then a switch on the type fills them in.
 * The two page-taking methods only forward to the base adapter.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.IntegralRecordModel;

import java.util.List;

public class IntegralRecordAdapter extends BaseQuickAdapter<IntegralRecordModel.ListBean, BaseViewHolder> {

    public IntegralRecordAdapter() {
        super(R.layout.item_integral_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordModel.ListBean item) {
        TextView integarl = helper.getView(R.id.tvScore);
        // The view held as phone is the carNumEdit line; it becomes visible only for types 6, 10
        // and 17.
        TextView phone = helper.getView(R.id.carNumEdit);
        // Types 0, 7, 8, 9 and unknown types set nothing more, so a recycled row shows them blank
        // as a new row does, not with the previous item's title and amount.
        helper.setText(R.id.tvTitle, "");
        integarl.setText("");
        phone.setVisibility(View.GONE);
        switch (item.getType()) {
            case 0:
                break;
            // Types 1 and 2 prefix "-" and use colour r_01, while most gain types prefix "+" and
            // use c5; integral "30" in type 1 shows "-30".
            case 1:
                integarl.setText("-" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.r_01));
                helper.setText(R.id.tvTitle, item.getGoodsName());
                phone.setVisibility(View.GONE);
                break;
            case 2:
                integarl.setText("-" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.r_01));
                helper.setText(R.id.tvTitle, "转给" + item.getByMemName());
                phone.setVisibility(View.GONE);
                break;
            case 3:
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                helper.setText(R.id.tvTitle, item.getMemName() + "转入");
                // Types 3 and 4 write the card key into the second line but leave that line
                // hidden.
                helper.setText(R.id.carNumEdit, "卡号：" + item.getCardKey());
                phone.setVisibility(View.GONE);
                break;
            case 4:
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                helper.setText(R.id.tvTitle, item.getMemName());
                helper.setText(R.id.carNumEdit, "卡号：" + item.getCardKey());
                phone.setVisibility(View.GONE);
                break;
            case 5:
                helper.setText(R.id.tvTitle, item.getGoodsName());
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                phone.setVisibility(View.GONE);
                break;
            case 6:
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                // Type 6 shows the card key on a visible second line.
                helper.setText(R.id.tvTitle, "绑卡成功");
                phone.setText("卡号：" + item.getCardKey());
                phone.setVisibility(View.VISIBLE);
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                helper.setText(R.id.tvTitle, item.getMemName() + " " + item.getGoodsName());
                // The second line shows getQuestNum for type 10 and the goods name for type 17.
                phone.setText(item.getQuestNum());
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                phone.setVisibility(View.VISIBLE);
                break;
            case 11:
                helper.setText(R.id.tvTitle, item.getMemName() + " " + item.getGoodsName());
                // Types 11 and 20 add no sign prefix and use r_01, so the amount appears exactly
                // as the entry holds it.
                integarl.setText(item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.r_01));
                phone.setVisibility(View.GONE);
                break;
            case 12:
            case 13:
            case 15:
            case 16:
                helper.setText(R.id.tvTitle, item.getMemName() + " " + item.getGoodsName());
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                phone.setVisibility(View.GONE);
                break;
            case 14:
                // Type 14 joins name and goods name with no space, unlike types 10 to 13, 15 and
                // 16; "A" and "B" give "AB" here but "A B" there.
                helper.setText(R.id.tvTitle, item.getMemName() + item.getGoodsName());
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                phone.setVisibility(View.GONE);
                break;
            case 17:
                helper.setText(R.id.tvTitle, item.getMemName());
                integarl.setText("+" + item.getIntegral());
                phone.setText(item.getGoodsName());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                phone.setVisibility(View.VISIBLE);
                break;
            case 18:
                // Type 18 joins reason and goods name directly, while 19 and 20 put a space
                // between them.
                helper.setText(R.id.tvTitle, item.getRecReason() + item.getGoodsName());
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                phone.setVisibility(View.GONE);
                break;
            case 19:
                helper.setText(R.id.tvTitle, item.getRecReason() + " " + item.getGoodsName());
                integarl.setText("+" + item.getIntegral());
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.c5));
                phone.setVisibility(View.GONE);
                break;
            case 20:
                helper.setText(R.id.tvTitle, item.getRecReason() + " " + item.getGoodsName());
                integarl.setText(item.getIntegral() + "");
                integarl.setTextColor(ContextCompat.getColor(mContext, R.color.r_01));
                phone.setVisibility(View.GONE);
                break;
        }

        // Written after the switch, so the time appears for every type, including 0, 7, 8, 9 and
        // unknown ones.
        helper.setText(R.id.tvTime, item.getCreateTime());

    }


    /**
     * 页码参数不使用，直接调用父类方法
     */

    public void setNewData(List<IntegralRecordModel.ListBean> data, int page) {
        // With one argument this resolves to the base adapter's setNewData, not back to this
        // two-argument method, so there is no recursion.
        this.setNewData(data);
    }

    /**
     * The page is ignored here too, and the list goes to the base's one-argument addData.
     */
    public void addData(List<IntegralRecordModel.ListBean> data, int page) {
        this.addData(data);
    }
}
