package com.sylevo.cp365.lottery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.v1.guess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's name and icon as shown in agreements, shortcuts and the about page, and small helpers
 * used beside them.
 */
public class AgreementHelper {

    public static int getAppNameRes() {
        return R.string.app_name;
    }

    public static int getAppNameResId() {
        return getAppNameRes();
    }

    public static int getTitleResId() {
        return getAppNameRes();
    }

    public static int getAppIconRes() {
        return R.drawable.app_icon;
    }

    public static int getIconResId() {
        return getAppIconRes();
    }

    /**
     * Decodes a drawable resource into a bitmap.
     */
    public static Bitmap getImage(Context context, int drawableId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    /**
     * Splits a comma-separated list, trimming each item and dropping empty ones.
     */
    public static List<String> splitToList(String text) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String item : text.split(",")) {
            if (!TextUtils.isEmpty(item.trim())) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
