/*
 * Holds app-wide constants: server base URLs, intent extra keys, photo size limits, form scoring,
 * and the result codes and extra keys for a location address service.
 */
package com.bravevik.utils;

public interface Constants {
    int sMaxSize = 800;
    int sMaxSizeMegaBytePhoto = 2;
    /**
     * Points that each checked box of the capture form gives.
     */
    int sPointsPerBox = 10;
    String STRING_EMPTY = "";
    String ID = "Country_State_Id";
    String NAME = "Country_State_Name";

    /**
     * BASE_URL and BASE_IMAGE both extend BASE. Each ends with a slash, as Retrofit requires of a
     * base URL.
     */
    String BASE_IMAGE = "https://www.leadserver.example/app/public/lead-img/";
    String BASE_URL = "https://www.leadserver.example/app/public/api/";
    String BASE = "https://www.leadserver.example/app/public/";

    String KEY_EDIT_LEAD = "Edit";
    String KEY_VIEW_LEAD = "View";
    String KEY_LEAD_ACTION = "PARCELABLE_LEAD";
    String KEY_PARCELABLE_LEAD = "lead";
    String KEY_GOOGLE_ClOUD_MESSAGING = "key1";
    String KEY_sender_message = "message";
    String KEY_sender_id = "sender_id";
    String KEY_chat_id = "chat_id";
    String SHOW_AGAIN = "show_again";

    int SUCCESS_RESULT = 0;
    int FAILURE_RESULT = 1;
    String PACKAGE_NAME =
            "com.google.android.gms.location.sample.locationaddress";
    /**
     * Each key is built by concatenation. For example, RECEIVER is PACKAGE_NAME followed by
     * ".RECEIVER", so all three keys share one prefix and stay distinct.
     */
    String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    String RESULT_DATA_KEY = PACKAGE_NAME + ".RESULT_DATA_KEY";
    String LOCATION_DATA_EXTRA = PACKAGE_NAME + ".LOCATION_DATA_EXTRA";


}
