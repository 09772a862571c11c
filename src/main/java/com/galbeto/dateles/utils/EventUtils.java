/*
 * Routes all event traffic through the default EventBus, so posters and subscribers anywhere in
 * the app meet on one bus. The isRegistered checks let lifecycle callbacks call register and
 * unregister without tracking state.
 */
package com.galbeto.dateles.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus: registering twice or unregistering an unknown subscriber does nothing.
 */
public class EventUtils {

    public static void post(Object event) {
        // Delivered to every subscriber currently registered for this event's type.
        EventBus.getDefault().post(event);
    }

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
