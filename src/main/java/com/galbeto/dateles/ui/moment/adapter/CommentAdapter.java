/*
 * Binds each comment record to a row, filling in the author name, the comment text and a time
 * string built from a date stored in seconds.
 */
package com.galbeto.dateles.ui.moment.adapter;

import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.CommentBean;
import com.galbeto.dateles.utils.TimeUtils;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<CommentBean, BaseRecyclerViewHolder> {

    public CommentAdapter(int layoutResId, List<CommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, CommentBean item, int position) {
        SimpleDraweeView header = helper.getView(R.id.sdv_header);
        TextView name = helper.getView(R.id.tvName);
        TextView content = helper.getView(R.id.tvContent);
        TextView time = helper.getView(R.id.tvTime);

        name.setText(item.getUserName());
        content.setText(item.getCommentDesc());
        // getCommentDate is in seconds, so it is multiplied by 1000L to get the milliseconds Date
        // expects. The long literal makes the product long, so 1700000000 becomes 1700000000000
        // without wrapping.
        time.setText(TimeUtils.transformTimeInside(new Date(item.getCommentDate() * 1000L)));

    }
}
