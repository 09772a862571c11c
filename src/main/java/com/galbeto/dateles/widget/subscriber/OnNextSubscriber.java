package com.galbeto.dateles.widget.subscriber;

import com.galbeto.dateles.widget.log.LogUtil;

import rx.Subscriber;

/**
 * A subscriber that only needs onNext; errors are logged.
 */
public abstract class OnNextSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("OnNextSubscriber", "onError: " + e);
    }
}
