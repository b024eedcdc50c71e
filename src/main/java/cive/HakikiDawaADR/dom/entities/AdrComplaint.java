/*
 * Holds one complaint lookup entry, both as a Room row and as the object Gson fills from the JSON
 * keys named in each SerializedName.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the complaint lookup entries, keyed by complaint_id.
 */
@Entity
public class AdrComplaint implements Serializable {
    /**
     * With autoGenerate, Room treats 0 as unset on insert and assigns a new key.
     */
    @SerializedName("complaint_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int complaint_id;
    @SerializedName("title")
    private String title;

    public int getComplaint_id() {
        return complaint_id;
    }

    public void setComplaint_id(int complaint_id) {
        this.complaint_id = complaint_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
