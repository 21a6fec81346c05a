package com.xw.repo;

/** @noinspection all*/
public final class R {
  private R() {
  }

  public static final class attr {
    public static final int x_clearDrawable = 0x7f0404eb;

    public static final int x_disableClear = 0x7f0404ec;

    public static final int x_disableEmoji = 0x7f0404ed;

    public static final int x_hidePwdDrawable = 0x7f0404ee;

    public static final int x_pattern = 0x7f0404ef;

    public static final int x_separator = 0x7f0404f0;

    public static final int x_showPwdDrawable = 0x7f0404f1;

    public static final int x_togglePwdDrawableEnable = 0x7f0404f2;

    private attr() {
    }
  }

  public static final class drawable {
    public static final int x_et_svg_ic_clear_24dp = 0x7f080a50;

    public static final int x_et_svg_ic_hide_password_24dp = 0x7f080a51;

    public static final int x_et_svg_ic_show_password_24dp = 0x7f080a52;

    private drawable() {
    }
  }

  public static final class styleable {
    public static final int[] XEditText = { 0x7f0404eb, 0x7f0404ec, 0x7f0404ed, 0x7f0404ee, 0x7f0404ef, 0x7f0404f0, 0x7f0404f1, 0x7f0404f2 };

    public static final int XEditText_x_clearDrawable = 0;

    public static final int XEditText_x_disableClear = 1;

    public static final int XEditText_x_disableEmoji = 2;

    public static final int XEditText_x_hidePwdDrawable = 3;

    public static final int XEditText_x_pattern = 4;

    public static final int XEditText_x_separator = 5;

    public static final int XEditText_x_showPwdDrawable = 6;

    public static final int XEditText_x_togglePwdDrawableEnable = 7;

    private styleable() {
    }
  }
}
