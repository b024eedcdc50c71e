/*
 * Holds one medical device complaint as a mutable bean, covering device identity, manufacturer,
 * reaction and action details, and where the event took place. Each value sits in a private field
 * with a public getter and setter that store it as given. Every field is a String except id and
 * category_id, so dates and counts are kept as text with no parsing. category_id is the only field
 * given a starting value.
 */
package cive.HakikiDawaADR.dom;

public class MedicalDevicesComplaint  extends Modal {

	/**
	 * manufacture_date and expired_date, like reaction_start_date and action_date below, are raw
	 * strings, so no format or ordering between them is enforced here.
	 */
	private String manufacture_date;
	private String expired_date;
	private String model_number;
	private String serial_number;
	private String manufacture_name;
	private String address;
	private int id;
	/**
	 * generic_name_id and brand_id are String ids kept beside generic_name and brand_name; no
	 * setter looks one up from the other, so the caller must keep each id and its name matched.
	 */
	private String generic_name_id;
	private String generic_name;
	private String brand_name;
	/**
	 * generic_brand_flag is a String, not an int, and setting it does not clear generic_name or
	 * brand_name.
	 */
	private String generic_brand_flag;
	private String reaction_start_date;
	private String action_taken;
	/**
	 * amount_of_consumers and amount_of_devices hold text, so any arithmetic on them needs the
	 * caller to parse them first, and a parse such as Integer.parseInt throws on non-numeric text.
	 */
	private String amount_of_consumers;
	private String amount_of_devices;
	private String specimen_used;
	private String is_importer_involved;
	private String associated_name;
	private String event_location;
	private String shop_name;
	private String action_date;
	private String reaction_details;
	private String user_id;
	private String brand_id;
	/**
	 * category_id starts at 2 in every new object, while every other field starts at null or 0, so
	 * a complaint built without a call to setCategory_id reports 2; the setter replaces it with
	 * any value.
	 */
	private int category_id = 2;
	
	
	public String getReaction_details() {
		return reaction_details;
	}
	public void setReaction_details(String reaction_details) {
		this.reaction_details = reaction_details;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGeneric_brand_flag() {
		return generic_brand_flag;
	}
	public void setGeneric_brand_flag(String generic_brand_flag) {
		this.generic_brand_flag = generic_brand_flag;
	}
	public String getGeneric_name() {
		return generic_name;
	}
	public void setGeneric_name(String generic_name) {
		this.generic_name = generic_name;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getGeneric_name_id() {
		return generic_name_id;
	}
	public void setGeneric_name_id(String generic_name_id) {
		this.generic_name_id = generic_name_id;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getModel_number() {
		return model_number;
	}
	public void setModel_number(String model_number) {
		this.model_number = model_number;
	}
	public String getSerial_number() {
		return serial_number;
	}
	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}
	public String getManufacture_date() {
		return manufacture_date;
	}
	public void setManufacture_date(String manufacture_date) {
		this.manufacture_date = manufacture_date;
	}
	public String getExpired_date() {
		return expired_date;
	}
	public void setExpired_date(String expired_date) {
		this.expired_date = expired_date;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getAssociated_name() {
		return associated_name;
	}
	public void setAssociated_name(String associated_name) {
		this.associated_name = associated_name;
	}
	public String getManufacture_name() {
		return manufacture_name;
	}
	public void setManufacture_name(String manufacture_name) {
		this.manufacture_name = manufacture_name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getReaction_start_date() {
		return reaction_start_date;
	}
	public void setReaction_start_date(String reaction_start_date) {
		this.reaction_start_date = reaction_start_date;
	}
	public String getAction_taken() {
		return action_taken;
	}
	public void setAction_taken(String action_taken) {
		this.action_taken = action_taken;
	}
	public String getAmount_of_consumers() {
		return amount_of_consumers;
	}
	public void setAmount_of_consumers(String amount_of_consumers) {
		this.amount_of_consumers = amount_of_consumers;
	}
	public String getAmount_of_devices() {
		return amount_of_devices;
	}
	public void setAmount_of_devices(String amount_of_devices) {
		this.amount_of_devices = amount_of_devices;
	}
	public String getSpecimen_used() {
		return specimen_used;
	}
	public void setSpecimen_used(String specimen_used) {
		this.specimen_used = specimen_used;
	}
	public String getIs_importer_involved() {
		return is_importer_involved;
	}
	public void setIs_importer_involved(String is_importer_involved) {
		this.is_importer_involved = is_importer_involved;
	}
	public String getEvent_location() {
		return event_location;
	}
	public void setEvent_location(String event_location) {
		this.event_location = event_location;
	}
	public String getAction_date() {
		return action_date;
	}
	public void setAction_date(String action_date) {
		this.action_date = action_date;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public int getCategory_id() {
		return category_id;
	}
	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
	
	
	
}
