/*
 * A drop-down popup that lists complaint reasons in a vertical RecyclerView and reports the tapped
 * reason back. The constructor builds the window and the adapter once. showPopupWindow then
 * toggles the popup, and each time it opens it stores the list and listener and hands the list to
 * the adapter. An item tap closes the popup and passes the reason at that position to the
 * listener, so _messages must hold the same list the adapter shows.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.mall.R;
import com.syvilor.mall.adapter.ComplaintAdapter;
import com.syvilor.mall.bean.ComplaintBean;

import java.util.List;

public class shopControllPop extends PopupWindow {
    private View conentView;
    private ComplaintAdapter adapter;
    /**
     * Set on each opening call to showPopupWindow; null until the first one.
     */
    private List<ComplaintBean> _messages;
    private ShopControllListener _listener;

    public shopControllPop(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.dialog_shop_controll, null);
        this.setContentView(conentView);
        this.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);    // 设置弹出窗口可获得焦点

        this.setOutsideTouchable(true);

        this.update(); // 刷新状态
        // A transparent background keeps any window frame invisible around the inflated layout.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.AnimationPreview);

        RecyclerView recyclerView = conentView.findViewById(R.id.recyView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ComplaintAdapter(context, _messages);
        recyclerView.setAdapter(adapter);

        // The item handler reads _listener and _messages when the tap happens, not when it is
        // registered, so it always uses the values from the latest opening.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shopControllPop.this.dismiss();
                if(_listener!=null){
                    _listener.onComplaint(_messages.get(position).getReason());
                }

            }
        });

    }


    public void showPopupWindow(View parent, List<ComplaintBean> messages, ShopControllListener listener) {

        // Calling this while the popup is open closes it instead, so the same anchor tap can open
        // and close it.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, -250, 20);
            _listener = listener;
            _messages = messages;
            adapter.setData(_messages);
        } else {
            this.dismiss();
        }
    }


    public interface ShopControllListener{
        void onComplaint(String reason);
    }
}
