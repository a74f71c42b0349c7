/*
 * Renders one card per collection activity: a rounded activity image, the activity word split in
 * two, a nested four-column grid of that activity's cards, and a redeem button. Each bind builds a
 * new PreferentialWordListAdapter from the item's activity id, type, task id and remaining daily
 * count, then passes it the item's draw records. Presses on the redeem button and on the image are
 * handled elsewhere: they post EventBus messages carrying the row position. The help button opens
 * one shared PreferentialHelpDialog, whose text depends on whether the row is the first one.
 */
package com.syvilor.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvilor.mall.R;
import com.syvilor.mall.bean.PreferntialWordBean;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.ui.dialog.PreferentialHelpDialog;
import com.syvilor.mall.utils.GlideRoundTransform;
import com.syvilor.mall.utils.ImageLoaderUtils;

import org.greenrobot.eventbus.EventBus;

public class PreferentialListAdapter extends BaseQuickAdapter<PreferntialWordBean, BaseViewHolder> {
   /**
    * Holds only the nested adapter of the most recently bound row; each row's RecyclerView keeps
    * its own adapter through setAdapter.
    */
   private PreferentialWordListAdapter adapter;
    /**
     * Created on the first help press and reused for every row after that.
     */
    private PreferentialHelpDialog helpDialog;
    public PreferentialListAdapter() {
        super(R.layout.item_preferential);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PreferntialWordBean item) {
        TextView   mWordItem = helper.getView(R.id.wordEdit);
        ImageView ImgGood = helper.getView(R.id.goodImg);
        RecyclerView mRecyView = helper.getView(R.id.recyView);
        TextView cashBtn = helper.getView(R.id.cashBtn);
        TextView   helpBtn = helper.getView(R.id.helpBtn);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.shop_icon_bg).error(R.mipmap.shop_icon_bg).transform(new GlideRoundTransform(mContext, 10));
        if (ImageLoaderUtils.assertValidRequest(mContext)) {
            Glide.with(mContext).load(item.getActivityUrl()).apply(options).into(ImgGood);
        }
        // A new layout manager and nested adapter on each bind replace whatever a recycled row
        // held, so its grid shows only this activity's cards.
        mRecyView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new PreferentialWordListAdapter(item.getActivityId(),item.getActivityType(),item.getTaskId(),item.getTodayResidueNum());
        mRecyView.setAdapter(adapter);
        adapter.setNewData(item.getDrawRecor());
        //合成字
        String word = item.getActivityField();
        // Integer division puts the shorter half first when the length is odd. A 4-character word
        // splits 2+2 and a 5-character word splits 2+3; the two halves are shown with two spaces
        // between them.
        int goods_len = word.length() / 2;
        String good1 = word.substring(0, goods_len);
        String good2 = word.substring(goods_len);
        mWordItem.setText(good1 + "  " + good2);
       //兑换按钮
        if(item.getActivityType()==1) {
            // The button is active only when getIsRealize is non-null and true. The null check
            // keeps auto-unboxing from throwing.
            if (item.getIsRealize() != null && item.getIsRealize()) {
                cashBtn.setBackgroundResource(R.drawable.pre_now_data_edit_shape);
                cashBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setMessage("preferntial_btn_event");
                        eventMessage.setDataId(helper.getAdapterPosition());
                        EventBus.getDefault().post(eventMessage);
                    }
                });
            } else {
                // The listener set by an earlier bind of this recycled view is cleared too, so
                // the button posts no event.
                cashBtn.setBackgroundResource(R.drawable.pre_btn_nomorl_shape);
                cashBtn.setOnClickListener(null);
            }
        }else if(item.getActivityType()==2){
           if( item.getIsRealize() != null && item.getIsRealize()){
                cashBtn.setBackgroundResource(R.drawable.pre_now_data_edit_shape);
                cashBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setMessage("preferntial_btn_event");
                        eventMessage.setDataId(helper.getAdapterPosition());
                        EventBus.getDefault().post(eventMessage);
                    }
                });
            }else{
                cashBtn.setBackgroundResource(R.drawable.pre_btn_nomorl_shape);
                cashBtn.setOnClickListener(null);
            }
        }
        // Type 1 always gets the redeem label, whether or not the button is active.
        if(item.getActivityType()==1){
            cashBtn.setText("已集齐，立即去兑换");
        }
        if(item.getActivityType()==2){
           // For type 2 the label shows progress as current/total; a current plan of 2 and a
           // progress of 5 gives "(2/5)". When the two values are equal, the label switches to the
           // redeem text.
           if(item.getProgress()==item.getCurrentPlan()){
               cashBtn.setText("已集齐，立即去兑换");
           }else{
               cashBtn.setText("已集齐，去合成("+item.getCurrentPlan()+"/"+item.getProgress()+")");
           }
        }
        // This uses a different message name from the redeem button so a subscriber can tell the
        // two apart.
        ImgGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setMessage("preferntial_goods_event");
                eventMessage.setDataId(helper.getAdapterPosition());
                EventBus.getDefault().post(eventMessage);
            }
        });
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(helpDialog==null){
                    helpDialog=new PreferentialHelpDialog();
                }
                // Row 0 gets the offline-store help text and every other row gets the video-ad
                // text. The position is read when the button is pressed.
                if(helper.getAdapterPosition()==0){
                    helpDialog.showDialog(mContext,"     线下门店消费时，咨询店里是否有示例商城赠礼品卡活动，与示例商城合作的商家均会消费返礼品卡，绑定礼品卡即有机会得到卡片。");
                }else{
                    helpDialog.showDialog(mContext,"     点击播放按钮观看视频广告，广告观看完成即可获得卡片，及其一轮卡牌即可合成一次，合成完成后可免费兑换商品。");
                }
            }
        });

    }
}
