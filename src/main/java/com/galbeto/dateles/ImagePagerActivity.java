/*
 * Opens a full-screen ViewPager of images. start() packs the position and a copy of the list into
 * the Intent, and initView() reads both back. It then builds an adapter that makes one ImageView
 * per page, loads each page's base URL through GlideUtil and jumps to the requested page. The
 * pager asks for pages only near the current one: the adapter adds their views in instantiateItem
 * and removes them in destroyItem.
 */
package com.galbeto.dateles;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.utils.glide.GlideUtil;
import com.galbeto.dateles.widget.imagepager.CustomImageSizeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of images at their full size, opened at the given position.
 */
public class ImagePagerActivity extends BaseActivity {
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_IMAGES = "images";

    public static void start(Context context, int position, List<CustomImageSizeModel> images) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        // The ArrayList copy selects the Serializable overload of putExtra, which
        // getSerializableExtra in initView reads back.
        intent.putExtra(EXTRA_IMAGES, new ArrayList<>(images));
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_image_pager;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        super.initView();
        // The cast is unchecked; it holds because start() is what stores this extra, as an
        // ArrayList of CustomImageSizeModel.
        List<CustomImageSizeModel> images =
                (List<CustomImageSizeModel>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        ViewPager pager = findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page's key object, so
                // identity comparison pairs each view with its key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                GlideUtil.loadImage(ImagePagerActivity.this, images.get(position).getBaseUrl(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so the index names an existing page; a missing extra gives
        // page 0, and start(ctx, 2, list) opens the third image.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }
}
