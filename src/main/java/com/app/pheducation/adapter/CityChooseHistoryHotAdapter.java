/*
 * Fills a grid with city names from a CityChooseEntity list and cuts names longer than five
 * characters to five plus "...". Taps on a name go to the OnItemCityClick listener passed in, so
 * they reach the same callback as the enclosing city list.
 */
package com.app.pheducation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.CityChooseEntity;

import java.util.List;

public class CityChooseHistoryHotAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<CityChooseEntity> datas;
    private Context context;
    private CityChooseAdapter.OnItemCityClick onItemCityClick;

    public CityChooseHistoryHotAdapter(Context context, List<CityChooseEntity> datas, CityChooseAdapter.OnItemCityClick onItemCityClick) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.datas = datas;
        this.onItemCityClick = onItemCityClick;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, which gives a count of 0.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CityChooseEntity getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final VHReply holer;
        // VHReply sets itself as the view's tag in its constructor, which lets a recycled view
        // recover its holder with getTag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_city_hot_list, null);
            holer = new VHReply(view);
        } else {
            holer = (VHReply) view.getTag();
        }
        //数据
        final CityChooseEntity adapterBo = getItem(position);
        // A 7-character name shows its first 5 characters plus "...", a 5-character name shows in
        // full, and a null or empty name takes the else branch unchanged.
        if (!TextUtils.isEmpty(adapterBo.getCity()) && adapterBo.getCity().length() > 5) {
            holer.tv_city.setText(adapterBo.getCity().substring(0, 5) + "...");
        } else {
            holer.tv_city.setText(adapterBo.getCity());
        }
        // The listener is replaced on each call, so a recycled view reports the entity it
        // currently shows.
        holer.tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCityClick != null) {
                    onItemCityClick.onCityClick(adapterBo);
                }
            }
        });
        return view;
    }

    class VHReply {
        private TextView tv_city;

        public VHReply(View view) {
            tv_city = (TextView) view.findViewById(R.id.tv_city);
            view.setTag(this);
        }
    }
}
