// This project's stand-in for LRecyclerView's OnItemLongClickListener (the library is served by no registry):
// called when a row of an LRecyclerViewAdapter was long-pressed; position counts rows of the wrapped adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
