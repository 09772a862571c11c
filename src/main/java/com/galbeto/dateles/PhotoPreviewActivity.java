/*
 * Loads the picked photo's compressed file into the preview image and wires the two buttons.
 * Confirm sets RESULT_OK and finishes. Cancel only finishes, which leaves the default
 * RESULT_CANCELED.
 */
package com.galbeto.dateles;

import android.widget.ImageView;

import com.galbeto.dateles.base.BaseActivity;
import com.galbeto.dateles.config.IntentInfoConfig;
import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.utils.glide.GlideUtil;

/**
 * Shows a picked photo (extra "intent_image", a LocalMedia) before it is used. Confirm answers
 * RESULT_OK; cancel closes without a result.
 */
public class PhotoPreviewActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extra must be present; image is used without a null check on the next line.
        LocalMedia image = getIntent().getParcelableExtra(IntentInfoConfig.INTENT_IMAGE);
        ImageView imageView = findViewById(R.id.preview_iv);
        // The compressed path is loaded, not the original, so the LocalMedia must already carry a
        // compressed file.
        GlideUtil.loadImage(this, image.getCompressPath(), imageView);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.cancel_tv).setOnClickListener(v -> finish());
        findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            // No data Intent is returned, so the caller must keep its own reference to the photo
            // it passed in.
            setResult(RESULT_OK);
            finish();
        });
    }
}
