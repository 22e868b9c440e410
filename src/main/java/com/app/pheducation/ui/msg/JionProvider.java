/*
 * Shows RongJionEntity messages in a RongCloud conversation as a centered text item without a
 * portrait. newView inflates item_new_content and stores its TextView in a PhoneHolder tag.
 * bindView reads that holder back and sets the message text.
 */
package com.app.pheducation.ui.msg;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.RongJionEntity;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = RongJionEntity.class, showPortrait = false, centerInHorizontal = true)
public class JionProvider extends IContainerItemProvider.MessageProvider<RongJionEntity> {
    private Context context;

    @Override
    public void bindView(View view, int i, RongJionEntity content, UIMessage uiMessage) {
        // The cast depends on the tag that newView set, so bindView only works on views that
        // newView created.
        PhoneHolder holder = (PhoneHolder) view.getTag();
        holder.content.setText(content.getMsgContent());

    }


    @Override
    public Spannable getContentSummary(RongJionEntity taskCancelEntity) {
        // Returning null gives these messages no summary text.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, RongJionEntity content, UIMessage uiMessage) {

    }


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Kept from the inflating context; bindView does not read it.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_content, viewGroup, false);
        PhoneHolder holder = new PhoneHolder();
        holder.content = (TextView) view.findViewById(R.id.content);
        view.setTag(holder);
        return view;
    }


    /**
     * Caches the looked-up TextView so a recycled view is not searched again.
     */
    class PhoneHolder {
        TextView content;
    }
}
