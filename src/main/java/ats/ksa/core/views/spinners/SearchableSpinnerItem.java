/*
 * One spinner entry: the id a selection is reported by, and its display title.
 */
package ats.ksa.core.views.spinners;

public class SearchableSpinnerItem {

    protected int id;
    protected String title = "";

    protected SearchableSpinnerItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
