/*
 * Maps one severity option to a Room table named AdrSeverity and to JSON objects with the keys
 * severity_id and title through Gson.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class AdrSeverity implements Serializable {
    /**
     * An id of 0 makes Room generate a key on insert; a non-zero severity_id read from JSON is
     * stored as given.
     */
    @SerializedName("severity_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int severityId;

    @SerializedName("title")
    private String title;

    public int getSeverityId() {
        return severityId;
    }

    public void setSeverityId(int severityId) {
        this.severityId = severityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
