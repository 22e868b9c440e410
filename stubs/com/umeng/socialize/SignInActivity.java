// Stand-in for the sign-in page of Umeng's sign-in (com.umeng.socialize), not served by the
// registry: as a platform's web sign-in page would, it asks for an account name; OK hands it to
// UMShareAPI, which completes the sign-in with ids derived from it; Back cancels. Views are built
// in code, with the framework's ids (edit, button1).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SignInActivity extends Activity {
    static final String EXTRA_PLATFORM = "platform";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SHARE_MEDIA platform = SHARE_MEDIA.valueOf(getIntent().getStringExtra(EXTRA_PLATFORM));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(platform == SHARE_MEDIA.SINA ? "微博登录" : platform == SHARE_MEDIA.QQ ? "QQ登录" : "微信登录");
        layout.addView(title);
        final EditText account = new EditText(this);
        account.setId(android.R.id.edit);
        account.setHint("账号");
        layout.addView(account);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("授权并登录");
        ok.setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            if (!name.isEmpty()) {
                UMShareAPI.get(this).signedIn(name);
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        UMShareAPI.get(this).signedIn(null);
        super.onBackPressed();
    }
}
