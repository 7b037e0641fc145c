/*
 * Stores a code, a label and a number. toString orders them as label:number:code, so
 * ScoreRecord("A", "goals", 3) prints goals:3:A.
 */
package com.sylevo.cp365.model;

public class ScoreRecord {

    String label;
    int number;
    String code;


    public ScoreRecord(String code, String label, int number){
        this.label = label;
        this.number = number;
        this.code = code;
    }

    public int getNumber() {
        return number;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return label + ":" + number + ":" +code;
    }
}
