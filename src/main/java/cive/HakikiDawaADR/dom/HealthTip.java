package cive.HakikiDawaADR.dom;

/**
 * One health tip, a row of tbl_health_tip: the fields are named like its columns so that setModel
 * fills them.
 */
public class HealthTip extends Modal {
	/**
	 * getjson reads every field, so the ones without a getter here (id, ages, version, gender)
	 * still go into its JSON.
	 */
	private int id;
	private int health_tip_id;
	private String title_en;
	private String title_sw;
	private String description_en;
	private String description_sw;
	private int min_age;
	private int max_age;
	private int version;
	private String gender;
	private String poster;

	public int getHealth_tip_id() {
		return health_tip_id;
	}

	public String getTitle_en() {
		return title_en;
	}

	public String getTitle_sw() {
		return title_sw;
	}

	public String getDescription_en() {
		return description_en;
	}

	public String getDescription_sw() {
		return description_sw;
	}

	public String getPoster() {
		return poster;
	}
}
