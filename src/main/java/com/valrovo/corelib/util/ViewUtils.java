/*
 * Static helpers for screen size, unit conversion and status bar height, reading
 * Resources.getSystem() rather than a Context, plus two helpers that reach TabLayout.Tab's private
 * "view" field by reflection and adjust that view's direct children.
 */
package com.valrovo.corelib.util;

import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, returned as 28.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * getDensity());
    }

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Truncates rather than rounds: 10 sp at scaled density 2.75 is 27.5, returned as 27.
     */
    public static int spToPx(int sp) {
        return (int) (sp * getScaledDensity());
    }

    public static float getScaledDensity() {
        return Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * Compares against N_MR1 (API 25), so it returns true on API 24 as well.
     */
    public static boolean isOlderThanNougat(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1;
    }

    /**
     * 获取系统StatusBar高度
     * @return
     */
    public static int getStatusBarHeight(){
        // Stays 0 when the platform defines no status_bar_height dimension, since getIdentifier
        // then returns 0.
        int statusBarHeight=0;
        //获取status_bar_height资源的ID
        int resourceId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight =  Resources.getSystem().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void setTabBottomMargin(int padding, TabLayout.Tab tab) {
        // Reads TabLayout.Tab's field "view" by reflection. If it is absent or
        // inaccessible, the error is printed and the tab is left unchanged. Only direct ImageView
        // children get the new bottom margin.
        try {
            Field field = TabLayout.Tab.class.getDeclaredField("view");
            field.setAccessible(true);
            final View view = (View) field.get(tab);
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                if (v instanceof ImageView) {
                    // Assumes the ImageView's layout params are MarginLayoutParams; a
                    // ClassCastException here is not caught by the handlers below.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ((ImageView) v).getLayoutParams();
                    params.bottomMargin = padding;
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same reflective lookup as setTabBottomMargin, clears the tab view's padding, and
     * gives each direct TextView child the drawable as background; other children are untouched.
     */
    public static void setTabBackground(TabLayout.Tab tab, @DrawableRes int background) {
        try {
            Field field = TabLayout.Tab.class.getDeclaredField("view");
            field.setAccessible(true);
            final View view = (View) field.get(tab);
            ViewGroup viewGroup = (ViewGroup) view;
            viewGroup.setPadding(0, 0, 0, 0);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View v = viewGroup.getChildAt(i);
                if (v instanceof TextView) {
                    ((TextView) v).setBackgroundResource(background);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
