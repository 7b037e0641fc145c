package com.sylevo.cp365.caibodata;

/**
 * One bet amount choice of the horse race: label, gold amount and multiple.
 */
public class BetNumBean {
    private String gold;
    private int multiple;
    private int amount;

    public BetNumBean(String gold, int amount, int multiple) {
        this.gold = gold;
        this.amount = amount;
        this.multiple = multiple;
    }

    public String getGold() {
        return gold;
    }

    public int getMultiple() {
        return multiple;
    }
}
