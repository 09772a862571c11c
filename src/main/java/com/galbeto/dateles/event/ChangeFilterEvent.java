package com.galbeto.dateles.event;

/**
 * A search filter was saved: the Find and Interest lists reload.
 */
public class ChangeFilterEvent {
}
