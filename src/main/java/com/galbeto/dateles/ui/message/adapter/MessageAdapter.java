/*
 * Binds each chat summary to a list row, showing a circular avatar, the user name, a formatted
 * time, the last message and an unread marker.
 */
package com.galbeto.dateles.ui.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.ChatData;
import com.galbeto.dateles.utils.TimeUtils;
import com.galbeto.dateles.utils.glide.GlideUtil;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseRecyclerViewAdapter<ChatData, BaseRecyclerViewHolder> {

    public MessageAdapter(int layoutResId, List<ChatData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, ChatData item, int index) {


        ImageView avatarIv = holder.getView(R.id.avatar_iv);
        TextView numTv = holder.getView(R.id.num_tv);
        TextView nicknameTv = holder.getView(R.id.nickname_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView messageTv = holder.getView(R.id.message_tv);

        GlideUtil.loadCircleImage(mContext, item.avatarUrl, avatarIv);
        nicknameTv.setText(item.userName);
        // created is multiplied by 1000L to turn seconds into the milliseconds Date expects, in
        // long arithmetic; for example 1,700,000,000 becomes 1,700,000,000,000.
        timeTv.setText(TimeUtils.transformTimeInside(new Date(item.created * 1000L)));
        // A null or empty lastMsg is shown as an empty string.
        messageTv.setText(TextUtils.isEmpty(item.lastMsg) ? "" : item.lastMsg);
        // Only the badge's visibility is set here, not its text: a localNewNumber of 0 hides it
        // and 3 shows it.
        numTv.setVisibility(item.localNewNumber > 0 ? View.VISIBLE : View.GONE);
    }
}
