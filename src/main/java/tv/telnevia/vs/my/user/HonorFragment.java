/*
 * Renders one honor pager page with up to two honors side by side in a horizontal LinearLayout
 * with equal weights. Each honor travels in the fragment arguments as a Gson JSON string, so a
 * page can be rebuilt from its Bundle alone. onCreateView decodes each string and inflates a card,
 * and tapping a card opens HonorDialog for that honor.
 */
package tv.telnevia.vs.my.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.google.gson.Gson;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.HonorInfo;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.AdapterHonorBinding;
import tv.telnevia.vs.my.user.honor.HonorDialog;
import tv.telnevia.vs.utils.ViewModelHelper;

public class HonorFragment extends BaseFragment {
    private LinearLayout container;

    /**
     * Gson writes a null honor as the text "null", which addHonorView treats as an empty slot.
     */
    public static HonorFragment newInstance(int position, HonorInfo honor0,HonorInfo honor1) {
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putInt("position", position);
        bundle.putString("honor1", gson.toJson(honor0));
        bundle.putString("honor2", gson.toJson(honor1));
        HonorFragment fragment = new HonorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is filled once and reused on later view creations, so cards are never added
        // twice.
        if (this.container == null) {
            this.container = new LinearLayout(inflater.getContext());
            Bundle bundle = getArguments();
            if (bundle != null) {
                int position = bundle.getInt("position");
                addHonorView(position, inflater, bundle.getString("honor1"));
                addHonorView(position, inflater, bundle.getString("honor2"));
            }
        }
        return this.container;
    }

    private void addHonorView(int position, LayoutInflater inflater, String json) {
        // With an empty slot on a later page, a weighted Space keeps the lone honor at half width.
        // On page 0 the lone honor is the only one, so it fills the row.
        if ("null".equals(json)) {
            if (position != 0)
                container.addView(new Space(inflater.getContext()), new LinearLayout.LayoutParams(0, -1, 1));
            return;
        }
        Gson gson = new Gson();
        HonorInfo honor = gson.fromJson(json, HonorInfo.class);
        AdapterHonorBinding db1 = AdapterHonorBinding.inflate(inflater);

        ImageLoader2.load(getContext(), honor.icon, R.drawable.ic_avatar, R.drawable.ic_avatar, db1.imgView);
        // The rank image sits below the title.
        db1.txtView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, honor.getRankResId());
        db1.txtView.setText(honor.honorTitle);
        db1.getRoot().setOnClickListener(v->onHonorClick(honor,v));
        // Width 0 with weight 1 gives each slot an equal share, and -1 makes the card match the
        // parent's height.
        container.addView(db1.getRoot(), new LinearLayout.LayoutParams(0, -1, 1));
    }

    private void onHonorClick(HonorInfo honor, View view) {
        if(getActivity()!=null){
            new HonorDialog(mActivity.getSupportFragmentManager(),ViewModelHelper.getViewModel(getActivity(), UserVM.class),honor.honorId);
        }
    }
}
