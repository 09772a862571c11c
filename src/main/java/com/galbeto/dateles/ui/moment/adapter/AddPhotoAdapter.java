/*
 * Shows each local image path as a thumbnail with a delete button. The base adapter calls convert
 * for every row, which loads the file with Glide and sends delete taps to the listener set through
 * setOnDeleteImageClickListener, along with the bound row position, so the caller can remove that
 * path.
 */
package com.galbeto.dateles.ui.moment.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galbeto.dateles.R;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import java.io.File;
import java.util.List;

public class AddPhotoAdapter extends BaseRecyclerViewAdapter<String, BaseRecyclerViewHolder> {

    /**
     * 删除图片的接口
     */
    private onDeleteImageClickListener listener;

    public AddPhotoAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, String item, int position) {
        ImageView mIvImage = holder.getView(R.id.image_iv);
        ImageView mIvDelete = holder.getView(R.id.delete_iv);
        Glide.with(mContext)
                .load(new File(item))
                .into(mIvImage);
        // The lambda captures the position passed in at bind time, so it is the row's index when
        // it was last bound, not after any later shift.
        mIvDelete.setOnClickListener(v -> {
            listener.removeImage(position);
        });
    }

    public interface onDeleteImageClickListener {
        //点击删除的方法，暴露给调用者
        void removeImage(int position);
    }

    public void setOnDeleteImageClickListener(onDeleteImageClickListener listener) {
        this.listener = listener;
    }

}
