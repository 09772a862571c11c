package com.galbeto.dateles.selectPhoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.galbeto.dateles.selectPhoto.entity.LocalMedia;
import com.galbeto.dateles.selectPhoto.listener.OnResultCallbackListener;
import com.galbeto.dateles.utils.FileUtil;

import java.io.File;
import java.util.Collections;

/**
 * Hands a pick off to the system: the gallery (ACTION_GET_CONTENT, image/*) or the camera
 * (ACTION_IMAGE_CAPTURE into a new file of the app's cache, handed to it as a FileProvider content
 * URI it may write). The picked image's file goes to the
 * caller's listener; then this screen closes.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    private static final String STATE_FILE = "file";
    private static final int REQUEST_PICK = 1;

    /** Listener of the pick in progress, set by PictureSelectionModel.forResult. */
    static OnResultCallbackListener<LocalMedia> sListener;

    private File mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The system screen is already open; only its answer is awaited.
            mFile = new File(savedInstanceState.getString(STATE_FILE));
            return;
        }
        mFile = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_FILE, mFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultCallbackListener<LocalMedia> listener = sListener;
        sListener = null;
        if (listener != null) {
            if (resultCode == RESULT_OK && savePicked(data)) {
                listener.onResult(Collections.singletonList(new LocalMedia(mFile.getPath())));
            } else {
                listener.onCancel();
            }
        }
        finish();
    }

    /**
     * The camera has written the app file itself; a gallery pick is resolved to a file.
     */
    private boolean savePicked(Intent data) {
        if (!getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            if (data == null || data.getData() == null) {
                return false;
            }
            mFile = FileUtil.uriToFile(this, data.getData());
        }
        return mFile.length() > 0;
    }
}
