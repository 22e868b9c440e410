// Stand-in for PictureSelector (com.luck.picture.lib), not served for the support library: with
// no gallery here, the person types the paths of the files to pick, one per line (at most
// maxSelectNum), and OK returns them as PictureSelector.resultIntent; a path that names no
// readable file is refused with a toast and the screen stays open. Views are built in code.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    private EditText paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra(PictureSelector.EXTRA_MAX_SELECT_NUM, 1);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView hint = new TextView(this);
        hint.setText("图片文件路径（每行一个，最多 " + max + " 个）");
        layout.addView(hint);
        paths = new EditText(this);
        paths.setId(android.R.id.edit);
        layout.addView(paths);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> picked = new ArrayList<>();
                for (String line : paths.getText().toString().split("\n")) {
                    if (!line.trim().isEmpty() && picked.size() < max) {
                        File file = new File(line.trim());
                        if (!file.isFile() || !file.canRead()) {
                            Toast.makeText(PictureSelectorActivity.this, "文件不存在：" + line.trim(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        picked.add(line.trim());
                    }
                }
                if (!picked.isEmpty()) {
                    setResult(RESULT_OK, PictureSelector.resultIntent(picked.toArray(new String[0])));
                }
                finish();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }
}
