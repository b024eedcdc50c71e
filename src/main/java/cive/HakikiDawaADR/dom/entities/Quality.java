/*
 * Captures one quality report as a single flat object that Gson maps to and from JSON through the
 * @SerializedName keys. Room stores it as one row, with one column per field named after the
 * field. Every field is a plain value whose getter and setter store what they are given without
 * checks, so nulls and empty strings pass through and dates stay as unparsed text. The numeric
 * fields read as 0 when their JSON key is absent, which for the id lets Room assign a key on
 * insert.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity
public class Quality implements Serializable {
    /**
     * This one key serves both JSON and Room. A report built locally keeps 0 until Room fills it
     * on insert, while a JSON value other than 0 is stored as given and must not repeat the key of
     * an existing row.
     */
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;
    /**
     * Kept as a raw int with no range check. A missing "form_type" key reads back as 0, which a
     * caller cannot tell apart from an explicit 0.
     */
    @SerializedName("form_type") private int formType;
    @SerializedName("input_type") private int inputType;
    @SerializedName("brand_name") private String brandName;
    @SerializedName("manufacturer") private String manufacturer;
    @SerializedName("generic_name") private String genericName;
    @SerializedName("country_name") private String countryName;
    @SerializedName("batch_no") private String batchNo;
    /**
     * Both dates are kept as the text received, with no format enforced. Comparing two of them as
     * strings orders them correctly only if every value shares one fixed-width, year-first layout.
     */
    @SerializedName("man_date") private String manDate;
    @SerializedName("exp_date") private String expDate;
    @SerializedName("supplier_info") private String supplierInfo;
    /**
     * The chosen formulation is stored as text, not as a link to a formulation row. Room keeps no
     * relation between them, so a later change to a formulation title does not show up here.
     */
    @SerializedName("formulation") private String formulation;
    @SerializedName("other_product_formulations") private String otherProductFormulations;
    /**
     * Held as a String even though its name ends in Id, so it is stored and compared as text; for
     * example, "12" and "012" count as different values.
     */
    @SerializedName("complaint_id") private String complaintId;
    @SerializedName("other_complaints") private String otherComplaints;
    @SerializedName("complaint_detail") private String complaintDetail;
    /**
     * These four answers are stored as text, and each has a matching details field further down.
     * The class does not tie an answer to its details, so either one can be set without the other.
     */
    @SerializedName("require_refrigeration") private String requireRefrigeration;
    @SerializedName("product_available") private String productAvailable;
    @SerializedName("dispensed_return") private String dispensedReturn;
    @SerializedName("stored_recommended") private String storedRecommended;
    /**
     * The reporter's contact fields are copied into each row with no validation, so the same
     * person's details repeat across reports.
     */
    @SerializedName("reporter_name") private String reporterName;
    @SerializedName("reporter_phone") private String reporterPhone;
    @SerializedName("reporter_email") private String reporterEmail;
    @SerializedName("reporter_address") private String reporterAddress;
    @SerializedName("refrigeration_details") private String refrigerationDetails;
    @SerializedName("availability_details") private String availabilityDetails;
    @SerializedName("dispense_details") private  String dispenseDetails;
    @SerializedName("storage_details") private String storageDetails;
    @SerializedName("comments") private String comments;
    /**
     * Another raw int, with no allowed values defined in this class. It starts at 0 for a new
     * object or when "sent_status" is absent from the JSON.
     */
    @SerializedName("sent_status") private int sentStatus;
    /**
     * An int, so it cannot hold a reference above 2147483647. Gson fails the parse for a larger
     * JSON number rather than truncating it.
     */
    @SerializedName("reference_number") private int referenceNumber;
    @SerializedName("other_details") private String otherDetails;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getGenericName() {
        return genericName;
    }

    public void setGenericName(String genericName) {
        this.genericName = genericName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getManDate() {
        return manDate;
    }

    public void setManDate(String manDate) {
        this.manDate = manDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getSupplierInfo() {
        return supplierInfo;
    }

    public void setSupplierInfo(String supplierInfo) {
        this.supplierInfo = supplierInfo;
    }

    public String getFormulation() {
        return formulation;
    }

    public void setFormulation(String formulation) {
        this.formulation = formulation;
    }

    public String getOtherProductFormulations() {
        return otherProductFormulations;
    }

    public void setOtherProductFormulations(String otherProductFormulations) {
        this.otherProductFormulations = otherProductFormulations;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public String getOtherComplaints() {
        return otherComplaints;
    }

    public void setOtherComplaints(String otherComplaints) {
        this.otherComplaints = otherComplaints;
    }

    public String getComplaintDetail() {
        return complaintDetail;
    }

    public void setComplaintDetail(String complaintDetail) {
        this.complaintDetail = complaintDetail;
    }

    public String getRequireRefrigeration() {
        return requireRefrigeration;
    }

    public void setRequireRefrigeration(String requireRefrigeration) {
        this.requireRefrigeration = requireRefrigeration;
    }

    public String getProductAvailable() {
        return productAvailable;
    }

    public void setProductAvailable(String productAvailable) {
        this.productAvailable = productAvailable;
    }

    public String getDispensedReturn() {
        return dispensedReturn;
    }

    public void setDispensedReturn(String dispensedReturn) {
        this.dispensedReturn = dispensedReturn;
    }

    public String getStoredRecommended() {
        return storedRecommended;
    }

    public void setStoredRecommended(String storedRecommended) {
        this.storedRecommended = storedRecommended;
    }

    public String getReporterName() {
        return reporterName;
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public String getReporterPhone() {
        return reporterPhone;
    }

    public void setReporterPhone(String reporterPhone) {
        this.reporterPhone = reporterPhone;
    }

    public String getReporterEmail() {
        return reporterEmail;
    }

    public void setReporterEmail(String reporterEmail) {
        this.reporterEmail = reporterEmail;
    }

    public String getReporterAddress() {
        return reporterAddress;
    }

    public void setReporterAddress(String reporterAddress) {
        this.reporterAddress = reporterAddress;
    }

    public String getRefrigerationDetails() {
        return refrigerationDetails;
    }

    public void setRefrigerationDetails(String refrigerationDetails) {
        this.refrigerationDetails = refrigerationDetails;
    }

    public String getAvailabilityDetails() {
        return availabilityDetails;
    }

    public void setAvailabilityDetails(String availabilityDetails) {
        this.availabilityDetails = availabilityDetails;
    }

    public String getDispenseDetails() {
        return dispenseDetails;
    }

    public void setDispenseDetails(String dispenseDetails) {
        this.dispenseDetails = dispenseDetails;
    }

    public String getStorageDetails() {
        return storageDetails;
    }

    public void setStorageDetails(String storageDetails) {
        this.storageDetails = storageDetails;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public int getReferenceNumber() {
        return referenceNumber;
    }

    /**
     * Values above Integer.MAX_VALUE cannot reach this setter as an int, so a caller converting
     * text must handle that overflow before calling it.
     */
    public void setReferenceNumber(int referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }
}
