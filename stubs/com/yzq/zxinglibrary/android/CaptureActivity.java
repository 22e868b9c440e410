// Stand-in for yzq's zxinglibrary scanner (com.yzq.zxinglibrary.android), not served by the
// registry: there is no camera, so the "scanned" text is the CODED_CONTENT extra of the starting
// Intent (returned at once) or what the person types and confirms. The result Intent carries it
// as "codedContent". Views are built in code.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    public static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String handed = getIntent().getStringExtra(CODED_CONTENT);
        if (handed != null) {
            returnContent(handed);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("输入二维码内容");
        layout.addView(hint);
        final EditText content = new EditText(this);
        content.setId(android.R.id.edit);
        layout.addView(content);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnContent(content.getText().toString());
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private void returnContent(String text) {
        setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
        finish();
    }
}
