/*
 * Keeps a coordinate pair, road and street names, and a FIFO queue of geocode records waiting to
 * be handled. Only the two doubles and two strings are written to the parcel. A model rebuilt
 * through CREATOR therefore has the same position and names but the fresh empty queue from the
 * field initializer, so queued work does not cross a parcel.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCRegeocodeData;

import java.util.LinkedList;
import java.util.Queue;

/**
 * gps处理
 */

public class SCGpsShowModel implements Parcelable {
    /**
     * 经度
     */
    private double Longitude;
    /**
     * 纬度
     */
    private double Latitude;
    /**
     * 道路
     */
    private String Route = "";
    /**
     * 街道
     */
    private String Street = "";

    /**
     * 需要处理的Gps列表
     */
    private Queue<SCRegeocodeData> QueueList = new LinkedList<>();

    /**
     * Returns the live LinkedList, used as a FIFO queue, so offers and polls made through it
     * change this model's state directly.
     */
    public Queue<SCRegeocodeData> getQueueList() {
        return QueueList;
    }

    public void setQueueList(Queue<SCRegeocodeData> queueList) {
        QueueList = queueList;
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

    /**
     * Route and Street start as empty strings rather than null; a null set here is still written
     * and read back as null.
     */
    public String getRoute() {
        return Route;
    }

    public void setRoute(String route) {
        Route = route;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public SCGpsShowModel() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Doubles are primitives here, so an unset position is written as 0.0 for each.
        dest.writeDouble(this.Longitude);
        dest.writeDouble(this.Latitude);
        dest.writeString(this.Route);
        dest.writeString(this.Street);
    }

    /**
     * QueueList is not read; it keeps the empty LinkedList created by its field initializer.
     */
    protected SCGpsShowModel(Parcel in) {
        this.Longitude = in.readDouble();
        this.Latitude = in.readDouble();
        this.Route = in.readString();
        this.Street = in.readString();
    }

    public static final Creator<SCGpsShowModel> CREATOR = new Creator<SCGpsShowModel>() {
        @Override
        public SCGpsShowModel createFromParcel(Parcel source) {
            return new SCGpsShowModel(source);
        }

        @Override
        public SCGpsShowModel[] newArray(int size) {
            return new SCGpsShowModel[size];
        }
    };
}
