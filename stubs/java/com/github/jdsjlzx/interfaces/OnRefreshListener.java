// This project's stand-in for LRecyclerView's OnRefreshListener (the library is served by no registry):
// called when the list was pulled down (or refresh() was called); end it with refreshComplete.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
