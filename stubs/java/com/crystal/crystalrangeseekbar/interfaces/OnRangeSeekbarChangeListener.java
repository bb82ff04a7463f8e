/*
 * Stand-in for the Crystal range seek bar library, which no registry here serves: a small working
 * two-thumb range view whose range comes from the layout (android:min, android:max).
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
