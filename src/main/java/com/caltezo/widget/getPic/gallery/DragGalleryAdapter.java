/*
 * Backs the picture grid with a list of image paths or URLs whose last entry, while there is room,
 * is a placeholder string drawn as the add tile. checkItemsRule runs after each add or remove. It
 * appends the placeholder when fewer than maxCount entries exist and drops it when more exist.
 * Binding shows picture tiles with a delete icon that calls removeItem and a tap that opens
 * ImageGalleryActivity, while the add tile passes its clicks to OnAddPicClickListener. getPureData
 * and getParcelData hand callers copies without the placeholder.
 */
package com.caltezo.widget.getPic.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltezo.R;
import com.caltezo.base.BaseApp;
import com.caltezo.ui.previewpictures.ImageGalleryActivity;
import com.caltezo.widget.getPic.helper.ItemTouchHelperViewHolder;
import com.caltezo.utils.GlideImageUtil;
import com.caltezo.widget.glideimageview.util.DisplayUtil;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DragGalleryAdapter extends RecyclerView.Adapter<DragGalleryAdapter.ItemViewHolder> {

    private Context mContext;
    private final String ADD_PIC_PLACE_HOLDER = "ADD_PIC_PLACE_HOLDER";
    private int screenWidth;
    /**
     * Limit on entries; the constructor argument replaces the default of 9.
     */
    public int maxCount = 9;

    private final List<String> mItems = new ArrayList<>();

    private OnAddPicClickListener onAddPicClickListener;

    private OnDeleteListener mOnDeleteListener;

    public interface OnDeleteListener{
        void onDelete(int itemCount, int item);
    }

    public interface OnAddPicClickListener{
        void onAddPicClick(int count,int position);
    }

    public DragGalleryAdapter(Context context,int maxNum) {
        this.mContext = context;
        // The list starts with only the placeholder, so an empty grid shows one add tile.
        mItems.add(ADD_PIC_PLACE_HOLDER);
        maxCount =maxNum;
        screenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drag_gallery, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Each item is given a third of the screen width.
        holder.itemView.getLayoutParams().width = screenWidth /3;
        boolean isAddItemLayout = isItemForAddPic(mItems, position);
        // Holders are recycled, so both visibilities are reset here before any case hides
        // something.
        holder.actionImageView.getActionView().setVisibility(isAddItemLayout ? View.GONE : View.VISIBLE);
        holder.actionImageView.setVisibility(View.VISIBLE);

        if(isAddItemLayout){
            // A placeholder at index maxCount or beyond is hidden instead of offering another add.
            if (position < maxCount) {
                holder.actionImageView.getContentView().setImageResource(R.mipmap.ic_add_pic);
                holder.actionImageView.getContentView().setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onAddPicClickListener.onAddPicClick(maxCount, position);
                    }
                });
                // Clears any touch listener left from an earlier bind of this holder.
                holder.actionImageView.getContentView().setOnTouchListener(null);
            }else {
                holder.actionImageView.setVisibility(View.GONE);
            }
        }else {
            String item = mItems.get(position);
            // Glide loads web URLs and local files alike, so both branches load the same way.
            if (item.length() >= 4 && item.substring(0,4).equals("http")){
                GlideImageUtil.loadCenterCropImage(mContext, item, holder.actionImageView.getContentView(), R.color.placeholder_color);
            }else {
                GlideImageUtil.loadCenterCropImage(mContext, item, holder.actionImageView.getContentView(), R.color.placeholder_color);
            }
            holder.actionImageView.getContentView().setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The placeholder sits last, so the list without it keeps the same indexes and
                    // position still points at the tapped picture.
                    ImageGalleryActivity.show(mContext, getParcelData(),position,false);
                }
            });
            holder.actionImageView.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeItem(position);
                }
            });
        }
    }

    public List<String> getData(){
        // Returns the live list, placeholder included, so changes to it change the adapter.
        return mItems;
    }

    //返回不为addItemLayout的数据
    public List<String> getPureData(){
        List<String> dragItems = new ArrayList<>();
        dragItems.addAll(mItems);
        if(dragItems.contains(ADD_PIC_PLACE_HOLDER)){
            // remove(Object) drops only the first matching entry.
            dragItems.remove(ADD_PIC_PLACE_HOLDER);
        }
        return dragItems;
    }

  //返回不为addItemLayout的数据
    public ArrayList<String> getParcelData(){
        ArrayList<String> dragItems = new ArrayList<>();
        dragItems.addAll(mItems);
        if(dragItems.contains(ADD_PIC_PLACE_HOLDER)){
            dragItems.remove(ADD_PIC_PLACE_HOLDER);
        }
        return dragItems;
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder too, so the add tile gets its own position.
        return mItems.size();
    }

    public void removeItem(int position) {
        mItems.remove(position);
        // This may append the placeholder again: with maxCount 9 and nine pictures, removing one
        // leaves 8 entries, below the limit, so the add tile comes back as the ninth.
        checkItemsRule(mItems);
        notifyDataSetChanged();

        if(mOnDeleteListener != null){
            // The count passed includes the placeholder when it is present.
            mOnDeleteListener.onDelete(mItems.size(), position);
        }
    }

    public void addItem(String item) {

        if(mItems.contains(ADD_PIC_PLACE_HOLDER)){
            // Inserted just before the placeholder, which stays last; nothing is added when no
            // placeholder is present.
            mItems.add(mItems.size() - 1, item);
        }

        checkItemsRule(mItems);

        notifyDataSetChanged();
    }

    public void addItems(List<String> items) {
        if(mItems.contains(ADD_PIC_PLACE_HOLDER)){
            // The placeholder is moved behind the new entries. With maxCount 9, adding 2 to 7
            // pictures gives 10 entries, above the limit, so checkItemsRule then drops it.
            mItems.remove(ADD_PIC_PLACE_HOLDER);
            mItems.addAll(items);
            mItems.add(ADD_PIC_PLACE_HOLDER);
        }

        checkItemsRule(mItems);

        notifyDataSetChanged();
    }

    private void checkItemsRule(List<String> items){
        // A list of exactly maxCount entries is left as it is: 8 pictures plus the placeholder
        // stay unchanged when the limit is 9.
        if(items.size() < maxCount && !items.contains(ADD_PIC_PLACE_HOLDER)){
            items.add(ADD_PIC_PLACE_HOLDER);
        }else if(items.size() > maxCount && items.contains(ADD_PIC_PLACE_HOLDER)){
            items.remove(ADD_PIC_PLACE_HOLDER);
        }
    }

    public int getPureCount() {
        // Picture count without the placeholder; 0 for an empty list.
        return mItems != null && !mItems.isEmpty() ? (mItems.contains(ADD_PIC_PLACE_HOLDER) ? mItems.size()-1 : mItems.size()) : 0;
    }

    private boolean isItemForAddPic(List<String> items, int position){
        // Out-of-range positions are not treated as the add tile.
        return items != null && !items.isEmpty() && items.size() > position ? TextUtils.equals(items.get(position), ADD_PIC_PLACE_HOLDER) : false;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public final ActionImageView actionImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            actionImageView = (ActionImageView) itemView.findViewById(R.id.aiv_pic);
            ViewGroup.LayoutParams lp =  actionImageView.getLayoutParams();
            // Tile width is the screen width minus 22 dp and three 14 dp gaps, divided by four. A
            // 1080 px screen at density 3 gives (1080 - 66 - 126) / 4 = 222 px, and the height is
            // set equal to it.
            lp.width = (DisplayUtil.getScreenWidth(BaseApp.getAppContext()) - DisplayUtil.dip2px(BaseApp.getAppContext(),22*1)- DisplayUtil.dip2px(actionImageView.getContext(),7*2)*3)/4;
            lp.height = lp.width;
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }
    }

    public void relpaceItem(int position, String item){
        mItems.set(position, item);
        // Replaces the entry in place without running checkItemsRule, and redraws only that tile.
        notifyItemChanged(position);
    }

    public void setMaxItemCount(int maxCount){
        // Only stored. The placeholder rule applies on the next add or remove, and the hide check
        // on the next bind.
        this.maxCount = maxCount;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    public void setOnAddPicClickListener(OnAddPicClickListener listener){
        this.onAddPicClickListener = listener;
    }
}
