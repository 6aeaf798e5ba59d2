/*
 * Callback for reporting a tapped vacation row's view and its position.
 */
package ats.ksa.staff.adapters.vacations;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
