/*
 * Retrofit endpoint declarations. Each call takes its full address through @Url, which overrides
 * the base URL, and sends the map as query parameters for GET or as form fields for POST.
 */
package com.pelraria.business.network;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.ResponseBody;

public interface ApiService {
    @GET
    Call<String> getString(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET
    rx.Observable<String> fetchRx(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    rx.Observable<String> postRx(@Url String url, @FieldMap Map<String, String> params);

    /**
     * The token goes in the Authorization header; Retrofit omits a header whose value is null.
     */
    @FormUrlEncoded
    @POST
    Call<String> postWithAuth(@Url String url, @Header("Authorization") String token, @FieldMap Map<String, String> params);
}
