/*
 * Holds one adverse drug reaction report as a mutable bean, split into patient, reaction and
 * reporter details. Each value sits in a private field with a public getter and setter that read
 * or replace that one field, with no checks or conversion. Choices are stored as int codes and
 * dates as plain strings, so the code that fills the object and the code that reads it must agree
 * on the codes and on the date text. No setter touches any field but its own, so related fields
 * stay in step only if the caller keeps them so.
 */
package cive.HakikiDawaADR.dom;

/**
 * Declares no constructor, so the implicit no-argument one leaves each int field at 0 and each
 * String field null until a setter runs; a code of 0 therefore looks the same as a field that was
 * never set.
 */
public class AdrMedicalPersonnelComplaint extends Modal  {
	private int id;
	private String suspected_medicine;
	private String other_medicine;
	/**
	 * report_type_flag and followback are plain ints that accept any value, and setFollowback does
	 * not touch followback_reference_no, so a caller that clears one must clear the other itself.
	 */
	private int report_type_flag;
	private int followback;
	private String followback_reference_no;
	private String record_no;

	private int gender;
	/**
	 * dob, age and dob_flag are independent fields: nothing here works out age from dob or checks
	 * dob_flag against which of the two is filled, so the code that sets them must keep them
	 * consistent.
	 */
	private String dob;
	private String age;
	private int dob_flag;

	// ADR info
	private String adr_detail;
	/**
	 * Start and end dates are raw strings with no parsing, so no format or ordering is enforced;
	 * setting reaction_continuity_flag does not clear adr_end_date.
	 */
	private String adr_start_date;
	private String adr_end_date;
	private int reaction_continuity_flag;
	private String medical_history;
	/**
	 * onset_latency and duration_metrics are Strings here, while AdrPublicComplaint keeps
	 * duration_metrics as an int, so copying values between the two types needs an explicit
	 * conversion.
	 */
	private String onset_latency;
	private String duration_metrics;
	/**
	 * reaction_subsided, reaction_reappered and treatment are int codes; treatment_description is
	 * stored whatever the treatment code holds.
	 */
	private int reaction_subsided;
	private int reaction_reappered;
	private int treatment;
	private String treatment_description;
	/**
	 * outcome is an int code, while recovered_date, death_date and cause_of_death are free strings
	 * that no setter checks against it, so a report can hold a death date next to any outcome
	 * value.
	 */
	private int outcome;
	private String recovered_date;
	private String death_date;
	private String cause_of_death;
	private int was_the_reaction_serious;
	private String severity;
	private String other_severities;
	private String theraptic_failure;
	private String medication_errors;
	private String overdose;



	// Reporter Info
	private String reporter_name;
	private String reporter_phone;
	private String reporter_email;
	private String occupation;
	/**
	 * facility_type_id and facility_id are Strings, not ints, so a numeric key taken from
	 * elsewhere must be turned into text before it is set.
	 */
	private String facility_type_id;
	private String facility_id;
	private String facility_name;
	private String other_details;
	private int use_of_mitishamba;

	/**
	 * form_type and sent_status sit outside the report sections; like the other ints they start at
	 * 0, so a new object reads sent_status 0 until setSent_status is called.
	 */
	private int form_type;

	private int sent_status;

