/*
 * Fills the nested grid of one collection activity, one cell per card, using the activity id,
 * type, task id and remaining daily count fixed at construction. Type 1 never shows a play button:
 * a missing card shows the blank background, and an owned card shows its picture plus a count when
 * it has more than one. Type 2 hides counts and lets the user earn a missing card through the play
 * button. That button posts an EventBus message carrying a request string built from the card, the
 * activity, the task and the stored player id, and a subscriber acts on it.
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
import com.syvilor.mall.base.BaseApplication;
import com.syvilor.mall.bean.PreferntialWordBean;
import com.syvilor.mall.config.Constants;
import com.syvilor.mall.config.EventMessage;
import com.syvilor.mall.utils.ArmsUtils;
import com.syvilor.mall.utils.ImageLoaderUtils;
import com.syvilor.mall.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

public class PreferentialWordListAdapter extends BaseQuickAdapter<PreferntialWordBean.DataBean, BaseViewHolder> {
    private int activityType;
    private String activityId;
   private String taskId;
   /**
    * The plays left for today, fixed when the adapter is built. At zero or below, a press shows a
    * message instead of posting an event.
    */
   private int todayNum;
    public PreferentialWordListAdapter(String activityId,int activityType,String taskId,int todayNum) {
        super(R.layout.item_preferential_woed);
        this.activityId=activityId;
        this.activityType=activityType;
        this.taskId=taskId;
        this.todayNum=todayNum;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PreferntialWordBean.DataBean item) {
        ImageView mWordImg=helper.getView(R.id.wordImg);
        ImageView playBtn=helper.getView(R.id.playBtn);
        TextView mNumEdit=helper.getView(R.id.numEdit);
         // The "" + makes setText show the number instead of looking it up as a resource id.
         mNumEdit.setText(""+item.getNum());
         if(activityType==1){
             playBtn.setVisibility(View.GONE);
             if(item.getNum()==0){
                 mNumEdit.setVisibility(View.INVISIBLE);
                 mWordImg.setImageResource(R.mipmap.pre_car_bg);
             }else{
                 RequestOptions options = new RequestOptions().placeholder(R.mipmap.pre_car_bg).error(R.mipmap.pre_car_bg);
                 if (ImageLoaderUtils.assertValidRequest(mContext)) {
                     Glide.with(mContext).load(item.getPictureUrl()).apply(options).into(mWordImg);
                 }
                 // Only counts above one are shown; for example, 2 shows "2" and 1 shows nothing.
                 if(item.getNum()>1){
                     mNumEdit.setVisibility(View.VISIBLE);
                 }else{
                     mNumEdit.setVisibility(View.INVISIBLE);
                 }
             }
         }else if(activityType==2){
             // Type 2 never shows a count. A missing card shows the blank background and the play
             // button.
             mNumEdit.setVisibility(View.INVISIBLE);
             if(item.getNum()==0){
                 playBtn.setVisibility(View.VISIBLE);
                 mWordImg.setImageResource(R.mipmap.pre_car_bg);
                 // The listener is attached only to missing cards. Owned cards hide the button, so
                 // a listener left over from a recycled cell cannot be pressed.
                 playBtn.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if(todayNum<=0){
                             ArmsUtils.makeText(mContext,"今日次数已用完，请明日继续");
                         }else{
                             String cardFieldId=item.getCardFieldId();
                             String cCardActivityId=activityId;
                             String cTaskId=taskId;
                             String playerId= PreferenceUtils.getPrefString(BaseApplication.getContext(), Constants.PLAYERID,"");
                             // The body is built by concatenation with the values unquoted. For
                             // example, cardFieldId 7, activity 3, task 9 and member 12 give
                             // {"cardFieldId":7,"cCardActivityId":3,"cTaskId": 9,"memId":12}.
                             String s = "{\"cardFieldId\":" + cardFieldId + ",\"cCardActivityId\":" + cCardActivityId+",\"cTaskId\": "+ cTaskId+ ",\"memId\":" + playerId + "}";
                             EventMessage eventMessage = new EventMessage();
                             eventMessage.setMessage("preferntial_video_event");
                             eventMessage.setStatus(0);
                             // The subscriber receives the request string in the name field, with
                             // status 0.
                             eventMessage.setName(s);
                             EventBus.getDefault().post(eventMessage);
                         }

                     }
                 });
             }else{
                 playBtn.setVisibility(View.GONE);
                 RequestOptions options = new RequestOptions().placeholder(R.mipmap.pre_car_bg).error(R.mipmap.pre_car_bg);
                 if (ImageLoaderUtils.assertValidRequest(mContext)) {
                     Glide.with(mContext).load(item.getPictureUrl()).apply(options).into(mWordImg);
                 }
             }
         }
    }
}
