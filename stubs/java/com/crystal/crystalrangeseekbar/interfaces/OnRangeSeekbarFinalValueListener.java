/*
 * Stand-in for the Crystal range seek bar library, which no registry here serves: a small working
 * two-thumb range view whose range comes from the layout (android:min, android:max).
 */
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
