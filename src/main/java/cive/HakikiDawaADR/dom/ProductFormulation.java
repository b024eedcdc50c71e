/*
 * Holds a formulation's int id and its title as a plain bean extending Modal, with no validation:
 * the id is 0 and the title null until set.
 */
package cive.HakikiDawaADR.dom;

public class ProductFormulation extends Modal {

    private int formulation_id;
    private String title;

    public int getFormulation_id() {
        return formulation_id;
    }

    public void setFormulation_id(int formulation_id) {
        this.formulation_id = formulation_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
