/*
 * Holds one adverse reaction report as a mutable bean, covering the suspected medicine, patient,
 * reaction and reporter details. Each value sits in a private field with a public getter and
 * setter that store it as given. Its four reporter fields and onset_latency start as empty
 * strings, so their getters return a non-null String until a setter stores null, while the other
 * String fields start null. Codes such as gender, dob_flag and sent_status are ints that read 0
 * until set.
 */
package cive.HakikiDawaADR.dom;

public class AdrPublicComplaint extends Modal {

	private int id;
	private String suspected_medicine;
	private String mitishamba_medicine;
	private String adr_end_date;
	private String adr_start_date;
	private String facility_name;
	private String facility_id;
	private String death_date;
	/**
	 * dob and age are stored apart; nothing here works out one from the other or checks them
	 * against dob_flag.
	 */
	private String dob;
	private String age;
	private String other_severities;
	private String severity;
	private String adr_detail;
	private String relationship_others;
	private String relationship;
	/**
	 * These initialisers run whenever the object is built, so reading a reporter field before any
	 * setter gives an empty String, not null; the setters do no checks, so passing null stores
	 * null.
	 */
	private String reporter_name = "";
	private String reporter_phone = "";
	private String reporter_email = "";
	private String reporter_address = "";
	/**
	 * duration_metrics is an int here but a String in AdrMedicalPersonnelComplaint, so values
	 * passed between the two classes need conversion; unset, it reads 0.
	 */
	private int duration_metrics;
	private int follow_up;
	private String onset_latency = "";
	/**
	 * drug_source, use_of_mitishamba, dob_flag and reaction_continuity_flag are int codes with no
	 * range checks; setting use_of_mitishamba neither clears nor requires mitishamba_medicine.
	 */
	private int drug_source;
	private int use_of_mitishamba;
	private int dob_flag;
	private int reaction_continuity_flag;
	private int gender;
	private int sent_status;
	
	
	public int getSent_status() {
		return sent_status;
	}
	public void setSent_status(int sent_status) {
		this.sent_status = sent_status;
	}
	public String getMitishamba_medicine() {
		return mitishamba_medicine;
	}
	public void setMitishamba_medicine(String mitishamba_medicine) {
		this.mitishamba_medicine = mitishamba_medicine;
	}
	public String getSuspected_medicine() {
		return suspected_medicine;
	}
	public void setSuspected_medicine(String suspected_medicine) {
		this.suspected_medicine = suspected_medicine;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getReaction_continuity_flag() {
		return reaction_continuity_flag;
	}
	public void setReaction_continuity_flag(int reaction_continuity_flag) {
		this.reaction_continuity_flag = reaction_continuity_flag;
	}
	public int getDob_flag() {
		return dob_flag;
	}
	public void setDob_flag(int dob_flag) {
		this.dob_flag = dob_flag;
	}
	public String getRelationship() {
		return relationship;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public String getRelationship_others() {
		return relationship_others;
	}
	public void setRelationship_others(String relationship_others) {
		this.relationship_others = relationship_others;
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
	public int getDrug_source() {
		return drug_source;
	}
	public void setDrug_source(int drug_source) {
		this.drug_source = drug_source;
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

	/**
	 * follow_up is a single int code; unlike AdrMedicalPersonnelComplaint, this class keeps no
	 * follow-up reference number beside it.
	 */
	public int getFollow_up() {
		return follow_up;
	}
	public void setFollow_up(int follow_up) {
		this.follow_up = follow_up;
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
	public String getDeath_date() {
		return death_date;
	}
	public void setDeath_date(String death_date) {
		this.death_date = death_date;
	}


	public int getUse_of_mitishamba() {
		return use_of_mitishamba;
	}
	public void setUse_of_mitishamba(int use_of_mitishamba) {
		this.use_of_mitishamba = use_of_mitishamba;
	}
	public String getOnset_latency() {
		return onset_latency;
	}
	public void setOnset_latency(String onset_latency) {
		this.onset_latency = onset_latency;
	}
	public int getDuration_metrics() {
		return duration_metrics;
	}
	public void setDuration_metrics(int duration_metrics) {
		this.duration_metrics = duration_metrics;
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
	public String getReporter_address() {
		return reporter_address;
	}
	public void setReporter_address(String reporter_address) {
		this.reporter_address = reporter_address;
	}
	
	
	
}
