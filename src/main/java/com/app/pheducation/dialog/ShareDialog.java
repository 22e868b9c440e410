/*
 * Bottom sheet that offers four share targets in a grid and, for the tapped one, passes the title,
 * text, link and image URL given at construction to ShareManager. The dialog registers itself as
 * the share callback, so results come back through the IOAuthShareListener methods below as
 * toasts. Each tap starts the share and then closes the sheet, and the close icon only closes it.
 */
package com.app.pheducation.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.pheducation.R;
import com.app.pheducation.adapter.ShareDialogAdapter;
import com.app.pheducation.entity.ShareDialogEntity;
import com.app.pheducation.utils.ShareManager;
import com.caltezo.utils.RecyclerViewUtils;
import com.caltezo.utils.ToastUtil;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;

public class ShareDialog extends BottomBaseDialog<ShareDialog> implements ShareManager.IOAuthShareListener {
    private ImageView iv_close;
    private RecyclerView mRv;
    private ShareDialogAdapter mAdapter;
    private ArrayList<ShareDialogEntity> dataList = new ArrayList<>();
    private Context context;
    private String mTitle, mText, mImageUrl, mLinkUrl;

    /**
     * The url argument is stored as the image URL and urlTarget as the link; shareUrlTo takes the
     * link before the image.
     */
    public ShareDialog(Context context, String title, String text, String url, String urlTarget) {
        super(context);
        this.context = context;
        mTitle = title;
        mText = text;
        mImageUrl = url;
        mLinkUrl = urlTarget;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_share, null);
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The order of these entries must match the switch below: grid position 0 to 3 picks the
        // platform.
        dataList.add(new ShareDialogEntity(R.mipmap.ic_wechat, "微信"));
        dataList.add(new ShareDialogEntity(R.mipmap.ic_friendship, "朋友圈"));
        dataList.add(new ShareDialogEntity(R.mipmap.ic_qq, "qq"));
        dataList.add(new ShareDialogEntity(R.mipmap.ic_sina, "微博"));
        mRv = view.findViewById(R.id.rv_share);
        // A span of 4 puts all four targets on one row; the adapter is given the same count.
        RecyclerViewUtils.setVerticalGridLayout(mRv, 4);
        mAdapter = new ShareDialogAdapter(context, dataList, 4);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Position 0 maps to WEIXIN, 1 to WEIXIN_CIRCLE, 2 to QQ and 3 to SINA; any other
                // position only closes the sheet.
                switch (position) {
                    case 0:
                        // The cast requires the dialog to have been built with an Activity
                        // context, or it throws ClassCastException.
                        ShareManager.getInstance()
                                .shareUrlTo((Activity) mContext, SHARE_MEDIA.WEIXIN, mTitle, mText, mLinkUrl, mImageUrl, ShareDialog.this);
                        break;
                    case 1:
                        ShareManager.getInstance()
                                .shareUrlTo((Activity) mContext, SHARE_MEDIA.WEIXIN_CIRCLE, mTitle, mText, mLinkUrl, mImageUrl, ShareDialog.this);
                        break;
                    case 2:
                        ShareManager.getInstance()
                                .shareUrlTo((Activity) mContext, SHARE_MEDIA.QQ, mTitle, mText, mLinkUrl, mImageUrl, ShareDialog.this);
                        break;
                    case 3:
                        ShareManager.getInstance()
                                .shareUrlTo((Activity) mContext, SHARE_MEDIA.SINA, mTitle, mText, mLinkUrl, mImageUrl, ShareDialog.this);
                        break;
                }
                // The sheet closes right after the share starts; results still reach this object
                // because it was passed as the listener.
                dismiss();
            }

            // Returning false leaves long presses unhandled.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return view;
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onOAuthShareSuccess(SHARE_MEDIA shareMedia) {
        ToastUtil.show("分享成功");
    }

    @Override
    public void onOAuthShareCancel() {
        ToastUtil.show("分享取消");
    }

    @Override
    public void onShareFailure() {
        ToastUtil.show("分享失败");
    }
}
