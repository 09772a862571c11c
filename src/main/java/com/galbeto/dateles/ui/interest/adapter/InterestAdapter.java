/*
 * Binds a list of SearchData users to cards that show an avatar, name, age, a comma-joined
 * location line and up to six interest chips. Tapping a card opens UserProfileActivity for the
 * user bound to that holder. Each holder keeps its current SearchData in itemData, so the click
 * listener set once in the constructor always uses the latest bound user.
 */
package com.galbeto.dateles.ui.interest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.ui.userprofile.activity.UserProfileActivity;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.CustomTextView;
import com.galbeto.dateles.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InterestAdapter extends RecyclerView.Adapter {
    private List<SearchData> mData;
    private Context context;
    /**
     * Six backgrounds, one per chip position; the cap of six in onBindViewHolder keeps
     * interestBgs[i] in range.
     */
    private int[] interestBgs = {
            R.drawable.shape_interest_bg_1,
            R.drawable.shape_interest_bg_2,
            R.drawable.shape_interest_bg_3,
            R.drawable.shape_interest_bg_4,
            R.drawable.shape_interest_bg_5,
            R.drawable.shape_interest_bg_6
    };

    public InterestAdapter(Context context, List<SearchData> data) {
        this.context = context;
        this.mData = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_interest_layout, null, false);
        return new InterestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so every field, the chip set and its visibility are set again on
        // each bind.
        SearchData data = mData.get(position);

        InterestViewHolder viewHolder = (InterestViewHolder) holder;
        // Read by the holder's click listener when the card is tapped, so a reused holder opens
        // the user it now shows.
        viewHolder.itemData = data;
        LoadPhotoUtils.loadImage(viewHolder.sdv_header, data.avatarUrl);

        viewHolder.tvName.setText(data.userName);
        viewHolder.tvAge.setText("Age : " + data.age);
        viewHolder.tvAddress.setText(getUserInfo(data));


        if (data.interest == null || data.interest.size() <= 0) {
            // No interests hides the chip area; the other branch sets it back to VISIBLE for
            // holders that were hidden before.
            viewHolder.mFlowLayout.setVisibility(View.GONE);
        } else {
            int count;
            if (data.interest.size() > 6) {
                count = 6;
            } else {
                count = data.interest.size();
            }
            // Removes chips left from the last user bound to this recycled holder.
            viewHolder.mFlowLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_interest, null);
                TextView tvContent = view.findViewById(R.id.tvContent);
                LinearLayout lnlContent = view.findViewById(R.id.lnlContent);

                ItemBean interestData = data.interest.get(i);
                if (interestData == null) {
                    continue;
                }

                if (TextUtils.isEmpty(interestData.getLabel())) {
                    // Null or empty labels are skipped, but the next chip still takes the
                    // background for its own position.
                    continue;
                }

                tvContent.setText("#" + interestData.getLabel());
                lnlContent.setBackground(ViewUtils.getDrawable(interestBgs[i]));
                viewHolder.mFlowLayout.addView(view, null);

            }

            viewHolder.mFlowLayout.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Joins city, state and country, skipping empty parts, with ", " between them. For example,
     * state "Texas" and country "USA" with no city give "Texas, USA"; a null location gives "".
     */
    private String getUserInfo(SearchData data) {
        StringBuffer sb = new StringBuffer();
        if (data.location == null) {
            return sb.toString();
        }
        if (!TextUtils.isEmpty(data.location.getCityName())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(data.location.getCityName());
        }
        if (!TextUtils.isEmpty(data.location.getStateName())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(data.location.getStateName());
        }
        if (!TextUtils.isEmpty(data.location.getCountryName())) {
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append(", ");
            }
            sb.append(data.location.getCountryName());
        }

        return sb.toString();

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * An inner class, so its click listener can use the adapter's context.
     */
    public class InterestViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView sdv_header;
        public CustomTextView tvName;
        public CustomTextView tvAge;
        public CustomTextView tvAddress;
        public FlowLayout mFlowLayout;
        public SearchData itemData;

        public InterestViewHolder(View itemView) {
            super(itemView);
            sdv_header = itemView.findViewById(R.id.sdv_header);
            tvName = itemView.findViewById(R.id.tvName);
            tvAge = itemView.findViewById(R.id.tvAge);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            mFlowLayout = itemView.findViewById(R.id.mFlowLayout);
            itemView.findViewById(R.id.lnlContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileActivity.start(context, itemData.userId);
                }
            });


        }
    }
}
