/*
 * Binds one grade row of a reward track: a points label in the middle, a connector image above and
 * below it, and an optional free prize box on the left and paid prize box on the right. convert
 * first resets the row to the locked look, because a recycled holder keeps settings from an
 * earlier row. It then dresses each box by its status code, and finally lights the label and
 * connectors. Lighting uses the pay drawables after setGetedMode(true) and the free drawables
 * otherwise, and compares each row's points with the value from setUserPoints. The setters only
 * store fields, so rows already on screen change only when they are bound again.
 */
package tv.telnevia.vs.shop.permit;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.PermitGradeBean;

public class PermitGradeAdapter extends BaseQuickAdapter<PermitGradeBean, BaseViewHolder> {

  /**
   * Points the user holds; isPointsEnough treats a row as reached when its required points are at
   * or below this. It starts at 0, so before setUserPoints only rows needing 0 points, or with
   * non-numeric points, count as reached.
   */
  private int userPoints;

  /**
   * When true, the label and connector highlights use the pay drawables; when false, the free
   * drawables. The prize boxes are dressed the same way in both modes.
   */
  private boolean getedMode;
  /**
   * When true, the last row's bottom connector is hidden so the track ends at that row.
   */
  private boolean hideLastBottom;

  public PermitGradeAdapter() {
    super(R.layout.item_permit_grade);
  }

  public void setUserPoints(int userPoints) {
    this.userPoints = userPoints;
  }

  public void setGetedMode(boolean geted) {
    getedMode = geted;
  }

  public void setHideLastBottom(boolean hide) {
    hideLastBottom = hide;
  }

