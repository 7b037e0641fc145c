package com.sylevo.caibo.activity;

/**
 * The settings store under the name some screens use for it: see PreferenceUtil.
 */
public class PreferenceHelper extends PreferenceUtil {
}