	public int getSent_status() {
		return sent_status;
	}
	public void setSent_status(int sent_status) {
		this.sent_status = sent_status;
	}
	public int getForm_type() {
		return form_type;
	}
	public void setForm_type(int form_type) {
		this.form_type = form_type;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSuspected_medicine() {
		return suspected_medicine;
	}
	public void setSuspected_medicine(String suspected_medicine) {
		this.suspected_medicine = suspected_medicine;
	}
	public String getOther_medicine() {
		return other_medicine;
	}
	public void setOther_medicine(String other_medicine) {
		this.other_medicine = other_medicine;
	}
	public int getReport_type_flag() {
		return report_type_flag;
	}
	public void setReport_type_flag(int report_type_flag) {
		this.report_type_flag = report_type_flag;
	}
	public int getFollowback() {
		return followback;
	}
	public void setFollowback(int followback) {
		this.followback = followback;
	}
	public String getFollowback_reference_no() {
		return followback_reference_no;
	}
	public void setFollowback_reference_no(String followback_reference_no) {
		this.followback_reference_no = followback_reference_no;
	}
	public String getRecord_no() {
		return record_no;
	}
	public void setRecord_no(String record_no) {
		this.record_no = record_no;
	}
	/**
	 * These weight accessors come before the field they use; Java resolves fields across the whole
	 * class, so the order has no effect.
	 */
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	private String weight;
	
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
	public int getDob_flag() {
		return dob_flag;
	}
	public void setDob_flag(int dob_flag) {
		this.dob_flag = dob_flag;
	}
	public String getAdr_detail() {
		return adr_detail;
	}
	public void setAdr_detail(String adr_detail) {
		this.adr_detail = adr_detail;
	}
	public String getAdr_start_date() {
		return adr_start_date;
	}
	public void setAdr_start_date(String adr_start_date) {
		this.adr_start_date = adr_start_date;
	}
	public String getAdr_end_date() {
		return adr_end_date;
	}
	public void setAdr_end_date(String adr_end_date) {
		this.adr_end_date = adr_end_date;
	}
	public int getReaction_continuity_flag() {
		return reaction_continuity_flag;
	}
	public void setReaction_continuity_flag(int reaction_continuity_flag) {
		this.reaction_continuity_flag = reaction_continuity_flag;
	}
	public String getMedical_history() {
		return medical_history;
	}
	public void setMedical_history(String medical_history) {
		this.medical_history = medical_history;
	}
	public String getOnset_latency() {
		return onset_latency;
	}
	public void setOnset_latency(String onset_latency) {
		this.onset_latency = onset_latency;
	}
	public String getDuration_metrics() {
		return duration_metrics;
	}
	public void setDuration_metrics(String duration_metrics) {
		this.duration_metrics = duration_metrics;
	}
	public int getReaction_subsided() {
		return reaction_subsided;
	}
	public void setReaction_subsided(int reaction_subsided) {
		this.reaction_subsided = reaction_subsided;
	}
	public int getReaction_reappered() {
		return reaction_reappered;
	}
	public void setReaction_reappered(int reaction_reappered) {
		this.reaction_reappered = reaction_reappered;
	}
	public int getTreatment() {
		return treatment;
	}
	public void setTreatment(int treatment) {
		this.treatment = treatment;
	}
	public String getTreatment_description() {
		return treatment_description;
	}
	public void setTreatment_description(String treatment_description) {
		this.treatment_description = treatment_description;
	}
	public int getOutcome() {
		return outcome;
	}
	public void setOutcome(int outcome) {
		this.outcome = outcome;
	}
	public String getRecovered_date() {
		return recovered_date;
	}
	public void setRecovered_date(String recovered_date) {
		this.recovered_date = recovered_date;
	}
	public String getDeath_date() {
		return death_date;
	}
	public void setDeath_date(String death_date) {
		this.death_date = death_date;
	}
	public String getCause_of_death() {
		return cause_of_death;
	}
	public void setCause_of_death(String cause_of_death) {
		this.cause_of_death = cause_of_death;
	}
	public int getWas_the_reaction_serious() {
		return was_the_reaction_serious;
	}
	public void setWas_the_reaction_serious(int was_the_reaction_serious) {
		this.was_the_reaction_serious = was_the_reaction_serious;
	}
	public String getSeverity() {
		return severity;
	}
	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getOther_severities() {
		return other_severities;
	}
	public void setOther_severities(String other_severities) {
		this.other_severities = other_severities;
	}
	public String getTheraptic_failure() {
		return theraptic_failure;
	}
	public void setTheraptic_failure(String theraptic_failure) {
		this.theraptic_failure = theraptic_failure;
	}
	public String getMedication_errors() {
		return medication_errors;
	}
	public void setMedication_errors(String medication_errors) {
		this.medication_errors = medication_errors;
	}
	public String getOverdose() {
		return overdose;
	}
	public void setOverdose(String overdose) {
		this.overdose = overdose;
	}
	public String getReporter_name() {
		return reporter_name;
	}
	public void setReporter_name(String reporter_name) {
		this.reporter_name = reporter_name;
	}
	public String getReporter_phone() {
		return reporter_phone;
	}
	public void setReporter_phone(String reporter_phone) {
		this.reporter_phone = reporter_phone;
	}
	public String getReporter_email() {
		return reporter_email;
	}
	public void setReporter_email(String reporter_email) {
		this.reporter_email = reporter_email;
	}
	public String getOccupation() {
		return occupation;
	}
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}
	public String getFacility_type_id() {
		return facility_type_id;
	}
	public void setFacility_type_id(String facility_type_id) {
		this.facility_type_id = facility_type_id;
	}
	public String getFacility_id() {
		return facility_id;
	}
	public void setFacility_id(String facility_id) {
		this.facility_id = facility_id;
	}
	public String getFacility_name() {
		return facility_name;
	}
	public void setFacility_name(String facility_name) {
		this.facility_name = facility_name;
	}
	public String getOther_details() {
		return other_details;
	}
	public void setOther_details(String other_details) {
		this.other_details = other_details;
	}
	public int getUse_of_mitishamba() {
		return use_of_mitishamba;
	}
	public void setUse_of_mitishamba(int use_of_mitishamba) {
		this.use_of_mitishamba = use_of_mitishamba;
	}


}
