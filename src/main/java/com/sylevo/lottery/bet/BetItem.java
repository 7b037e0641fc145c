package com.sylevo.lottery.bet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * One bet line of a number lottery: the picked numbers by position, the play code, the bet way's
 * name and the two codes of the lottery's note counting.
 */
public class BetItem implements Serializable {

    public HashMap<Integer, Vector<String>> numbers;
    public String playCode;
    public String wayName;
    public byte firstCode;
    public byte secondCode;

    public BetItem(HashMap<Integer, Vector<String>> numbers, String playCode, String wayName, byte firstCode,
                   byte secondCode) {
        this.numbers = numbers;
        this.playCode = playCode;
        this.wayName = wayName;
        this.firstCode = firstCode;
        this.secondCode = secondCode;
    }
}
