package com.galratro.core.usercenter.widgetv2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrilio.union.res.ItemChangeListener;
import com.zk.chameleon.res.UIManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FloatViewLeftItemAdapterTest {
    /**
     * Colour of the selected item. Unselected items are white.
     */
    private static final int CHECKED = Color.parseColor("#2BCF9E");
    /**
     * Icon value the adapter must turn into a bitmap, as the last assert checks.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FloatViewLeftItemAdapter adapter = new FloatViewLeftItemAdapter(activity);

    @Test
    public void defaultOrServerItemsWithTheCurrentHighlightedAndATapMovesIt() {
        List<Integer> changes = new ArrayList<>();
        adapter.setListener(new ItemChangeListener() {
            @Override
            public void close() {
            }

            @Override
            public void change(int pos) {
                changes.add(pos);
            }
        });
        List<String> names = new ArrayList<>();
        // text(i) builds a fresh view with no convertView, so colours reflect adapter state rather
        // than a recycled view.
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(text(i).getText().toString());
        }
        // With no list set, the adapter shows these five default items with the first one
        // selected.
        assertEquals(Arrays.asList("账号", "礼包", "活动", "资讯", "客服"), names);
        assertEquals(CHECKED, text(0).getCurrentTextColor());
        // A tap reports its position once through change() and moves the highlight there.
        adapter.getView(3, null, null).performClick();
        assertEquals(Arrays.asList(3), changes);
        assertEquals("资讯", adapter.getCurrentTitle());
        assertEquals(CHECKED, text(3).getCurrentTextColor());
        assertEquals(Color.WHITE, text(0).getCurrentTextColor());

        // A server list replaces the defaults, and the count follows it (2).
        adapter.setItemBeanList(new Gson().<List<LeftBarItemBean>>fromJson("[{\"name\":\"首页\",\"icon\":\"" + PNG
                + "\"},{\"name\":\"福利\",\"icon\":\"" + PNG + "\"}]", new TypeToken<List<LeftBarItemBean>>() { }.getType()));
        assertEquals(2, adapter.getCount());
        adapter.getView(1, null, null).performClick();
        assertEquals("福利", adapter.getCurrentTitle());
        assertEquals(CHECKED, text(1).getCurrentTextColor());
        ImageView icon = adapter.getView(0, null, null).findViewById(UIManager.getID(activity, "zk_new_main_iv_left_item"));
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
    }

    private TextView text(int position) {
        return adapter.getView(position, null, null).findViewById(UIManager.getID(activity, "zk_new_main_tv_left_item"));
    }
}
