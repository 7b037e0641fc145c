// Small replacement for PickerView's CustomListener (library not served): hands the picker's
// custom layout to the caller once it is inflated, so the caller can wire its own views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
