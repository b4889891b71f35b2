/*
 * Holds one lead's fields and carries it between screens as a Parcelable. Parcelling goes through
 * Gson: writeToParcel stores the whole object as one JSON string and CREATOR parses it back, so
 * every field travels without a hand-written order.
 */
package com.bravevik.modal.lead;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One lead as the server keeps it. It travels in a Parcel as its JSON.
 */
public class Datum implements Parcelable {
    private int id;
    private String direcciongps;
    private String nombre_comercial;
    /**
     * Fragment_Capture_Lead reads this as six 0/1 flags, one per box, such as "101001".
     */
    private String razonsocial;
    private String website;
    private String telefono;
    private String origen;
    private String pictureserverpath;
    private String createdAt;
    private String status;
    private int puntos;

    public int getId() {
        return id;
    }

    public String getDirecciongps() {
        return direcciongps;
    }

    public String getNombre_comercial() {
        return nombre_comercial;
    }

    public String getRazonsocial() {
        return razonsocial;
    }

    public String getWebsite() {
        return website;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getOrigen() {
        return origen;
    }

    public String getPictureserverpath() {
        return pictureserverpath;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getStatus() {
        return status;
    }

    public int getPuntos() {
        return puntos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses a new Gson on each call. The field names become the JSON keys, so renaming a field
        // changes writing and reading together.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel in) {
            // Must read exactly the one string that writeToParcel wrote.
            return new Gson().fromJson(in.readString(), Datum.class);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };
}
