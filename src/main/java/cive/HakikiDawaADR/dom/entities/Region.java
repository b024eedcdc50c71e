/*
 * Region lookup entry, stored by Room and filled by Gson from region_id and region_name.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the regions, keyed by regionId.
 */
@Entity
public class Region implements Serializable {
    /**
     * Room picks a new key on insert when regionId is 0 and keeps any other value.
     */
    @SerializedName("region_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int regionId;
    @SerializedName("region_name")
    private String regionName;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
