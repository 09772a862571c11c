package com.galbeto.dateles.widget.cardstackview;

import android.view.View;

/**
 * Callbacks of a {@link CardStackLayoutManager} about the top card.
 */
public interface CardStackListener {

    /** The top card is being dragged; ratio is the dragged share of the view size (0..1). */
    void onCardDragging(Direction direction, float ratio);

    /** The top card was swiped away; the top position has already moved to the next card. */
    void onCardSwiped(Direction direction);

    void onCardRewound();

    /** A drag ended short of the swipe threshold and the card went back. */
    void onCardCanceled();

    /** A card became the top card. */
    void onCardAppeared(View view, int position);

    /** The top card is about to leave the stack. */
    void onCardDisappeared(View view, int position);
}
