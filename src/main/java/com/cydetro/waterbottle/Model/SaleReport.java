/*
 * Carries one sale report entry, returned in a list by the sale_report endpoint. It is read-only
 * and filled by deserialization. With no @SerializedName, Gson matches the server's snake_case
 * keys to these field names, so renaming a field breaks the mapping.
 */
package com.cydetro.waterbottle.Model;

public class SaleReport {
    private Integer id;
    private String type;
    private String delivery_status;
    /**
     * All totals arrive as text, so callers must parse them before doing any arithmetic or
     * comparison.
     */
    private String total_buy;
    private String total_amount;
    private String total_empty_buy;
    private String status;
    private String details;
    private Integer delivery_man_id;
    private String created_at;

    public String getDelivery_status() {
        return delivery_status;
    }

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTotal_buy() {
        return total_buy;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTotal_empty_buy() {
        return total_empty_buy;
    }

    public String getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
    }

    public Integer getDelivery_man_id() {
        return delivery_man_id;
    }

    public String getCreated_at() {
        return created_at;
    }

}
