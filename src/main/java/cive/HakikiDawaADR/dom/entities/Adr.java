/*
 * Defines one report record that is at once a Room table row, a Gson JSON shape and a Serializable
 * object. Gson reads and writes each field under the snake_case key in its @SerializedName, while
 * Room ignores that annotation and names each column after the Java field, so for most fields the
 * JSON key and the column name differ. Every field is private with a plain getter and setter,
 * which is how Room reads and fills rows; none of them validates or converts. Int fields default
 * to 0 and Strings to null when not set or missing from the JSON.
 */
package cive.HakikiDawaADR.dom.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * With no tableName given, Room names the table Adr after the class, so renaming the class or any
 * field changes the schema Room expects; and with no serialVersionUID declared, Java computes one
 * from the class shape, so adding or removing fields breaks reading objects serialized before the
 * change.
 */
@Entity
public class Adr implements Serializable {

    /**
     * Room treats 0 as unset on insert and generates the next key, so a new report should be left
     * at 0; a non-zero value arriving under the JSON key id is kept and used as the key.
     */
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int id;

    @SerializedName("adr_picture")
    private String adrPicture;

    @SerializedName("adr_form_name")
    private String adrFormName;

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    /**
     * An int code with no named values in this class; Gson fills it only from a JSON number or
     * numeric string.
     */
    @SerializedName("form_type")
    private int formType;

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public String getRelationshipOthers() {
        return relationshipOthers;
    }