  @Override
  protected void convert(BaseViewHolder helper, PermitGradeBean item) {
    // A prize side counts only when its list is non-empty. With a null or empty list, that side's
    // layout is hidden, although setVisible keeps its space, and its status switch is skipped.
    final boolean hasFreePrize = ObjectUtils.isNotEmpty(item.getFree_prize_list());
    final boolean hasPayPrize = ObjectUtils.isNotEmpty(item.getPay_prize_list());

    // The layout position drives the first-row and last-row connector rules and the lookup of the
    // previous row further down.
    final int position = helper.getLayoutPosition();

    helper.setVisible(R.id.left_layout, hasFreePrize);
    helper.setVisible(R.id.right_layout, hasPayPrize);

    helper.setText(R.id.tv_grade, item.getPoints() + "");
    // In this adapter library setGone(id, false) hides the view and setGone(id, true) shows it.
    // Both lock icons therefore start hidden, and only the claimed and locked cases show them.
    helper.setGone(R.id.iv_lock_left, false);
    helper.setGone(R.id.iv_lock_right, false);

    helper.setTextColor(R.id.tv_grade, ColorUtils.string2Int(""));
    helper.setBackgroundRes(R.id.tv_grade, R.drawable.shape_permit_unget_12);

    helper.setImageResource(R.id.iv_grade_top, R.drawable.img_permit_unget);
    helper.setImageResource(R.id.iv_grade_bottom, R.drawable.img_permit_unget);
    // The first row has nothing above it, so its top connector is hidden.
    helper.setVisible(R.id.iv_grade_top, position != 0);
    // Example: with 5 rows and hideLastBottom set, position 4 hides its bottom connector and
    // positions 0 to 3 show theirs.
    if (hideLastBottom && position == getItemCount() - 1) {
      helper.setVisible(R.id.iv_grade_bottom, false);
    } else {
      helper.setVisible(R.id.iv_grade_bottom, true);
    }

    // Taps on either box go to the adapter's child click listener rather than to the item click
    // listener.
    helper.addOnClickListener(R.id.left_layout, R.id.right_layout);

    if (hasFreePrize) {
      // Status codes as handled here are 1 locked, 2 unlocked but not claimed, and 3 claimed. Any
      // other value falls into the locked branch.
      switch (item.getFree_status()) {
        case 2: {//已解锁, 未领取
          helper.setImageResource(R.id.bg_box_left, R.drawable.bg_permit_get_free_left);
          helper.setImageResource(R.id.iv_box_left, R.drawable.box_permit_get_free);
          helper.setText(R.id.tv_left, "");
          helper.setTextColor(R.id.tv_left, ColorUtils.string2Int(""));
          break;
        }
        case 3: {//已领取
          helper.setImageResource(R.id.bg_box_left, R.drawable.bg_permit_geted_free_left);
          helper.setImageResource(R.id.iv_box_left, R.drawable.box_permit_geted_free);
          // The lock slot is reused: the claimed case shows it with the claimed badge, and the
          // locked case shows it with the padlock.
          helper.setGone(R.id.iv_lock_left, true);
          helper.setImageResource(R.id.iv_lock_left, R.drawable.box_permit_geted);
          helper.setText(R.id.tv_left, "");
          helper.setTextColor(R.id.tv_left, ColorUtils.string2Int(""));
          break;
        }
        case 1:
        default: {//未解锁
          helper.setImageResource(R.id.bg_box_left, R.drawable.bg_permit_unget_free_left);
          helper.setImageResource(R.id.iv_box_left, R.drawable.box_permit_unget_free);
          helper.setGone(R.id.iv_lock_left, true);
          helper.setImageResource(R.id.iv_lock_left, R.drawable.box_permit_lock);
          helper.setText(R.id.tv_left, "");
          helper.setTextColor(R.id.tv_left, ColorUtils.string2Int(""));
          break;
        }
      }
    }

    if (hasPayPrize) {
      // Same three-way mapping as the free side, applied to the right-hand views. Unlocked and
      // claimed use the same background drawable here.
      switch (item.getPay_status()) {
        case 2: {//已解锁, 未领取
          helper.setImageResource(R.id.bg_box_right, R.drawable.bg_permit_geted_pay_right);
          helper.setImageResource(R.id.iv_box_right, R.drawable.box_permit_get_pay);
          helper.setText(R.id.tv_right, "");
          helper.setTextColor(R.id.tv_right, ColorUtils.string2Int(""));
          break;
        }
        case 3: {//已领取
          helper.setImageResource(R.id.bg_box_right, R.drawable.bg_permit_geted_pay_right);
          helper.setImageResource(R.id.iv_box_right, R.drawable.box_permit_geted_pay);
          helper.setGone(R.id.iv_lock_right, true);
          helper.setImageResource(R.id.iv_lock_right, R.drawable.box_permit_geted);
          helper.setText(R.id.tv_right, "");
          helper.setTextColor(R.id.tv_right, ColorUtils.string2Int(""));
          break;
        }
        case 1:
        default: {//未解锁
          helper.setImageResource(R.id.bg_box_right, R.drawable.bg_permit_unget_pay_right);
          helper.setImageResource(R.id.iv_box_right, R.drawable.box_permit_unget_pay);
          helper.setGone(R.id.iv_lock_right, true);
          helper.setImageResource(R.id.iv_lock_right, R.drawable.box_permit_lock);
          helper.setText(R.id.tv_right, "");
          helper.setTextColor(R.id.tv_right, ColorUtils.string2Int(""));
          break;
        }
      }
    }

    // Second pass that recolours the label and connectors. Later apply calls overwrite earlier
    // ones, so within a branch the last call wins. The pay-mode and free-mode blocks mirror each
    // other and differ only in their drawables.
    if (getedMode) {
      if (hasFreePrize) {
        // The free status decides first. The paid status matters only when the free side is
        // locked, or when it is unlocked and the paid side is claimed.
        switch (item.getFree_status()) {
          case 2: {//左边已解锁
            applyPayGetBackground(helper);//修改Pay
            applyBothPayGet(helper);//修改Top, Bottom为图片

            //右边已领取
            if (hasPayPrize && item.getPay_status() == 3) {
              // This runs after applyPayGetBackground, so a claimed paid prize replaces the
              // unlocked label background with the claimed one.
              applyPayGetedBackground(helper);//修改Pay
            }
            break;
          }
          case 3: {//左边已领取
            applyPayGetedBackground(helper);//修改Pay
            applyBothPayGet(helper);//修改Top, Bottom
            break;
          }
          case 1:
          default: {
            // A locked row still lights up once the user's points reach its requirement. Example:
            // with userPoints 300, item points "250" gives 250 <= 300, so the row lights; "400"
            // stays unlit unless the paid status below lights it.
            if (isPointsEnough(item)) {
              applyPayGetedBackground(helper);//已满足分数, 点亮背景
              applyBothPayGet(helper);//修改Top, Bottom为图片
            }

            //如果存在右边奖励
            if (hasPayPrize) {
              // A paid status of 2 or 3 overrides the points result. Status 1 or any other value
              // leaves whatever the points check set.
              switch (item.getPay_status()) {
                case 2: {//右边已解锁
                  applyPayGetBackground(helper);
                  applyBothPayGet(helper);//修改Top, Bottom为图片
                  break;
                }
                case 3: {//右边已领取
                  applyPayGetedBackground(helper);
                  applyBothPayGet(helper);//修改Top, Bottom为图片
                  break;
                }
              }
            }
            break;
          }
        }
      }

      //不存在左侧奖励, 只有右侧奖励的情况
      else if (hasPayPrize) {
        switch (item.getPay_status()) {
          case 2: {//右边已解锁
            applyPayGetBackground(helper);
            applyBothPayGet(helper);//修改Top, Bottom
            break;
          }
          case 3: {//右边已领取
            applyPayGetedBackground(helper);
            applyBothPayGet(helper);//修改Top, Bottom为图片
            break;
          }
          case 1:
          default: {//右边未解锁
            if (isPointsEnough(item)) {
              applyPayGetedBackground(helper);//未解锁的时候, 判断是否已满足分数, 满足的话点亮背景
              applyBothPayGet(helper);//修改Top, Bottom为图片
            }

            // A locked pay-only row still lights its top connector when the row above is unlocked
            // or claimed on either side, so the lit track reaches down to this row. Position 0 is
            // skipped because it has no row above.
            if (position > 0) {
              PermitGradeBean prevItem = getItem(position - 1);
              if (prevItem != null) {
                switch (prevItem.getFree_status()) {
                  case 2:
                  case 3: {//左边已解锁, 已领取, 修改Top
                    applyTopPayGet(helper);
                    break;
                  }
                  case 1:
                  default: {
                    int payStatus = prevItem.getPay_status();
                    if (payStatus == 2 || payStatus == 3) {//右侧已解锁或已领取的时候, 修改Top
                      applyTopPayGet(helper);
                    }
                    break;
                  }
                }
              }
            }
            break;
          }
        }
      }
    }

    else {

      // Free mode runs the same decision tree as pay mode, using the free drawables.
      if (hasFreePrize) {
        switch (item.getFree_status()) {
          case 2: {//左边已解锁
            applyFreeGetBackground(helper);//修改Free
            applyBothFreeGet(helper);//修改Top, Bottom为图片

            //右边已领取
            if (hasPayPrize && item.getPay_status() == 3) {
              // This overrides the unlocked background set just above, so a claimed paid prize
              // shows the claimed look.
              applyFreeGetedBackground(helper);//修改Free
            }
            break;
          }
          case 3: {//左边已领取
            applyFreeGetedBackground(helper);//修改Free
            applyBothFreeGet(helper);//修改Top, Bottom
            break;
          }
          case 1:
          default: {
            if (isPointsEnough(item)) {
              applyFreeGetedBackground(helper);//已满足分数, 点亮背景
              applyBothFreeGet(helper);//修改Top, Bottom为图片
            }

            //如果存在右边奖励
            if (hasPayPrize) {
              switch (item.getPay_status()) {
                case 2: {//右边已解锁
                  applyFreeGetBackground(helper);
                  applyBothFreeGet(helper);//修改Top, Bottom为图片
                  break;
                }
                case 3: {//右边已领取
                  applyFreeGetedBackground(helper);
                  applyBothFreeGet(helper);//修改Top, Bottom为图片
                  break;
                }
              }
            }
            break;
          }
        }
      }

      //不存在左侧奖励, 只有右侧奖励的情况
      else if (hasPayPrize) {
        switch (item.getPay_status()) {
          case 2: {//右边已解锁
            applyFreeGetBackground(helper);
            applyBothFreeGet(helper);//修改Top, Bottom
            break;
          }
          case 3: {//右边已领取
            applyFreeGetedBackground(helper);
            applyBothFreeGet(helper);//修改Top, Bottom为图片
            break;
          }
          case 1:
          default: {//右边未解锁
            // Same points rule as pay mode: a required value at or below userPoints lights the
            // row.
            if (isPointsEnough(item)) {
              applyFreeGetedBackground(helper);//未解锁的时候, 判断是否已满足分数, 满足的话点亮背景
              applyBothFreeGet(helper);//修改Top, Bottom为图片
            }

            // Same previous-row check as pay mode, so the free-coloured track reaches this row
            // from a lit row above.
            if (position > 0) {
              PermitGradeBean prevItem = getItem(position - 1);
              if (prevItem != null) {
                switch (prevItem.getFree_status()) {
                  case 2:
                  case 3: {//左边已解锁, 已领取, 修改Top
                    applyTopFreeGet(helper);
                    break;
                  }
                  case 1:
                  default: {
                    int payStatus = prevItem.getPay_status();
                    if (payStatus == 2 || payStatus == 3) {//右侧已解锁或已领取的时候, 修改Top
                      applyTopFreeGet(helper);
                    }
                    break;
                  }
                }
              }
            }
            break;
          }
        }
      }
    }
  }

