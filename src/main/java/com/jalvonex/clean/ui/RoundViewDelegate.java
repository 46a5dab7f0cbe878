package com.jalvonex.clean.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import clean.master.auto.space.saver.R;

/**
 * Gives a view a filled background with rounded corners, from the rv_* attributes of
 * RoundTextView: the colour, one radius for all corners or one per corner, or half the height.
 */
public class RoundViewDelegate {

    private final View view;
    private int backgroundColor;
    private int cornerRadius;
    private int cornerRadiusTL;
    private int cornerRadiusTR;
    private int cornerRadiusBL;
    private int cornerRadiusBR;
    private boolean isRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        try {
            backgroundColor = a.getColor(R.styleable.RoundTextView_rv_backgroundColor, 0);
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius, 0);
            cornerRadiusTL = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TL, 0);
            cornerRadiusTR = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_TR, 0);
            cornerRadiusBL = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BL, 0);
            cornerRadiusBR = a.getDimensionPixelSize(R.styleable.RoundTextView_rv_cornerRadius_BR, 0);
            isRadiusHalfHeight = a.getBoolean(R.styleable.RoundTextView_rv_isRadiusHalfHeight, false);
        } finally {
            a.recycle();
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    /** Builds and sets the background; call again when the colour or the height changes. */
    public void setBgSelector() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        if (isRadiusHalfHeight) {
            bg.setCornerRadius(view.getHeight() / 2f);
        } else if (cornerRadiusTL > 0 || cornerRadiusTR > 0 || cornerRadiusBR > 0 || cornerRadiusBL > 0) {
            // Pairs of x/y radii, clockwise from the top left.
            bg.setCornerRadii(new float[]{cornerRadiusTL, cornerRadiusTL, cornerRadiusTR, cornerRadiusTR,
                    cornerRadiusBR, cornerRadiusBR, cornerRadiusBL, cornerRadiusBL});
        } else {
            bg.setCornerRadius(cornerRadius);
        }
        view.setBackground(bg);
    }
}
