/*
 * Callback that receives a photo id and its list position when deletion is requested.
 */
package com.galbeto.dateles.ui.setting.adapter;

public interface OnDeleteImgListener {
    void onDelete(int photoId,int position);
}
