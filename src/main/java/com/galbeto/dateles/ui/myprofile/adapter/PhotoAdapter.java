/*
 * Shows a profile's photos from a Realm list in a RecyclerView, one image view per item, with each
 * URL loaded through LoadPhotoUtils. Binding records the item's adapter position on its holder. A
 * tap on the image reports that stored position to the listener set through
 * setPhotoItemClickLister, if one has been set.
 */
package com.galbeto.dateles.ui.myprofile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.dbmodel.PhotoDBModel;
import com.galbeto.dateles.utils.LoadPhotoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import io.realm.RealmList;

public class PhotoAdapter extends RecyclerView.Adapter {

    /**
     * Read live on every bind and count call, so the list must stay valid and in step with what
     * the adapter has been told; the constructor keeps the reference as given.
     */
    private RealmList<PhotoDBModel> photoList;
    private Context context;
    private PhotoItemClickLister photoItemClickLister;

    public void setPhotoItemClickLister(PhotoItemClickLister photoItemClickLister) {
        this.photoItemClickLister = photoItemClickLister;
    }

    public PhotoAdapter(Context context, RealmList<PhotoDBModel> photoList) {
        this.context = context;
        this.photoList = photoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PhotoAdapter.PhotoItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_profile_photo, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoDBModel photo = photoList.get(position);
        PhotoAdapter.PhotoItemViewHolder photoHolder = (PhotoAdapter.PhotoItemViewHolder) viewHolder;
        // Stored so that the click handler, attached once per holder in its constructor, reports
        // the item bound most recently rather than the one the holder was created for.
        photoHolder.position = position;
        LoadPhotoUtils.loadImage(photoHolder.sdvPhoto, photo.realmGet$url());
    }

    @Override
    public int getItemCount() {
        return photoList.size();
    }

    public class PhotoItemViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView sdvPhoto;
        int position;

        public PhotoItemViewHolder(View view) {
            super(view);
            sdvPhoto = view.findViewById(R.id.sdvPhoto);
            sdvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are dropped.
                    if (photoItemClickLister != null) {
                        photoItemClickLister.photoItemClick(position);
                    }
                }
            });
        }
    }

    public interface PhotoItemClickLister {
        void photoItemClick(int position);
    }
}
