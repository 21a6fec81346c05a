/*
 * Presents a bottom sheet of actions for one contestant that does not take the full width. The
 * detail row and the extra-info row each pass the contestant's uid to an OptionsListener, and the
 * cancel row just closes the sheet. createViews inflates and wires the rows, and setupDialogLayout
 * clears the main layout's margins. Every click handled here ends with dismiss.
 */
package tv.telnevia.vs.enroll.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tv.telnevia.vs.R;
import tv.telnevia.vs.data.ContestantBean;
import tv.telnevia.vs.view.BottomDialog;

public class ContestantOptionsDialog extends BaseBottomDialog implements View.OnClickListener, BottomDialog.ItemClickListener {

    private View detailView;
    private View extraInfoView;

    private ContestantBean contestant;
    private OptionsListener listener;

    public ContestantOptionsDialog(Context context, ContestantBean contestant) {
        super(context);
        setFullWidth(false);
        this.contestant = contestant;
    }

    public void setListener(OptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each case only forwards the tap. The dismiss after the switch closes the sheet for every
        // view id, so listeners run while the dialog is still showing. With no listener set, a tap
        // simply closes the sheet.
        switch (v.getId()) {
            case R.id.tv_detail:
                if (listener != null) {
                    listener.onDetailClick(contestant.getUid());
                }
                break;
            case R.id.tv_info_extra:
                if (listener != null) {
                    listener.onExtraInfoClick(contestant.getUid());
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected View[] createViews() {
        // The layout is inflated with no parent, so the root's layout_ attributes are ignored. The
        // single view returned is the whole sheet content.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_info_options_dialgo, null);
        bindViews(inflate);
        return new View[]{inflate};
    }

    @Override
    protected void setupDialogLayout() {
        ViewGroup mainLayout = getContentView().findViewById(R.id.dialog_layout_main);
        // The cast requires the main layout to sit inside a FrameLayout. The margins are changed
        // on the existing params object in place.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        params.setMarginEnd(0);
        params.setMarginStart(0);
        setItemClickListener(this);
    }

    private void bindViews(View content) {
        detailView = content.findViewById(R.id.tv_detail);
        extraInfoView = content.findViewById(R.id.tv_info_extra);
        View btnCancel = content.findViewById(R.id.cancel);

        btnCancel.setOnClickListener(this);
        detailView.setOnClickListener(this);
        extraInfoView.setOnClickListener(this);
    }


    /**
     * Both callbacks receive the uid of the contestant held by this dialog, whichever row was
     * tapped.
     */
    public interface OptionsListener {
        void onDetailClick(int uid);

        void onExtraInfoClick(int uid);
    }

}