    public void setRelationshipOthers(String relationshipOthers) {
        this.relationshipOthers = relationshipOthers;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * relationship and relationshipOthers are independent free text; nothing here requires or
     * clears the second depending on the first.
     */
    @SerializedName("relationship")
    private String relationship;

    @SerializedName("relationship_others")
    private String relationshipOthers;

    /**
     * Like drugSource, followUp, followback, reportTypeFlag, sentStatus, dobFlag and
     * reactionContinuityFlag, gender is an int code that stays 0 when its JSON key is missing, so
     * an absent value cannot be told apart from an explicit 0.
     */
    @SerializedName("gender")
    private int gender;

    /**
     * dob and age are both Strings set independently; nothing here derives one from the other or
     * checks that they agree.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("age")
    private String age;

    @SerializedName("drug_source")
    private int drugSource;

    /**
     * Facility ids are text, so matching them needs equals; facilityName is stored on its own and
     * is never looked up from the id.
     */
    @SerializedName("facility_id")
    private String facilityId;

    @SerializedName("facility_name")
    private String facilityName;

    @SerializedName("adr_detail")
    private String adrDetail;

    /**
     * Start and end are raw Strings, so no format is enforced and nothing checks that the end does
     * not come before the start.
     */
    @SerializedName("adr_start_date")
    private String adrStartDate;

    /**
     * Room stores this under the column adrEndEate, the field name, while JSON uses adr_end_date;
     * renaming the field therefore changes the column but not the JSON key.
     */
    @SerializedName("adr_end_date")
    private String adrEndEate;

    @SerializedName("follow_up")
    private int followUp;

    @SerializedName("reference_number")
    private String referenceNumber;

    /**
     * The two reference strings and the followback int are separate fields; nothing links or
     * validates them against each other.
     */
    @SerializedName("followback_reference_no")
    private String followbackReferenceNo;

    public String getFollowbackReferenceNo() {
        return followbackReferenceNo;
    }

    public void setFollowbackReferenceNo(String followbackReferenceNo) {
        this.followbackReferenceNo = followbackReferenceNo;
    }

    @SerializedName("followback")
    private int followback;

    @SerializedName("report_type_flag")
    private int reportTypeFlag;

    /**
     * A setter call changes only this object in memory; the stored row keeps its old value until
     * the object is written back through Room.
     */
    @SerializedName("sent_status")
    private int sentStatus;

    @SerializedName("record_no")

    private String recordNo;

    /**
     * Weight is text, so units and decimal separators are whatever the caller wrote, and nothing
     * parses it into a number.
     */
    @SerializedName("weight")
    private String weight;

    @SerializedName("medical_history")
    private String medicalHistory;

    /**
     * These answer fields are Strings, not booleans, so any text is accepted and no fixed set of
     * answers is enforced.
     */
    @SerializedName("reaction_subsided")
    private String reactionSubsided;

    @SerializedName("reaction_reappered")
    private String reactionReappered;

    @SerializedName("treatment")
    private String treatment;

    @SerializedName("treatment_description")
    private String treatmentDescription;

    @SerializedName("outcome")
    private String outcome;

    /**
     * recoveredDate, causeOfDeath and deathDate are stored independently of outcome; no check ties
     * them to any particular outcome value.
     */
    @SerializedName("recovered_date")
    private String recoveredDate;

    @SerializedName("cause_of_death")
    private String causeOfDeath;

    @SerializedName("theraptic_failure")
    private String therapticFailure;

    @SerializedName("medication_errors")
    private String medicationErrors;

    @SerializedName("overdose")
    private String overdose;

    @SerializedName("occupation")
    private String occupation;

    @SerializedName("facility_type_id")
    private String facilityTypeId;

    @SerializedName("other_details")
    private String otherDetails;

    @SerializedName("other_medicine")
    private String otherMedicine;

    @SerializedName("was_the_reaction_serious")
    private String wasTheReactionSerious;

    @SerializedName("severity")
    private String severity;

    @SerializedName("other_severities")
    private String otherSeverities;

    @SerializedName("death_date")
    private String deathDate;

    /**
     * The int under use_of_mitishamba and the text under mitishamba_medicine are separate fields;
     * nothing here requires or clears the text based on the int.
     */
    @SerializedName("use_of_mitishamba")
    private int useOfMitishamba;

    /**
     * onsetLatency is text while durationMetrics is an int code; nothing in this class combines
     * them into a single duration.
     */
    @SerializedName("onset_latency")
    private String onsetLatency;

    @SerializedName("duration_metrics")
    private int durationMetrics;

    public String getReporter_name() {
        return reporter_name;
    }

    public void setReporter_name(String reporter_name) {
        this.reporter_name = reporter_name;
    }

    /**
     * The reporter fields keep snake_case Java names, so for these four Room's column names match
     * their JSON keys exactly, unlike the camelCase fields.
     */
    @SerializedName("reporter_name")
    private String reporter_name;

    public String getReporter_phone() {
        return reporter_phone;
    }

    public void setReporter_phone(String reporter_phone) {
        this.reporter_phone = reporter_phone;
    }

    @SerializedName("reporter_phone")
    private String reporter_phone;

    public String getReporter_email() {
        return reporter_email;
    }

    public void setReporter_email(String reporter_email) {
        this.reporter_email = reporter_email;
    }

    @SerializedName("reporter_email")
    private String reporter_email;

    public String getReporter_address() {
        return reporter_address;
    }

    public void setReporter_address(String reporter_address) {
        this.reporter_address = reporter_address;
    }

    @SerializedName("reporter_address")
    private String reporter_address;

    @SerializedName("dob_flag")
    private int dobFlag;

    public int getDobFlag() {
        return dobFlag;
    }

    public void setDobFlag(int dobFlag) {
        this.dobFlag = dobFlag;
    }

    public int getReactionContinuityFlag() {
        return reactionContinuityFlag;
    }

    public void setReactionContinuityFlag(int reactionContinuityFlag) {
        this.reactionContinuityFlag = reactionContinuityFlag;
    }

    @SerializedName("reaction_continuity_flag")
    private int reactionContinuityFlag;

    public String getAdrPicture() {
        return adrPicture;
    }

    public void setAdrPicture(String adrPicture) {
        this.adrPicture = adrPicture;
    }

    public String getAdrFormName() {
        return adrFormName;
    }

    public void setAdrFormName(String adrFormName) {
        this.adrFormName = adrFormName;
    }

    public String getMitishambaMedicine() {
        return mitishambaMedicine;
    }

    public void setMitishambaMedicine(String mitishambaMedicine) {
        this.mitishambaMedicine = mitishambaMedicine;
    }

    public String getSuspectedMedicine() {
        return suspectedMedicine;
    }

    public void setSuspectedMedicine(String suspectedMedicine) {
        this.suspectedMedicine = suspectedMedicine;
    }

    @SerializedName("mitishamba_medicine")
    private String mitishambaMedicine;

    /**
     * A single String holds the suspected medicine; whatever structure it carries is decided by
     * the caller and never parsed here.
     */
    @SerializedName("suspected_medicine")
    private String suspectedMedicine;

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    /**
     * Declared as an int, so Gson accepts only a JSON number or numeric string for adr_file_path;
     * any other text makes parsing of the whole object fail.
     */
    @SerializedName("adr_file_path")
    private int adrFilePath;

    public int getAdrFilePath() {
        return adrFilePath;
    }

    public void setAdrFilePath(int adrFilePath) {
        this.adrFilePath = adrFilePath;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getDrugSource() {
        return drugSource;
    }

    public void setDrugSource(int drugSource) {
        this.drugSource = drugSource;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getAdrDetail() {
        return adrDetail;
    }

    public void setAdrDetail(String adrDetail) {
        this.adrDetail = adrDetail;
    }

    public String getAdrStartDate() {
        return adrStartDate;
    }

    public void setAdrStartDate(String adrStartDate) {
        this.adrStartDate = adrStartDate;
    }

    public String getAdrEndEate() {
        return adrEndEate;
    }

    public void setAdrEndEate(String adrEndEate) {
        this.adrEndEate = adrEndEate;
    }

    public int getFollowUp() {
        return followUp;
    }

    public void setFollowUp(int followUp) {
        this.followUp = followUp;
    }

    public int getFollowback() {
        return followback;
    }

    public void setFollowback(int followback) {
        this.followback = followback;
    }

    public int getReportTypeFlag() {
        return reportTypeFlag;
    }

    public void setReportTypeFlag(int reportTypeFlag) {
        this.reportTypeFlag = reportTypeFlag;
    }

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public void setMedicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public String getReactionSubsided() {
        return reactionSubsided;
    }

    public void setReactionSubsided(String reactionSubsided) {
        this.reactionSubsided = reactionSubsided;
    }

    public String getReactionReappered() {
        return reactionReappered;
    }

    public void setReactionReappered(String reactionReappered) {
        this.reactionReappered = reactionReappered;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getTreatmentDescription() {
        return treatmentDescription;
    }

    public void setTreatmentDescription(String treatmentDescription) {
        this.treatmentDescription = treatmentDescription;
    }

    public String getOutcome() {
        return outcome;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
    }

    public String getRecoveredDate() {
        return recoveredDate;
    }

    public void setRecoveredDate(String recoveredDate) {
        this.recoveredDate = recoveredDate;
    }

    public String getCauseOfDeath() {
        return causeOfDeath;
    }

    public void setCauseOfDeath(String causeOfDeath) {
        this.causeOfDeath = causeOfDeath;
    }

    public String getTherapticFailure() {
        return therapticFailure;
    }

    public void setTherapticFailure(String therapticFailure) {
        this.therapticFailure = therapticFailure;
    }

    public String getMedicationErrors() {
        return medicationErrors;
    }

    public void setMedicationErrors(String medicationErrors) {
        this.medicationErrors = medicationErrors;
    }

    public String getOverdose() {
        return overdose;
    }

    public void setOverdose(String overdose) {
        this.overdose = overdose;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getFacilityTypeId() {
        return facilityTypeId;
    }

    public void setFacilityTypeId(String facilityTypeId) {
        this.facilityTypeId = facilityTypeId;
    }

    public String getOtherDetails() {
        return otherDetails;
    }

    public void setOtherDetails(String otherDetails) {
        this.otherDetails = otherDetails;
    }

    public String getOtherMedicine() {
        return otherMedicine;
    }

    public void setOtherMedicine(String otherMedicine) {
        this.otherMedicine = otherMedicine;
    }

    public String getWasTheReactionSerious() {
        return wasTheReactionSerious;
    }

    public void setWasTheReactionSerious(String wasTheReactionSerious) {
        this.wasTheReactionSerious = wasTheReactionSerious;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getOtherSeverities() {
        return otherSeverities;
    }

    public void setOtherSeverities(String otherSeverities) {
        this.otherSeverities = otherSeverities;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String deathDate) {
        this.deathDate = deathDate;
    }

    public int getUseOfMitishamba() {
        return useOfMitishamba;
    }

    public void setUseOfMitishamba(int useOfMitishamba) {
        this.useOfMitishamba = useOfMitishamba;
    }

    public String getOnsetLatency() {
        return onsetLatency;
    }

    public void setOnsetLatency(String onsetLatency) {
        this.onsetLatency = onsetLatency;
    }

    public int getDurationMetrics() {
        return durationMetrics;
    }

    public void setDurationMetrics(int durationMetrics) {
        this.durationMetrics = durationMetrics;
    }
}