  /**
   * Lights only the top connector, for a row that is not lit itself but follows a lit row.
   */
  private void applyTopFreeGet(BaseViewHolder helper) {
    helper.setImageResource(R.id.iv_grade_top, R.drawable.img_permit_get_free);
  }

  /**
   * Label look for the unlocked-but-unclaimed state in free mode.
   */
  private void applyFreeGetBackground(BaseViewHolder helper) {
    helper.setTextColor(R.id.tv_grade, ColorUtils.string2Int(""));
    helper.setBackgroundRes(R.id.tv_grade, R.drawable.shape_permit_get_free_12);
  }

  /**
   * Lights both connectors, marking this row as part of the lit track.
   */
  private void applyBothFreeGet(BaseViewHolder helper) {
    helper.setImageResource(R.id.iv_grade_top, R.drawable.img_permit_get_free);
    helper.setImageResource(R.id.iv_grade_bottom, R.drawable.img_permit_get_free);
  }

  /**
   * Label look for the claimed or points-reached state in free mode.
   */
  private void applyFreeGetedBackground(BaseViewHolder helper) {
    helper.setTextColor(R.id.tv_grade, ColorUtils.string2Int(""));
    helper.setBackgroundRes(R.id.tv_grade, R.drawable.shape_permit_geted_free_12);
  }

