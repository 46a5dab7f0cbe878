/*
 * Keeps an indeterminate flag beside the checked state of CompoundButton. Each change of the flag
 * calls refreshDrawableState, which rebuilds the drawable state through onCreateDrawableState,
 * adding or dropping the custom state. getState and setState map the three states onto a nullable
 * Boolean for IndeterminateCheckable.
 */
package com.jalvonex.clean.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import clean.master.auto.space.saver.R;

/**
 * A CheckBox with a third, indeterminate state (some but not all of its children selected). In
 * that state the view carries the drawable state state_indeterminate, so a button selector draws it
 * apart from checked and unchecked. Setting checked, or toggling, leaves the indeterminate state.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox implements IndeterminateCheckable {

    private static final int[] INDETERMINATE_STATE_SET = {R.attr.state_indeterminate};

    private boolean indeterminate;

    public IndeterminateCheckBox(Context context) {
        this(context, null);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.checkboxStyle);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The flag is read after super, so setIndeterminate can refresh a drawable state that
        // already exists; recycle in finally releases the TypedArray even when reading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndeterminateCheckable);
        try {
            if (a.getBoolean(R.styleable.IndeterminateCheckable_indeterminate, false)) {
                setIndeterminate(true);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    public void toggle() {
        // From indeterminate a click always lands on checked, whereas super.toggle would flip the
        // hidden checked value, e.g. from true to false.
        if (indeterminate) {
            setChecked(true);
        } else {
            super.toggle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // super.setChecked refreshes the drawable state only when the checked value changes. The
        // flag is cleared first so that refresh sees it, and the extra refresh covers the case
        // where only the flag changed.
        boolean wasIndeterminate = indeterminate;
        indeterminate = false;
        super.setChecked(checked);
        if (wasIndeterminate) {
            refreshDrawableState();
        }
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        // Skips needless refreshes; checked is left untouched, so setIndeterminate(false) shows
        // the checked value from before.
        if (this.indeterminate != indeterminate) {
            this.indeterminate = indeterminate;
            refreshDrawableState();
        }
    }

    /** true checked, false unchecked, null indeterminate. */
    @Override
    public Boolean getState() {
        return indeterminate ? null : isChecked();
    }

    @Override
    public void setState(Boolean state) {
        if (state == null) {
            setIndeterminate(true);
        } else {
            setChecked(state);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room for the added state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (indeterminate) {
            mergeDrawableStates(drawableState, INDETERMINATE_STATE_SET);
        }
        return drawableState;
    }
}
