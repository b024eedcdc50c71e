/*
 * Holds one formulation choice and its title, stored as a Room row and parsed from JSON by Gson. A
 * missing or 0 "formulation_id" lets Room generate the key on insert.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class ProductFormulation implements Serializable {
    @PrimaryKey(autoGenerate = true)
    @SerializedName("formulation_id")
    @NonNull
    private int formulationId;
    @SerializedName("title") private String title;

    public int getFormulationId() {
        return formulationId;
    }

    public void setFormulationId(int formulationId) {
        this.formulationId = formulationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
