/*
 * Has the same fields and JSON keys as AdrSeverity but is a separate Room entity, so its rows live
 * in their own AdrSeveritySw table.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class AdrSeveritySw implements Serializable {
    /**
     * As in AdrSeverity, a 0 makes Room generate the key on insert, while a non-zero value is
     * kept.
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
