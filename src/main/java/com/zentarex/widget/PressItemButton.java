/*
 * Provides a pop-up preview for a pressed item view, built on ItemBaseView with the pressitem
 * layout. touchListener, attached to an item view, calls prepare, bind and show on press, using
 * the view's tag as the data. It calls dismiss on release, cancel or an outside touch. bind reads
 * a PressItem from that tag to set the check box's background by type and its text.
 */
package com.zentarex.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.v1.guess.R;

public class PressItemButton extends ItemBaseView {

    CheckBox checkBox;

    public PressItemButton() {
        // The layout is set once at construction, before any bind looks up views in it.
        setLayout(R.layout.pressitem);
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                prepare(v);
                bind(v, v.getTag());
                show(v);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                dismiss();
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
            }
            // Returns false so the touched view still receives the event for its own handling.
            return false;
        }
    };

    @Override
    protected void bind(View v, Object param) {
        beforeBind(v);
        // param is expected to be a PressItem; its type and text are read below.
        com.sylevo.data.bean.PressItem pressItem = null;
        if (param != null) {
            pressItem = (com.sylevo.data.bean.PressItem) param;
        }
        // Looked up once in the content view and cached for later binds.
        if (checkBox == null) {
            checkBox = (CheckBox) getContentView().findViewById(R.id.pressitembtn);
        }
        // Types 1 and 3 each get their own background; every other type falls back to
        // bp_red_fangda.
        if (pressItem.getType() == 1) {
            checkBox.setBackgroundResource(R.drawable.bd_blue_fangda);
        } else if (pressItem.getType() == 3) {
            checkBox.setBackgroundResource(R.drawable.kuaisanball_focus);
        } else {
            checkBox.setBackgroundResource(R.drawable.bp_red_fangda);
        }
        checkBox.setText(pressItem.getText());
        afterBind(v);
    }

}
