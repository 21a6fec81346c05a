package tv.telnevia.vs.vshome.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import tv.telnevia.vs.data.vshome.ChatRoomTabBean;
import tv.telnevia.vs.vshome.fragment.MainFragment;

/**
 * The pages of the chat-room home: one {@link MainFragment} per room tab, built from the tab list
 * the home keeps up to date. A change of that list rebuilds the pages.
 */
public class MainChatRoomAdapter extends FragmentStatePagerAdapter {
    private final List<ChatRoomTabBean> tabs;

    public MainChatRoomAdapter(@NonNull FragmentManager fm, List<ChatRoomTabBean> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_parcel", tabs.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
