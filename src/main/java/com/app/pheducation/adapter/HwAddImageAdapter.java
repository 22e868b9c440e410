/*
 * Shows image paths in a grid where an empty path is the add-image slot. That slot shows a fixed
 * add icon with the remove button hidden, and any other path is loaded center-cropped through
 * GlideImageUtil with the remove button shown.
 */
package com.app.pheducation.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.pheducation.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltezo.utils.GlideImageUtil;

import java.util.List;

public class HwAddImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HwAddImageAdapter(@Nullable List<String> data) {
        super(R.layout.hw_item_select_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String path) {
        if(TextUtils.isEmpty(path)){
            helper.setVisible(R.id.iv_remove,false);
            helper.setImageResource(R.id.iv_img,R.mipmap.ic_add_images);
        }else{
            helper.setVisible(R.id.iv_remove,true);
            GlideImageUtil.loadCenterCropImage(mContext,path,(ImageView) helper.getView(R.id.iv_img));
        }
        // The remove button is registered as a child click on every row, so BaseQuickAdapter's
        // child click listener receives taps on it whenever it is visible.
        helper.addOnClickListener(R.id.iv_remove);
    }
}
