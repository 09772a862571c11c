package com.galbeto.dateles.widget.rx;

/**
 * A screen's holder of subscriptions, cleared when the screen ends. No screen adds to it yet.
 */
public class RxManager {

    public void clear() {
    }
}
