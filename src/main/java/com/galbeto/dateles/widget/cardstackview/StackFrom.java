package com.galbeto.dateles.widget.cardstackview;

/**
 * The side toward which the cards under the top card are shifted; None keeps them centred.
 */
public enum StackFrom {
    None, Top, Bottom, Left, Right
}
