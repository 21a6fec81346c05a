/*
 * Shows a non-cancelable dialog with a count read from its arguments, and on the navigate button
 * sends an exchange request to ApiUrls.exchangeDiamond. While the request runs, a loading dialog
 * covers the host activity. A result code of 0 opens FirstWinExchangeDialog with 68 as its cid
 * over the same activity and closes this dialog. Any other code, or a failed request, shows the
 * message in a toast. The activity must be set through newInstance or setActivity before the
 * button is tapped, because both the request and the follow-up dialog use it.
 */
package tv.telnevia.vs.ticket;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.BaseCompatActivity;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

@Deprecated
public class FirstWinDialog extends BaseNiceDialog {
    private Button navigateButton;
    /**
     * Host used for the loading dialog, the destroyed check and the fragment manager of the
     * follow-up dialog; newInstance sets it.
     */
    private AppCompatActivity activity;

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static FirstWinDialog newInstance(AppCompatActivity activity, int count) {
        FirstWinDialog dialog = new FirstWinDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("count", count);
        dialog.setArguments(bundle);
        dialog.setOutCancel(false);
        dialog.setWidth(268);
        dialog.setActivity(activity);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_first_win;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        setCancelable(false);
        navigateButton = (Button) holder.getView(R.id.btn_navigate);

        holder.getView(R.id.rl_close).setOnClickListener(this::onCloseClick);
        Bundle bundle = getArguments();
        if (bundle != null) {
            int count = bundle.getInt("count");
            // The count is shown as plain decimal text; without arguments the layout's own text
            // stays.
            holder.setText(R.id.tv_count, count + "");
        }
        navigateButton.setOnClickListener(this::onNavigateClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onNavigateClick(View view) {
        requestExchange();
    }

    private void requestExchange() {
        MonkeyLoadingDialog.displayLoading(activity);

        new HttpClient.RequestBuilder()
                .url(ApiUrls.exchangeDiamond)
                .build()
                .execute(new HttpCallback<ResultData>() {
                    @Override
                    public void onSuccess(ResultData resultData, String msg, int code) {
                        MonkeyLoadingDialog.dismissInstance();
                        // The call itself succeeded, but only code 0 counts as an exchange. Other
                        // codes reuse onFail, so the loader is closed and the message toasted in
                        // one place.
                        if (resultData.getCode() == 0) {
                            // When the host is already destroyed, nothing further happens, and
                            // this dialog is not dismissed either.
                            if (!BaseCompatActivity.isDestroy(activity)) {
                                FirstWinExchangeDialog.newInstance(activity, 68).show(activity.getSupportFragmentManager());
                                FirstWinDialog.this.dismiss();
                            }
                        } else {
                            onFail(resultData.getCode(), resultData.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int failCode, String failMessage) {
                        MonkeyLoadingDialog.dismissInstance();
                        ToastUtil.showToast(failMessage);
                    }
                });
    }

    @Override
    public BaseNiceDialog show(FragmentManager manager) {
        return super.show(manager);
    }

    @Override
    public void dismiss() {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // where plain dismiss would throw IllegalStateException. Anything still thrown is printed
        // rather than propagated.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
