/*
 * Country lookup entry, stored by Room and filled by Gson from the keys named in SerializedName.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the countries, keyed by country_id.
 */
@Entity
public class Countries implements Serializable {
    /**
     * A plain column, separate from the key country_id.
     */
    @SerializedName("id")
    private int id;
    /**
     * Room assigns a key on insert when this is 0. A non-zero value read from the JSON is stored
     * as given.
     */
    @SerializedName("country_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int country_id;
    /**
     * code, description and name are kept exactly as they arrive.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("description")
    private String description;
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
