/*
 * Binds a row of the list of users who liked me, with a like action button. When isLiked is 1 the
 * like is mutual, and a chat icon replaces the like icon. A tap on the like icon goes to the
 * listener set through setOnItemClickListener, with the row position and item; ivChat gets no
 * click handler here.
 */
package com.galbeto.dateles.ui.love.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.LikeItemData;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LikeMeListAdapter extends BaseRecyclerViewAdapter<LikeItemData, BaseRecyclerViewHolder> {

    public LikeMeListAdapter(@LayoutRes int layoutResId, @Nullable List<LikeItemData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder baseViewHolder, final LikeItemData item, final int position) {
        SimpleDraweeView sdvHeader = baseViewHolder.getView(R.id.sdv_header);
        TextView tvName = baseViewHolder.getView(R.id.tvName);
        TextView tvAge = baseViewHolder.getView(R.id.tvAge);
        TextView tvLocation = baseViewHolder.getView(R.id.tvLocation);
        ImageView ivChat = baseViewHolder.getView(R.id.ivChat);
        ImageView ivLike = baseViewHolder.getView(R.id.ivLike);

        LoadPhotoUtils.loadImage(sdvHeader, item.getAvatarUrl());
        tvName.setText(item.getUserName());
        tvAge.setText("Age : " + item.getAge());
        tvLocation.setText(getUserInfo(item));
        // Both icons are set in each branch because a recycled holder keeps the visibility from
        // the item it showed before.
        if (item.getIsLiked() == 1) {//相互关注变成聊天按钮
            ivChat.setVisibility(View.VISIBLE);
            ivLike.setVisibility(View.GONE);
        } else {
            ivChat.setVisibility(View.GONE);
            ivLike.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind and captures this bind's position and item. If
        // no listener is set, the tap is ignored.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.likeBtnClick(position, item);
                }
            }
        });
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(LikeMeListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback for like taps; it receives the position as it was when the row was bound.
     */
    public interface onItemClickListener {
        void likeBtnClick(int position, LikeItemData item);
    }

    /**
     * Uses the same join rule as ILikeListAdapter: parts that are present, in city, state, country
     * order, separated by ", ". For example, an empty city, state "Ontario" and country "Canada"
     * give "Ontario, Canada".
     */
    private String getUserInfo(LikeItemData userInfo) {
        StringBuffer sb = new StringBuffer();
        if (userInfo.getLocation() != null) {
            if (!TextUtils.isEmpty(userInfo.getLocation().getCityName())) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(", ");
                }
                sb.append(userInfo.getLocation().getCityName());
            }

            if (!TextUtils.isEmpty(userInfo.getLocation().getStateName())) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(", ");
                }
                sb.append(userInfo.getLocation().getStateName());
            }

            if (!TextUtils.isEmpty(userInfo.getLocation().getCountryName())) {
                if (!TextUtils.isEmpty(sb.toString())) {
                    sb.append(", ");
                }
                sb.append(userInfo.getLocation().getCountryName());
            }
        }
        return sb.toString();
    }
}
