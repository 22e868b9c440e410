/*
 * Lists MyFensiEntity users with avatar and nickname in a RecyclerView, under sticky headers keyed
 * by the first character of each user's initials. A row tap passes its entity to an optional
 * OnItemCityClick listener. getPositionForSection turns an index letter into the first row to jump
 * to.
 */
package com.app.pheducation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.MyFensiEntity;
import com.caltezo.utils.GlideImageUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyFensiAdapter extends BaseViewHolderAdapter<MyFensiEntity, MyFensiAdapter.LetterHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * List object kept from the constructor, and notifyData() passes it to addAll again.
     */
    private List<MyFensiEntity> mLists;
    private Context mContext;

    /**
     * The list is kept in mLists for notifyData() and also handed to addAll, which feeds
     * getItem, getItemCount and getPositionForSection.
     */
    public MyFensiAdapter(Context mContext, List<MyFensiEntity> mLists) {
        this.mLists = mLists;
        this.mContext = mContext;
        this.addAll(mLists);
    }

    /**
     * Re-adds the list held since construction, so changes to that same list object reach the
     * adapter through this call.
     */
    public void notifyData() {
        this.addAll(mLists);
    }

    /**
     * The argument goes only to addAll. mLists keeps the constructor's list, and section lookup
     * scans the adapter's items.
     */
    public void notifyData(List<MyFensiEntity> mLists) {
        this.addAll(mLists);
    }

    @Override
    public LetterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_fensi_list, parent, false);
        return new LetterHolder(mView);
    }

    /**
     * The avatar loads center-cropped through GlideImageUtil. The click listener captures the
     * bind-time position and looks up the entity with getItem when the tap happens.
     */
    @Override
    public void onBindViewHolder(LetterHolder holder, final int position) {
        GlideImageUtil.loadCenterCropImage(mContext, getItem(position).getAvatar(), holder.riv_image);
        holder.mName.setText(getItem(position).getNickname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCityClick != null) {
                    onItemCityClick.onCityClick(getItem(position));
                }
            }
        });
    }

    /**
     * Uses the char code of the first character of the initials, so items whose initials start
     * with "A" share header id 65. Empty initials make charAt(0) throw.
     */
    @Override
    public long getHeaderId(int position) {
        return getItem(position).getInitials().charAt(0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_fensi_letter_header, parent, false);
        return new RecyclerView.ViewHolder(mView) {
        };
    }

    /**
     * The header shows the whole initials string, while grouping uses only its first character.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(String.valueOf(getItem(position).getInitials()));
    }

    /**
     * Returns the first index whose uppercased initials begin with section, or -1. Initials "m" at
     * index 2 give 2 for 'M', but the lowercase 'm' never matches because only the initials are
     * uppercased.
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

    public class LetterHolder extends RecyclerView.ViewHolder {
        public RoundedImageView riv_image;
        public TextView mName;

        public LetterHolder(View itemView) {
            super(itemView);
            riv_image = (RoundedImageView) itemView.findViewById(R.id.riv_image);
            mName = (TextView) itemView.findViewById(R.id.tv_nickname);
        }
    }

    /**
     * Null until setOnItemCityClick is called, and the row click checks for null, so taps do
     * nothing before a listener is set.
     */
    OnItemCityClick onItemCityClick;

    public void setOnItemCityClick(OnItemCityClick onItemCityClick) {
        this.onItemCityClick = onItemCityClick;
    }

    public interface OnItemCityClick {
        void onCityClick(MyFensiEntity entity);
    }

}
