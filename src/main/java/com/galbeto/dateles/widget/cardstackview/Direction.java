package com.galbeto.dateles.widget.cardstackview;

import java.util.Arrays;
import java.util.List;

/**
 * The way a card is dragged or swiped out of the stack.
 */
public enum Direction {
    Left, Right, Top, Bottom;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
