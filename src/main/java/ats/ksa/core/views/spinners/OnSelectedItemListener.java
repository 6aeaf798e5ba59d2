/*
 * Receives a chosen spinner item; the spinner code passes the item's id.
 */
package ats.ksa.core.views.spinners;

public interface OnSelectedItemListener {
    void onSelectedItem(int position);
}
