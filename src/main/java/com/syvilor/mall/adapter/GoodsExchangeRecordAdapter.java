/*
 * Shows exchange records with the order id, a status label, a rounded product image, the product
 * name, attribute values, quantity, payment with an optional diamond amount, and the remark for
 * failed orders. A per-row button either confirms receipt or asks for a points refund. Taps are
 * passed with the order id to the OverListener given at construction.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.ExchangeRecordData;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.StringUtils;

import java.text.SimpleDateFormat;

public class GoodsExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordData.ListBean, BaseViewHolder> {
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OverListener listener;

    /**
     * Button callbacks: sure is called for status 4 rows, faile for status 6 or 7 rows, each with
     * that row's order id.
     */
    public interface OverListener {
        void sure(String orderId);
        void faile(String orderId);
    }

    public GoodsExchangeRecordAdapter(OverListener listener) {
        super(R.layout.item_goods_record);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordData.ListBean item) {
        String status = "";
        // Status codes 0, 1 and any code not listed leave the label empty; 2 and 3 share a label,
        // as do 6 and 7.
        switch (item.getStatus()) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                status = "待发货";
                break;
            case 3:
                status = "待发货";
                break;
            case 4:
                status = "待收货";
                break;
            case 5:
                status = "已完成";
                break;
            case 6:
                status = "失败订单，积分待退";
                break;
            case 7:
                status = "失败订单，积分待退";
                break;
            case 8:
                status = "失败订单，积分已退";
                break;
            case 9:
                status = "待核销";
                break;
            case 10:
                status = "已核销";
                break;
        }

        TextView orderId = helper.getView(R.id.orderId);
        TextView statusTv = helper.getView(R.id.status);
        LinearLayout failLayout = helper.getView(R.id.failLayout);
        TextView failDes = helper.getView(R.id.failDes);
        ImageView img = helper.getView(R.id.img);
        TextView productName = helper.getView(R.id.productName);
        TextView sku = helper.getView(R.id.sku);
        TextView num = helper.getView(R.id.num);
        TextView integral = helper.getView(R.id.integral);
        TextView oredrBtn = helper.getView(R.id.oredrBtn);
        // Hidden on every bind so a recycled row drops an earlier item's button; only statuses 4,
        // 6 and 7 show it again below, and INVISIBLE keeps its layout space.
        oredrBtn.setVisibility(View.INVISIBLE);

        orderId.setText("订单编号：" + item.getOrderId());
        statusTv.setText(status);
        RequestOptions mRequestOptions = new RequestOptions().placeholder(R.mipmap.shop_icon_bg).error(R.mipmap.shop_icon_bg).transform(new GlideRoundTransform(mContext, 10));
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(item.getOriginalImg()).apply(mRequestOptions).into(img);
        }
        productName.setText(item.getProductName());
        // Values are joined with "/" and no trailing separator, so "Red" and "XL" give "Red/XL"; a
        // null or empty list hides the line.
        if (item.getAttributeValue() == null || item.getAttributeValue().size() <= 0) {
            sku.setVisibility(View.GONE);
        } else {
            sku.setVisibility(View.VISIBLE);
            String sk = "";
            for (int i = 0; i < item.getAttributeValue().size(); i++) {
                ExchangeRecordData.cIntegralMallAttrs model = item.getAttributeValue().get(i);
                if (i == item.getAttributeValue().size() - 1) {
                    sk += model.getAttributeValue();
                } else {
                    sk += model.getAttributeValue() + "/";
                }
            }
            sku.setText(sk);
        }
        num.setText("数量：" + item.getNum());
        // The diamond part is added only when getDiamondNum is non-empty, so pay money 12 with
        // diamonds 3 reads "¥12   钻石：3".
        integral.setText("¥" + item.getPayMoney() + (StringUtils.isEmpty(item.getDiamondNum()) ? "" : ("   钻石：" + item.getDiamondNum())));
        // Statuses 6, 7 and 8 show the remark; 8 gets no button, because only 6 and 7 set one.
        if (item.getStatus() == 6 || item.getStatus() == 7 || item.getStatus() == 8) {
            failLayout.setVisibility(View.VISIBLE);
            failDes.setText(item.getRemark());
        } else {
            failLayout.setVisibility(View.GONE);
        }
        if (item.getStatus() == 6 || item.getStatus() == 7) {
            oredrBtn.setVisibility(View.VISIBLE);
            oredrBtn.setText("退积分");
        }
        if (item.getStatus() == 4) {
            oredrBtn.setVisibility(View.VISIBLE);
            oredrBtn.setText("确认收货");
        }
        // The click checks the same statuses that made the button visible, so a tap on any other
        // row does nothing even if a listener is set.
        oredrBtn.setOnClickListener(v -> {
            if (listener != null) {
                if (item.getStatus() == 4) {
                    listener.sure(item.getOrderId());
                }
                if (item.getStatus() == 6 || item.getStatus() == 7) {
                    listener.faile(item.getOrderId());
                }
            }
        });
    }

}
