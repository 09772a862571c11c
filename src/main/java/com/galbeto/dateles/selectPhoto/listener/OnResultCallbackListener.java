package com.galbeto.dateles.selectPhoto.listener;

import java.util.List;

/**
 * Answer of the picker: the picked items, or a cancel when nothing was picked.
 */
public interface OnResultCallbackListener<T> {
    void onResult(List<T> result);

    void onCancel();
}
