/*
 * Drives the address list and its add/edit screen against the local MallHost server: a test builds
 * AddressActivity, launches AddAddressActivity from a button, fills fields, picks a region in
 * AddressPickerSimpleActivity and saves. The list field is shared by open and save, so the test
 * must build it before calling either. Repeated saves walk the validation order one field at a
 * time. Two addresses are then added, one marked default, and one is edited and one deleted. At
 * the end the JSON array stored under the member id is counted.
 */
package com.syvilor.mall.ui.activity;

import static com.syvilor.mall.ui.activity.IntegralGoodsDetailActivityTest.deliver;
import static com.syvilor.mall.ui.activity.IntegralGoodsDetailActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syvilor.mall.R;
import com.syvilor.mall.host.MallHost;
import com.syvilor.mall.utils.PreferenceUtils;
import com.syvilor.mall.weight.addresspicker.AddressPickerSimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {

    /**
     * Address list screen that editors are launched from and return their results to; it is set
     * inside the test, so open and save would hit a null if called before it is built.
     */
    private AddressActivity list;

    @Before
    public void startServer() {
        // Starts the local server before each test so the screens' requests have something to
        // answer them.
        MallHost.server();
    }

    private AddAddressActivity open(int viewId) {
        list.findViewById(viewId).performClick();
        // Takes the editor that the click on the list launched; the cast fails if the button
        // started a different screen.
        return (AddAddressActivity) MallHost.startNext(list);
    }

    private static void fill(AddAddressActivity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    /** Picks a region at each of the four levels by its position. */
    private static void pick(AddAddressActivity editor, int... positions) {
        // Clicking the region field launches the picker, and the first ListView found in its
        // window is clicked once per level, so positions 1, 0, 1, 0 choose the entries at those
        // indexes in turn.
        editor.findViewById(R.id.cityText).performClick();
        AddressPickerSimpleActivity picker = (AddressPickerSimpleActivity) MallHost.startNext(editor);
        ListView levels = findList(picker.getWindow().getDecorView());
        for (int position : positions) levels.performItemClick(null, position, position);
        // Carries the picker's result into the editor, after which the region field shows the
        // chosen path.
        deliver(editor, picker);
    }

    /**
     * Depth-first search of the view tree that returns the first ListView met, or null when the
     * tree holds none; a null here would make pick fail on the click.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void save(AddAddressActivity editor) {
        editor.findViewById(R.id.saveBtn).performClick();
        // Only a save that finished the editor has a result to carry back to the list; a save
        // refused by validation leaves the editor open with just a toast.
        if (editor.isFinishing()) deliver(list, editor);
        // Gives the list's reload time to finish before the next assertion reads its rows.
        MallHost.run(100);
    }

    @Test
    public void addressesAreCheckedAddedWithThePickerListedDefaultFirstEditedAndDeleted() {
        // The member id is kept because stored addresses are read back under it at the end.
        String memId = MallHost.logIn("13900000098").getId();
        list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        AddAddressActivity editor = open(R.id.addBtn);
        assertEquals("新建地址信息", text(editor.getWindow().getDecorView(), R.id.titleEdit));
        assertEquals(View.GONE, editor.findViewById(R.id.deleteBtn).getVisibility());
        // Each save with one more field filled exposes the next message, fixing the order as name,
        // phone, phone format, region, then street address.
        save(editor);
        assertEquals("请填写收件人", ShadowToast.getTextOfLatestToast());
        fill(editor, R.id.nameText, "王五");
        save(editor);
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
        // Eleven digits alone do not pass; this number is refused with the correct-number message.
        fill(editor, R.id.phoneText, "12345678901");
        save(editor);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        fill(editor, R.id.phoneText, "13900000098");
        save(editor);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pick(editor, 1, 0, 1, 0);
        assertEquals("浙江省-杭州市-上城区-湖滨街道", text(editor.getWindow().getDecorView(), R.id.cityText));
        save(editor);
        assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
        fill(editor, R.id.adressText, "湖滨路3号");
        save(editor);

        editor = open(R.id.addBtn);
        fill(editor, R.id.nameText, "赵六");
        fill(editor, R.id.phoneText, "13900000099");
        // The second address is picked with other positions and checked as the default.
        pick(editor, 0, 1, 0, 1);
        fill(editor, R.id.adressText, "科技园5号");
        ((CheckBox) editor.findViewById(R.id.checkBox)).setChecked(true);
        save(editor);
        RecyclerView rows = list.findViewById(R.id.mRecycleView);
        // Rows join each visible text with newlines. The default address comes first although it
        // was added second, and only it shows the default tag. The region appears with double
        // spaces here but with hyphens in the editor.
        assertEquals("赵六\n13900000099\n默认\n广东省  深圳市  南山区  南头街道\n科技园5号\n编辑\n"
                + "王五\n13900000098\n浙江省  杭州市  上城区  湖滨街道\n湖滨路3号\n编辑\n", MallHost.visibleText(rows));

        // Row 1 is the older address; editing opens the editor in edit mode with its region
        // already filled.
        rows.getChildAt(1).findViewById(R.id.editbtn).performClick();
        editor = (AddAddressActivity) MallHost.startNext(list);
        assertEquals("编辑地址信息", text(editor.getWindow().getDecorView(), R.id.titleEdit));
        assertEquals("浙江省-杭州市-上城区-湖滨街道", text(editor.getWindow().getDecorView(), R.id.cityText));
        fill(editor, R.id.nameText, "王五五");
        save(editor);
        // Row 0 is the default address; deleting it returns to the list through deliver, leaving a
        // single row.
        rows.getChildAt(0).findViewById(R.id.editbtn).performClick();
        editor = (AddAddressActivity) MallHost.startNext(list);
        editor.findViewById(R.id.deleteBtn).performClick();
        deliver(list, editor);
        MallHost.run(100);
        assertEquals("王五五\n13900000098\n浙江省  杭州市  上城区  湖滨街道\n湖滨路3号\n编辑\n", MallHost.visibleText(rows));
        // The preference under the member id holds a JSON array of addresses, which must be down
        // to one entry.
        assertEquals(1, JSON.parseArray(
                PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), memId, "")).size());
    }
}
