/*
 * Callback that the support adapters use to report a tapped row's view and position.
 */
package ats.ksa.staff.adapters.support;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
