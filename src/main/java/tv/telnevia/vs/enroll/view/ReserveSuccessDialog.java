/*
 * A dialog shown after a reservation succeeds, with a confirm button and a close icon. Confirm
 * opens AccountBindActivity for the game id of the event passed to setEvent, and both buttons
 * dismiss. setEvent must be called before confirm is tapped, because onConfirmClick reads the
 * event without a null check.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.bind.AccountBindActivity;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.data.SimpleEventBean;

public class ReserveSuccessDialog extends BaseDialog {
  private ImageView closeButton;
  private TextView confirmButton;
  /**
   * Set only through setEvent and read when confirm is tapped.
   */
  private SimpleEventBean event;

  public ReserveSuccessDialog(Context context) {
    super(context);
  }

  public ReserveSuccessDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public void setEvent(SimpleEventBean event) {
    this.event = event;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_reserve_success);
    initViews();
  }

  @Override public void dismiss() {
    super.dismiss();
  }

  private void initViews() {
    confirmButton = findViewById(R.id.btn1);
    closeButton = findViewById(R.id.iv_close);
    bindClickListeners();
  }

  private void bindClickListeners() {
    confirmButton.setOnClickListener(view -> onConfirmClick(view));
    closeButton.setOnClickListener(view -> onCloseClick(view));
  }

  /**
   * The bind screen is started with the stored event's game id before the dialog is dismissed.
   */
  private void onConfirmClick(View view) {
    AccountBindActivity.start(getContext(), event.getGameId());
    dismiss();
  }

  private void onCloseClick(View view) {
    dismiss();
  }
}
