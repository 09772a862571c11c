/*
 * Lists report reasons, checks the selected one and forwards each tap to ReportActivity.
 */
package com.galbeto.dateles.ui.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.ReportData;
import com.galbeto.dateles.ui.message.activity.ReportActivity;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class ReportAdapter extends BaseRecyclerViewAdapter<ReportData, BaseRecyclerViewHolder> {

    private ReportActivity mActivity;
    /**
     * Starts empty, so no row shows as checked before the first tap.
     */
    private String selectedTypeId = "";

    public ReportAdapter(int layoutResId, List<ReportData> data, ReportActivity activity) {
        super(layoutResId, data);

        mActivity = activity;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, ReportData item, int index) {


        TextView nameTv = holder.getView(R.id.name_tv);
        ImageView checkIv = holder.getView(R.id.check_iv);
        View convertView = holder.getConvertView();

        nameTv.setText(item.typeName);
        checkIv.setImageResource(selectedTypeId.equals(item.typeId) ? R.drawable.change_c_xx : R.drawable.change_n_xx);
        // The listener is set again on every bind because rows are recycled. Each tap records the
        // type, tells the activity, then rebinds all rows so that only the new choice shows the
        // checked drawable.
        convertView.setOnClickListener(view -> {

            selectedTypeId = item.typeId;
            mActivity.setPostEnable(selectedTypeId, item.typeName);
            notifyDataSetChanged();
        });
    }
}
