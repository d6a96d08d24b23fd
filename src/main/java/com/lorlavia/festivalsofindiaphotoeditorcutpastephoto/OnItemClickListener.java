/*
 * Callback the adapters fire with the tapped row's view and adapter position.
 */
package com.lorlavia.festivalsofindiaphotoeditorcutpastephoto;

import android.view.View;

public interface OnItemClickListener {

    public void onItemClick(View view, int position);
}
