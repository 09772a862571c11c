/*
 * Renders the moment feed. Each row shows the poster's avatar, a coloured "name is at place"
 * title, text, time, like count and attachments, and it wires like, report, chat and image taps to
 * two listeners set by the host. A row can be redrawn cheaply by notifying it with an Integer
 * payload: the three-argument onBindViewHolder then updates only the like view, while an empty
 * payload list falls back to the full convert. The click listener is also handed to each nested
 * ImageAdapter at bind time.
 */
package com.galbeto.dateles.ui.moment.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.MomentData;
import com.galbeto.dateles.data.sp.UserSP;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.utils.DateUtil;
import com.galbeto.dateles.utils.glide.GlideUtil;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MomentAdapter extends BaseRecyclerViewAdapter<MomentData, BaseRecyclerViewHolder> {

    /**
     * Receives like and unlike taps with the moment id and the row position, which the host can
     * use to notify that row with an Integer payload.
     */
    private OnLikeMomentListener mOnLikeMomentListener;

    /**
     * Shared by this adapter and every nested ImageAdapter, it receives image taps with a url list
     * and report taps with the poster's id.
     */
    private OnClickItemListener mOnClickItemListener;

    public MomentAdapter(int layoutResId, List<MomentData> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, so the call goes to the base class, which
        // reaches convert; otherwise only the partial updates below are applied.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            MomentData data = getData(position);
            for (Object payload : payloads) {
                // An Integer payload is the new liked state, where 1 means liked and anything else
                // means not liked. The count is still read from the row's data, so likedNum must
                // be updated before the row is notified.
                if (payload instanceof Integer) {
                    int isLike = (Integer) payload;
                    TextView likeTv = holder.getView(R.id.like_tv);
                    likeTv.setText(String.valueOf(data.likedNum));
                    likeTv.setTextColor(mContext.getResources().getColor(isLike == 1 ? R.color.tips_text : R.color.item_button));
                    Drawable drawableLeft = mContext.getResources().getDrawable(isLike == 1 ?
                            R.mipmap.icon_like_c : R.mipmap.icon_like_n);
                    // setCompoundDrawables needs bounds already set on the drawable, so they are
                    // set to its minimum size first.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    likeTv.setCompoundDrawables(drawableLeft, null, null, null);
                }
            }

        }
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, MomentData item, int position) {
        TextView titleTv = holder.getView(R.id.title_tv);
        TextView contentTv = holder.getView(R.id.content_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        TextView chatTv = holder.getView(R.id.chat_tv);
        TextView likeTv = holder.getView(R.id.like_tv);
        ImageView avatarIv = holder.getView(R.id.avatar_iv);
        ImageView imageIv = holder.getView(R.id.image_iv);
        ImageView reportIv = holder.getView(R.id.report_iv);
        holder.getView(R.id.divide);

        RecyclerView recyclerView = holder.getView(R.id.recyclerView);

        GlideUtil.loadCircleImage(mContext, item.avatarUrl, avatarIv);

        // Hidden when momentDescr is null or empty, so an empty text view takes no space.
        contentTv.setVisibility(TextUtils.isEmpty(item.momentDescr) ? View.GONE : View.VISIBLE);

        // For example, userName "Ann" and sttName "Paris" give "Ann is at Paris". The span runs
        // from 3 to 15 - 5 = 10, so only " is at " is coloured and the name and place keep the
        // default colour.
        String result = item.userName + " is at " + item.location.sttName;
        SpannableString spannableString = new SpannableString(result);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan
                (mContext.getResources().getColor(R.color.EC3));
        spannableString.setSpan(colorSpan, item.userName.length(), result.length() -
                item.location.sttName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv.setText(spannableString);
        contentTv.setText(item.momentDescr);
        likeTv.setText(String.valueOf(item.likedNum));
        // Same like styling as the payload path above; the two must stay in step so that a partial
        // update looks the same as a full bind.
        likeTv.setTextColor(mContext.getResources().getColor(item.isLiked == 1 ? R.color.tips_text : R.color.item_button));
        Drawable drawableLeft = mContext.getResources().getDrawable(item.isLiked == 1 ?
                R.mipmap.icon_like_c : R.mipmap.icon_like_n);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        likeTv.setCompoundDrawables(drawableLeft, null, null, null);
        // momentDate is in seconds, so it is scaled to milliseconds before formatting.
        timeTv.setText(DateUtil.dateToStringEnglish(item.momentDate * 1000L, "HH:mm aa"));

        if (item.attachments != null && !item.attachments.isEmpty()) {
            //动态附件数量大于1时设置
            if (item.attachments.size() > 1) {
                imageIv.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // A fresh layout manager and ImageAdapter are created on every bind, so a recycled
                // row never keeps another moment's images.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                ImageAdapter adapter = new ImageAdapter(R.layout.item_ad_image, item.attachments);
                adapter.setOnClickItemListener(mOnClickItemListener);
                recyclerView.setAdapter(adapter);
            } else {
                // A single attachment uses the large image view with its full url instead of the
                // thumbnail strip, and a tap on it sends a one-item list with index 0.
                recyclerView.setVisibility(View.GONE);
                imageIv.setVisibility(View.VISIBLE);

                GlideUtil.loadImage(mContext, item.attachments.get(0).url, imageIv);
                imageIv.setOnClickListener(v -> {
                    if (item.attachments != null && !item.attachments.isEmpty()) {
                        List<String> data = new ArrayList<>();
                        data.add(item.attachments.get(0).url);
                        mOnClickItemListener.onClick(0, data);
                    }
                });
            }
        } else {
            imageIv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }

        // Report sends only the poster's userId to the host.
        reportIv.setOnClickListener(v -> mOnClickItemListener.onReport(item.userId));

        // The click reads item.isLiked at tap time. It sends a like when the moment is not liked
        // (0) and a cancel otherwise, passing the bound position so the host can notify that row.
        likeTv.setOnClickListener(v -> {
            if (item.isLiked == 0) {
                mOnLikeMomentListener.setLikeMoment(item.momentId, position);
            } else {
                mOnLikeMomentListener.cancelLikeMoment(item.momentId, position);
            }
        });

        // ChatActivity gets an empty room id rather than null when the moment has no chatRoomId.
        chatTv.setOnClickListener(v -> {
            ChatActivity.start(mContext,
                    item.userName,
                    TextUtils.isEmpty(item.chatRoomId) ? "" : item.chatRoomId,
                    item.userId,
                    item.avatarUrl);
        });

        // The chat button is hidden on the current user's own moments, found by comparing the
        // poster id with the stored user id. Visibility is set in both branches because a recycled
        // row may carry the other state.
        if (item.userId.equals(UserSP.getInstance().getUserID())) {
            chatTv.setVisibility(View.GONE);
        } else {
            chatTv.setVisibility(View.VISIBLE);
        }
    }

    public void setOnLikeMomentListener(OnLikeMomentListener listener) {
        this.mOnLikeMomentListener = listener;
    }


    public void setOnClickItemListener(OnClickItemListener listener) {
        this.mOnClickItemListener = listener;
    }

    /**
     * Callbacks for image taps and report taps, shared with ImageAdapter.
     */
    public interface OnClickItemListener {
        /**
         * position is the index of the tapped image within data, which holds the full urls of the
         * moment's attachments.
         */
        void onClick(int position, List<String> data);

        void onReport(String userId);
    }


}
