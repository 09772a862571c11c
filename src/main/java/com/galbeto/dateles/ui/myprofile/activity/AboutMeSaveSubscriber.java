/*
 * Handles the reply to the about-me save. On a value it hides the loading view, posts
 * UpdateAboutMeEvent with the text still in the activity's box and finishes the activity. On error
 * it shows the message as a toast and leaves the screen open for another try.
 */
package com.galbeto.dateles.ui.myprofile.activity;

import android.content.Context;

import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.event.UpdateAboutMeEvent;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;

class AboutMeSaveSubscriber extends ApiSubscriber<Boolean> {
    final AboutMeActivity activity;

    AboutMeSaveSubscriber(AboutMeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void _onNext(Boolean bean) {
        activity.hideLoading();
        EventUtils.post(new UpdateAboutMeEvent(activity.mEditEt.getText().toString()));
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
