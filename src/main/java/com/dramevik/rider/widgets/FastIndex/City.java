/*
 * Holds one station row that Gson fills, with SerializedName mapping the capitalised JSON keys
 * onto the fields. index has no SerializedName and is the only field with a setter. Gson fills it
 * only from a key literally named index, so it is usually null until set. The adapter compares it
 * and SideBar prefix-matches it, so it must be set before either uses the list.
 */
package com.dramevik.rider.widgets.FastIndex;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 站点（StationQuery 返回的一行）。index 是站点名拼音首字母，由选择页填写，用于排序和侧边索引。
 * Java 类：Kotlin 调用方既传入可空的字符串，又直接使用 stationName。
 */
public class City implements Serializable {

    private String index;
    @SerializedName("StationID")
    private String stationID;
    @SerializedName("StationName")
    private String stationName;
    @SerializedName("CityCode")
    private String cityCode;
    @SerializedName("CityName")
    private String cityName;

    public City(String index, String stationID, String stationName, String cityCode, String cityName) {
        this.index = index;
        this.stationID = stationID;
        this.stationName = stationName;
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStationID() {
        return stationID;
    }

    public String getStationName() {
        return stationName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
