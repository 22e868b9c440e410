/*
 * Shows share targets as icon-and-title cells in a RecyclerView, giving every cell the same width
 * by splitting the screen width by the column count passed to the constructor.
 */
package com.app.pheducation.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.ShareDialogEntity;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 分享图标的适配器
 */
public class ShareDialogAdapter extends CommonAdapter<ShareDialogEntity> {
    private float itemWidth;

    public ShareDialogAdapter(Context context, List<ShareDialogEntity> datas, int mNum) {
        super(context, R.layout.item_share_dialog, datas);

        // For example, with mNum 4 on a 1080-pixel-wide screen each cell gets 270 pixels.
        itemWidth = ScreenUtils.getScreenWidth(mContext) / mNum;
    }

    @Override
    protected void convert(ViewHolder holder, ShareDialogEntity bean, int position) {
        // Set on every bind so that recycled views also take the computed width; the int cast
        // drops any fraction.
        holder.itemView.getLayoutParams().width = (int) itemWidth;
        ImageView ivItemShareDialog = (ImageView) holder.getView(R.id.iv_item_share_dialog);
        TextView tvItemShareDialog = (TextView) holder.getView(R.id.tv_item_share_dialog);
        ivItemShareDialog.setImageResource(bean.getDrawableId());
        tvItemShareDialog.setText(bean.getTitle());
    }

}
