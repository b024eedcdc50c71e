/*
 * Holds one medical-device complaint as a mutable bean that extends Modal: one int category field
 * and twenty-seven String fields, each reached only through a getter and setter pair that stores
 * or returns the value unchanged. No method validates, parses or converts, so dates, ids, amounts
 * and flags stay as whatever text the caller supplied, and every String is null until its setter
 * runs. Calls may come in any order; the only preset state is the category value.
 */
package cive.HakikiDawaADR.dom;

/**
 * Every field is an instance field with no static state and nothing is synchronized, so one
 * instance shared across threads needs outside locking, while separate instances never affect each
 * other.
 */
public class MedicalDevicesHealthPracticiansComplaint extends Modal {

    /**
     * Starts at 1 on every new instance, so a caller that never calls setCategory_id still carries
     * category 1; setCategory_id accepts any int, including 0 or negatives, and simply overwrites
     * this preset.
     */
    private int category_id = 1;

    /**
     * Returns null if the setter has not run; the field it reads is declared after this pair,
     * which Java allows because field order inside a class does not matter for access.
     */
    public String getReaction_type_details() {
        return reaction_type_details;
    }

    public void setReaction_type_details(String reaction_type_details) {
        this.reaction_type_details = reaction_type_details;
    }

    private String reaction_type_details;

    public String getBrand_other_reaction() {
        return brand_other_reaction;
    }

    public void setBrand_other_reaction(String brand_other_reaction) {
        this.brand_other_reaction = brand_other_reaction;
    }

    private String brand_other_reaction;


    public String getOther_user() {
        return other_user;
    }

    public void setOther_user(String other_user) {
        this.other_user = other_user;
    }

    private String other_user;

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    private String user_type;

    /**
     * Dates here, like man_date, user_end_date and confirmation_date, are raw Strings with no
     * format check, so any text, including an empty string, is stored as readily as a well-formed
     * date.
     */
    public String getReaction_date() {
        return reaction_date;
    }

    public void setReaction_date(String reaction_date) {
        this.reaction_date = reaction_date;
    }

    private String reaction_date;

    public String getOther_event_location() {
        return other_event_location;
    }

    public void setOther_event_location(String other_event_location) {
        this.other_event_location = other_event_location;
    }

    private String other_event_location;

    public String getBrand_frag() {
        return brand_frag;
    }

    public void setBrand_frag(String brand_frag) {
        this.brand_frag = brand_frag;
    }

    private String brand_frag;

    public String getMan_date() {
        return man_date;
    }

    public void setMan_date(String man_date) {
        this.man_date = man_date;
    }

    private String man_date;

    /**
     * The id is a String rather than a number, so two ids must be compared with equals, not ==,
     * and leading zeros or surrounding spaces are kept exactly as given.
     */
    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    private String brand_id;

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    private String brand_name;

    /**
     * Held as text, so identifiers containing letters or leading zeros, like version_number below,
     * survive unchanged with no numeric conversion.
     */
    public String getDevice_number() {
        return device_number;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    private String device_number;

    public String getUser_end_date() {
        return user_end_date;
    }

    public void setUser_end_date(String user_end_date) {
        this.user_end_date = user_end_date;
    }

    private String user_end_date;

    public String getVersion_number() {
        return version_number;
    }

    public void setVersion_number(String version_number) {
        this.version_number = version_number;
    }

    private String version_number;

    public String getMan_name() {
        return man_name;
    }

    public void setMan_name(String man_name) {
        this.man_name = man_name;
    }

    private String man_name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    private String address;

    public String getBrand_location() {
        return brand_location;
    }

    public void setBrand_location(String brand_location) {
        this.brand_location = brand_location;
    }

    private String brand_location;

    public String getBrand_type_name() {
        return brand_type_name;
    }

    public void setBrand_type_name(String brand_type_name) {
        this.brand_type_name = brand_type_name;
    }

    private String brand_type_name;

    public String getCurrent_location() {
        return current_location;
    }

    public void setCurrent_location(String current_location) {
        this.current_location = current_location;
    }

    private String current_location;

    public String getReaction_details() {
        return reaction_details;
    }

    public void setReaction_details(String reaction_details) {
        this.reaction_details = reaction_details;
    }

    private String reaction_details;

    public String getUser_reaction_other() {
        return user_reaction_other;
    }

    public void setUser_reaction_other(String user_reaction_other) {
        this.user_reaction_other = user_reaction_other;
    }

    private String user_reaction_other;

    public String getBrand_recation_other() {
        return brand_recation_other;
    }

    public void setBrand_recation_other(String brand_recation_other) {
        this.brand_recation_other = brand_recation_other;
    }

    private String brand_recation_other;

    /**
     * Amounts are Strings too; nothing parses them, so a non-numeric value is stored without
     * error, and any arithmetic requires the caller to parse the value and handle a
     * NumberFormatException.
     */
    public String getUser_amount() {
        return user_amount;
    }

    public void setUser_amount(String user_amount) {
        this.user_amount = user_amount;
    }

    private String user_amount;

    public String getBrand_amount() {
        return brand_amount;
    }

    public void setBrand_amount(String brand_amount) {
        this.brand_amount = brand_amount;
    }

    private String brand_amount;

    public String getUser_reaction_taken() {
        return user_reaction_taken;
    }

    public void setUser_reaction_taken(String user_reaction_taken) {
        this.user_reaction_taken = user_reaction_taken;
    }

    private String user_reaction_taken;

    /**
     * A flag held as text rather than a boolean or int, so any String is accepted, and checks
     * against it must use string comparison.
     */
    public String getUser_confirmation_flag() {
        return user_confirmation_flag;
    }

    public void setUser_confirmation_flag(String user_confirmation_flag) {
        this.user_confirmation_flag = user_confirmation_flag;
    }

    private String user_confirmation_flag;

    public String getConfirmation_date() {
        return confirmation_date;
    }

    public void setConfirmation_date(String confirmation_date) {
        this.confirmation_date = confirmation_date;
    }

    private String confirmation_date;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    private String user_id;

    public int getCategory_id() {
        return category_id;
    }

    /**
     * Replaces the preset with no range check; after this call the original 1 returns only if it
     * is set again explicitly.
     */
    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }
}
