// Small replacement for PickerView's OptionsPickerView (library not served): a dialog that shows
// the caller's custom layout with up to three WheelViews (first, second and third found in the
// layout) and reports the chosen positions. A level whose entry at the parent's position is a List
// follows the parent (linked); a flat list stays the same whatever the parent shows.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final Dialog dialog;
    private final View contentView;
    private final List<WheelView> wheels = new ArrayList<>();
    private List<?> options1Items;
    private List<?> options2Items;
    private List<?> options3Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        FrameLayout root = new FrameLayout(builder.context);
        root.setBackgroundColor(builder.bgColor);
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
        root.addView(contentView);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(builder.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = builder.isDialog ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        findWheels(contentView);
        for (int i = 0; i < wheels.size(); i++) {
            final int level = i;
            wheels.get(i).setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    refreshFrom(level + 1);
                }
            });
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(contentView);
        }
    }

    private void findWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i));
            }
        }
    }

    public void setPicker(List options1Items, List options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List options1Items, List options2Items, List options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheels.size() > 0) {
            wheels.get(0).setItems(options1Items);
        }
        refreshFrom(1);
    }

    /** Items of one level: the sub-list at the parent's position when the level is linked. */
    private static List<?> follow(List<?> level, int parentIndex) {
        if (level != null && parentIndex >= 0 && parentIndex < level.size()
                && level.get(parentIndex) instanceof List) {
            return (List<?>) level.get(parentIndex);
        }
        return level;
    }

    private void refreshFrom(int level) {
        if (level <= 1 && wheels.size() > 1) {
            wheels.get(1).setItems(follow(options2Items, current(0)));
        }
        if (level <= 2 && wheels.size() > 2) {
            wheels.get(2).setItems(follow(follow(options3Items, current(0)), current(1)));
        }
    }

    private int current(int level) {
        return level < wheels.size() ? wheels.get(level).getCurrentItem() : 0;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the positions the wheels stand on to the select listener. */
    public void returnData() {
        if (builder.optionsSelectListener != null) {
            builder.optionsSelectListener.onOptionsSelect(current(0), current(1), current(2), contentView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;
        private int bgColor = 0xFFFFFFFF;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            this.layoutRes = res;
            this.customListener = listener;
            return this;
        }

        /** true: a centred dialog; false: a sheet along the bottom of the screen. */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /** Only the library's own title bar takes this colour; a custom layout draws its own title. */
        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
