/*
 * Handles the reply to the match-description save. A value hides the loading view, posts
 * UpdateAboutMatchEvent with the current box text and closes the activity. An error shows the
 * message as a toast, hides the loading view and keeps the screen open.
 */
package com.galbeto.dateles.ui.myprofile.activity;

import android.content.Context;

import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.event.UpdateAboutMatchEvent;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;

class AboutMyMatchSaveSubscriber extends ApiSubscriber<Boolean> {
    final AboutMyMatchActivity activity;

    AboutMyMatchSaveSubscriber(AboutMyMatchActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void _onNext(Boolean bean) {
        activity.hideLoading();
        EventUtils.post(new UpdateAboutMatchEvent(activity.mEditEt.getText().toString()));
        activity.finish();
    }

    @Override
    protected void _onError(String message, int code) {
        ToastUtil.showToast(activity, message);
        activity.hideLoading();
    }

    @Override
    protected void _onCompleted() {
        activity.hideLoading();
    }
}
