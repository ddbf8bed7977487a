/*
 * Holds a longitude, a latitude, two address strings and a queue of SCRegeocodeData, but parcels
 * only the first four. The queue lives only in memory. The Parcel constructor leaves it to the
 * field initializer, so a rebuilt instance starts with an empty LinkedList no matter what the
 * sender held. Fields are written and read as Longitude, Latitude, Route, Street.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCRegeocodeData;

import java.util.LinkedList;
import java.util.Queue;

public class SCSelectAddressModel implements Parcelable {

    /*经度*/
    private double Longitude = 0.0;
    /**
     * 纬度
     */
    private double Latitude = 0.0;
    /*路线*/
    private String Route = "";
    /**
     * 街道
     */
    private String Street = "";
    /*逆地理编码队列，不参与序列化*/
    private Queue<SCRegeocodeData> QueueList = new LinkedList<>();

    /**
     * Returns the queue itself, so offers and polls made by the caller act on this model's queue.
     */
    public Queue<SCRegeocodeData> getQueueList() {
        return QueueList;
    }

    public void setQueueList(Queue<SCRegeocodeData> QueueList) {
        this.QueueList = QueueList;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getRoute() {
        return Route;
    }

    /**
     * Route and Street start as empty strings, but these setters accept null. A null written to
     * the Parcel comes back as null rather than as an empty string.
     */
    public void setRoute(String route) {
        Route = route;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public SCSelectAddressModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeString(this.Route);
        dest.writeString(this.Street);
    }

    /**
     * Longitude and Latitude are read as doubles in the order they were written; swapping the two
     * reads would exchange the coordinates without any error.
     */
    protected SCSelectAddressModel(Parcel in) {
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        this.Route = in.readString();
        this.Street = in.readString();
    }

    public static final Creator<SCSelectAddressModel> CREATOR = new Creator<SCSelectAddressModel>() {
        @Override
        public SCSelectAddressModel createFromParcel(Parcel source) {
            return new SCSelectAddressModel(source);
        }

        @Override
        public SCSelectAddressModel[] newArray(int size) {
            return new SCSelectAddressModel[size];
        }
    };
}
