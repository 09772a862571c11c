package com.galbeto.dateles.widget.subscriber;

import com.galbeto.dateles.widget.log.LogUtil;

import rx.Subscriber;

/**
 * Base of the app's subscribers: logs every error; subclasses handle the rest.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        LogUtil.e("BaseSubscriber", "onError: " + e);
    }
}
