/*
 * Shows one moment's attachment thumbnails in a row list, with each cell sized to just under half
 * the screen width. A tap collects the full-size urls of every attachment and reports them, with
 * the tapped index, to the click listener that MomentAdapter passes in.
 */
package com.galbeto.dateles.ui.moment.adapter;

import android.widget.ImageView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.AttachmentsBean;
import com.galbeto.dateles.utils.ScreenUtil;
import com.galbeto.dateles.utils.glide.GlideUtil;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseRecyclerViewAdapter<AttachmentsBean, BaseRecyclerViewHolder> {

    private MomentAdapter.OnClickItemListener mOnClickItemListener;

    public ImageAdapter(int layoutResId, List<AttachmentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, AttachmentsBean item, int position) {
        ImageView imageView = holder.getView(R.id.image_iv);
        // The width is half the display width minus dip2px(20). For example, if dip2px(20) returns
        // 60 on a 1080px-wide display, each cell is 540 - 60 = 480px wide.
        imageView.getLayoutParams().width = ScreenUtil.getDisplayWidth() / 2 - ScreenUtil.dip2px(20);
        GlideUtil.loadImage(mContext, item.thumbUrl, imageView);
        imageView.setOnClickListener(v -> {
            // The list is built at tap time from the adapter's current data and holds the full url
            // rather than thumbUrl, so the listener gets every image and the tapped index into it.
            List<String> data = new ArrayList<>();
            for (AttachmentsBean bean : getDataList()){
                data.add(bean.url);
            }
            mOnClickItemListener.onClick(position, data);
        });
    }

    public void setOnClickItemListener(MomentAdapter.OnClickItemListener listener){
        this.mOnClickItemListener = listener;
    }
}
