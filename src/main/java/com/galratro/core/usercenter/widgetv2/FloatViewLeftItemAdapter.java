/*
 * Supplies the rows of a vertical left-bar menu, each an icon and a label, and highlights the
 * selected row. It works in one of two modes. When a bean list has been set, rows come from each
 * bean's name and base64 icon. Otherwise five built-in icons and labels, looked up by resource
 * name through UIManager, are used. The selected index is shared by the title lookup and row
 * drawing, and a row click updates it, calls the listener and redraws all rows, so setListener
 * must be called before any row is clicked.
 */
package com.galratro.core.usercenter.widgetv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.chameleon.res.UIManager;
import com.galratro.core.usercenter.widgetv2.bean.LeftBarItemBean;
import com.zk.chameleon.channel.utils.UiUtil;
import com.welrilio.union.res.ItemChangeListener;

import java.util.ArrayList;
import java.util.List;

public class FloatViewLeftItemAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * When non-null, this list replaces the built-in resource lists for the count, the title and
     * every row; while null, the five built-in entries are shown.
     */
    private List<LeftBarItemBean> itemBeanList;
    /**
     * Parallel to resourceTxtIDs: index i in both lists describes the same entry, in the order
     * account, gift, activity, info, service.
     */
    private List<Integer> resourceDraIDs;
    private List<Integer> resourceTxtIDs;
    private ItemChangeListener listener;
    /**
     * Index of the selected row, used against whichever list is active; it starts at 0, so the
     * first entry is highlighted until a click.
     */
    private int currentItem;
    /**
     * The two colors swap roles: the selected row gets a checkColor icon tint and text on a
     * blankColor background, and the other rows get the reverse.
     */
    private int checkColor;
    private int blankColor;

    public FloatViewLeftItemAdapter(Context context) {
        mContext = context;

        // Both lists are built here, before getCount or getView can run, because the fallback
        // branches read them.
        initResourceDraIDs();

        initResourceTxtIDs();

        checkColor = Color.parseColor("#2BCF9E");
        blankColor = Color.parseColor("#FFFFFF");
    }

    /**
     * The selected index is not reset here, so it must stay within the new list's size, and the
     * list view only shows the change after notifyDataSetChanged is called.
     */
    public void setItemBeanList(List<LeftBarItemBean> beanList) {
        itemBeanList = beanList;
    }

    public List<LeftBarItemBean> getItemBeanList() {
        return itemBeanList;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns the selected bean's name, or, with no bean list, the built-in label string at the
     * same index.
     */
    public String getCurrentTitle(){
        if (itemBeanList != null) {
            return itemBeanList.get(currentItem).getName();
        } else {
            return mContext.getResources().getString(resourceTxtIDs.get(currentItem));
        }
    }

    public void setListener(ItemChangeListener onChange) {
        listener = onChange;
    }

    private void initResourceDraIDs() {
        resourceDraIDs = new ArrayList<>();
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_account"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_gift"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_activity"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_info"));
        resourceDraIDs.add(UIManager.getDrawable(mContext, "zk_new_union_user_center_left_bar_icon_service"));
    }

    private void initResourceTxtIDs() {
        resourceTxtIDs = new ArrayList<>();
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_account"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_gift"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_activity"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_info"));
        resourceTxtIDs.add(UIManager.getString(mContext, "zk_new_user_center_left_bar_service"));
    }

    @Override
    public int getCount() {
        if (itemBeanList != null) {
            return itemBeanList.size();
        } else {
            return resourceTxtIDs.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            v = LayoutInflater.from(mContext).inflate(UIManager.getLayout(mContext, "zk_new_main_user_center_left_bar_item"), null);
        }

        // Each branch sets the icon, tint, text, text color and background, so a recycled row
        // keeps nothing from the row it showed before.
        if (itemBeanList == null) {
            ImageView imageView = (ImageView) v.findViewById(UIManager.getID(mContext, "zk_new_main_iv_left_item"));
            TextView textView = (TextView) v.findViewById(UIManager.getID(mContext, "zk_new_main_tv_left_item"));
            Drawable drawable = mContext.getResources().getDrawable(resourceDraIDs.get(position));
            imageView.setImageDrawable(drawable);
            String txt = mContext.getResources().getString(resourceTxtIDs.get(position));
            if (currentItem == position) {
                imageView.setColorFilter(checkColor);
                textView.setTextColor(checkColor);
                textView.setText(txt);
                v.setBackgroundColor(blankColor);
            } else {
                imageView.setColorFilter(blankColor);
                textView.setText(txt);
                v.setBackgroundColor(checkColor);
                textView.setTextColor(blankColor);
            }
        }else {
            ImageView imageView = (ImageView) v.findViewById(UIManager.getID(mContext, "zk_new_main_iv_left_item"));
            TextView textView = (TextView) v.findViewById(UIManager.getID(mContext, "zk_new_main_tv_left_item"));
            // The icon is decoded from the bean's base64 string on every bind.
            Drawable drawable = UiUtil.base64ToDrawable(itemBeanList.get(position).getIcon());
            imageView.setImageDrawable(drawable);
            String txt = itemBeanList.get(position).getName();
            // For example, with currentItem 2, row 2 shows a green icon and text on white, while
            // rows 0, 1, 3 and 4 show white on green.
            if (currentItem == position) {
                imageView.setColorFilter(checkColor);
                textView.setTextColor(checkColor);
                textView.setText(txt);
                v.setBackgroundColor(blankColor);
            } else {
                imageView.setColorFilter(blankColor);
                textView.setText(txt);
                v.setBackgroundColor(checkColor);
                textView.setTextColor(blankColor);
            }
        }
        // A new click handler is attached on each bind and captures this row's position; redrawing
        // after the listener call restyles both the old and the new selection.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentItem = position;
                listener.change(position);
                notifyDataSetChanged();
            }
        });
        return v;
    }
}
