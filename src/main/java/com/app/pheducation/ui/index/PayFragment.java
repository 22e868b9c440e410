/*
 * Bottom-sheet payment picker: initView reads the amount from the "content" argument, compares it
 * with the logged-in user's stored balance to decide which balance row to show, and preselects
 * rb_zhifubao. The shared listener records the chosen payment code in type as radio buttons are
 * tapped. Tapping tv_pay_money dismisses the dialog and hands that code to the registered
 * OnSuccessClikListener; close only dismisses. Callers must supply a String "content" argument and
 * should set the listener before the confirm tap, since a null listener silently drops the result.
 */
package com.app.pheducation.ui.index;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pheducation.R;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.utils.TypeConversionUtil;
import com.caltezo.utils.Util;

public class PayFragment extends DialogFragment {

    /**
     * rb_balance and rb_balance_2 share one slot in the layout: initView makes exactly one of them
     * visible, depending on whether the balance covers the amount.
     */
    private RadioButton rb_balance, rb_zhifubao, rb_wechat, rb_balance_2;
    private RadioGroup rg;
    private TextView close, total, tv_pay_money;
    /**
     * Amount to pay, as text; replaced in initView by the "content" argument and parsed with
     * TypeConversionUtil only for the balance comparison.
     */
    private String money = "0";
    /**
     * Starts as "alipay" so it agrees with rb_zhifubao, which initView checks through the
     * RadioGroup; that check does not fire the click listener, so this default is what gets
     * reported if the user taps nothing.
     */
    private String type = "alipay";
    private OnSuccessClikListener onSuccessClikListener;
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        // Kept for LoginManger.getUserEntity in initView, which runs later from onCreateDialog.
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is pinned to the bottom, full width and content height, with the AnimBottom
        // animations.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_status);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The same soft-input mode is set on the host activity's window too, so the keyboard stays
        // hidden there while the sheet is up.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must follow setContentView, because initView looks every view up inside the dialog.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        // getArguments() must be non-null and hold a String under "content", otherwise this line
        // throws.
        money = (String) getArguments().get("content");

        rb_balance = dialog.findViewById(R.id.rb_balance);
        rb_zhifubao = dialog.findViewById(R.id.rb_zhifubao);
        rb_wechat = dialog.findViewById(R.id.rb_wechat);
        rb_balance_2 = dialog.findViewById(R.id.rb_balance_2);
        rg = dialog.findViewById(R.id.RadioGroup);
        close = dialog.findViewById(R.id.close);
        total = dialog.findViewById(R.id.total);
        tv_pay_money = dialog.findViewById(R.id.tv_pay_money);

        close.setOnClickListener(listener);
        tv_pay_money.setOnClickListener(listener);
        rb_balance.setOnClickListener(listener);
        rb_zhifubao.setOnClickListener(listener);
        rb_wechat.setOnClickListener(listener);

        UserEntity userEntity = LoginManger.getUserEntity(mContext);
        // Falls back to "0" when there is no stored user or the user has no balance, so a
        // logged-out user always sees the insufficient-balance row unless the amount is zero or
        // less.
        String balance = "0";
        if (userEntity != null && userEntity.getBalance() != null) {
            balance = userEntity.getBalance();
        }
        // Example: balance "50" and money "80" gives 50 < 80, so rb_balance is hidden and
        // rb_balance_2 shown; equal amounts keep rb_balance visible.
        if (TypeConversionUtil.stringToDouble(balance) < TypeConversionUtil.stringToDouble(money)) {
            rb_balance.setVisibility(View.GONE);
            rb_balance_2.setVisibility(View.VISIBLE);
        } else {
            rb_balance.setVisibility(View.VISIBLE);
            rb_balance_2.setVisibility(View.GONE);
        }
        // Both labels get the balance text whatever their visibility, so toggling visibility alone
        // never shows a stale figure.
        rb_balance.setText("余额支付(剩余¥" + balance + ")");
        rb_balance_2.setText("余额不足(剩余¥" + balance + ")");
        total.setText(Util.formatMoneyWithUnit(money));
        rg.check(R.id.rb_zhifubao);
    }

    /**
     * Radio clicks only change type; rb_balance_2 gets no listener in initView. The pay button
     * dismisses before the callback runs.
     */
    View.OnClickListener listener = v -> {
        switch (v.getId()) {
            case R.id.rb_balance:
                type = "balance";
                break;
            case R.id.rb_wechat:
                type = "wxpay";
                break;
            case R.id.rb_zhifubao:
                type = "alipay";
                break;
            case R.id.close:
                getDialog().dismiss();
                break;
            case R.id.tv_pay_money:
                getDialog().dismiss();
                if (onSuccessClikListener != null)
                    onSuccessClikListener.OnSuccess(type);
                break;
        }
    };

    public interface OnSuccessClikListener {
        void OnSuccess(String type);
    }

    /**
     * The listener is held in a field, so it is lost if the fragment is recreated.
     */
    public void setOnSuccessClikListener(OnSuccessClikListener onSuccessClikListener) {
        this.onSuccessClikListener = onSuccessClikListener;
    }

}
