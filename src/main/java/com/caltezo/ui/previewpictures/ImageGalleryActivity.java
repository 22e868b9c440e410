/*
 * Starts a full-screen image pager from a single image or a list and a start position, passed in
 * through intent extras. onCreate builds one ImageView per page and loads it with Glide. It keeps
 * an "n/total" counter in step with the selected page. It wires the optional save button to
 * saveImage, which copies the current image on a background thread and reports the result in a
 * toast.
 */
package com.caltezo.ui.previewpictures;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caltezo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one per page, starting at the given one; a tap closes it. With
 * needSaveLocal a save button copies the current image into the app's pictures folder.
 */
public class ImageGalleryActivity extends Activity {
    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";
    private static final String KEY_NEED_SAVE = "needSaveLocal";
    private ArrayList<String> mImages;

    /**
     * Wraps the one image in a list and opens it at position 0.
     */
    public static void show(Context context, String image, boolean needSaveLocal) {
        ArrayList<String> images = new ArrayList<>();
        images.add(image);
        show(context, images, 0, needSaveLocal);
    }

    public static void show(Context context, List<String> images, int position, boolean needSaveLocal) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        // Copies into an ArrayList because putStringArrayListExtra accepts only that type; any
        // List can be passed in.
        intent.putStringArrayListExtra(KEY_IMAGES, new ArrayList<>(images));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_NEED_SAVE, needSaveLocal);
        // Starting an activity from a context that is not an activity, such as the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        // mImages is read by the adapter, the counter and the save button, so it must be set
        // before the adapter is attached.
        mImages = getIntent().getStringArrayListExtra(KEY_IMAGES);
        final ViewPager pager = findViewById(R.id.gallery_pager);
        final TextView index = findViewById(R.id.gallery_index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page's view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // Loading is tied to this activity, so Glide stops it when the activity is
                // destroyed.
                Glide.with(ImageGalleryActivity.this).load(mImages.get(position)).into(imageView);
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based index into a 1-based counter: page 1 of 3 shows "2/3".
                index.setText((position + 1) + "/" + mImages.size());
            }
        });
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        pager.setCurrentItem(position);
        // Also set directly, because opening at position 0 changes no page and onPageSelected
        // would not fill the counter.
        index.setText((position + 1) + "/" + mImages.size());
        // The counter shows only when there is more than one image.
        index.setVisibility(mImages.size() > 1 ? View.VISIBLE : View.GONE);
        View save = findViewById(R.id.gallery_save);
        // The click listener is attached only when the caller asked for saving.
        if (getIntent().getBooleanExtra(KEY_NEED_SAVE, false)) {
            save.setVisibility(View.VISIBLE);
            // Saves whichever page is showing at click time, not the start position.
            save.setOnClickListener(v -> saveImage(mImages.get(pager.getCurrentItem())));
        }
    }

    /**
     * Runs in two steps: Glide's cached download of the url, then a byte copy to a new file named
     * by the current time in milliseconds. Any exception in either step, including a missing
     * pictures dir, switches the toast to the failure text.
     */
    private void saveImage(final String url) {
        // Glide's download blocks, so it runs off the main thread.
        new Thread(() -> {
            String result = "图片保存成功";
            try {
                File source = Glide.with(this).downloadOnly().load(url).submit().get();
                File target = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                result = "图片保存失败";
            }
            final String message = result;
            // Toasts must be shown on the main thread, so the result is posted back from the
            // worker.
            runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
