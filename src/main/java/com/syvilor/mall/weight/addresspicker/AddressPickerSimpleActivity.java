/*
 * Builds a list screen in code that walks a region tree loaded from assets, one level at a time.
 * Each tap records the tapped region and shows its children. After the fourth tap, the four picks
 * are returned in order as the activity result. level is what list positions map to, and picked
 * holds the path so far, which also drives the title.
 */
package com.syvilor.mall.weight.addresspicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.syvilor.mall.weight.addresspicker.model.AddressListBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 四级地址选择：依次选省、市、区县、街道（数据来自assets/address.json），
 * 选完以请求码1008返回province、city、country、street四个AddressListBean
 */
public class AddressPickerSimpleActivity extends Activity {

    public static final int REQUEST_CODE = 1008;
    /**
     * These are the result extra names in pick order; the array's length sets how many levels are
     * picked.
     */
    private static final String[] KEYS = {"province", "city", "country", "street"};
    /**
     * The regions tapped so far, in order; index i is returned under KEYS[i].
     */
    private final List<AddressListBean> picked = new ArrayList<>();
    private TextView title;
    private ListView list;
    /**
     * The regions currently listed; a click's position indexes this list.
     */
    private List<AddressListBean> level;

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddressPickerSimpleActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setTextSize(17);
        // Converts 16dp to pixels; for example, 32 px at density 2.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        title.setPadding(pad, pad, pad, pad);
        list = new ListView(this);
        root.addView(title);
        root.addView(list);
        setContentView(root);
        try (InputStream in = getAssets().open("address.json")) {
            show(JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8), AddressListBean.class));
        } catch (IOException e) {
            // A missing or unreadable asset ends the screen with a runtime exception instead of
            // showing an empty list.
            throw new IllegalStateException(e);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            AddressListBean region = level.get(position);
            picked.add(region);
            // After the first to third picks, the tapped region's children become the next list.
            // The fourth pick falls through to return the result.
            if (picked.size() < KEYS.length) {
                show(region.children);
                return;
            }
            Intent data = new Intent();
            // AddressListBean is Serializable, so each pick is stored in the intent whole,
            // including its children list.
            for (int i = 0; i < KEYS.length; i++) data.putExtra(KEYS[i], picked.get(i));
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void show(List<AddressListBean> regions) {
        level = regions;
        StringBuilder path = new StringBuilder("请选择");
        // The title is the prefix plus the names picked so far, separated by spaces.
        for (AddressListBean region : picked) path.append(' ').append(region.getName());
        title.setText(path);
        List<String> names = new ArrayList<>();
        for (AddressListBean region : regions) names.add(region.getName());
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
