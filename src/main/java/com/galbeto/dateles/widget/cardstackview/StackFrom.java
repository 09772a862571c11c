package com.galbeto.dateles.widget.cardstackview;

/**
 * Where the cards under the top card stand; None keeps them centred.
 */
public enum StackFrom {
    None
}
