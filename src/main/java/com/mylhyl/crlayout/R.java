package com.mylhyl.crlayout;

public final class R {
  private R() {}

  public static final class styleable {
    private styleable() {}

    public static final int[] RecyclerView = {
      16842948, 16842993, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949,
      2130969017, 2130969146, 2130969191, 2130969197
    };
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
    public static final int[] crLayout = {
      2130968923, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055
    };
    public static final int crLayout_empty_text = 0;
    public static final int crLayout_load_animator = 1;
    public static final int crLayout_load_completed_text = 2;
    public static final int crLayout_load_indeterminate_drawable = 3;
    public static final int crLayout_load_layout = 4;
    public static final int crLayout_load_text = 5;
  }

  public static final class id {
    private id() {}

    public static final int item_touch_helper_previous_elevation = 2131296767;
  }

  public static final class dimen {
    private dimen() {}

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165355;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165356;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165357;
  }

  public static final class attr {
    private attr() {}

    public static final int empty_text = 2130968923;
    public static final int layoutManager = 2130969017;
    public static final int load_animator = 2130969051;
    public static final int load_completed_text = 2130969052;
    public static final int load_indeterminate_drawable = 2130969053;
    public static final int load_layout = 2130969054;
    public static final int load_text = 2130969055;
    public static final int reverseLayout = 2130969146;
    public static final int spanCount = 2130969191;
    public static final int stackFromEnd = 2130969197;
  }
}
