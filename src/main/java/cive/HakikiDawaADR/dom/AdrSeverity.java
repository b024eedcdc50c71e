/*
 * Holds one severity entry as a mutable pair, an int severity_id and its String title, read and
 * set through plain accessors.
 */
package cive.HakikiDawaADR.dom;

public class AdrSeverity extends Modal {
	private int severity_id ;
	private String title ;
	public int getSeverity_id() {
		return severity_id;
	}
	public void setSeverity_id(int severity_id) {
		this.severity_id = severity_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
