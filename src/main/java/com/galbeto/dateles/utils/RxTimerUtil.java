package com.galbeto.dateles.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Delays and repeating ticks on the main thread.
 */
public class RxTimerUtil {
    private static Subscription sInterval;

    /** Runs next once, after millis, on the main thread. */
    public static void timer(long millis, IRxNext next) {
        Observable.timer(millis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> next.doNext());
    }

    /**
     * Every millis, on the main thread, hands next the tick count 0, 1, 2... until cancel() or
     * the next intervaling call. Ticks that come while the main thread is busy are dropped.
     */
    public static void intervaling(long millis, IRxNextLong next) {
        cancel();
        sInterval = Observable.interval(millis, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(next::doNext);
    }

    public static void cancel() {
        if (sInterval != null && !sInterval.isUnsubscribed()) {
            sInterval.unsubscribe();
        }
    }

    public interface IRxNext {
        void doNext();
    }

    public interface IRxNextLong {
        void doNext(long number);
    }
}
