package com.galbeto.dateles.widget.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays the items out as a stack: the card at the top position over up to visibleCount - 1 cards,
 * each one scaled by scaleInterval more than the one above it and centred under it. The top card
 * follows drags from {@link CardStackView}; released past swipeThreshold of the view size in an
 * allowed direction it is swiped away, else it goes back.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;

    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;

    private int topPosition;
    /** Position last reported through onCardAppeared. */
    private int appearedPosition = -1;
    /** Current drag offset of the top card, in pixels. */
    private float dragX, dragY;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int end = Math.min(topPosition + visibleCount, state.getItemCount());
        // Added from the bottom card up, so the top card is the last child and drawn over the others.
        for (int position = end - 1; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecoratedWithMargins(view, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
        updateTransforms();
        View top = findViewByPosition(topPosition);
        if (top != null && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        // If the data was replaced before this insert (fewer old items than the top position),
        // the stack starts again at the first card of the added page.
        topPosition = Math.min(topPosition, getItemCount() - itemCount);
    }

    /** Moves the top card by the given offset from where the drag started. */
    void drag(float dx, float dy) {
        if (findViewByPosition(topPosition) == null) {
            return;
        }
        dragX = canScrollHorizontal ? dx : 0;
        dragY = canScrollVertical ? dy : 0;
        updateTransforms();
        listener.onCardDragging(direction(), Math.min(ratio(), 1f));
    }

    /** Ends a drag: swipes the top card if it went far enough in an allowed direction. */
    void release(boolean swipeAllowed) {
        View top = findViewByPosition(topPosition);
        if (top == null) {
            return;
        }
        Direction direction = direction();
        boolean swiped = swipeAllowed && directions.contains(direction) && ratio() >= swipeThreshold;
        dragX = 0;
        dragY = 0;
        if (swiped) {
            listener.onCardDisappeared(top, topPosition);
            topPosition++;
            listener.onCardSwiped(direction);
            requestLayout();
        } else {
            updateTransforms();
            listener.onCardCanceled();
        }
    }

    private Direction direction() {
        if (Math.abs(dragX) >= Math.abs(dragY)) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    /** The dragged share of the view size along the drag's main axis. */
    private float ratio() {
        if (getWidth() == 0 || getHeight() == 0) {
            return 0;
        }
        return Math.max(Math.abs(dragX) / getWidth(), Math.abs(dragY) / getHeight());
    }

    private void updateTransforms() {
        // As the top card is dragged away, the cards below move up toward the next place.
        float progress = Math.min(ratio(), 1f);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int depth = getPosition(view) - topPosition;
            if (depth <= 0) {
                view.setTranslationX(dragX);
                view.setTranslationY(dragY);
                view.setRotation(getWidth() == 0 ? 0 : maxDegree * Math.max(-1f, Math.min(1f, dragX / getWidth())));
                view.setScaleX(1f);
                view.setScaleY(1f);
                continue;
            }
            float place = depth - progress;
            float scale = (float) Math.pow(scaleInterval, place);
            view.setRotation(0);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(0);
            view.setTranslationY(0);
        }
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }
}
