// This project's stand-in for LRecyclerView's OnItemClickListener (the library is served by no registry):
// called when a row of an LRecyclerViewAdapter was clicked; position counts rows of the wrapped adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
