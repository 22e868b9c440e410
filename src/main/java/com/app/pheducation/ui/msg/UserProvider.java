/*
 * Shows RongUserEntity messages in a RongCloud conversation as a centered card with text, an image
 * and the sender's avatar. Tapping the card opens the group invitation screen. newView inflates
 * item_new_message and caches its child views in a PhoneHolder tag. bindView reuses that holder
 * and the context saved by newView, so newView must run for a view before bindView binds it.
 */
package com.app.pheducation.ui.msg;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.pheducation.R;
import com.app.pheducation.entity.RongUserEntity;
import com.caltezo.utils.GlideImageUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = RongUserEntity.class, showPortrait = false, centerInHorizontal = true)
public class UserProvider extends IContainerItemProvider.MessageProvider<RongUserEntity> {
    /**
     * Set by newView and used by bindView for every Glide load, so it holds the last inflating
     * context.
     */
    private Context context;

    @Override
    public void bindView(View view, int i, RongUserEntity content, UIMessage message) {
        // The holder comes from newView's tag; a view not built by newView would fail this cast.
        PhoneHolder holder = (PhoneHolder) view.getTag();
        holder.content.setText(content.getMsgContent());
        GlideImageUtil.loadCenterCropImage(context, content.getImageUrl(), holder.img);
        // Picks the avatar slot by direction. For a SEND message, rc_right shows and rc_left is
        // GONE; for a received message it is the reverse.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.rc_right.setVisibility(View.VISIBLE);
            holder.rc_left.setVisibility(View.GONE);
        } else {
            holder.rc_right.setVisibility(View.GONE);
            holder.rc_left.setVisibility(View.VISIBLE);
        }

        // Both slots get the avatar whatever the direction. A recycled view then never shows a
        // stale image in the slot that becomes visible.
        GlideImageUtil.loadCenterCropImage(context, content.getAvatar(), holder.rc_left);
        GlideImageUtil.loadCenterCropImage(context, content.getAvatar(), holder.rc_right);
    }

    @Override
    public void onItemClick(View view, int i, RongUserEntity content, UIMessage message) {
        //同意群邀请

        ARouter.getInstance().build("/app/GroupInvitationActivity")
                .withString("id", content.getTalkGroupId())
                .navigation();
    }

    @Override
    public Spannable getContentSummary(RongUserEntity taskCancelEntity) {
        // Returning null gives these messages no summary text.
        return null;
    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_message, viewGroup, false);
        PhoneHolder holder = new PhoneHolder();
        holder.content = (TextView) view.findViewById(R.id.tv_content);
        holder.img = (ImageView) view.findViewById(R.id.img);
        holder.rc_left = (AsyncImageView) view.findViewById(R.id.rc_left);
        holder.rc_right = (AsyncImageView) view.findViewById(R.id.rc_right);
        // ll_content is cached with the others but bindView does not read it.
        holder.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        view.setTag(holder);
        return view;
    }

    class PhoneHolder {
        TextView content;
        ImageView img;
        AsyncImageView rc_left;
        AsyncImageView rc_right;
        LinearLayout ll_content;
    }

}
