/*
 * Declares the server's customer API, and Retrofit builds its implementation. Each method returns
 * a Call that does nothing until execute or enqueue is called. sale_report, the location lookups
 * and getDelivery return bare lists, payment_all returns the raw body, and the rest return
 * response wrappers. The lookups cascade: a district id yields thanas, a thana id yields areas,
 * and an area id yields days.
 */
package com.cydetro.waterbottle.Service;

import com.cydetro.waterbottle.Model.Area;
import com.cydetro.waterbottle.Model.Days;
import com.cydetro.waterbottle.Model.DeliveryMan;
import com.cydetro.waterbottle.Model.District;
import com.cydetro.waterbottle.Model.SaleReport;
import com.cydetro.waterbottle.Model.Thana;
import com.cydetro.waterbottle.Request.BuyRequest;
import com.cydetro.waterbottle.Request.DeliveryRequest;
import com.cydetro.waterbottle.Request.LoginRequest;
import com.cydetro.waterbottle.Request.RegisterRequest;
import com.cydetro.waterbottle.Request.UserIdRequest;
import com.cydetro.waterbottle.Response.BottleResponse;
import com.cydetro.waterbottle.Response.SettingResponse;
import com.cydetro.waterbottle.Response.SuccessResponse;
import com.cydetro.waterbottle.Response.UserResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Paths start with a slash, so Retrofit resolves them against the base URL's host root and
     * drops any path the base URL carries.
     */
    @GET("/api/customer/setting")
    Call<SettingResponse> getSettings();

    @POST("/api/customer/login")
    Call<UserResponse> login(@Body LoginRequest loginRequest);

    @POST("/api/customer/register")
    Call<SuccessResponse> register(@Body RegisterRequest registerRequest);

    @POST("/api/customer/bottle")
    Call<BottleResponse> bottle(@Body UserIdRequest bottle);

    @POST("/api/customer/buy")
    Call<SuccessResponse> buy(@Body BuyRequest buyRequest);

    @POST("/api/customer/sale_report")
    Call<List<SaleReport>> sale_report(@Body UserIdRequest sale_report);

    @POST("/api/customer/user")
    Call<UserResponse> user(@Body UserIdRequest user);

    /**
     * Sends an untyped map as the body and returns an unparsed ResponseBody, which the caller must
     * read and close.
     */
    @POST("/api/customer/payment/all")
    Call<ResponseBody> payment_all(@Body Map<String, Object> body);

    @Multipart
    @POST("/api/customer/update")
    Call<UserResponse> update(
            @Part("user_id") RequestBody user_id,
            @Part("name") RequestBody name,
            @Part("district") RequestBody district,
            @Part("thana") RequestBody thana,
            @Part("area") RequestBody area,
            @Part("day") RequestBody day,
            @Part("address") RequestBody address,
            @Part("password") RequestBody password,
            @Part MultipartBody.Part image
    );

    @GET("/api/customer/districts")
    Call<List<District>> getDistricts();
    @GET("/api/customer/thanas")
    Call<List<Thana>> getThanas(@Query("district") int id);
    @GET("/api/customer/areas")
    Call<List<Area>> getAreas(@Query("thana") int id);
    @GET("/api/customer/days")
    Call<List<Days>> getDays(@Query("area") int id);

    @POST("/api/customer/delivery")
    Call<List<DeliveryMan>> getDelivery(@Body DeliveryRequest deliveryRequest);
}
