package com.galbeto.dateles.widget.rx;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds a screen's subscriptions so they can all end together.
 */
public class RxManager {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    /** Unsubscribes everything added so far; the manager stays usable. */
    public void clear() {
        mSubscriptions.clear();
    }
}
