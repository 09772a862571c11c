/*
 * Binds album cells that are either an add-photo tile (type 0) or a photo thumbnail with a delete
 * icon. For a photo, the thumbnail loads through GlideUtil. While isUploading is set, a progress
 * bar and a tip appear, and a timer moves the bar forward, stopping short of 90. isUploadSuccess
 * sets the bar to 100 and hides it. A delete tap reports the photo id and the bound position to
 * the listener given to setOnDeleteImgListener.
 */
package com.galbeto.dateles.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.PhotoMomentData;
import com.galbeto.dateles.utils.RxTimerUtil;
import com.galbeto.dateles.utils.glide.GlideUtil;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class PhotoAlbumAdapter extends BaseRecyclerViewAdapter<PhotoMomentData, BaseRecyclerViewHolder> {

    private Context context;

    private OnDeleteImgListener mOnDeleteImgListener;

    public PhotoAlbumAdapter(int layoutResId, List<PhotoMomentData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, PhotoMomentData item, int position) {
        ImageView ivImg = helper.getView(R.id.avatar_iv);
        ImageView ivDelete = helper.getView(R.id.delete_iv);
        ImageView ivAdd = helper.getView(R.id.ivAddPhoto);
        ProgressBar progressBar = helper.getView(R.id.progress);
        TextView tip = helper.getView(R.id.tips_tv);
        // The bar and the tip start hidden on every bind, so a recycled cell does not keep the
        // upload state of an earlier photo.
        progressBar.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        progressBar.setMax(100);
        if (item.type == 0) {
            ivImg.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);

        } else {
            GlideUtil.loadImage(context, item.thumbUrl, ivImg);
            ivImg.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
            if (item.isUploading) {
                progressBar.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                // A tick value under 90 becomes the progress, so tick 42 shows 42 out of 100. From
                // tick 90 on, the bar holds until an upload success sets it to 100.
                RxTimerUtil.intervaling(10, aLong -> {
                    if (aLong < 90) {
                        progressBar.setProgress(Integer.valueOf(String.valueOf(aLong)));
                    }
                });
            }
            // This is checked after isUploading, so when both flags are set the bar ends at 100
            // and hidden.
            if (item.isUploadSuccess) {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
            ivAdd.setVisibility(View.GONE);
        }

        // setOnDeleteImgListener must be called before any delete icon is tapped, because the
        // listener is called here without a null check. The add tile hides its delete icon.
        ivDelete.setOnClickListener(v->{
            mOnDeleteImgListener.onDelete(item.photoId,position);
        });
    }


    public void setOnDeleteImgListener(OnDeleteImgListener onDeleteImgListener) {
        mOnDeleteImgListener = onDeleteImgListener;
    }
}
