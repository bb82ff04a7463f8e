/*
 * A RadioButton that draws its text in a font loaded from the app assets. Every constructor calls
 * init after the superclass constructor, so inflated and code-created buttons all get the font.
 */
package com.aldatia.vegrecipes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioButton_Font_Light extends RadioButton {
    public RadioButton_Font_Light(Context context) {
        super(context);
        init();
    }

    public RadioButton_Font_Light(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioButton_Font_Light(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RadioButton_Font_Light(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // A new Typeface is created from the asset file for each button constructed.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
        setTypeface(tf);
    }
}
