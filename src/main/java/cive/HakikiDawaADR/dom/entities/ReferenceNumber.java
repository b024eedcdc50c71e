/*
 * Stores reference numbers with Room, one row per number along with the date that came with it.
 * Gson fills the fields from the keys in SerializedName.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the reference numbers the portal gave to sent reports.
 */
@Entity
public class ReferenceNumber implements Serializable {
    /**
     * A plain column; rows are keyed by referenceNumber.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("reference_number")
    @PrimaryKey
    @NonNull
    private String referenceNumber;
    /**
     * Kept as text, in whatever form it arrives.
     */
    @SerializedName("date")
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
