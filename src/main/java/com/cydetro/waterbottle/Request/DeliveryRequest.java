/*
 * Carries the location filter sent to the delivery endpoint. Unlike RegisterRequest, each location
 * value here is a string.
 */
package com.cydetro.waterbottle.Request;

public class DeliveryRequest {
    String district;
    String thana;
    String area;
    String day;

    public DeliveryRequest(String district, String thana, String area, String day) {
        this.district = district;
        this.thana = thana;
        this.area = area;
        this.day = day;
    }
}
