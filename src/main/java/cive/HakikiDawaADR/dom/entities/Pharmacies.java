/*
 * A health facility entry, stored by Room and filled by Gson from the keys named in
 * SerializedName, with its place, type, names and map position.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the health facilities, keyed by the facility number pharmacyId.
 */
@Entity
public class Pharmacies implements Serializable {
    /**
     * A plain column; rows are keyed by pharmacyId.
     */
    @SerializedName("id")
    private int id;
    /**
     * A string key with no auto-generation, so each row must carry its own pharmacy_id before
     * insert. Two facilities with the same pharmacyId cannot both be stored.
     */
    @SerializedName("pharmacy_id")
    @PrimaryKey
    @NonNull
    private String pharmacyId;
    /**
     * region and district are kept as text, not as links to the Region table.
     */
    @SerializedName("region")
    private String region;
    @SerializedName("district")
    private String district;
    @SerializedName("facility_type")
    private String facilityType;
    /**
     * Coordinates arrive and are kept as text, so any numeric use has to parse latitude and
     * longitude first.
     */
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("longitude")
    private String longitude;
    /**
     * A facility carries two names, commonFacilityName and pharmacyName, both stored as sent.
     */
    @SerializedName("common_facility_name")
    private String commonFacilityName;
    @SerializedName("pharmacy_name")
    private String pharmacyName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPharmacyId() {
        return pharmacyId;
    }

    public void setPharmacyId(String pharmacyId) {
        this.pharmacyId = pharmacyId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(String facilityType) {
        this.facilityType = facilityType;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCommonFacilityName() {
        return commonFacilityName;
    }

    public void setCommonFacilityName(String commonFacilityName) {
        this.commonFacilityName = commonFacilityName;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }
}
