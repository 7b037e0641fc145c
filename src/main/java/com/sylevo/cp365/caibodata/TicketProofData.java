package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getTicketProof; the field names are the JSON keys.
 */
public class TicketProofData {
    private String ticketstatus;
    private String score;
    private String ticketUrl;
    /** The text of each ticketstatus value (0 to confirm, 1 disputed, 5 cancelled; red for 0, 1 and 5). */
    public static final String[] status = {"待确认", "出票有误", "已出票", "已确认", "已派奖", "已撤单"};

    public String getTicketstatus() {
        return ticketstatus;
    }

    public String getScore() {
        return score;
    }

    public String getTicketUrl() {
        return ticketUrl;
    }
}
