/*
 * Bottom sheet for choosing one reason from a list of CommonTypeEntity items and confirming it.
 * Tapping a row only moves the selection, recording it in selPos and in the entities' isSelect
 * flags. The confirm button passes selPos to the OnListener and closes the dialog, while cancel
 * closes it without a callback. Confirming with nothing picked keeps the dialog open and shows a
 * toast.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.CommonTypeEntity;
import com.caltezo.utils.DensityUtil;
import com.caltezo.utils.ToastUtil;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderCancelDialog extends BottomBaseDialog<OrderCancelDialog> implements View.OnClickListener {
    private Context context;
    private TextView cancel_tv, comfirm_tv;
    private RecyclerView recyclerview;
    private CommonAdapter<CommonTypeEntity> adapter;
    //展示平均项数，用来控制Dialog高度
    private final int ITEMS_NUM = 5;
    private List<CommonTypeEntity> list;
    private OnListener listener;
    /**
     * -1 means no row has been tapped yet in this dialog; an entity already flagged in the passed
     * list shows its tick but leaves this at -1.
     */
    private int selPos = -1;

    public OrderCancelDialog(Context context, List<CommonTypeEntity> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_order_cancel, null);
        cancel_tv = inflate.findViewById(R.id.cancel_tv);
        comfirm_tv = inflate.findViewById(R.id.comfirm_tv);
        recyclerview = inflate.findViewById(R.id.recyclerview);
        cancel_tv.setOnClickListener(this);
        comfirm_tv.setOnClickListener(this);
        // More than ITEMS_NUM rows, e.g. 6, fixes the list at 275dp so it scrolls; the cast needs
        // a LinearLayout parent in dialog_order_cancel.
        if (list.size() > ITEMS_NUM) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(context, 275);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<CommonTypeEntity>(context, R.layout.item_order_cancel, list) {
            @Override
            protected void convert(ViewHolder holder, CommonTypeEntity bean, final int position) {

                holder.getView(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap neither notifies nor dismisses; it just moves the single
                        // isSelect flag and redraws.
                        for (CommonTypeEntity entity : list) {
                            entity.setIsSelect(0);
                        }
                        selPos = position;
                        list.get(position).setIsSelect(1);
                        notifyDataSetChanged();
                    }
                });

                holder.setText(R.id.name_tv, bean.getReason());
                if (bean.getIsSelect() == 1) {
                    holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space, so rows don't shift when the tick moves.
                    holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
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

    public void showDimBehindDisable() {
        dimEnabled(false);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.comfirm_tv:
                // Returning here skips dismiss, so the dialog stays open until a row is picked or
                // cancel is tapped.
                if (selPos == -1) {
                    ToastUtil.show("请选择取消原因");
                    return;
                }
                if (listener != null) {
                    // The value is the index in list of the row tapped last.
                    listener.onClickListener(selPos);
                }
                break;
        }
        dismiss();
    }

    public OrderCancelDialog setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnListener {
        void onClickListener(int position);
    }
}
