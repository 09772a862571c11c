package com.galbeto.dateles.event;

/**
 * A profile screen scrolled to its end: the moment list loads the next page.
 */
public class LoadMoreMomentEvent {
}
