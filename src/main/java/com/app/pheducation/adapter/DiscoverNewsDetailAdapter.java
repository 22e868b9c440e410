/*
 * Inflates one fixed row layout for each DiscoverNewsDetailEntity in the list without binding any
 * entity data to the row, and the row count follows the list size.
 */
package com.app.pheducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.pheducation.R;
import com.app.pheducation.entity.DiscoverNewsDetailEntity;

import java.util.List;

/**
 *  description : 资讯详情列表适配器
 */

public class DiscoverNewsDetailAdapter extends BaseAdapter {

    private List<DiscoverNewsDetailEntity> data;
    private Context mContext;

    public DiscoverNewsDetailAdapter(Context context, List<DiscoverNewsDetailEntity> datas) {
        data = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        // Reads the list given to the constructor directly, so a null list throws here.
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the entity at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Has no fields, but an instance is stored as the row's tag so the reuse branch in getView has
     * a holder to read back.
     */
    public static class ViewHolder {

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final DiscoverNewsDetailEntity item = data.get(i);
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_discover_news_detail_listitem, viewGroup, false);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        return view;
    }


}
