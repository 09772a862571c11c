/*
 * Pages a profile photo gallery from a list of prebuilt page views. When a page is instantiated,
 * its view is attached to the container, the photo at the same index of the photo list is loaded
 * into its sdvPhoto child, and a click handler reports the page position to the optional listener.
 * The page count comes from the view list alone, so the photo list needs at least as many entries.
 */
package com.galbeto.dateles.ui.userprofile.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.utils.LoadPhotoUtils;

import java.util.List;

public class UserProfilePhotoAdapter extends PagerAdapter {

    private List<View> views;
    private List<PhotoDBModel> photoDBModels;

    private UserProfilePhotoItemClickListener userProfilePhotoItemClickListener;

    public void setUserProfilePhotoItemClickListener(UserProfilePhotoItemClickListener userProfilePhotoItemClickListener) {
        this.userProfilePhotoItemClickListener = userProfilePhotoItemClickListener;
    }

    /**
     * Index i of views is paired with index i of photoDBModels; both lists are kept as passed in.
     */
    public UserProfilePhotoAdapter(List<View> views, List<PhotoDBModel> photoDBModels) {
        this.views = views;
        this.photoDBModels = photoDBModels;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key object.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "标题" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        container.addView(view);

        LoadPhotoUtils.loadImage(view.findViewById(R.id.sdvPhoto), photoDBModels.get(position).realmGet$url());

        // The listener field is read at click time, so a listener set after pages exist still
        // receives clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userProfilePhotoItemClickListener != null) {
                    userProfilePhotoItemClickListener.userProfileItemClick(position);
                }
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at this position, which is the same object instantiateItem returned as
        // the key.
        container.removeView(views.get(position));
    }

    public interface UserProfilePhotoItemClickListener {
        void userProfileItemClick(int position);
    }
}
