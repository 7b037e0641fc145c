package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.getTicketProof; the field names are the JSON keys.
 */
public class TicketProofData {
    private String ticketstatus;
    private String score;
    private String ticketUrl;
    public String status;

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
