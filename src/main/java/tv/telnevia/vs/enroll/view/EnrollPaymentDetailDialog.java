/*
 * Shows an event's enrollment details inside a bottom dialog by hosting an EnrollDetailFragment.
 * The constructor stores the event bean, onCreateView inflates the dialog layout, and the
 * setupContentView override then adds the fragment to the layout's fragment_container, passing the
 * bean as its argument.
 */
package tv.telnevia.vs.enroll.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.HeightFixedBottomDialogFragment;
import tv.telnevia.vs.data.peace.PeaceEventBean;
import tv.telnevia.vs.enroll.fragment.EnrollDetailFragment;

public class EnrollPaymentDetailDialog extends HeightFixedBottomDialogFragment implements View.OnClickListener {
    /**
     * Event handed to the detail fragment; it is set only by the constructor.
     */
    private PeaceEventBean eventBean;

    public EnrollPaymentDetailDialog(AppCompatActivity appCompatActivity, PeaceEventBean eventBean) {
        super(appCompatActivity);
        this.eventBean = eventBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in the inherited contentView field as well as returned.
        this.contentView = inflater.inflate(R.layout.dialog_share_to_team, container, false);
        return this.contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    @Override
    protected void setupContentView(View contentView) {
        super.setupContentView(contentView);
        if (eventBean == null || activity == null) {
            dismiss();
        }

        showDetailFragment();
    }

    private void showDetailFragment() {

        Bundle bundle = new Bundle();
        // The fragment receives the bean as a Parcelable under "extra_params", so renaming this
        // key changes what it gets.
        bundle.putParcelable("extra_params", eventBean);
        BaseFragment fragment = new EnrollDetailFragment();
        fragment.setArguments(bundle);

        // The child fragment manager nests the fragment inside this dialog's own view hierarchy;
        // commit() applies the transaction asynchronously.
        getChildFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }


}
