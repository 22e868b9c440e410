/*
 * Centered dialog that shows an image, either a Bitmap or a path loaded through GlideImageUtil
 * depending on the constructor, with a close and a save control. Each control notifies the
 * OnClickListener and then closes the dialog. The saving itself is left to the listener, and back
 * and outside taps are disabled, so only these two controls close the dialog.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.pheducation.R;
import com.caltezo.utils.GlideImageUtil;
import com.flyco.dialog.widget.base.BaseDialog;

public class SpreadErweimaDialog extends BaseDialog<SpreadErweimaDialog> implements View.OnClickListener {

    private Context context;
    private ImageView iv_erweima, iv_close;
    private LinearLayout ll_save;
    /**
     * Each constructor sets only one of qrBitmap and qrPath; the other stays null.
     */
    private Bitmap qrBitmap;
    private String qrPath;

    public SpreadErweimaDialog(Context context, Bitmap qrBitmap) {
        super(context);
        // Disabled so the dialog closes only through its two controls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.qrBitmap = qrBitmap;
    }

    public SpreadErweimaDialog(Context context, String qrPath) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.qrPath = qrPath;
    }

    @Override
    public void setUiBeforShow() {
        // The bitmap wins when set; otherwise the path is loaded, which also runs when the path is
        // null.
        if (qrBitmap != null) {
            iv_erweima.setImageBitmap(qrBitmap);
        } else {
            GlideImageUtil.loadFitCenterImage(context, qrPath, iv_erweima);
        }

    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_spread_erweima, null);
        iv_erweima = view.findViewById(R.id.iv_erweima);
        ll_save = view.findViewById(R.id.ll_save);
        iv_close = view.findViewById(R.id.iv_close);
        ll_save.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (clickListener != null) {
                    clickListener.onClose();
                }
                break;
            case R.id.ll_save:
                if (clickListener != null) {
                    clickListener.onSave();
                }
                break;
        }
        // Reached after either control, once the listener has been told.
        dismiss();
    }

    public interface OnClickListener {
        void onClose();

        void onSave();
    }

    private OnClickListener clickListener;

    /**
     * Returns the dialog so calls can be chained; without a listener, both controls just close it.
     */
    public SpreadErweimaDialog setClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }
}
