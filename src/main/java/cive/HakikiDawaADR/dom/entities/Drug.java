/*
 * Defines a drug record that one class serves both as a Room table row and as a Gson JSON object.
 * Gson fills the private fields from the keys named in @SerializedName. Room stores each field in
 * a column named after the field itself and moves values through the matching getter and setter.
 * Changing a key therefore alters only the JSON mapping, while renaming a field alters the table
 * schema.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class Drug implements Serializable {
    /**
     * A plain column that sits beside the primary key. Gson fills it from the JSON "id" key and
     * leaves it at 0 when that key is absent, and Room does not require it to be unique.
     */
    @SerializedName("id")
    private int id;
    /**
     * Room generates this key on insert when it is 0, which is the value Gson leaves when
     * "drug_id" is missing. A nonzero value from JSON is stored as given, so two records carrying
     * the same value collide on one key.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("drug_id")
    @NonNull
    private int drugId;
    @SerializedName("common_name") private String commonName;
    @SerializedName("brand_name")
    private String brandName;
    @SerializedName("certificate_no")
    private String certificateNo;
    @SerializedName("classification_name") private String classificationName;
    @SerializedName("dosage_form") private String dosageForm;
    @SerializedName("product_strength") private String productStrength;
    @SerializedName("registrant") private String registrant;
    @SerializedName("manufacturer") private String manufacturer;
    @SerializedName("manufacturer_country") private String manufacturerCountry;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDrugId() {
        return drugId;
    }

    public void setDrugId(int drugId) {
        this.drugId = drugId;
    }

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

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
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
