/*
 * Runs a bottom-sheet checkout for exchanging a points-mall item, covering SKU choice, quantity,
 * shipping address or remark, and an optional payment-password step. onCreate calls initView,
 * which wires every view and listener, and then initData, which fills in a saved address and posts
 * the SKU request. The dialog is its own NetWorkListener, so SKU results and can-buy answers come
 * back through onSucceed, onFail and onError and turn the pay button on or off. Pressing pay
 * checks the required input and the balance, then either calls ClickListenerInterface.doConfirm
 * directly or first switches to the six-digit password panel, whose submit button makes the same
 * call. The host Activity launches the address picker with request code 765 and can push a chosen
 * address back through setDialogInfo or setLocationText.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.welvivex.log.T;
import com.lxj.xpopup.util.KeyboardUtils;
import com.syvilor.mall.R;
import com.syvilor.mall.adapter.SkuAdapter;
import com.syvilor.mall.bean.AddressBean;
import com.syvilor.mall.bean.AppModel;
import com.syvilor.mall.bean.ExchangeInfo;
import com.syvilor.mall.bean.SkuEntity;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.interfac.HttpApi;
import com.syvilor.mall.interfac.NetWorkListener;
import com.syvilor.mall.model.IntegralGoodsModel;
import com.syvilor.mall.network.HttpParam;
import com.syvilor.mall.network.RxVolleyCache;
import com.syvilor.mall.ui.activity.AddressActivity;
import com.syvilor.mall.ui.activity.SetPayPassActivity;
import com.syvilor.mall.utils.AppUtils;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.utils.RxTextTool;
import com.syvilor.mall.utils.StringUtils;
import com.syvilor.mall.utils.ToastUtil;
import com.syvilor.mall.weight.SixPwdView;
import com.syvilor.mall.weight.count.CounterView;
import com.syvilor.mall.weight.count.IChangeCountCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class Integral2ExchangeDialog extends Dialog implements View.OnClickListener, NetWorkListener {
    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private TextView address;
    private TextView addressDefault;
    private ImageView addressLine;
    private ImageView pic;
    private TextView tv_shop_price;
    private TextView cost;
    private CounterView countView;
    private IntegralGoodsModel bean;
    private TextView goodName;
    private SkuAdapter adapter;
    private RecyclerView skuRecyclerView;
    private TextView text;
    private EditText defaultInfo;
    private TextView pay;
    private View psdLayout;
    private SixPwdView psdView;
    private TextView forget;
    private TextView submit;
    /**
     * Holds the latest complete password from SixPwdView; it is reset to empty on cancel, and
     * submit accepts it only at exactly six characters.
     */
    private String pswStr = "";
    /**
     * Starts at 1 and follows the counter; it is used in the balance check and passed to
     * doConfirm.
     */
    private int buyNum = 1;
    private TextView rule;
    private RelativeLayout confirmLayout;
    private LinearLayout exchangeLayout;
    /**
     * When true, pay opens the password panel instead of confirming directly.
     */
    private Boolean isShowPas = true;

    /**
     * The address sent with doConfirm, filled either from the saved address in initData or through
     * setDialogInfo; if neither runs, an empty object is sent.
     */
    ExchangeInfo.DataBean.AddressInfoBean addr = new ExchangeInfo.DataBean.AddressInfoBean();

    public Integral2ExchangeDialog(Activity context, IntegralGoodsModel bean, Boolean isShowPas) {
        super(context, R.style.dialog_corner_bg);
        this.context = context;
        this.bean = bean;
        this.isShowPas = isShowPas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_integral2_exchange, null);
        setContentView(view);
        // initView has to run first, because initData uses the views it looks up (address,
        // goodName, pay); reversing the two calls would hit null fields.
        initView(view);
        initData();
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        // 获取屏幕的宽度
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        lp.height = (int) (display.heightPixels * 0.8);
        lp.width = display.widthPixels;
        win.setAttributes(lp);
    }

    private void initData() {
        // A two-step lookup: the stored player id value is itself the preference key under which
        // the saved address list is kept as JSON.
        String addressJson = PreferenceUtils.getPrefString(context, PreferenceUtils.getPrefString(context, Constants.PLAYERID, ""), "");

        // Remark goods (isReal other than 2) keep the address views that initView hid.
        if (bean.getIsReal() == 2 && !StringUtils.isEmpty(addressJson)) {
            // Only the first saved address is shown and copied into addr.
            List<AddressBean> list = com.alibaba.fastjson.JSONObject.parseArray(addressJson, AddressBean.class);
            if (list.size() != 0) {
                address.setVisibility(View.VISIBLE);
                addressDefault.setVisibility(View.GONE);
                addressLine.setVisibility(View.GONE);
                RxTextTool.getBuilder(list.get(0).getConsignee() + "  " +
                        list.get(0).getPhone() + "\n", context)
                        .setForegroundColor(0xFF333333).append(
                        list.get(0).getProvince() + " " +
                                list.get(0).getCity() + " " +
                                list.get(0).getArea() + " " +
                                list.get(0).getStreet() + " \n" +
                                list.get(0).getDetailedAddress())
                        .into(address);
                addr.setAddress(list.get(0).getDetailedAddress());
                addr.setCity(list.get(0).getCity());
                addr.setConsignee(list.get(0).getConsignee());
                addr.setMobile(list.get(0).getPhone());
                addr.setProvince(list.get(0).getProvince());
                addr.setStreet(list.get(0).getStreet());
                addr.setArea(list.get(0).getArea());
            } else {
                address.setVisibility(View.GONE);
                addressDefault.setVisibility(View.VISIBLE);
                addressLine.setVisibility(View.VISIBLE);
            }
        } else if (bean.getIsReal() == 2) {
            address.setVisibility(View.GONE);
            addressDefault.setVisibility(View.VISIBLE);
            addressLine.setVisibility(View.VISIBLE);
        }
        // Both address views open AddressActivity through the host Activity with request code 765;
        // the cast holds because the constructor only accepts an Activity.
        address.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(context, AddressActivity.class);
            ((Activity) context).startActivityForResult(intent, 765);
        });

        addressDefault.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(context, AddressActivity.class);
            ((Activity) context).startActivityForResult(intent, 765);
        });
        goodName.setText(bean.getGoodsName());
        // Asynchronous; the SKU list is delivered later to onSucceed under C_INTEGRAL_MALL_SKU_ID.
        getSkuInfo();

        // Items from the goods source compared here start with pay disabled until a can-buy query
        // answers true; every other item starts enabled. getGoodsSource must be non-null, since
        // equals is called on it.
        if (bean.getGoodsSource().equals("响梦")) {
            setCanBuy(false);
        } else {
            setCanBuy(true);
        }
    }

    private void initView(View view) {
        // Looked up through the Dialog's own findViewById, which works once setContentView has run
        // and finds the same views as view.findViewById.
        rule = findViewById(R.id.rule);
        confirmLayout = findViewById(R.id.submitLayout);
        exchangeLayout = findViewById(R.id.exchangeLayout);
        psdLayout = findViewById(R.id.pswLayout);
        countView = findViewById(R.id.countView);
        countView.setCallback(new IChangeCountCallback() {
            @Override
            public void change(int count) {
                // Stored so the pay check and doConfirm use the counter's current value.
                buyNum = count;
                // Displayed total = unit price × count, to two decimals; e.g. price "12.5" and
                // count 3 show "37.50". The balance check in the pay handler compares this total.
                float price = Float.valueOf(bean.getPtbPrice()) * buyNum;
                tv_shop_price.setText(String.format("%.2f", price));
            }
        });
        adapter = new SkuAdapter(R.layout.custom_tag_item);
        goodName = view.findViewById(R.id.goodName);
        skuRecyclerView = findViewById(R.id.skuRecyclerView);
        skuRecyclerView.setAdapter(adapter);
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(context);
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        skuRecyclerView.setLayoutManager(mFlexboxLayoutManager);
        // Clears every SKU before toggling the clicked one, so the toggle always ends up true.
        // Tapping a SKU always leaves exactly that SKU selected, even if it was already selected.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            clearSelected(adapter.getData());
            ((SkuEntity) adapter.getData().get(position)).setSelected(!((SkuEntity) adapter.getData().get(position)).isSelected());
            adapter.notifyDataSetChanged();
            // 用于查询商品是否可以购买
            queryCanBuy(((SkuEntity) adapter.getData().get(position)));

        });
        address = view.findViewById(R.id.address);
        addressDefault = view.findViewById(R.id.addressDefault);
        addressLine = view.findViewById(R.id.addressLine);
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        pic = view.findViewById(R.id.pic);
        // The same image serves as placeholder and error image; the picture is center-cropped and
        // then given 5dp rounded corners.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.shop_icon_bg).error(R.mipmap.shop_icon_bg).transforms(new CenterCrop(), new RoundedCorners(AppUtils.dp2px(context, 5)));
        // The Glide load is skipped when ImageLoaderUtils.assertValidRequest returns false, and
        // the placeholder-free view stays as the layout left it.
        if (ImageLoaderUtils.assertValidRequest(context)) {
            Glide.with(context).load(bean.getOriginalImg()).apply(options).into(pic);
        }
        tv_shop_price = view.findViewById(R.id.tv_shop_price);
        cost = view.findViewById(R.id.cost);

        // Shows the raw price string at first; the two-decimal total appears only after the
        // counter reports a change.
        tv_shop_price.setText(bean.getPtbPrice());
        cost.setText("钻石：" + bean.getDiamondNum());
        text = findViewById(R.id.text);
        defaultInfo = findViewById(R.id.et_remark);

        // isReal == 2 means a shipping address is needed; any other value asks for a free-text
        // remark instead. For an address, initData then shows the saved one or the prompt to add
        // one.
        if (bean.getIsReal() == 2) {
            text.setText("寄送信息");
            address.setVisibility(View.VISIBLE);
            addressDefault.setVisibility(View.GONE);
            addressLine.setVisibility(View.GONE);
            defaultInfo.setVisibility(View.GONE);
        } else {
            text.setText("备注信息");
            address.setVisibility(View.GONE);
            addressDefault.setVisibility(View.GONE);
            addressLine.setVisibility(View.GONE);
            defaultInfo.setVisibility(View.VISIBLE);
        }
        pay = findViewById(R.id.pay);
        // Checks in this order: required address or remark, then points balance, then either the
        // password step or a direct confirm. Any failed check shows a message and stops.
        pay.setOnClickListener(v -> {
            if (bean.getIsReal() == 2) {
                // An address counts as chosen only when the address view has text, which initData,
                // setDialogInfo or setLocationText put there.
                if (address.getText().toString().equals("")) {
                    T.s(context, "请选择收货地址");
                    return;
                }
            } else {
                if (defaultInfo.getText().toString().equals("")) {
                    T.s(context, "请添加相关账号信息");
                    return;
                }
            }
            // Compares the balance with the unit price times the count; both strings are parsed and
            // throw NumberFormatException when not numeric.
            if (Double.parseDouble(AppModel.getInstance().getBean().getIntegral()) < Double.parseDouble(bean.getPtbPrice()) * buyNum) {
                ArmsUtils.makeText(context, "积分余额不足");
                return;
            }
            if (isShowPas) {
                // With no payment password set, opens SetPayPassActivity and leaves the dialog on
                // the summary view.
                if (AppModel.getInstance().getBean().getIsPayPwd() == 0) {//未设置过密码
                    ArmsUtils.makeText(context, "请先设置支付密码");
                    context.startActivity(new Intent(context, SetPayPassActivity.class));
                    return;
                }
                // Switches to the password panel by hiding the summary and exchange layouts.
                confirmLayout.setVisibility(View.GONE);
                exchangeLayout.setVisibility(View.GONE);
                psdLayout.setVisibility(View.VISIBLE);
                psdView.clear_focuse();
            } else {
                if (null != clickListenerInterface) {
                    // The constant 3 is passed as type. The skuId slot receives the selected SKU's
                    // otherSkuId, skuOrderId gets its id, and otherSkuId gets its otherGoodId.
                    clickListenerInterface.doConfirm(addr,
                            defaultInfo.getText().toString(),
                            3,
                            bean.getGoodsId(),
                            buyNum, getSelectSkuList(),
                            getSelectSkuId(),
                            pswStr,
                            getSelectSkuOtherId());
                }
            }

        });
        // Returns from the password panel to the summary, clears the digits typed so far and hides
        // the keyboard.
        findViewById(R.id.back).setOnClickListener(v -> {
            confirmLayout.setVisibility(View.VISIBLE);
            exchangeLayout.setVisibility(View.VISIBLE);
            psdLayout.setVisibility(View.GONE);
            psdView.clear_edit();
            KeyboardUtils.hideSoftInput(psdView);
        });
        forget = findViewById(R.id.forget);
        submit = findViewById(R.id.submit);

        psdView = findViewById(R.id.passWord);
        psdView.setListener(new SixPwdView.SixPwdListener() {
            @Override
            public void onInputComplete(String s) {

                pswStr = s;
            }

            @Override
            public void onInputCanel() {
                pswStr = "";
            }
        });

        forget.setOnClickListener(v -> {
            context.startActivity(new Intent(context, SetPayPassActivity.class));
        });

        submit.setOnClickListener(v -> {
            // Rejects anything but a complete six-character entry; because cancel resets pswStr, a
            // partly typed password is refused.
            if (pswStr.length() != 6) {
                ArmsUtils.makeText(context, "请输入支付密码");
                return;
            }
            if (null != clickListenerInterface) {
                clickListenerInterface.doConfirm(addr, defaultInfo.getText().toString(), 3, bean.getGoodsId(), buyNum, getSelectSkuList(), getSelectSkuId(), pswStr, getSelectSkuOtherId());
            }
        });
    }

    /**
     * Changes the style and the enabled and clickable flags together, so a disabled pay button
     * both looks grey and ignores taps.
     */
    private void setCanBuy(boolean flag) {
        if (flag) {
            pay.setBackgroundResource(R.drawable.btn_quan_shape);
            pay.setTextColor(ContextCompat.getColor(context, R.color.white));
            pay.setEnabled(true);
            pay.setClickable(true);
        } else {
            pay.setBackgroundResource(R.drawable.shape_rect_gray_gift);
            pay.setTextColor(ContextCompat.getColor(context, R.color.colorBlack_9));
            pay.setEnabled(false);
            pay.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onSucceed(String json, int taskId) {

        // SKU list response. An empty or null list hides the rule view. Otherwise, for the checked
        // goods source, the first SKU is queried; this is the same SKU that setDefaultSelected
        // marks below. For any other source, pay is enabled.
        if (taskId == HttpApi.C_INTEGRAL_MALL_SKU_ID) {
            List<SkuEntity> list = com.alibaba.fastjson.JSONObject.parseArray(json, SkuEntity.class);
            if (list == null || list.size() == 0) {
                rule.setVisibility(View.GONE);
            } else {
                rule.setVisibility(View.VISIBLE);
                if (bean.getGoodsSource().equals("响梦")) {
                    queryCanBuy(list.get(0));
                } else {
                    setCanBuy(true);
                }
            }
            adapter.setNewData(list);
            // Marks the first SKU as selected after the new data is set, so the getSelect* methods
            // return it until the user taps another.
            setDefaultSelected(adapter.getData());
        }

        // Can-buy response: the "isbuy" boolean sets the pay button. A missing key or invalid JSON
        // throws JSONException and leaves pay disabled.
        if (taskId == HttpApi.INTEGRAL_DETCAN_PAY_ID) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                boolean flag = jsonObject.getBoolean("isbuy");
                setCanBuy(flag);
                if (!flag) {
                    ToastUtil.showToast("该商品暂时不可购买！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setCanBuy(false);
            }
        }

    }

    /**
     * A failed can-buy query disables pay, as a "no" answer does; other failures are ignored.
     */
    @Override
    public void onFail(int errno, String strMsg) {
        if (errno == HttpApi.INTEGRAL_DETCAN_PAY_ID) {
            setCanBuy(false);
        }
    }

    @Override
    public void onError(int error, int errno, String strMsg, String strRetData) {
        // As in onFail, the first argument is compared with the can-buy task id, and a match
        // disables pay.
        if (error == HttpApi.INTEGRAL_DETCAN_PAY_ID) {
            setCanBuy(false);
        }
    }

    /**
     * Changes only the displayed text and visibility; addr is left as it was, so doConfirm still
     * sends the earlier address object.
     */
    public void setLocationText(String addressText) {
        address.setText(addressText);
        address.setVisibility(View.VISIBLE);
        addressDefault.setVisibility(View.GONE);
        addressLine.setVisibility(View.GONE);
    }

    /**
     * Posts the goods id; the reply comes back to this dialog's onSucceed under
     * C_INTEGRAL_MALL_SKU_ID.
     */
    public void getSkuInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("goodsId", bean.getGoodsId());
        HttpParam httpParam = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.C_INTEGRAL_MALL_SKU, HttpApi.C_INTEGRAL_MALL_SKU_ID, httpParam.getHttpParams(), context, this);
    }

    /**
     * Posts the live id, the goods id and the SKU's otherSkuId; the answer comes back under
     * INTEGRAL_DETCAN_PAY_ID and switches pay through setCanBuy.
     */
    private void queryCanBuy(SkuEntity sku) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveId", bean.getLiveId());
        map.put("goodsId", bean.getGoodsId());
        map.put("otherSkuId", sku.getOtherSkuId());
        HttpParam httpParam = new HttpParam(map);
        RxVolleyCache.jsonPost(HttpApi.INTEGRAL_DETCAN_PAY, HttpApi.INTEGRAL_DETCAN_PAY_ID, httpParam.getHttpParams(), context, this);
    }

    /**
     * Without a listener, pay and submit pass their checks but send nothing.
     */
    public void setClickListener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm(ExchangeInfo.DataBean.AddressInfoBean content, String info, int type, String goodId, int num,
                       String skuId, String skuOrderId, String pwd, String otherSkuId);

        void doCancel();
    }

    //获取选中的skuid
    public String getSelectSkuList() {
        // Returns the otherSkuId of the first selected SKU, or an empty string when none is
        // selected or the data is null.
        List<SkuEntity> list = adapter.getData();
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    return list.get(i).getOtherSkuId();
                }
            }
        }
        return "";
    }

    public String getSelectSkuId() {
        List<SkuEntity> list = adapter.getData();
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    // Concatenating with an empty string turns the id into a String, whatever its
                    // numeric type.
                    return list.get(i).getId() + "";
                }
            }
        }
        return "";
    }

    public String getSelectSkuOtherId() {
        List<SkuEntity> list = adapter.getData();
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected()) {
                    return list.get(i).getOtherGoodId();
                }
            }
        }
        return "";
    }


    //清除选中状态
    public void clearSelected(List<SkuEntity> listSpec) {
        // Resets every entry in place; the caller has to notify the adapter for the list to
        // redraw.
        for (SkuEntity specbean : listSpec) {
            specbean.setSelected(false);
        }
    }

    //设置默认选中
    public void setDefaultSelected(List<SkuEntity> listSpec) {
        // Selects only index 0 and leaves the rest as parsed; an empty list does nothing.
        if (listSpec.size() > 0) {
            listSpec.get(0).setSelected(true);
        }

    }


    /**
     * Fills addr and renders the address in the same two-line format as initData: name and phone
     * first, then region and details. The dist argument goes into the area field.
     */
    public void setDialogInfo(String detailedAddress, String city, String consignee, String mobile, String province, String street, String dist) {
        addr.setAddress(detailedAddress);
        addr.setCity(city);
        addr.setConsignee(consignee);
        addr.setMobile(mobile);
        addr.setProvince(province);
        addr.setStreet(street);
        addr.setArea(dist);
        address.setVisibility(View.VISIBLE);
        addressDefault.setVisibility(View.GONE);
        addressLine.setVisibility(View.GONE);
        RxTextTool.getBuilder(consignee + "  " +
                mobile + "\n", context)
                .setForegroundColor(0xFF333333).append(
                province + " " +
                        city + " " +
                        dist + " " +
                        street + " \n" +
                        detailedAddress)
                .into(address);
    }

    /**
     * Empties the password field, hides the keyboard and drops focus, so a caller can reset the
     * panel after a failed attempt.
     */
    public void clearPsd() {
        psdView.clear_edit();
        KeyboardUtils.hideSoftInput(psdView);
        psdView.clear_focuse();
    }
}
