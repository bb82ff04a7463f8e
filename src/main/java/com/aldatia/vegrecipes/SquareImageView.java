/*
 * An image view that is always as tall as it is wide. It keeps the measured width and sets the
 * height to match.
 */
package com.aldatia.vegrecipes;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure must run first so that getMeasuredWidth has a value. For example, a
        // measured width of 300 pixels gives a 300 by 300 view, whatever height was asked for.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