  /**
   * Pay-mode counterpart of applyTopFreeGet.
   */
  private void applyTopPayGet(BaseViewHolder helper) {
    helper.setImageResource(R.id.iv_grade_top, R.drawable.img_permit_get_pay);
  }

  /**
   * Pay-mode label look for the unlocked-but-unclaimed state.
   */
  private void applyPayGetBackground(BaseViewHolder helper) {
    helper.setTextColor(R.id.tv_grade, ColorUtils.string2Int(""));
    helper.setBackgroundRes(R.id.tv_grade, R.drawable.shape_permit_get_pay_12);
  }

  private void applyBothPayGet(BaseViewHolder helper) {
    helper.setImageResource(R.id.iv_grade_top, R.drawable.img_permit_get_pay);
    helper.setImageResource(R.id.iv_grade_bottom, R.drawable.img_permit_get_pay);
  }

  /**
   * Pay-mode label look for the claimed or points-reached state.
   */
  private void applyPayGetedBackground(BaseViewHolder helper) {
    helper.setTextColor(R.id.tv_grade, ColorUtils.string2Int(""));
    helper.setBackgroundRes(R.id.tv_grade, R.drawable.shape_permit_geted_pay_12);
  }

  /**
   * Uses <=, so an exact match counts as reached. Example: points "100" with userPoints 100
   * returns true.
   */
  private boolean isPointsEnough(PermitGradeBean item) {
    return parsePoints(item) <= userPoints;
  }

  /**
   * The points value is a string. A null or non-numeric value makes parseInt throw
   * NumberFormatException, which is caught here so the row counts as needing 0 points and is
   * reached for any userPoints of 0 or more.
   */
  private int parsePoints(PermitGradeBean item) {
    int points = 0;
    try {
      points = Integer.parseInt(item.getPoints());
    } catch (NumberFormatException e) {
      //非数字按0处理
    }
    return points;
  }
}
