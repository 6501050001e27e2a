// This project's stand-in for TreeRecyclerView's TreeRecyclerType (the library is served by no
// registry): how a TreeRecyclerAdapter shows groups.
package com.baozi.treerecyclerview.adpater;

public enum TreeRecyclerType {
    /** Every group is expanded as it is added, so all levels are shown. */
    SHOW_ALL
}
