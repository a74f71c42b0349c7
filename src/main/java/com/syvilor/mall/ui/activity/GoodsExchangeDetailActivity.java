/*
 * Shows one exchange order that arrives in the intent as a serialized ListBean under the key
 * "data". From that order the screen lets the user copy the order id, open logistics, confirm
 * receipt or ask for points back. initData maps the numeric status to an icon, status text and
 * visible sections. The order type then chooses between a shipping address and a QR code built
 * from the order id. The action button starts hidden and is shown only for status 4 or 6/7, and
 * onClick checks the same statuses to pick the request. Both requests report through the
 * NetWorkListener callbacks, which close the progress dialog.
 */
package com.syvilor.mall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syvilor.mall.R;
import com.syvilor.mall.base.ActivityTaskManager;
import com.syvilor.mall.base.BaseActivity;
import com.syvilor.mall.bean.ExchangeRecordData;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.utils.AppUtils;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.QRCodeUtil;
import com.syvilor.mall.utils.RxTextTool;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsExchangeDetailActivity extends BaseActivity implements NetWorkListener {
    ImageView ivTitleLeft;
    TextView tvTitleName;
    TextView tvTitleRight;
    ImageView icon, img;
    /**
     * sureBtn is a TextView used as a button; its label and action depend on the order status.
     */
    TextView statusEdit, statEdit2, failEdit, logisticsEdit, peopleEdit, addEdit,
            nameEdit, skuEdit, integralEdit, numEdit, orderEdit, orderTimeEdit, totaPriceEdit, priveEdit, sureBtn,ruleEdit;
    ImageView copyBtn,qrImg;
    LinearLayout adressLayout, qrCodeLayout,logisticsLayout;
    /**
     * Set once in initData from the intent and read again by onClick to choose the request and its
     * order id.
     */
    ExchangeRecordData.ListBean  data;
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_exchange_detail);
        ActivityTaskManager.getInstance().putActivity("GoodsExchangeDetailActivity", GoodsExchangeDetailActivity.this);
    }

    @Override
    protected void initView() {
        ivTitleLeft = getView(R.id.iv_titleLeft);
        tvTitleName = getView(R.id.tv_titleName);
        tvTitleRight = getView(R.id.tv_titleRight);

        icon = getView(R.id.icon);
        img = getView(R.id.img);
        statusEdit = getView(R.id.statusEdit);
        statEdit2 = getView(R.id.statEdit2);
        failEdit = getView(R.id.failEdit);
        logisticsEdit = getView(R.id.logisticsEdit);
        peopleEdit = getView(R.id.peopleEdit);
        addEdit = getView(R.id.addEdit);
        nameEdit = getView(R.id.nameEdit);
        skuEdit = getView(R.id.skuEdit);
        integralEdit = getView(R.id.integralEdit);
        numEdit = getView(R.id.numEdit);
        orderEdit = getView(R.id.orderEdit);
        orderTimeEdit = getView(R.id.orderTimeEdit);
        totaPriceEdit = getView(R.id.totaPriceEdit);
        priveEdit = getView(R.id.priveEdit);
        sureBtn = getView(R.id.sureBtn);
        copyBtn =  getView(R.id.copyBtn);
        qrCodeLayout = getView(R.id.qrCodeLayout);
        ruleEdit = getView(R.id.ruleEdit);
        qrImg =  getView(R.id.qrImg);
        adressLayout = getView(R.id.adressLayout);
        logisticsLayout = getView(R.id.logisticsLayout);

        // INVISIBLE keeps the button's layout space; initData shows it again only for statuses 4,
        // 6 and 7.
        sureBtn.setVisibility(View.INVISIBLE);
        copyBtn.setOnClickListener(this);
        ivTitleLeft.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // If the intent or its "data" extra is missing, data stays null and only the title below
        // is filled in.
        if (intent != null){
            data = (ExchangeRecordData.ListBean) intent.getSerializableExtra("data");
        }
        tvTitleName.setText("订单详情");


        if (data != null) {
            // Each status test uses distinct values, so at most one of these blocks runs. A status
            // outside 2–10, such as 1, leaves the icon and texts as the layout defines them.
            if ((data.getStatus() == 2) ||  (data.getStatus() == 3)) {
                icon.setImageResource(R.mipmap.icon_logistics_wait);
                statusEdit.setText("等待发货");
                statEdit2.setVisibility(View.VISIBLE);
                statEdit2.setText("订单处理中，即将出库");
                failEdit.setVisibility(View.GONE);
                logisticsLayout.setVisibility(View.GONE);
            }
            if (data.getStatus() == 4) {
                icon.setImageResource(R.mipmap.icon_logistics_wait);
                statusEdit.setText("等待收货");
                statEdit2.setVisibility(View.GONE);
                failEdit.setVisibility(View.GONE);
                // Shipping name and invoice number are joined by two spaces, for example "物流信息：X
                // 123".
                logisticsEdit.setText("物流信息："+data.getShippingName()+"  "+data.getInvoiceNo());
                logisticsLayout.setVisibility(View.VISIBLE);
            }
            if (data.getStatus() == 5) {
                icon.setImageResource(R.mipmap.icon_logistics_finish);
                statusEdit.setText("订单已完成");
                statEdit2.setVisibility(View.GONE);
                failEdit.setVisibility(View.GONE);
                logisticsEdit.setText("订单已签收："+data.getShippingName()+"  "+data.getInvoiceNo());
                logisticsLayout.setVisibility(View.VISIBLE);
            }
            // Statuses 6 and 7 share the "failed, points not yet returned" display, and they are
            // also the statuses where the button offers a refund.
            if ((data.getStatus() == 6)|| (data.getStatus() ==7)) {
                icon.setImageResource(R.mipmap.icon_logistics_fail);
                statusEdit.setText("失败订单，待退积分");
                statEdit2.setVisibility(View.GONE);
                failEdit.setVisibility(View.VISIBLE);
                failEdit.setText("失败原因："+data.getRemark());
                logisticsLayout.setVisibility(View.GONE);
            }
            if (data.getStatus() == 8) {
                icon.setImageResource(R.mipmap.icon_logistics_fail);
                statusEdit.setText("失败订单，已退回积分");
                statEdit2.setVisibility(View.GONE);
                failEdit.setVisibility(View.VISIBLE);
                failEdit.setText("失败原因："+data.getRemark());
                logisticsLayout.setVisibility(View.GONE);
            }
            if (data.getStatus() == 9) {
                icon.setImageResource(R.mipmap.icon_logistics_wait);
                statusEdit.setText("订单待核销");
                statEdit2.setVisibility(View.GONE);
                failEdit.setVisibility(View.GONE);
                // The order-type block below runs afterwards, so a type 1 order shows the address
                // again even in status 9 or 10.
                adressLayout.setVisibility(View.GONE);
            }
            if (data.getStatus() == 10) {
                icon.setImageResource(R.mipmap.icon_logistics_finish);
                statusEdit.setText("订单已核销");
                statEdit2.setVisibility(View.GONE);
                failEdit.setVisibility(View.GONE);
                adressLayout.setVisibility(View.GONE);
            }
            // Type 1 shows the address and hides the QR code, and type 2 does the reverse. Any
            // other type leaves both sections as the status blocks set them.
            if (data.getOrderType() == 1){
                qrCodeLayout.setVisibility(View.GONE);
                adressLayout.setVisibility(View.VISIBLE);
            } else if(data.getOrderType()==2)
            {
                qrCodeLayout.setVisibility(View.VISIBLE);
                adressLayout.setVisibility(View.GONE);
                ruleEdit.setText(data.getRulesOfUse());
                // Encodes the order id as a 150 by 150 black-on-white bitmap, which is shown in
                // qrImg.
                Bitmap mBitmap = QRCodeUtil.createQRCodeBitmap(data.getOrderId(), 150, 150, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0F, null);
                qrImg.setImageBitmap(mBitmap);

            }


            peopleEdit.setText("  "+data.getConsignee()+"    "+data.getMobile());
            addEdit.setText(data.getProvince()+data.getCity()+data.getDistrict()+data.getAddress());


            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.shop_icon_bg)
                    .error(R.mipmap.shop_icon_bg)
                    .transform(new GlideRoundTransform(this, 10));
            // The image loads only when ImageLoaderUtils accepts this context. The same
            // placeholder covers both loading and a failed load, and corners are rounded with
            // radius argument 10.
            if (ImageLoaderUtils.assertValidRequest(this)) {
                Glide.with(this).load(data.getOriginalImg()).apply(options).into(img);
            }


            nameEdit.setText(data.getProductName());
            ArrayList<ExchangeRecordData.cIntegralMallAttrs> cIntegralMallAttrs = data.getAttributeValue();
            // Joins attribute values with "/" and leaves no trailing slash, so values "Red" and
            // "XL" give "Red/XL". A null or empty list clears the field instead.
            if (cIntegralMallAttrs != null && data.getAttributeValue().size() > 0) {
                String str = "";
                for (int i = 0; i < data.getAttributeValue().size(); i++) {
                    ExchangeRecordData.cIntegralMallAttrs attr = data.getAttributeValue().get(i);
                    if (i == data.getAttributeValue().size() - 1) {
                        str = str + attr.getAttributeValue();
                    } else {
                        str = str + attr.getAttributeValue() + "/";
                    }
                }
                skuEdit.setText(str);
            } else {
                skuEdit.setText("");
            }
            integralEdit.setText(data.getPrice());
            // A count of 2 is shown as "*2".
            numEdit.setText("*" + data.getNum());
            orderEdit.setText("订单编号：" + data.getOrderId());
            orderTimeEdit.setText("兑换时间：" + data.getCreateTime());
            // The diamond part is added only when diamondNum is non-empty. For example, a sum of
            // "100" with diamonds "5" gives "兑换合计：100   钻石：5".
            totaPriceEdit.setText("兑换合计：" + data.getSumPrice()+(StringUtils.isEmpty(data.getDiamondNum())?"":"   钻石："+data.getDiamondNum()));

            // With no diamond count, both appends add empty strings, so the view shows only the
            // integral value.
            RxTextTool.getBuilder(data.getIntegral(), GoodsExchangeDetailActivity.this)
                    .append(StringUtils.isEmpty(data.getDiamondNum())?"":"   钻石：")
                    .setForegroundColor(0xff333333)
                    .append(!StringUtils.isEmpty(data.getDiamondNum())?data.getDiamondNum():"")
                    .into(priveEdit);

            // These two checks run after the status display, so they override the INVISIBLE set in
            // initView. Statuses other than 4, 6 and 7 keep the button hidden.
            if ((data.getStatus() == 6)|| (data.getStatus() ==7)) {
                sureBtn.setVisibility(View.VISIBLE);
                sureBtn.setText("退积分");
            }

            if (data.getStatus() == 4) {
                sureBtn.setVisibility(View.VISIBLE);
                sureBtn.setText("确认收货");
            }

        }


    }

    @Override
    public void onDestroy() {
        ActivityTaskManager.getInstance().removeActivity("GoodsExchangeDetailActivity");
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titleLeft:
                finish();
                break;
            case R.id.copyBtn:
                // Copies the order id through AppUtils.saveClipData.
                AppUtils.saveClipData(this,data.getOrderId());
                break;
            case R.id.logisticsLayout:
                // Passes the three shipping fields as extras. The layout is made visible only for
                // statuses 4 and 5.
                Intent intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("shippingCode",data.getShippingCode());
                intent.putExtra("shippingName",data.getShippingName());
                intent.putExtra("invoiceNo",data.getInvoiceNo());
                startActivity(intent);
                break;
            case R.id.sureBtn:
                // The action is chosen from the status, not from the button text, so it follows
                // the same rule that made the button visible.
                if ((data.getStatus() ==6) || (data.getStatus() ==7)) {
                    userRetreatIntegral(data.getOrderId());
                }
                if (data.getStatus() ==4) {
                    userGetGood(data.getOrderId());
                }
                break;
        }
    }



    /**
     * 用户确认收货
     *
     * @param orderId
     */
    private void userGetGood(String orderId) {
        // The order id is sent under the key "id" here, while the refund request sends it under
        // "orderId".
        showProgressDialog(this, true);
        Map<String, Object> formParams = new HashMap<>();
        formParams.put("id", orderId);
        RxVolleyCache.jsonPost(HttpApi.GET_USER_GOODS, HttpApi.GET_USER_GOODS_ID, new HttpParam(formParams).getHttpParams(), this, this);
    }

    /**
     * 用户退积分
     *
     * @param orderId
     */
    private void userRetreatIntegral(String orderId) {
        // Opens the same progress dialog that onSucceed, onFail and onError close.
        showProgressDialog(this, true);
        Map<String, Object> formParams = new HashMap<>();
        formParams.put("orderId", orderId);
        RxVolleyCache.jsonPost(HttpApi.GET_RETREAT_INTEGRAL, HttpApi.GET_RETREAT_INTEGRAL_ID, new HttpParam(formParams).getHttpParams(), this, this);
    }


    /**
     * Launches the screen with the bean as the "data" extra, which initData reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, ExchangeRecordData.ListBean data) {
        Intent intent = new Intent(context, GoodsExchangeDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public void onSucceed(String result, int codeId) {
        // Both request ids show the raw server result as a toast and close the dialog. The screen
        // stays open and the order is not reloaded, so the status display does not change.
        if (result != null && !Utility.isEmpty(result)) {
            switch (codeId) {
                case HttpApi.GET_USER_GOODS_ID:
                case HttpApi.GET_RETREAT_INTEGRAL_ID:
                    ArmsUtils.makeText(GoodsExchangeDetailActivity.this, result);
                    stopProgressDialog();
                    break;
                default:
                    break;
            }
        } else {
            // A null or empty result only closes the dialog and shows no message.
            stopProgressDialog();
        }
    }


    @Override
    public void onFail(int codeId, String result) {
        stopProgressDialog();
        // Shows the request id and the server message as they are.
        ArmsUtils.makeText(GoodsExchangeDetailActivity.this, "codeId:" + codeId + ", message:" + result);
    }

    @Override
    public void onError(int codeId, int errorNo, String strMsg, String url) {
        stopProgressDialog();
        // Shows the request id and error number; strMsg and url are not displayed.
        ArmsUtils.makeText(GoodsExchangeDetailActivity.this, "codeId = " + codeId + ", errorNo =" + errorNo);
    }

}
