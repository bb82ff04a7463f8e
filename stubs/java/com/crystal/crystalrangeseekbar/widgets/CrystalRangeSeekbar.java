/*
 * Stand-in for the Crystal range seek bar library, which no registry here serves: a small working
 * two-thumb range view whose range comes from the layout (android:min, android:max).
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final int rangeMin, rangeMax;
    private int selectedMin, selectedMax;
    /** The thumb being dragged: true for the max thumb. */
    private boolean draggingMax;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In this stub the range comes from android:min and android:max. The library reads its own
        // min_value and max_value attributes instead, so a layout written for it keeps the
        // defaults 0 and 100 here.
        rangeMin = attrs.getAttributeIntValue(ANDROID, "min", 0);
        rangeMax = attrs.getAttributeIntValue(ANDROID, "max", 100);
        selectedMin = rangeMin;
        selectedMax = rangeMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float xOf(int value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (value - rangeMin) / Math.max(1, rangeMax - rangeMin);
    }

    private int valueAt(float x) {
        float r = radius();
        int value = rangeMin + Math.round((x - r) * (rangeMax - rangeMin) / Math.max(1f, getWidth() - 2 * r));
        return Math.max(rangeMin, Math.min(rangeMax, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMax = Math.abs(value - selectedMax) < Math.abs(value - selectedMin)
                        || (selectedMin == selectedMax && value > selectedMax);
                // fall through: pressing moves the nearer thumb there
            case MotionEvent.ACTION_MOVE:
                if (draggingMax) {
                    selectedMax = Math.max(value, selectedMin);
                } else {
                    selectedMin = Math.min(value, selectedMax);
                }
                if (changeListener != null) {
                    changeListener.valueChanged(selectedMin, selectedMax);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (finalValueListener != null) {
                    finalValueListener.finalValue(selectedMin, selectedMax);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(rangeMin), cy, xOf(rangeMax), cy, paint);
        paint.setColor(Color.rgb(46, 125, 50));
        canvas.drawLine(xOf(selectedMin), cy, xOf(selectedMax), cy, paint);
        canvas.drawCircle(xOf(selectedMin), cy, radius(), paint);
        canvas.drawCircle(xOf(selectedMax), cy, radius(), paint);
    }
}
