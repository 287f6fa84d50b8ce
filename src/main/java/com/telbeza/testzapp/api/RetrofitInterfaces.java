/*
 * Retrofit declarations for the remote calls: downloading a title manifest, sending full and
 * incremental backups, fetching restore data and looking up voucher days. Each method returns a
 * Call that the caller must execute or enqueue, and each request sets a fixed Host header for its
 * service.
 */
package com.telbeza.testzapp.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface RetrofitInterfaces {

    @Headers({"Content-Type: application/x-ms-manifest", "Host: download.vendor.example"})
    @Streaming
    @GET("{fileName}")
    Call<ResponseBody> downloadTitleManifest(@Path("fileName") String fileName);

    /**
     * The caller builds the RequestBody; it is sent as given, with a JSON content type header.
     */
    @Headers({"Content-Type: application/json", "Host: reports.vendor.example"})
    @POST("studentreports")
    Call<ResponseBody> postBackupData(@Body RequestBody jsonObject);

    @Headers({"Content-Type: application/json", "Host: reports.vendor.example"})
    @POST("incremental")
    Call<ResponseBody> postIncrementalBackupData(@Body RequestBody jsonObject);

    /**
     * All four values go out as query parameters; Retrofit leaves out any parameter whose argument
     * is null.
     */
    @Headers({"Host: reports.vendor.example"})
    @GET("studentreport")
    Call<ResponseBody> getRestoreData(@Query("productKey") String productKey,
                                      @Query("customerId") String customerId,
                                      @Query("inAppProductId") String inAppProductId, @Query("deviceId")String deviceId);

    /**
     * The Java parameter names differ from the query keys: vcode is sent as voucherCode.
     */
    @Headers({"Host: api.vendor.example"})
    @GET("voucher")
    Call<ResponseBody> getVoucherDays(@Query("voucherCode") String vcode,
                                      @Query("appProductKey") String appProductKey,
                                      @Query("appProductId") String appProductId);
}
