/*
 * Binds a RecyclerView of CityChooseEntity rows under sticky letter headers, and each row's type
 * picks one of four sections: type 1 is a location city, type 2 is a history grid with a delete
 * icon, type 3 is a hot grid, and any other value is a plain city name. Items reach the base class
 * through addAll, and getItem and getItemCount read them back for binding, header ids and section
 * lookup. Every click path reports to the one optional OnItemCityClick listener, including taps
 * inside the nested grids built with CityChooseHistoryHotAdapter.
 */
package com.app.pheducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.CityChooseEntity;
import com.caltezo.widget.ExpandGridView;

import java.util.List;

public class CityChooseAdapter extends BaseViewHolderAdapter<CityChooseEntity, CityChooseAdapter.LetterHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Reference kept from the constructor so that notifyData() can hand the same list object to
     * addAll again.
     */
    private List<CityChooseEntity> mLists;
    private Context mContext;

    public CityChooseAdapter(Context mContext, List<CityChooseEntity> mLists) {
        this.mLists = mLists;
        this.mContext = mContext;
        this.addAll(mLists);
    }

    /**
     * Passes the list held since construction back to addAll, so changes made to that same list
     * object reach the adapter through this call.
     */
    public void notifyData() {
        this.addAll(mLists);
    }

    /**
     * The argument goes only to addAll. mLists keeps the constructor's list for notifyData(), and
     * section lookup scans the adapter's items.
     */
    public void notifyData(List<CityChooseEntity> mLists) {
        this.addAll(mLists);
    }

    /**
     * 此方法只管理Item内容
     */
    @Override
    public LetterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_list, parent, false);
        return new LetterHolder(mView);
    }

    /**
     * Each branch sets the visibility of all four sections because holders are recycled. A holder
     * last bound as a hot row and now bound as a plain city would otherwise keep its hot grid
     * showing. view_top appears only above the first row when that row is not type 0. For example,
     * a location row at position 0 shows it, and a type 0 city at position 0 hides it.
     */
    @Override
    public void onBindViewHolder(LetterHolder holder, final int position) {
        if (position == 0 && getItem(position).getType() != 0) {
            holder.view_top.setVisibility(View.VISIBLE);
        } else {
            holder.view_top.setVisibility(View.GONE);
        }
        if (getItem(position).getType() == 1) {
            holder.ll_location.setVisibility(View.VISIBLE);
            holder.ll_history.setVisibility(View.GONE);
            holder.ll_hot.setVisibility(View.GONE);
            holder.ll_normal.setVisibility(View.GONE);
            holder.tv_location.setText(getItem(position).getCity());
            // The click listener captures the bind-time position and looks the entity up with
            // getItem only when the tap happens.
            holder.tv_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCityClick != null) {
                        onItemCityClick.onCityClick(getItem(position));
                    }
                }
            });
        } else if (getItem(position).getType() == 2) {
            holder.ll_location.setVisibility(View.GONE);
            holder.ll_history.setVisibility(View.VISIBLE);
            holder.ll_hot.setVisibility(View.GONE);
            holder.ll_normal.setVisibility(View.GONE);
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCityClick != null) {
                        onItemCityClick.onDeleteHistory();
                    }
                }
            });
            // A fresh grid adapter is built on each bind and given the same listener, so a tap on
            // a history or hot city reaches onCityClick just like a plain row does.
            if (getItem(position).getList() != null && getItem(position).getList().size() > 0) {
                CityChooseHistoryHotAdapter cityChooseHistoryHotAdapter = new CityChooseHistoryHotAdapter(mContext, getItem(position).getList(), onItemCityClick);
                holder.egv_history.setAdapter(cityChooseHistoryHotAdapter);
            }
        } else if (getItem(position).getType() == 3) {
            holder.ll_location.setVisibility(View.GONE);
            holder.ll_history.setVisibility(View.GONE);
            holder.ll_hot.setVisibility(View.VISIBLE);
            holder.ll_normal.setVisibility(View.GONE);
            if (getItem(position).getList() != null && getItem(position).getList().size() > 0) {
                CityChooseHistoryHotAdapter cityChooseHistoryHotAdapter = new CityChooseHistoryHotAdapter(mContext, getItem(position).getList(), onItemCityClick);
                holder.egv_hot.setAdapter(cityChooseHistoryHotAdapter);
            }
        } else {
            holder.ll_location.setVisibility(View.GONE);
            holder.ll_history.setVisibility(View.GONE);
            holder.ll_hot.setVisibility(View.GONE);
            holder.ll_normal.setVisibility(View.VISIBLE);
            holder.mName.setText(getItem(position).getCity());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemCityClick != null) {
                        onItemCityClick.onCityClick(getItem(position));
                    }
                }
            });
        }
    }

    /**
     * The header id is the char code of the first character of the initials, so consecutive items
     * starting with "B" share id 66. Empty initials make charAt(0) throw
     * StringIndexOutOfBoundsException.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getInitials().charAt(0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_letter_header, parent, false);
        return new RecyclerView.ViewHolder(mView) {
        };
    }

    /**
     * For the three fixed labels of the location, history and hot sections, the header view gets
     * 0x0 layout params so no visible letter bar sits above those rows.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        if ("当前定位城市".equals(getItem(position).getInitials()) || "历史选择".equals(getItem(position).getInitials()) || "热门城市".equals(getItem(position).getInitials())) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
            textView.setLayoutParams(lp);
        }
        textView.setText(String.valueOf(getItem(position).getInitials()));
    }

    /**
     * Scans linearly for the first item whose uppercased initials start with section, and returns
     * -1 when none does. Only the initials are uppercased, so the section should be uppercase:
     * initials "c" at index 5 match 'C' and return 5, while 'c' never matches a letter.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = getItem(i).getInitials();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks up every section view once per holder, and onBindViewHolder then only toggles and
     * fills them.
     */
    public class LetterHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public View view_top;
        public LinearLayout ll_location;
        public TextView tv_location;
        public LinearLayout ll_history;
        public ExpandGridView egv_history;
        public ImageView iv_delete;
        public LinearLayout ll_hot;
        public ExpandGridView egv_hot;
        public LinearLayout ll_normal;

        public LetterHolder(View itemView) {
            super(itemView);
            view_top = itemView.findViewById(R.id.view_top);
            ll_location = (LinearLayout) itemView.findViewById(R.id.ll_location);
            tv_location = (TextView) itemView.findViewById(R.id.tv_location);
            ll_history = (LinearLayout) itemView.findViewById(R.id.ll_history);
            egv_history = (ExpandGridView) itemView.findViewById(R.id.egv_history);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ll_hot = (LinearLayout) itemView.findViewById(R.id.ll_hot);
            egv_hot = (ExpandGridView) itemView.findViewById(R.id.egv_hot);
            ll_normal = (LinearLayout) itemView.findViewById(R.id.ll_normal);
            mName = (TextView) itemView.findViewById(R.id.item_city_title);
        }
    }

    /**
     * Null until setOnItemCityClick is called, and every click path checks for null, so taps do
     * nothing before a listener is set.
     */
    OnItemCityClick onItemCityClick;

    public void setOnItemCityClick(OnItemCityClick onItemCityClick) {
        this.onItemCityClick = onItemCityClick;
    }

    /**
     * onCityClick receives the tapped city from a location row, a plain row or either grid, and
     * onDeleteHistory fires only from the history row's delete icon.
     */
    public interface OnItemCityClick {
        void onCityClick(CityChooseEntity entity);

        void onDeleteHistory();
    }

}
