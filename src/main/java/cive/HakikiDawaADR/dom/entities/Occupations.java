/*
 * Occupation lookup entry for Room and Gson, with one name under each of the keys name_en and
 * name_sw.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the reporters' occupations, keyed by occupationId.
 */
@Entity
public class Occupations implements Serializable {
    /**
     * Filled from the JSON key occupation_id. Room names the column occupationId and assigns a new
     * key on insert when the value is 0.
     */
    @SerializedName("occupation_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int occupationId;
    @SerializedName("name_en")
    private String nameEn;
    @SerializedName("name_sw")
    private String nameSw;

    public int getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(int occupationId) {
        this.occupationId = occupationId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameSw() {
        return nameSw;
    }

    public void setNameSw(String nameSw) {
        this.nameSw = nameSw;
    }
}
