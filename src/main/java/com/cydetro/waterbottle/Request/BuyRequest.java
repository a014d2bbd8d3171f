/*
 * Bundles a purchase order that the buy endpoint sends as its JSON body. There are no getters, so
 * the field names set the JSON keys. The buy and total_amount values are sent as strings.
 */
package com.cydetro.waterbottle.Request;

public class BuyRequest {
    private String type;
    private Integer user_id;
    private String buy;
    private String buy_type;
    private String note;
    private String total_amount;
    private Integer sale_report_id;

    public BuyRequest(String type, Integer user_id, String buy, String buy_type, String note, String total_amount, Integer sale_report_id) {
        this.type = type;
        this.user_id = user_id;
        this.buy = buy;
        this.buy_type = buy_type;
        this.note = note;
        this.total_amount = total_amount;
        this.sale_report_id = sale_report_id;
    }
}
