/*
 * Holds one product quality complaint as a mutable bean, covering product identity, batch and
 * dates, storage and dispensing answers, and reporter contact details. Each value sits in a
 * private field with a public getter and setter that store it as given. Only id, input_type and
 * sent_status are ints; every other field, dates included, is a String with no parsing or checks.
 * No getter or setter touches more than one field.
 */
package cive.HakikiDawaADR.dom;

/**
 * With no constructor declared, a new instance has its three int fields at 0 and each String field
 * null.
 */
public class AdrPoorQualityComplaint extends Modal {
	
	/**
	 * Two identifiers are kept side by side, id as an int and complaint_id as a String; neither
	 * setter fills the other, so code that needs both must set both.
	 */
	private int id;
	private String complaint_id;
	private String generic_name;
	/**
	 * input_type is an int code stored with no range check, and it reads 0 if it is never set.
	 */
	private int input_type;
	/**
	 * other_product_formulations and other_complaints are fields of their own, not linked in code
	 * to formulation or complaint_detail.
	 */
	private String other_product_formulations;
	private String other_complaints;
	private String brand_name;
	private String batch_no;
	private String country_name;
	/**
	 * man_date and exp_date are raw strings, so nothing here checks their format or that one comes
	 * before the other.
	 */
	private String man_date;
	private String exp_date;
	private String manufacturer;
	private String supplier_info;
	private String formulation;
	private String complaint_detail;
	/**
	 * The answer fields from require_refrigeration to stored_recommended and the details fields
	 * after them are independent Strings; setting one never changes another, so any tie between an
	 * answer and its details must be kept by the caller.
	 */
	private String require_refrigeration;
	private String refrigeration_details;
	private String product_available ;
	private String availability_details;
	private String dispensed_return ;
	private String stored_recommended ;
	private String dispense_details;
	private String storage_details;
	private String reporter_name;
	private String reporter_phone;
	private String reporter_email;
	private String reporter_address;
	private String comments;
	/**
	 * sent_status starts at 0 in a new object and changes only through setSent_status.
	 */
	private int sent_status;
	private String other_details;
	
	
	

	public int getSent_status() {
		return sent_status;
	}
	public void setSent_status(int sent_status) {
		this.sent_status = sent_status;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getComplaint_id() {
		return complaint_id;
	}
	public void setComplaint_id(String complaint_id) {
		this.complaint_id = complaint_id;
	}
	public String getGeneric_name() {
		return generic_name;
	}
	public void setGeneric_name(String generic_name) {
		this.generic_name = generic_name;
	}
	public int getInput_type() {
		return input_type;
	}
	public void setInput_type(int input_type) {
		this.input_type = input_type;
	}
	public String getOther_complaints() {
		return other_complaints;
	}
	public void setOther_complaints(String other_complaints) {
		this.other_complaints = other_complaints;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getBatch_no() {
		return batch_no;
	}
	public void setBatch_no(String batch_no) {
		this.batch_no = batch_no;
	}
	public String getCountry_name() {
		return country_name;
	}
	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
	public String getMan_date() {
		return man_date;
	}
	public void setMan_date(String man_date) {
		this.man_date = man_date;
	}
	public String getExp_date() {
		return exp_date;
	}
	public void setExp_date(String exp_date) {
		this.exp_date = exp_date;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getSupplier_info() {
		return supplier_info;
	}
	public void setSupplier_info(String supplier_info) {
		this.supplier_info = supplier_info;
	}
	public String getFormulation() {
		return formulation;
	}
	public void setFormulation(String formulation) {
		this.formulation = formulation;
	}
	public String getComplaint_detail() {
		return complaint_detail;
	}
	public void setComplaint_detail(String complaint_detail) {
		this.complaint_detail = complaint_detail;
	}
	public String getRequire_refrigeration() {
		return require_refrigeration;
	}
	public void setRequire_refrigeration(String require_refrigeration) {
		this.require_refrigeration = require_refrigeration;
	}
	public String getProduct_available() {
		return product_available;
	}
	public void setProduct_available(String product_available) {
		this.product_available = product_available;
	}
	public String getDispensed_return() {
		return dispensed_return;
	}
	public void setDispensed_return(String dispensed_return) {
		this.dispensed_return = dispensed_return;
	}
	public String getStored_recommended() {
		return stored_recommended;
	}
	public void setStored_recommended(String stored_recommended) {
		this.stored_recommended = stored_recommended;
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
	public String getOther_product_formulations() {
		return other_product_formulations;
	}
	public void setOther_product_formulations(String other_product_formulations) {
		this.other_product_formulations = other_product_formulations;
	}
	public String getRefrigeration_details() {
		return refrigeration_details;
	}
	public void setRefrigeration_details(String refrigeration_details) {
		this.refrigeration_details = refrigeration_details;
	}
	public String getAvailability_details() {
		return availability_details;
	}
	public void setAvailability_details(String availability_details) {
		this.availability_details = availability_details;
	}
	public String getDispense_details() {
		return dispense_details;
	}
	public void setDispense_details(String dispense_details) {
		this.dispense_details = dispense_details;
	}
	public String getStorage_details() {
		return storage_details;
	}
	public void setStorage_details(String storage_details) {
		this.storage_details = storage_details;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getOther_details() {
		return other_details;
	}
	public void setOther_details(String other_details) {
		this.other_details = other_details;
	}
	
	
	
	
}
