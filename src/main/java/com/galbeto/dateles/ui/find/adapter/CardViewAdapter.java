/*
 * Binds a list of SearchData users to RecyclerView cards showing an avatar, a name, a match
 * percentage and up to six interest tags. onBindViewHolder fills each card and calls initPercent,
 * which compares the card's interests with the list set through setSelfInterestList. That setter
 * has to be called before the first bind, because initPercent reads that list's size with no null
 * check. A card click reports the bound user's id to the listener registered with
 * setOnItemClickListener.
 */
package com.galbeto.dateles.ui.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CardViewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchData> dataList;

    public CardViewAdapter(Context context, List<SearchData> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Six backgrounds, indexed by tag position, which matches the cap of six tags per card: tag i
     * always gets interestBgs[i].
     */
    private int[] interestBgs = {R.drawable.shape_interest_bg_1, R.drawable.shape_interest_bg_2, R.drawable.shape_interest_bg_3, R.drawable.shape_interest_bg_4,
            R.drawable.shape_interest_bg_5, R.drawable.shape_interest_bg_6};


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder mHolder = (CardViewHolder) holder;
        SearchData item = dataList.get(position);

        // The holder keeps the bound item so that the click listener, created once in the holder's
        // constructor, reports the user currently shown rather than the first one bound.
        mHolder.item = item;
        // A null or empty URL is passed as null rather than skipped, so the loader is called for
        // this photo view on every bind.
        if (!TextUtils.isEmpty(item.avatarUrl)) {
            LoadPhotoUtils.loadImage(mHolder.sdvPhoto, item.avatarUrl);
        } else {
            LoadPhotoUtils.loadImage(mHolder.sdvPhoto, null);
        }
        mHolder.tvName.setText(item.userName);
        initPercent(item, selfInterestList, mHolder.tvPercent);
        List<ItemBean> interest = item.interest;
        // Cleared for every bind, so a recycled card keeps no tags of the user it showed before.
        mHolder.flowLayout.removeAllViews();
        if (interest != null && interest.size() > 0) {
            int size = interest.size();
            // Only the first six interests are considered; for example, 9 interests give size 6,
            // which also keeps i inside interestBgs.
            size = size <= 6 ? interest.size() : 6;

            for (int i = 0; i < size; i++) {
                View childView = LayoutInflater.from(context).inflate(R.layout.item_interest, null);
                TextView tvContent = childView.findViewById(R.id.tvContent);
                LinearLayout lnlContent = childView.findViewById(R.id.lnlContent);
                ItemBean itemBean = interest.get(i);
                // Null entries and entries with an empty label are skipped but still use up one of
                // the six positions, so a card can show fewer than six tags even when later
                // interests exist.
                if (itemBean != null && !TextUtils.isEmpty(itemBean.getLabel())) {
                    tvContent.setText("#" + itemBean.getLabel());
                    lnlContent.setBackground(ViewUtils.getDrawable(interestBgs[i]));
                    mHolder.flowLayout.addView(childView, null);
                }
            }
        }
    }

    /**
     * For each of the current user's own interests, counts how many of the card user's interests
     * share its id, then shows that count as a whole percentage of the own list's size. For
     * example, 4 own interests of which 3 appear on the card give 75. Duplicate ids in the card
     * user's list are counted each time, so the value can go above 100.
     */
    private void initPercent(SearchData item, List<ItemBean> selfInterest, TextView tvPercent) {
        int sameCount = 0;
        for (int i = 0; i < selfInterest.size(); i++) {
            ItemBean mSelfBean = selfInterest.get(i);
            List<ItemBean> interest = item.interest;
            if (interest != null && interest.size() > 0) {
                for (int j = 0; j < interest.size(); j++) {
                    ItemBean mOtherItem = interest.get(j);
                    if (mOtherItem.realmGet$id() == mSelfBean.realmGet$id()) {
                        sameCount += 1;
                    }
                }
            }
        }
        // Float division avoids integer truncation to 0, and the cast truncates instead of
        // rounding: 2 of 3 gives 66. With an empty own list, 0 / 0.0F is NaN, which casts to 0.
        int percent = (int) (sameCount / (selfInterest.size() * 1.0F) * 100.0F);
        tvPercent.setText("" + percent);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {
        private FlowLayout flowLayout;
        private TextView tvPercent, tvName;
        private SimpleDraweeView sdvPhoto;
        private View ll_card_layout;

        private SearchData item;

        public CardViewHolder(View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.mFlowLayout);
            tvPercent = itemView.findViewById(R.id.tvPercent);
            sdvPhoto = itemView.findViewById(R.id.sdvPhoto);
            tvName = itemView.findViewById(R.id.tvName);
            ll_card_layout = itemView.findViewById(R.id.ll_card_layout);
            // Clicks are taken on the inner card layout rather than on the whole item view.
            ll_card_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item.userId);
                    }
                }
            });
        }
    }

    public List<SearchData> getDataList() {
        return dataList;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter itself for the list to
     * redraw.
     */
    public void setDataList(List<SearchData> dataList) {
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        public void onItemClick(String mUserId);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<ItemBean> selfInterestList;

    public void setSelfInterestList(List<ItemBean> selfInterestList) {
        this.selfInterestList = selfInterestList;
    }
}
