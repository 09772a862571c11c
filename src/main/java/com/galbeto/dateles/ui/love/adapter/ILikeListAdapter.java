/*
 * Binds one row of a liked-users list: the avatar goes through LoadPhotoUtils, the name is set,
 * the age is shown as "Age : N", and the location line is built by getUserInfo. convert fills a
 * single row from a LikeItemData.
 */
package com.galbeto.dateles.ui.love.adapter;

import android.text.TextUtils;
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

public class ILikeListAdapter extends BaseRecyclerViewAdapter<LikeItemData, BaseRecyclerViewHolder> {


    public ILikeListAdapter(@LayoutRes int layoutResId, @Nullable List<LikeItemData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder baseViewHolder, LikeItemData item, int position) {
        SimpleDraweeView sdvHeader = baseViewHolder.getView(R.id.sdv_header);
        TextView tvName = baseViewHolder.getView(R.id.tvName);
        TextView tvAge = baseViewHolder.getView(R.id.tvAge);
        TextView tvLocation = baseViewHolder.getView(R.id.tvLocation);

        LoadPhotoUtils.loadImage(sdvHeader, item.getAvatarUrl());
        tvName.setText(item.getUserName());
        tvAge.setText("Age : " + item.getAge());
        // An item without a location gets an empty string here, not a placeholder.
        tvLocation.setText(getUserInfo(item));
    }

    /**
     * Joins city, state and country in that order, skips null or empty parts, and puts ", " only
     * between parts that are present. For example, city "Austin", an empty state and country "USA"
     * give "Austin, USA". A null location gives "".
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
