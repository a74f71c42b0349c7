/*
 * Shows a goods item's attribute list in a vertical RecyclerView, inside a dialog pinned to the
 * bottom of the screen that is 80% of the screen height and the full screen width. The goods model
 * passed to the constructor feeds the adapter when onCreate builds the views, and a close button
 * dismisses the dialog.
 */
package com.syvilor.mall.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvilor.mall.R;
import com.syvilor.mall.adapter.GoodParamAdapter;
import com.syvilor.mall.model.IntegralGoodsModel;

public class GoodParameterDialog extends Dialog {

    /**
     * Kept as an Activity so the layout can be inflated and the display metrics read from it.
     */
    private Activity context;
    private IntegralGoodsModel bean;
    private RecyclerView recyclerView;
    private GoodParamAdapter adapter;

    public GoodParameterDialog(Activity context, IntegralGoodsModel bean) {
        super(context, R.style.dialog_corner_bg);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_good_parameter, null);
        setContentView(view);
        // initView runs before the window attributes are set and only needs the inflated view, so
        // the list is filled when the dialog first shows.
        initView(view);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        // 获取屏幕的宽度
        DisplayMetrics display = context.getResources().getDisplayMetrics();
        // The height is 80% of the screen, rounded down by the int cast; for example, a
        // 2000px-high screen gives 1600px.
        lp.height = (int) (display.heightPixels * 0.8);
        lp.width = display.widthPixels;
        win.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    private void initView(View view) {
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        // The bean must be non-null, because its attribute list is read here when onCreate runs
        // and not at construction.
        adapter = new GoodParamAdapter(bean.getcIntegralMallAttrs());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
    }

}
