/*
 * Shows a list of coupon entries, one text row per entry holding that entry's info string. Rows
 * come from one inflated layout and are reused through a holder kept in the row view's tag. The
 * list reference can be swapped with setList, and getList replaces a null list with an empty one
 * on first read.
 */
package com.sylevo.cp365.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caipiaodata.YhmList;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    List<YhmList.YouHuiMaListBean> list;
    LayoutInflater inflater;
    Context context;

    public CouponListAdapter(Context context, List<YhmList.YouHuiMaListBean> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        setList(list);
    }

    /**
     * Replaces a null list with a new empty list and keeps it, so getCount returns 0 and getView
     * is never asked for a row when no data was given.
     */
    public List<YhmList.YouHuiMaListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Keeps the caller's reference as-is, null included; getList handles the null case later.
     */
    public void setList(List<YhmList.YouHuiMaListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YhmList.YouHuiMaListBean yhmCode = getList().get(position);
        CouponViewHolder holder = null;
        // With no recycled row, inflate one and cache its text view in a holder set as the tag;
        // otherwise reuse the cached holder so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yhmlist_item, null);
            holder = new CouponViewHolder();
            holder.brandText = (TextView) convertView.findViewById(R.id.brand_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        holder.brandText.setText(yhmCode.getInfo());
        return convertView;
    }

    class CouponViewHolder {
        TextView brandText;
    }

}
