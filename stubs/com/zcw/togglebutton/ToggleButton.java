/*
 * Stand-in for the toggle button widget com.zcw.togglebutton, which no registry serves: a plain
 * View, coloured by its state, that flips on click and reports every change to its listener.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToggleOn) {
                    toggleOff();
                } else {
                    toggleOn();
                }
            }
        });
        setToggle(false);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void toggleOn() {
        setToggle(true);
    }

    public void toggleOff() {
        setToggle(false);
    }

    private void setToggle(boolean on) {
        mToggleOn = on;
        setBackgroundColor(on ? Color.rgb(0x2e, 0x7d, 0x32) : Color.LTGRAY);
        if (mListener != null) {
            mListener.onToggle(on);
        }
    }
}
