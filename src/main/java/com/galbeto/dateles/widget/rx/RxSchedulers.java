package com.galbeto.dateles.widget.rx;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's threads: work on io, results on the main thread.
 */
public class RxSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }

    /** Subscribes on io and delivers on the main thread. */
    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
