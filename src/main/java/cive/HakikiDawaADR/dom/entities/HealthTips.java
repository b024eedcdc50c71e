/*
 * A health tip as Room stores it and as Gson reads it. The JSON uses snake_case keys, which
 * SerializedName maps onto camelCase fields. Room names each column after its field, so the
 * columns are titleEn, minAge and so on, except health_tip_id, which keeps the same name in both
 * places.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Room table for the health tips, keyed by health_tip_id.
 */
@Entity
public class HealthTips implements Serializable {
    /**
     * A plain column; rows are keyed by health_tip_id.
     */
    @SerializedName("id")
    private int id;
    /**
     * Room assigns the key on insert when this is 0; a non-zero value from the JSON is stored as
     * given.
     */
    @SerializedName("health_tip_id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int health_tip_id;
    /**
     * Titles and descriptions each come under an _en key and an _sw key, and each goes to its own
     * field and column.
     */
    @SerializedName("title_en")
    private String titleEn;
    @SerializedName("title_sw")
    private String titleSw;
    @SerializedName("description_sw")
    private String descriptionSw;
    @SerializedName("description_en")
    private String descriptionEn;
    /**
     * minAge, maxAge and version are read as whole numbers and stored as they come; a missing key
     * leaves 0.
     */
    @SerializedName("min_age")
    private int minAge;
    @SerializedName("max_age")
    private int maxAge;
    @SerializedName("version")
    private int version;
    /**
     * gender and poster are kept as plain text.
     */
    @SerializedName("gender")
    private String gender;
    @SerializedName("poster")
    private String poster;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHealth_tip_id() {
        return health_tip_id;
    }

    public void setHealth_tip_id(int health_tip_id) {
        this.health_tip_id = health_tip_id;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleSw() {
        return titleSw;
    }

    public void setTitleSw(String titleSw) {
        this.titleSw = titleSw;
    }

    public String getDescriptionSw() {
        return descriptionSw;
    }

    public void setDescriptionSw(String descriptionSw) {
        this.descriptionSw = descriptionSw;
    }

    public String getDescriptionEn() {
        return descriptionEn;
    }

    public void setDescriptionEn(String descriptionEn) {
        this.descriptionEn = descriptionEn;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
