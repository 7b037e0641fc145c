package com.sylevo.net.response;

/**
 * Whether the horse game takes bets now (status) and the note to show.
 */
public class BetStatusInfo {

    public int status;
    public String info;
}
