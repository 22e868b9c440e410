/*
 * Hosts a picture-picking grid: it inflates a layout holding a RecyclerView, attaches a
 * DragGalleryAdapter, and keeps maxNum in step with the adapter's limit. Tapping the add tile
 * opens a multi-photo picker through PicturesSelectorUtil. The host Activity must pass the
 * picker's result to setImageResult, which feeds the chosen paths into the adapter. After each
 * add, and after each delete, an optional OnMaxCountListner is told whether the picture count has
 * reached maxNum.
 */
package com.caltezo.widget.getPic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.caltezo.R;
import com.caltezo.utils.PicturesSelectorUtil;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.widget.getPic.gallery.DragGalleryAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GetPicLayout extends FrameLayout {
    private Context mContext;
    private RecyclerView mRv;
    private DragGalleryAdapter mAdapter;
    /**
     * Upper limit on pictures. It is compared with the count that excludes the add tile to decide
     * what isMax reports.
     */
    private int maxNum;
    private int markId;
    private OnMaxCountListner maxCountListner;
    /**
     * This constructor reads no attributes, so maxNum stays 0 until setMaxNum gives the limit to
     * this view and its adapter.
     */
    public GetPicLayout(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public GetPicLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GetPicLayout);
        // The attribute defaults to 0, so a layout that leaves out maxNum throws here.
        maxNum = ta.getInteger(R.styleable.GetPicLayout_maxNum, 0);
        if (maxNum == 0){
            throw  new IllegalArgumentException("GetPicLayout的maxNum不能为0");
        }
        ta.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The inflated layout is attached to this view, so inflate returns this layout and
        // findViewById searches its children.
        View subPage = mInflater.inflate(R.layout.layout_get_pic, this, true);
        mRv = (RecyclerView) subPage.findViewById(R.id.recyclerView);
        RecyclerViewUtils.setVerticalGridLayout(mRv, 3);

        // setMaxNum later changes this view's field and the adapter's limit together.
        mAdapter = new DragGalleryAdapter(mContext, maxNum);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnAddPicClickListener(new DragGalleryAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick(int count, int position) {
                // count is the limit and position is the add tile's index, which equals the number
                // of pictures held, so the difference is how many more may be picked: limit 9 with
                // 3 pictures asks for 6. mContext must be an Activity or the cast throws.
                PicturesSelectorUtil.chooseMulitPhotos((Activity)mContext, count - position);
            }
        });
        mAdapter.setOnDeleteListener(new DragGalleryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int itemCount, int item) {
                if (maxCountListner == null) return;
                // getPureData leaves out the add tile, so only real pictures are counted; with
                // maxNum 9, deleting one of 9 pictures reports false.
                if (mAdapter.getPureData().size() < maxNum){
                    maxCountListner.isMax(false);
                }else {
                    maxCountListner.isMax(true);
                }
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Expects the Intent returned by the picker. A null or empty selection leaves the list
     * unchanged and does not call the listener.
     */
    public void setImageResult(int requestCode, int resultCode, Intent data){
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        ArrayList<String> pics = new ArrayList<>();
        if (selectList != null && selectList.size() >= 1) {
            for (LocalMedia local : selectList) {
                // The compressed path is preferred; the original path is used when no compressed
                // path was produced.
                if (TextUtils.isEmpty(local.getCompressPath())){
                    pics.add(local.getPath());
                }else {
                    pics.add(local.getCompressPath());
                }
            }
            notifyImage(pics);
        }
    }

    public List<String> getImage(){
        // Returns a fresh copy without the add tile, so changing it does not change the adapter.
        return mAdapter.getPureData();
    }

    public void notifyImage(List<String> urls){
        mAdapter.addItems(urls);
        mAdapter.notifyDataSetChanged();
        if (maxCountListner == null) return;
        // The listener gets true once the count reaches or passes maxNum, for example 9 of 9.
        if (mAdapter.getPureData().size() < maxNum){
            maxCountListner.isMax(false);
        }else {
            maxCountListner.isMax(true);
        }
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        // The adapter only stores the new limit. The placeholder rule and the hidden add tile
        // follow it on the next add, remove or rebind.
        mAdapter.setMaxItemCount(maxNum);
    }

    public void setOnMaxCountListner(OnMaxCountListner maxCountListner) {
        this.maxCountListner = maxCountListner;
    }

    public interface OnMaxCountListner {
        void isMax(boolean isMax);
    }
}
