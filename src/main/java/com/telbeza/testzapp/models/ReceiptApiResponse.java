package com.telbeza.testzapp.models;

import java.util.List;

/**
 * The receipt server's answer to a verification request: "success" or another status, a message,
 * and one entry per verified product. Read and written by Gson.
 */
public class ReceiptApiResponse {
    private String status;
    private String message;
    private List<ReceiptApiData> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<ReceiptApiData> getData() {
        return data;
    }
}
