/*
 * Bottom sheet that asks for the reason a refund is refused and passes the trimmed text to an
 * OnListener on confirm. Cancel closes without a callback, and a blank entry shows a toast and
 * keeps the sheet open.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.pheducation.R;
import com.caltezo.utils.InputMethodUtil;
import com.caltezo.utils.ToastUtil;
import com.caltezo.widget.ClearEditText;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class OrganOrderRefuseRefundDialog extends BottomBaseDialog<OrganOrderRefuseRefundDialog> implements View.OnClickListener {

    private TextView cancel_tv, comfirm_tv;
    private ClearEditText et_content;
    private Context context;

    public OrganOrderRefuseRefundDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_organ_order_refuse_refund, null);
        cancel_tv = view.findViewById(R.id.cancel_tv);
        comfirm_tv = view.findViewById(R.id.comfirm_tv);
        et_content = view.findViewById(R.id.et_content);
        cancel_tv.setOnClickListener(this);
        comfirm_tv.setOnClickListener(this);
        return view;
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
            case R.id.cancel_tv:
                break;
            case R.id.comfirm_tv:
                // Trimming first means text made only of spaces counts as empty.
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.show("请输入拒绝退款原因");
                    return;
                }
                // Hides the keyboard before closing, since the text box may still have focus.
                InputMethodUtil.hideInputForced(context, et_content);
                if (listener != null) {
                    //原因
                    listener.onClickListener(et_content.getText().toString().trim());
                }
                break;
        }
        // Reached after cancel or a valid confirm; the early return above keeps the sheet open.
        dismiss();
    }

    public interface OnListener {
        void onClickListener(String refuseReason);
    }

    private OnListener listener;

    /**
     * Returns the dialog so calls can be chained; without a listener, confirm just closes.
     */
    public OrganOrderRefuseRefundDialog setListener(OnListener listener) {
        this.listener = listener;
        return this;
    }


}
