/*
 * Builds a one-line race result text from a venue and a winner code, trimming the venue and
 * turning the code into a fixed name.
 */
package com.sylevo.cp365.model;

public class RaceReport {

    String code;
    String venue;

    public RaceReport(String code, String venue) {
        this.code = code;
        this.venue = venue;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("马场快报");
        b.append("(");
        // Keeps only the last four characters, so venue "ABCDEFG" gives "DEFG"; a null venue
        // throws here.
        if(venue.length() > 4){
            b.append(venue.substring(venue.length() - 4, venue.length()));
        }else{
            b.append(venue);
        }
        b.append("场)");
        b.append(":");
        b.append(labelForCode(code)).append("胜出");

        return b.toString();
    }

    public String labelForCode(String s) {
        String label = "";
        // Codes other than "1" to "5" give an empty name, and a null code throws
        // NullPointerException from the switch.
        switch (s){
            case "1":
                label =  "赤兔";
                break;
            case "2":
                label = "汗血";
                break;
            case "3":
                label = "萌萌";
                break;
            case "4":
                label = "映月";
                break;
            case "5":
                label = "聪聪";
                break;
        }

        return label;
    }
}
