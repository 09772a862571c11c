package com.galbeto.dateles.widget.subscriber;

import rx.Subscriber;

/**
 * A subscriber that ignores everything, for fire-and-forget work.
 */
public class OnNoneSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
