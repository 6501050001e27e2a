package com.tortavan.loadingview.library;

public final class R {
  private R() {}

  public static final class styleable {
    private styleable() {}

    public static final int[] LoadingView = {
      2130968861, 2130969131, 2130969153, 2130969154, 2130969155
    };
    public static final int LoadingView_color = 0;
    public static final int LoadingView_progress_style = 1;
    public static final int LoadingView_ring_radius = 2;
    public static final int LoadingView_ring_style = 3;
    public static final int LoadingView_ring_width = 4;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131755125;
  }

  public static final class id {
    private id() {}

    public static final int linear = 2131296816;
    public static final int material = 2131296902;
    public static final int round = 2131297042;
    public static final int square = 2131297116;
  }

  public static final class dimen {
    private dimen() {}

    public static final int default_height = 2131165282;
    public static final int default_width = 2131165283;
  }

  public static final class attr {
    private attr() {}

    public static final int color = 2130968861;
    public static final int progress_style = 2130969131;
    public static final int ring_radius = 2130969153;
    public static final int ring_style = 2130969154;
    public static final int ring_width = 2130969155;
  }
}
