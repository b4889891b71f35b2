/*
 * Holds the status, the message and the two string lists that fill the capture forms' spinners.
 */
package com.bravevik.modal;

import java.util.List;

/**
 * The server's answer to GetOrigenEstado: the estado and origin lists of the capture forms.
 */
public class EstadoAndOrigen {
    private int statusCode;
    private String message;
    private List<String> estado;
    private List<String> origen;

    /**
     * Fragment_Capture_Lead fills its lists only when this is 200.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getEstado() {
        return estado;
    }

    public List<String> getOrigen() {
        return origen;
    }
}
