package com.jallalix.oniplay;

public final class R {
  private R() {}

  public static final class color {
    public static int colorAccent = 0x7f05002f;

    public static int colorPrimary = 0x7f050030;

    public static int colorPrimaryDark = 0x7f050031;

    public static int logo_white_bg_background = 0x7f050062;

    private color() {}
  }

  public static final class dimen {
    public static int activity_horizontal_margin = 0x7f060051;

    public static int activity_vertical_margin = 0x7f060052;

    private dimen() {}
  }

  public static final class drawable {
    public static int ic_camera_black_24dp = 0x7f07008d;

    public static int ic_cctv_black_24dp = 0x7f07008e;

    public static int ic_launcher_background = 0x7f070092;

    public static int ic_launcher_foreground = 0x7f070093;

    public static int ic_text_subject_black_24dp = 0x7f07009f;

    private drawable() {}
  }

  public static final class id {
    public static int bnRotate0 = 0x7f08005e;

    public static int bnRotate180 = 0x7f08005f;

    public static int bnRotate270 = 0x7f080060;

    public static int bnRotate90 = 0x7f080061;

    public static int bnSnapshot = 0x7f080062;

    public static int bnStartStop = 0x7f080063;

    public static int camcount_layoutbar = 0x7f08006c;

    public static int cbAudio = 0x7f08006f;

    public static int cbDebug = 0x7f080070;

    public static int cbVideo = 0x7f080071;

    public static int close_layoutbar = 0x7f080082;

    public static int container = 0x7f080088;

    public static int etRtspPassword = 0x7f0800c0;

    public static int etRtspRequest = 0x7f0800c1;

    public static int etRtspUsername = 0x7f0800c2;

    public static int imageView = 0x7f0800ed;

    public static int imageView3 = 0x7f0800ee;

    public static int layout_bar = 0x7f0800fb;

    public static int linearlayout_main = 0x7f080102;

    public static int log_recycler = 0x7f08010a;

    public static int mobile_navigation = 0x7f080132;

    public static int navigation_live = 0x7f08015b;

    public static int navigation_logs = 0x7f08015c;

    public static int pbLoading = 0x7f080178;

    public static int svVideo = 0x7f0801d9;

    public static int textView = 0x7f0801ef;

    public static int textView2 = 0x7f0801f0;

    public static int text_gateway_ip = 0x7f0801f1;

    public static int tgRotation = 0x7f0801fb;

    public static int tvStatus = 0x7f08020c;

    public static int vShutter = 0x7f080212;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0b001d;

    public static int activity_splash = 0x7f0b001e;

    public static int fragment_live = 0x7f0b0031;

    public static int fragment_logs = 0x7f0b0033;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav_menu = 0x7f0d0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;

    public static int logo = 0x7f0e0002;

    public static int logo_foreground = 0x7f0e0003;

    public static int logo_round = 0x7f0e0004;

    public static int logo_white = 0x7f0e0005;

    public static int logo_white_bg = 0x7f0e0006;

    public static int logo_white_bg_foreground = 0x7f0e0007;

    public static int logo_white_bg_round = 0x7f0e0008;

    public static int logo_white_foreground = 0x7f0e0009;

    public static int logo_white_round = 0x7f0e000a;

    private mipmap() {}
  }

  public static final class navigation {
    public static int mobile_navigation = 0x7f0f0000;

    private navigation() {}
  }

  public static final class string {
    public static int app_name = 0x7f11001c;

    public static int title_live = 0x7f1100b7;

    public static int title_logs = 0x7f1100b8;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f120009;

    public static int MyDialogTheme = 0x7f120132;

    private style() {}
  }
}
