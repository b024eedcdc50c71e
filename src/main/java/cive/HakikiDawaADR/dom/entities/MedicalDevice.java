/*
 * Describes a medical device as one object usable both as a Room table row and as a Gson JSON
 * record. It has the same descriptive fields as the drug entity but its own key. Gson maps JSON
 * keys through @SerializedName, while Room derives column names from the field names and uses the
 * getters and setters to move values.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class MedicalDevice implements Serializable  {

    /**
     * Separate from the primary key. Gson fills it from "id" and leaves it at 0 when that key is
     * absent.
     */
    @SerializedName("id")
    private int id;
    /**
     * Room auto-generates this key when it is 0 on insert, so a JSON record lacking
     * "medical_device_id" gets a new key. A nonzero value is kept as it is.
     */
    @PrimaryKey(autoGenerate = true)
    @SerializedName("medical_device_id")
    @NonNull
    private int  medicalDeviceId;
    /**
     * Unlike the other fields, this one keeps an underscore, so its Room column is named
     * certificate_no and its accessors are getCertificate_no and setCertificate_no. Renaming the
     * field changes both the column and the accessors Room expects.
     */
    @SerializedName("certificate_no")
    private String certificate_no;
    @SerializedName("brand_name") private String brandName;
    @SerializedName("classification_name") private String classificationName;
    @SerializedName("common_name") private String commonName;
    @SerializedName("dosage_form") private String dosageForm;
    @SerializedName("registrant") private String registrant;
    @SerializedName("product_strength") private String productStrength;
    @SerializedName("manufacturer") private String manufacturer;
    @SerializedName("manufacturer_country") private String manufacturerCountry;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMedicalDeviceId() {
        return medicalDeviceId;
    }

    public void setMedicalDeviceId(int medicalDeviceId) {
        this.medicalDeviceId = medicalDeviceId;
    }

    public String getCertificate_no() {
        return certificate_no;
    }

    public void setCertificate_no(String certificate_no) {
        this.certificate_no = certificate_no;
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

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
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
