/*
 * Two-button dialog whose text and body are set through chained setters before it is shown.
 * setUiBeforShow picks between a single content line and a title-plus-content block according to
 * type. It fills the views found in onCreateView and wires both buttons to onClick, which notifies
 * the OnClickListener and then dismisses.
 */
package com.app.pheducation.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pheducation.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class IKnowDialog extends BaseDialog<IKnowDialog> implements View.OnClickListener {
    private String noTxt, yesTxt, content, twoTitle, twoContent;
    private TextView content_tv, tv_two_title, tv_two_content, no_tv, yes_tv;
    private LinearLayout ll_two;
    private OnClickListener clickListener;
    /**
     * 1 by default; only the value 2 selects the two-part block, and any other value shows
     * content_tv.
     */
    private int type = 1;
    private Context context;

    public IKnowDialog(Context context) {
        super(context);
        // With both flags off, the back key and outside taps don't close the dialog, so closing is
        // left to the buttons' onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.context = context;
    }

    @Override
    public void setUiBeforShow() {
        // Reads the fields and the views looked up in onCreateView, so setType and the text
        // setters must be called before the dialog is shown.
        if (type == 2) {
            ll_two.setVisibility(View.VISIBLE);
            content_tv.setVisibility(View.GONE);
            tv_two_title.setText(twoTitle);
            tv_two_content.setText(twoContent);
        } else {
            ll_two.setVisibility(View.GONE);
            content_tv.setVisibility(View.VISIBLE);
            content_tv.setText(content);
        }
        no_tv.setText(noTxt);
        yes_tv.setText(yesTxt);
        no_tv.setOnClickListener(this);
        yes_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_tv:
                if (clickListener != null) {
                    clickListener.onNoClick();
                }
                break;
            case R.id.yes_tv:
                if (clickListener != null) {
                    clickListener.onYesClick();
                }
                break;
        }
        // Runs after either callback, so the listener is notified while the dialog is still
        // showing.
        dismiss();
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_iknow, null);
        content_tv = inflate.findViewById(R.id.content_tv);
        ll_two = inflate.findViewById(R.id.ll_two);
        tv_two_title = inflate.findViewById(R.id.tv_two_title);
        tv_two_content = inflate.findViewById(R.id.tv_two_content);
        no_tv = inflate.findViewById(R.id.no_tv);
        yes_tv = inflate.findViewById(R.id.yes_tv);
        return inflate;
    }

    /**
     * Unlike the other setters this returns nothing, so it can't be chained.
     */
    public void setType(int type) {
        this.type = type;
    }

    public IKnowDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public IKnowDialog setTwoTitle(String twoTitle) {
        this.twoTitle = twoTitle;
        return this;
    }

    public IKnowDialog setTwoContent(String twoContent) {
        this.twoContent = twoContent;
        return this;
    }

    public IKnowDialog setNoTxt(String noTxt) {
        this.noTxt = noTxt;
        return this;
    }

    public IKnowDialog setYesTxt(String yesTxt) {
        this.yesTxt = yesTxt;
        return this;
    }

    public IKnowDialog setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface OnClickListener {

        void onNoClick();

        void onYesClick();
    }
}
