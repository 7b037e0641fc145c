/*
 * Holds an int mode and four slot constants whose values depend on isGuessBuild.
 */
package com.sylevo.cp365.model;

public class ModeConfig {

    public static boolean isGuessBuild(){
        // Compares two different literals, so this always returns false and the slots resolve to
        // 3, 0, 1 and 2.
        return "com.v1.guess".equals("com.v1.crazy");
    }

    public static final int FIRST_SLOT = isGuessBuild() ? 0 : 3;
    public static final int SECOND_SLOT = isGuessBuild() ? 1 : 0;
    public static final int THIRD_SLOT = isGuessBuild() ? 2 : 1;
    public static final int FOURTH_SLOT = isGuessBuild() ? 3 : 2;

    int mode;

    public ModeConfig(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
