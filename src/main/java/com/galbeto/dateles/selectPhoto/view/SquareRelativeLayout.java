/*
 * A RelativeLayout that is always measured as a square whose side comes from the width constraint
 * it receives, whatever height the parent offers. The four constructors only forward to the
 * matching RelativeLayout constructors, so the view can be created from code or inflated from XML.
 */
package com.galbeto.dateles.selectPhoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the height with the width spec so the layout stays square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
