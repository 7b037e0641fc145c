package com.sylevo.cp365.caibodata;

/**
 * JSON reply of CaiboApi.confirmTicket; the field names are the JSON keys.
 */
public class TicketConfirmData {
    public String status;
    public String message;
}
