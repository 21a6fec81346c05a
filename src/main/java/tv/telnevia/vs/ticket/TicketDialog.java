/*
 * Shows a list of tickets passed in the caller's arguments bundle under dialog_data, with a close
 * view and a navigate button. newInstance applies the style, stores the bundle and binds the host.
 * onCreateView inflates the layout, and initView wires the list and buttons. The navigate button
 * forwards the same bundle as extras to TicketListActivity, started from the host activity, and
 * then dismisses.
 */
package tv.telnevia.vs.ticket;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialogFragment;
import tv.telnevia.vs.common.utils.DensityUtils;
import tv.telnevia.vs.ticket.adapter.TicketDialogListAdapter;
import tv.telnevia.vs.view.CustomLinearDecoration;

public class TicketDialog extends BaseDialogFragment {
    private RecyclerView ticketList;
    private TicketDialogListAdapter listAdapter;
    private Button navigateButton;
    private ImageView logoImage;

    /**
     * The bundle is kept as the arguments exactly as given. Callers put the ticket list under
     * dialog_data, and the whole bundle is later forwarded to TicketListActivity.
     */
    public static TicketDialog newInstance(AppCompatActivity activity, Bundle bundle) {
        TicketDialog ticketDialog = new TicketDialog();
        ticketDialog.setStyle(BaseDialogFragment.STYLE_NO_TITLE, R.style.Translucent_NoTitle);
        ticketDialog.setArguments(bundle);
        ticketDialog.bindActivity(activity);
        return ticketDialog;
    }

    @Override
    public int getLayoutId() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.dialog_ticket_acquire, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            if (getContext() == null) {
                return;
            }
            dialog.getWindow().setLayout(DensityUtils.dipToPx(getContext(), 278.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width comes from 278 through DensityUtils.dipToPx. Here only touches outside the
            // window are set not to cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void initView(View rootView) {
        logoImage = rootView.findViewById(R.id.iv_ticket_logo);
        navigateButton = rootView.findViewById(R.id.btn_navigate);
        ticketList = rootView.findViewById(R.id.rv_ticket);

        ticketList.setLayoutManager(new LinearLayoutManager(hostActivity));
        ticketList.addItemDecoration(new CustomLinearDecoration(getContext(), 0, 6, 1));
        listAdapter = new TicketDialogListAdapter();
        ticketList.setAdapter(listAdapter);

        rootView.findViewById(R.id.rl_close).setOnClickListener(this::onCloseClick);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The raw list from the bundle goes straight to the adapter. With four or more
            // tickets, the list height is fixed at 118 through DensityUtils.dipToPx, so longer
            // lists scroll inside that height instead of growing the dialog.
            ArrayList tickets = bundle.getParcelableArrayList("dialog_data");
            listAdapter.setNewData(tickets);
            if (tickets != null && tickets.size() >= 4) {
                ViewGroup.LayoutParams layoutParams = ticketList.getLayoutParams();
                // The params are changed before the view is attached, so the first layout already
                // uses the new height.
                layoutParams.height = DensityUtils.dipToPx(hostActivity, 118.0F);
            }
        }
        // Captures the same arguments bundle, which may be null, for the navigate handler.
        navigateButton.setOnClickListener(v -> onNavigateClick(bundle, v));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onNavigateClick(Bundle bundle, View view) {
        Intent intent = new Intent(getActivity(), TicketListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starts TicketListActivity from the bound host activity. If no host was bound, nothing is
        // opened, but the dialog still closes.
        if (hostActivity != null) {
            hostActivity.startActivity(intent);
        }
        dismiss();
    }
}
