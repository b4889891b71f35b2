/*
 * Wraps the server's status code, message and list of Datum for the lead requests.
 */
package com.bravevik.modal.lead;

import java.util.List;

/**
 * The server's answer to GetUserLeads, GetAllLeads and LeadRegistration: a page of leads.
 */
public class LeadBean {
    private int statusCode;
    private String message;
    private List<Datum> data;

    /**
     * 200 is what the capture form treats as a created lead.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<Datum> getData() {
        return data;
    }
}
