/*
 * Shows a confirmation dialog for deleting a role and sends the delete request. create packs the
 * ids into arguments and shows the dialog. onCreateView binds the views, reads the arguments,
 * builds a ChannelPresenter with this dialog as its view, and wires the buttons. Confirm asks the
 * presenter to delete. The presenter then calls back showLoading, hideLoading and onDeleteSuccess,
 * which tells the listener and closes the dialog.
 */
package tv.telnevia.vs.channel.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;
import tv.telnevia.vs.channel.chatsettings.ChannelPresenter;
import tv.telnevia.vs.channel.chatsettings.ChatContract;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.util.DensityUtils2;
import tv.telnevia.vs.view.MonkeyLoadingDialog;

/**
 * 点击删除  显示确认的弹框
 */
public class ChannelDeleteRoleDialog extends BaseDialogFragment implements ChatContract.ChatChannelView{

    private TextView titleView;
    private Button confirmButton, cancelButton;
    public interface DeleteListener {
        void onDeleted(int roleId);
    }

    private ChannelPresenter presenter;
    private int chatId;
    private int roleId;
    private int channelId;
    private int type;
    private DeleteListener listener;

    /**
     * The ids go into the arguments Bundle so the fragment can read them back in initData. The
     * dialog is shown before it is returned, so any setListener call on the result happens after
     * show.
     */
    public static ChannelDeleteRoleDialog create(AppCompatActivity activity, int chatId ,int channelId,int type, int roleId) {
        ChannelDeleteRoleDialog channelDeleteRoleDialog = new ChannelDeleteRoleDialog();
        channelDeleteRoleDialog.setStyle(STYLE_NO_TITLE, R.style.Translucent_NoTitle);

        Bundle args = new Bundle();
        args.putInt("chat_id",chatId);
        args.putInt("role_id",roleId);
        args.putInt("channel_id",channelId);
        args.putInt("type",type);
        channelDeleteRoleDialog.setArguments(args);

        channelDeleteRoleDialog.show(activity);
        return channelDeleteRoleDialog;
    }


    /**
     * This only sends the request. The dialog stays open until the presenter reports success
     * through onDeleteSuccess.
     */
    private void onConfirmClick(View view) {
        //调接口 让删除
       presenter.deleteRole(chatId,channelId,roleId,type);

    }

    private void initData() {
        Bundle arguments = getArguments();
        // Without arguments, every id keeps its default of 0, and a confirm click would send
        // zeros.
        if (arguments != null) {
            chatId = arguments.getInt("chat_id");
            roleId = arguments.getInt("role_id");
            channelId = arguments.getInt("channel_id");
            type = arguments.getInt("type");
        }
        // Passing this as the view means the presenter's loading and success callbacks come back
        // to this dialog.
        presenter = new ChannelPresenter(this);
    }

    private void initEvent() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void initView(View view) {
        titleView = view.findViewById(R.id.tv_title);

        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton = view.findViewById(R.id.btn_cancel);
        // The tips line is hidden, so only the title and the two buttons show.
        view.findViewById(R.id.tv_tips).setVisibility(View.GONE);
    }




    private void onCancelClick(View v) {
        dismiss();
    }

    @Override
    public void onDeleteSuccess(int id) {
        // Returns early when the base class reports the dialog unavailable, so neither the
        // listener nor dismiss runs.
        if (isUnavailable()) {
            return;
        }
        // The listener is optional. It receives the id the presenter reports, which is not read
        // from the stored roleId here.
        if (listener != null) {
            listener.onDeleted(id);
        }
        dismiss();
    }

    @Override
    public void showLoading() {
        MonkeyLoadingDialog.show(activity);
    }

    @Override
    public void hideLoading() {

        MonkeyLoadingDialog.dismissLoading();
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_delete_identity_group, container, false);

        initView(layout);
        // initView must run before initEvent, because initEvent uses the buttons it finds.
        // initData creates the presenter before any click can happen.
        initData();
        initEvent();

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        if (d != null && d.getWindow() != null && getContext() != null) {
            // The width is fixed at 288 dp converted to pixels, and the height wraps the content.
            // Outside taps don't cancel the dialog, so the buttons close it.
            d.getWindow().setLayout(DensityUtils2.dp2px(getContext(), 288.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            d.setCanceledOnTouchOutside(false);
        }
    }
}
