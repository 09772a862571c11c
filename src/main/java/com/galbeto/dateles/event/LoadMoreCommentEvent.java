package com.galbeto.dateles.event;

/**
 * The moment detail screen asks its comment list for the next page.
 */
public class LoadMoreCommentEvent {
}
