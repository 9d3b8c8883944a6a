/*
 * Shows a list of DrawerMenu entries as item_drawer_menu rows, each with an icon from getIconRes
 * and text from getText. Inflated rows are reused through convertView, with their ViewHolder kept
 * in the view tag.
 */
package com.renvedor.iflywatch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.DrawerMenu;

import java.util.List;

/**
 * 侧滑菜单: one icon and text row per DrawerMenu.
 */
public class MenuAdapter extends BaseAdapter {
    private Context ct;
    private List<DrawerMenu> datas;

    public MenuAdapter(Context ct, List<DrawerMenu> datas) {
        this.ct = ct;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; it is not tied to the DrawerMenu at that position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself.
            convertView = LayoutInflater.from(ct).inflate(R.layout.item_drawer_menu, parent, false);
            holder = new ViewHolder();
            holder.iconImg = (ImageView) convertView.findViewById(R.id.menu_icon_img);
            holder.menuTxt = (TextView) convertView.findViewById(R.id.menu_txt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrawerMenu menu = datas.get(position);
        // Icon and text are set on every bind, so a reused row shows only this entry's values.
        holder.iconImg.setImageResource(menu.getIconRes());
        holder.menuTxt.setText(menu.getText());
        return convertView;
    }

    static class ViewHolder {
        ImageView iconImg;
        TextView menuTxt;
    }
}
