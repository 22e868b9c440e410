/*
 * Shows a bottom sheet listing the caller's refund reasons and lets the user pick exactly one,
 * revealing a text box when the picked entry has id 0 and the name 其他. Tapping a row clears
 * isSelect on every entity, sets it on the tapped one, stores the row in selPos and redraws the
 * list, so the isSelect flags and selPos together hold the choice. The list is kept by reference,
 * so these flags are written into the caller's own entities. Confirm checks the choice, hides the
 * keyboard and passes the position and trimmed text to the OnListener; cancel only closes.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pheducation.R;
import com.app.pheducation.entity.CommonTypeEntity;
import com.caltezo.utils.DensityUtil;
import com.caltezo.utils.InputMethodUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.ClearEditText;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrganOrderRefundDialog extends BottomBaseDialog<OrganOrderRefundDialog> implements View.OnClickListener {

    private TextView cancel_tv, comfirm_tv;
    private RecyclerView recyclerview;
    private ClearEditText et_content;
    private List<CommonTypeEntity> list;
    /**
     * Row count above which the list height is capped: with 6 or more reasons the RecyclerView is
     * set to 5 × 55 = 275dp and the rest scroll.
     */
    private final int ITEMS_NUM = 5;
    private CommonAdapter<CommonTypeEntity> adapter;
    private Context context;
    /**
     * -1 means no reason picked yet; confirm refuses to close while it stays -1.
     */
    private int selPos = -1;//选中位置

    public OrganOrderRefundDialog(Context context, List<CommonTypeEntity> list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_organ_order_refund, null);
        cancel_tv = view.findViewById(R.id.cancel_tv);
        comfirm_tv = view.findViewById(R.id.comfirm_tv);
        recyclerview = view.findViewById(R.id.recyclerview);
        et_content = view.findViewById(R.id.et_content);
        cancel_tv.setOnClickListener(this);
        comfirm_tv.setOnClickListener(this);

        if (list.size() > ITEMS_NUM) {
            // The cast requires the RecyclerView's parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
            params.height = DensityUtil.dp2px(context, 55 * ITEMS_NUM);
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<CommonTypeEntity>(context, R.layout.item_organ_order_refund, list) {

            @Override
            protected void convert(ViewHolder holder, CommonTypeEntity entity, final int position) {
                holder.getView(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every flag first keeps at most one row ticked.
                        for (CommonTypeEntity entity2 : list) {
                            entity2.setIsSelect(0);
                        }
                        selPos = position;
                        list.get(position).setIsSelect(1);
                        // Resolves to the adapter's own method inside this anonymous class, and
                        // redraws every row so the tick icons follow the new flags.
                        notifyDataSetChanged();
                        //如果原因为其它，-》显示 输入框，进而填写原因
                        if (list.get(position).getId() == 0
                                && "其他".equals(list.get(position).getName())) {
                            et_content.setVisibility(View.VISIBLE);
                        } else {
                            et_content.setVisibility(View.GONE);
                        }
                    }
                });
                // Entities may carry either a name or only a reason; the reason is shown when the
                // name is empty.
                holder.setText(R.id.name_tv,
                        !TextUtils.isEmpty(entity.getName()) ? entity.getName() : entity.getReason());
                if (entity.getIsSelect() == 1) {
                    holder.setImageResource(R.id.iv_select, R.mipmap.dagou);
                } else {
                    holder.setImageResource(R.id.iv_select, R.mipmap.kong);
                }

                // The divider is hidden under the last row only.
                if (position == list.size() - 1) {
                    holder.setVisible(R.id.view_line, false);
                } else {
                    holder.setVisible(R.id.view_line, true);
                }
            }
        };
        recyclerview.setAdapter(adapter);
        return view;
    }

    /**
     * Lets callers redraw after changing the list; it does nothing before onCreateView has built
     * the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the sheet without dimming the screen behind it.
     */
    public void showDimBehindDisable() {
        dimEnabled(false);
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel leaves the switch and reaches dismiss with no callback.
            case R.id.cancel_tv:
                break;
            case R.id.comfirm_tv:
                if (selPos == -1) {
                    ToastUtil.show("请选择退款原因");
                    return;
                }
                // This test goes by position, not by the id and name test that shows the text box.
                // For example, with 4 reasons, picking row 3 with a blank box shows a toast and
                // keeps the sheet open.
                if (selPos == list.size() - 1 && TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.show("请输入其他退款原因");
                    return;
                }
                // Hides the keyboard before the sheet closes, since the text box may still have
                // focus.
                InputMethodUtil.hideInputForced(context, et_content);
                // The box text is sent whatever row is picked, so the receiver gets whatever the
                // box holds.
                if (listener != null) {
                    //position,原因
                    listener.onClickListener(selPos, et_content.getText().toString().trim());
                }
                break;
        }
        // Reached after cancel or a valid confirm; the early returns above keep the sheet open.
        dismiss();
    }

    public interface OnListener {
        void onClickListener(int position, String refundReason);
    }

    private OnListener listener;

    /**
     * Returns the dialog so calls can be chained; without a listener, confirm just closes.
     */
    public OrganOrderRefundDialog setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }


}
