package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class Cosmetic implements Serializable {

    /**
     * Only a plain column, not the key, so two rows can carry the same id and a lookup by it may
     * return several rows; it stays 0 when the JSON omits it.
     */
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Held as text, so letters and leading zeros are kept, and nothing here enforces that it is
     * unique.
     */
    @SerializedName("certificate_no")
    private String certificateNo;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("classification_name")
    private String classificationName;

    @SerializedName("dosage_form")
    private String dosageForm;

    public int getCosmetics_id() {
        return cosmetics_id;
    }

    public void setCosmetics_id(int cosmetics_id) {
        this.cosmetics_id = cosmetics_id;
    }

    /**
     * The Room primary key: 0 on insert makes Room assign one, while a non-zero cosmetics_id from
     * JSON is stored as given and must not clash with an existing row.
     */
    @NonNull
    @SerializedName("cosmetics_id")
    @PrimaryKey(autoGenerate = true)
    private int cosmetics_id;

    @SerializedName("registrant")
    private String registrant;

    @SerializedName("product_strength")
    private String productStrength;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("manufacturer_country")
    private String manufacturerCountry;

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getRegistrant() {
        return registrant;
    }

    public void setRegistrant(String registrant) {
        this.registrant = registrant;
    }

    public String getProductStrength() {
        return productStrength;
    }

    public void setProductStrength(String productStrength) {
        this.productStrength = productStrength;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturerCountry() {
        return manufacturerCountry;
    }

    public void setManufacturerCountry(String manufacturerCountry) {
        this.manufacturerCountry = manufacturerCountry;
    }
}
