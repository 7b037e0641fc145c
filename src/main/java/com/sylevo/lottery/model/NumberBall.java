package com.sylevo.lottery.model;

/**
 * One ball of a number picker and whether it is picked.
 */
public class NumberBall {

    private final int number;
    private boolean selected;

    public NumberBall(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return String.valueOf(number);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
