package com.pridavio.expert.recommend.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel that picks one of a list of texts.
 */
public class PickerView extends NumberPicker {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows these texts with the first one picked. An empty list leaves the wheel empty.
     */
    public void setData(List<String> data) {
        // The old texts must go before the range shrinks, or NumberPicker rejects the range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(data.size() - 1, 0));
        if (!data.isEmpty()) {
            setDisplayedValues(data.toArray(new String[data.size()]));
        }
        setWrapSelectorWheel(false);
        setValue(0);
    }

    /**
     * Index of the picked text in the last list given to setData.
     */
    public int getSelected() {
        return getValue();
    }
}
