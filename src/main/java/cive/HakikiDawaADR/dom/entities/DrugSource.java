/*
 * Lookup entry for where a medicine came from, kept by Room and filled by Gson from the keys named
 * in SerializedName.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the places a medicine comes from, keyed by source_id.
 */
@Entity
public class DrugSource implements Serializable {
    /**
     * An insert with source_id 0 lets Room choose the key; any other value is stored as given.
     */
    @SerializedName("source_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int source_id;
    @SerializedName("title")
    private String title;

    public int getSource_id() {
        return source_id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
