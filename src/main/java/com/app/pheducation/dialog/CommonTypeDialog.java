/*
 * Shows a bottom sheet listing CommonTypeEntity rows and lets the user pick one with a single tap.
 * onCreateView builds the list and its adapter. A row tap reports the position to the OnListener
 * set through setListener, moves the isSelect flag of the shared list onto that row, refreshes and
 * closes the dialog. The flags are written into the entities of the list handed to the
 * constructor, so the caller's list keeps the last pick.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.CommonTypeEntity;
import com.caltezo.utils.DensityUtil;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommonTypeDialog extends BottomBaseDialog<CommonTypeDialog> implements View.OnClickListener {
    private Context context;
    private TextView cancel_tv;
    private RecyclerView recyclerview;
    private CommonAdapter<CommonTypeEntity> adapter;
    //展示平均项数，用来控制Dialog高度
    private final int ITEMS_NUM = 5;
    /**
     * Kept by reference; the row click handler rewrites isSelect on these same objects.
     */
    private List<CommonTypeEntity> list;
    private OnListener listener;

    public CommonTypeDialog(Context context, List<CommonTypeEntity> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_common_type, null);
        cancel_tv = inflate.findViewById(R.id.cancel_tv);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        cancel_tv.setOnClickListener(this);
        // With more than ITEMS_NUM rows, e.g. 6, the list is fixed at 275dp converted to pixels,
        // so it scrolls; with 5 or fewer it keeps the layout's own height. The cast needs the
        // RecyclerView's parent in dialog_common_type to be a LinearLayout.
        if (list.size() > ITEMS_NUM) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(context, 275);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<CommonTypeEntity>(context, R.layout.item_common_type, list) {
            @Override
            protected void convert(ViewHolder holder, CommonTypeEntity bean, final int position) {

                holder.getView(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before the flags change, so if it reads the list it
                        // still sees the previous selection.
                        if (listener != null) {
                            listener.onClickListener(position);
                        }
                        // Clears every flag first so exactly one entity ends up with isSelect 1.
                        for (CommonTypeEntity entity : list) {
                            entity.setIsSelect(0);
                        }
                        list.get(position).setIsSelect(1);
                        notifyDataSetChanged();
                        dismiss();
                    }
                });

                // Falls back to the reason when the name is null or empty.
                holder.setText(R.id.name_tv, TextUtils.isEmpty(bean.getName()) ? bean.getReason() : bean.getName());
                if (bean.getIsSelect() == 1) {
                    holder.setTextColor(R.id.name_tv, Color.parseColor("#32a7e1"));
                } else {
                    holder.setTextColor(R.id.name_tv, Color.parseColor("#333333"));
                }
            }
        };
        recyclerview.setAdapter(adapter);
        return inflate;
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the dialog with the background dimming turned off.
     */
    public void showDimBehindDisable() {
        dimEnabled(false);
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only cancel_tv is registered with this listener, and every click ends in dismiss with no
        // callback.
        switch (v.getId()) {
            case R.id.cancel_tv:
                break;
        }
        dismiss();
    }

    public CommonTypeDialog setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnListener {
        void onClickListener(int position);
    }
}
