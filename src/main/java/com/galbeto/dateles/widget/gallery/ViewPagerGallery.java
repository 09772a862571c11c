/*
 * Builds a swipeable card gallery from search results: setImgUrls inflates one card view per
 * result and hands the finished views to ViewPagerGalleryAdapter. Each card shows either a blurred
 * photo alone, or the photo with name and age, a match percentage and up to six interest tags.
 * After the adapter is set, init sizes the pager, sets a page margin, installs GalleryTransformer
 * and turns off child clipping so tilted neighbouring cards stay visible. The blur mode is read
 * once in the constructor, so it is fixed before setImgUrls runs.
 */
package com.galbeto.dateles.widget.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.ItemBean;
import com.galbeto.dateles.data.model.response.SearchData;
import com.galbeto.dateles.ui.userprofile.activity.UserProfileActivity;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.galbeto.dateles.utils.ScreenUtil;
import com.galbeto.dateles.utils.ViewUtils;
import com.galbeto.dateles.widget.FlowLayout;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerGallery extends ViewPager {
    private Context mContext;
    private ViewGroup.LayoutParams mLayoutParams;
    private GalleryOnClickListener mGalleryOnClickListener;
    /**
     * Chooses between the blurred photo-only card and the full profile card for every page that
     * setImgUrls builds.
     */
    private boolean isBlur = true;
    /**
     * One background per tag slot; setImgUrls caps tags at six, so the tag index always lands
     * inside these six entries.
     */
    private int[] interestBgs = {R.drawable.shape_interest_bg_1, R.drawable.shape_interest_bg_2, R.drawable.shape_interest_bg_3, R.drawable.shape_interest_bg_4,
            R.drawable.shape_interest_bg_5, R.drawable.shape_interest_bg_6,};

    public ViewPagerGallery(Context context) {
        this(context, null);
    }

    public ViewPagerGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.viewpagergallery);
        // Blur stays on unless the layout sets it off.
        isBlur = ta.getBoolean(R.styleable.viewpagergallery_isBlur, true);
        ta.recycle();
    }

    /**
     * Called after setAdapter; resizes the pager to the requested pixel size, creating layout
     * params if the view has none yet.
     */
    private void init(int width, int height) {
        mLayoutParams = getLayoutParams();
        if (mLayoutParams == null) {
            mLayoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            mLayoutParams.width = width;
            mLayoutParams.height = height;
        }
        setLayoutParams(mLayoutParams);
        setPageMargin(ScreenUtil.dip2px(35.0F));
        // The true flag draws pages in reverse order, and the transformer tilts each page by its
        // offset.
        setPageTransformer(true, new GalleryTransformer());
        // Rotated pages extend beyond their bounds and neighbouring pages sit outside the pager's
        // area, so clipping is disabled here and on the parent when one exists.
        setClipChildren(false);
        ViewGroup parent = (ViewGroup) this.getParent();
        if(parent != null){
            parent.setClipChildren(false);
        }
    }

    /**
     * Rebuilds every page from scratch: urls and searchDatas share indexes, so card i always shows
     * searchDatas.get(i). width and height are pixel sizes passed to init; myInterests is only
     * read in the unblurred branch.
     */
    public void setImgUrls(final List<SearchData> searchDatas, List<ItemBean> myInterests, final int width, final int height) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < searchDatas.size(); i++) {
            urls.add(searchDatas.get(i).avatarUrl);
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            final String url = urls.get(i);
            // Inflated with no parent, so the pager container becomes the parent when the adapter
            // instantiates the page.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_browse_card_view, null);
            SimpleDraweeView imageView = view.findViewById(R.id.sdvPhoto);
            TextView tvName = view.findViewById(R.id.tvName);
            FlowLayout flowLayout = view.findViewById(R.id.mFlowLayout);
            TextView tvPercent = view.findViewById(R.id.tvPercent);
            if (isBlur) {
                //fresco模糊处理
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setPostprocessor(new IterativeBoxBlurPostProcessor(40))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(imageView.getController())
                        .setImageRequest(request)
                        .build();
                imageView.setController(controller);
            } else {
                // Only the unblurred card gets a name, a percentage, tags and a click that opens
                // the profile; blurred cards show the image alone and get no click listener.
                LoadPhotoUtils.loadImage(imageView, url);
                final SearchData searchData = searchDatas.get(i);
                tvName.setText(searchData.userName + ", " + searchData.age);
                initPercent(searchData, myInterests, tvPercent);
                List<ItemBean> itemBeans = searchData.interest;
                if (itemBeans != null && itemBeans.size() > 0) {
                    // Example: a user with 9 interests shows tags 0 to 5; null or empty-label
                    // entries are skipped but still use up their slot and its background.
                    int size = itemBeans.size() > 6 ? 6 : itemBeans.size();
                    flowLayout.removeAllViews();
                    for (int k = 0; k < size; k++) {
                        View interestView = LayoutInflater.from(mContext).inflate(R.layout.item_interest, null);
                        TextView tvContent = interestView.findViewById(R.id.tvContent);
                        LinearLayout lnlContent = interestView.findViewById(R.id.lnlContent);
                        ItemBean itemBean = itemBeans.get(k);
                        if (itemBean != null && !TextUtils.isEmpty(itemBean.getLabel())) {
                            tvContent.setText("#" + itemBean.getLabel());
                            lnlContent.setBackground(ViewUtils.getDrawable(interestBgs[k]));
                            flowLayout.addView(interestView, null);
                        }
                    }
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // searchData is captured per iteration, so each card opens the profile of
                        // its own user id.
                        UserProfileActivity.start(getContext(), searchData.userId);
                    }
                });
            }
            views.add(view);
        }
        ViewPagerGalleryAdapter adapter = new ViewPagerGalleryAdapter(mContext, views);
        setAdapter(adapter);
        init(width, height);
        // Keeps every card attached instead of recreating pages, matching an adapter that hands
        // out prebuilt views.
        setOffscreenPageLimit(views.size());
    }

    /**
     * For each of my interests, counts the user's interests with the same id, then shows matched
     * over my interest count as a whole percentage. Example: 3 matches out of 4 gives 0.75 * 100,
     * shown as 75; the cast truncates, so 2 of 3 shows 66. Duplicate ids in the user's list count
     * more than once. An empty myInterests gives 0 / 0f, which is NaN, and the int cast turns that
     * into 0.
     */
    private void initPercent(SearchData searchData, List<ItemBean> myInterests, TextView tvPercent) {
        int matched = 0;
        for (int j = 0; j < myInterests.size(); j++) {
            ItemBean itemBean = myInterests.get(j);
            List<ItemBean> itemBeans = searchData.interest;
            if (itemBeans != null && itemBeans.size() > 0) {
                for (int k = 0; k < itemBeans.size(); k++) {
                    if (itemBeans.get(k).realmGet$id() == itemBean.realmGet$id()) {
                        matched++;
                    }
                }
            }
        }
        tvPercent.setText("" + (int) (matched / (myInterests.size() * 1.0f) * 100));
    }

    /**
     * Stores the listener in mGalleryOnClickListener; this overload takes a
     * GalleryOnClickListener, not a View.OnClickListener.
     */
    public void setOnClickListener(GalleryOnClickListener listener) {
        mGalleryOnClickListener = listener;
    }

    public interface GalleryOnClickListener {
        void onClick(int position);
    }
}
