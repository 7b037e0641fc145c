package com.sylevo.widget.mission;

/**
 * One cell of a missing-number (遗漏) chart row: its text with colour and size, and, for a cell of
 * balls, the ball numbers with their colours.
 */
public class MissionCell {
    public String text = "";
    public int textColor;
    public float textSize;
    public String[] numberTexts;
    public int[] numberColors;

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public String[] getNumberTexts() {
        return numberTexts;
    }

    public int[] getNumberColors() {
        return numberColors;
    }
}
