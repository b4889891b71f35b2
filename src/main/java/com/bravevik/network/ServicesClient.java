/*
 * Lazily created singleton that holds one Retrofit IWebServices, built on OkHttp with Gson
 * conversion. Call makeRequest before getServices, because services stays null until the first
 * makeRequest. Each makeRequest replaces the services, so the headers given last apply to every
 * later call made through getServices, whoever made them.
 */
package com.bravevik.network;

import com.bravevik.utils.Constants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on Constants.BASE_URL, or on the base URL that the system property
 * "bravevik.baseUrl" names (the lead server replacement on this machine).
 */
public class ServicesClient {
    private static ServicesClient instance;
    private IWebServices services;

    /**
     * Synchronized so that two threads asking at once never create two instances.
     */
    public static synchronized ServicesClient getInstance() {
        if (instance == null) {
            instance = new ServicesClient();
        }
        return instance;
    }

    /**
     * Makes the services for the next calls, each call carrying the given headers (none when
     * null).
     */
    public void makeRequest(final HashMap<String, String> headers) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (headers != null) {
            // The interceptor keeps a reference to the map, not a copy, so entries added to it
            // later also go out on each request.
            client.addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
                return chain.proceed(request.build());
            });
        }
        // The system property is read on every makeRequest, so setting it before that call sends
        // all later calls to that base URL instead of Constants.BASE_URL.
        services = new Retrofit.Builder()
                .baseUrl(System.getProperty("bravevik.baseUrl", Constants.BASE_URL))
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(IWebServices.class);
    }

    /**
     * Null until makeRequest has run at least once.
     */
    public IWebServices getServices() {
        return services;
    }
}
