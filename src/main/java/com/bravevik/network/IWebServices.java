/*
 * Declares the Retrofit calls the app makes to its backend: sign-up, logins, logout, loading the
 * estado and origen lists, paging and deleting leads, and creating leads with a photo.
 * Form-encoded methods send plain key-value fields. The multipart methods send each text field as
 * its own RequestBody part, plus one file part. Most calls carry a session token, and the two lead
 * lists also take an integer page.
 */
package com.bravevik.network;

import com.bravevik.modal.EstadoAndOrigen;
import com.bravevik.modal.lead.LeadBean;
import com.bravevik.modal.login.UserLoginBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IWebServices {
    /**
     * Sign-up answers with the same UserLoginBean type as the login calls, so callers read one
     * response shape for all of them.
     */
    @FormUrlEncoded
    @POST("UserRegistration")
    Call<UserLoginBean> apiSignUP(@Field("username") String username,
                                  @Field("email") String email,
                                  @Field("password") String password,
                                  @Field("type") String type);

    @FormUrlEncoded
    @POST("LoginWithFacebook")
    Call<UserLoginBean> apiloginWithFacebook(@Field("email") String email,
                                             @Field("fb_profile_pic_url") String fb_profile_pic_url,
                                             @Field("device_token") String device_token,
                                             @Field("platform") String platform);

    /**
     * Sends device_token and platform alongside the credentials, the same pair the Facebook login
     * sends with its email.
     */
    @FormUrlEncoded
    @POST("Login")
    Call<UserLoginBean> apilogin(@Field("username") String username,
                                 @Field("password") String password,
                                 @Field("device_token") String device_token,
                                 @Field("platform") String platform);

    /**
     * Logout reuses UserLoginBean as its response type and sends the device token along with the
     * session token.
     */
    @FormUrlEncoded
    @POST("Logout")
    Call<UserLoginBean> apiLogout(@Field("token") String token,
                                  @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST("GetOrigenEstado")
    Call<EstadoAndOrigen> getEstdo(@Field("token") String token);

    /**
     * Pages through leads for the given token. apiLeads below posts to a different endpoint with
     * only a page number and no token.
     */
    @FormUrlEncoded
    @POST("GetUserLeads")
    Call<LeadBean> apiMyLeads(@Field("token") String token, @Field("page") int page);

    /**
     * Each text field must be wrapped in a RequestBody before the call. The unnamed photo part
     * takes a MultipartBody.Part, which carries its own form name and filename.
     */
    @Multipart
    @POST("LeadRegistration")
    Call<LeadBean> Create_Lead(
            @Part("token") RequestBody token,
            @Part("direcciongps") RequestBody direcciongps,
            @Part("RFC") RequestBody RFC,
            @Part("calle") RequestBody calle,
            @Part("exterior") RequestBody exterior,
            @Part("interior") RequestBody interior,
            @Part("delegacion") RequestBody delegacion,
            @Part("colonia") RequestBody colonia,
            @Part("municipio") RequestBody municipio,
            @Part("estado") RequestBody estado,
            @Part("origen") RequestBody origen,
            @Part("cp") RequestBody cp,
            @Part("lada") RequestBody lada,
            @Part("website") RequestBody website,
            @Part("razonsocial") RequestBody razonsocial,
            @Part("telefono") RequestBody telefono,
            @Part("gpslatitude") RequestBody gpslatitude,
            @Part("gpslongitude") RequestBody gpslongitude,
            @Part MultipartBody.Part photo);

    /**
     * Posts to the same LeadRegistration endpoint as Create_Lead but with a shorter field set. It
     * adds nombre_comercial and drops the street, number, colonia, municipio, estado, cp and lada
     * parts.
     */
    @Multipart
    @POST("LeadRegistration")
    Call<LeadBean> Create_LeadNew(
            @Part("token") RequestBody token,
            @Part("direcciongps") RequestBody direcciongps,
            @Part("nombre_comercial") RequestBody nombre_comercial,
            @Part("razonsocial") RequestBody razonsocial,
            @Part("RFC") RequestBody RFC,
            @Part("website") RequestBody website,
            @Part("telefono") RequestBody telefono,
            @Part("origen") RequestBody origen,
            @Part("gpslatitude") RequestBody gpslatitude,
            @Part("gpslongitude") RequestBody gpslongitude,
            @Part MultipartBody.Part photo);

    @FormUrlEncoded
    @POST("GetAllLeads")
    Call<LeadBean> apiLeads(@Field("page") int page);

    /**
     * Deleting a lead answers with UserLoginBean rather than LeadBean.
     */
    @FormUrlEncoded
    @POST("DeleteLead")
    Call<UserLoginBean> apiDelete_lead(@Field("token") String token,
                                       @Field("lead_id") String lead_id);

}
