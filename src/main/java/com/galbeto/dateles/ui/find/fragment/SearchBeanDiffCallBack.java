/*
 * Tells DiffUtil how an old and a new list of search cards differ, pairing rows by their
 * searchResultId. Because contents count as equal whenever the ids match, DiffUtil reports only
 * inserted, removed and moved cards, and never a card changed in place.
 */
package com.galbeto.dateles.ui.find.fragment;

import androidx.recyclerview.widget.DiffUtil;

import com.galbeto.dateles.data.model.response.SearchData;

import java.util.List;

/**
 * Diff of two card lists: the same card is the same search result.
 */
public class SearchBeanDiffCallBack extends DiffUtil.Callback {
    private final List<SearchData> oldList;
    private final List<SearchData> newList;

    public SearchBeanDiffCallBack(List<SearchData> oldList, List<SearchData> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).searchResultId == newList.get(newItemPosition).searchResultId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A card that keeps its id but has new fields gives no change notice, so its row is not
        // rebound by the diff.
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
