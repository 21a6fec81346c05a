/*
 * Shows a contact screen with a header for the signed-in user and a friend list indexed by a
 * letter side bar. onViewCreated adds the header, wires the side bar and clicks, then calls
 * initData and getData in that order. initData installs a placeholder adapter on an empty list and
 * fills in the user's avatar and nickname. getData fetches friend groups, tags each friend with
 * its group's letter and flattens them. updateFriendsList then normalises those letters, sorts
 * with the pinyin comparator and installs or refreshes the adapter that opens a private chat on
 * item click.
 */
package tv.telnevia.vs.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.MKUser;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.api.model.ResultListData;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.im.adapter.FriendListAdapter;
import tv.telnevia.vs.im.model.Friend;
import tv.telnevia.vs.im.model.FriendList;
import tv.telnevia.vs.im.pinyin.PinyinComparator;
import tv.telnevia.vs.im.pinyin.SideBar;
import tv.telnevia.vs.login.session.UserSession;

public class ContactsFragment extends BaseFragment implements View.OnClickListener {

    private SideBar mSideBar;
    private FriendListAdapter mFriendListAdapter;
    /**
     * Replaced by reference in updateFriendsList rather than refilled; its size decides whether an
     * adapter update or a new adapter is used.
     */
    private List<Friend> mFriendList;
    private PinyinComparator mPinyinComparator;
    private ListView mListView;
    private ImageView mSelfAvatarImg ;
    private TextView mSelfNickTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        mListView = view.findViewById(R.id.list_view);
        mSideBar = view.findViewById(R.id.side_bar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View headerView;
        // The header is added before any adapter is set on the list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_contact, null);
        LinearLayout mNewFriendLl = headerView.findViewById(R.id.contact_new_friend_ly);
        LinearLayout mSelfLl = headerView.findViewById(R.id.contact_self_ly);
        mSelfAvatarImg = headerView.findViewById(R.id.contact_self_img);
        mSelfNickTxt = headerView.findViewById(R.id.contact_self_txt);
        mListView.addHeaderView(headerView);


        mNewFriendLl.setOnClickListener(this);
        mSelfLl.setOnClickListener(this);

        mSideBar.setOnTouchingLetterChangedListener(s -> {
            // Only the first character of the touched index entry is used; -1 means no matching
            // section, and the list stays where it is.
            int position = mFriendListAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mListView.setSelection(position);
            }

        });

        initData();
        getData();
    }

    private void initData() {
        mFriendList = new ArrayList<>();
        // This adapter is local and not stored in mFriendListAdapter. The first non-empty load
        // therefore takes the new-adapter branch, because mFriendList is still empty.
        FriendListAdapter mFriendAdapter = new FriendListAdapter(getActivity(), mFriendList);
        mListView.setAdapter(mFriendAdapter);

        mPinyinComparator = PinyinComparator.getInstance();


        // Header fields are filled only for a signed-in user with a loaded profile; otherwise they
        // keep their layout defaults.
        if(UserSession.isLogin() && UserSession.getUser() != null) {
            MKUser user = UserSession.getUser();
            ImageLoader2.loadImage(getContext(),user.getPhotoUrl(),R.drawable.shape_point_b653ff,R.drawable.shape_point_b653ff,mSelfAvatarImg);
            mSelfNickTxt.setText(user.getNick());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_new_friend_ly:
                ToastUtil.showToast("contact_new_friend_ly");
                break;
            case R.id.contact_self_ly:
                if (getActivity() == null) {
                    return;
                }
                if(UserSession.isLogin() && UserSession.getUser() != null) {
                    // The user's numeric uid becomes the chat target id, opening a private chat
                    // with themselves.
                    String id = String.valueOf(UserSession.getUser().getUid());
                    String nickname = UserSession.getUser().getNick();
                    RongIM.getInstance().startPrivateChat(getActivity(), id, nickname);
                }

                break;
            default:
                break;
        }

    }


    private void getData() {

        new HttpClient.RequestBuilder().setUrl(ApiUrls.friends).build().execute(new HttpCallback<ResultData<ResultListData<FriendList>>>() {

            @Override
            public void onFail(int errno, String errstr) {
                if (!TextUtils.isEmpty(errstr)) {
                    ToastUtil.showToast(errstr);
                }
            }

            @Override
            public void onSuccess(ResultData<ResultListData<FriendList>> simpleStringResultData, String msg, int cacheKey) {
                // Success needs a non-null body, non-null data and code 0. Otherwise, a non-empty
                // server message is passed to onFail so it appears as a toast.
                if(simpleStringResultData != null && simpleStringResultData.getData() != null
                        && simpleStringResultData.getCode() == 0) {
                    List<FriendList> friendLists = simpleStringResultData.getData().getList();
                    if(friendLists != null) {
                        List<Friend> mSortList = new ArrayList<Friend>();

                        for (int i = 0; i < friendLists.size(); i++) {
                            // Each group's getCh value is copied onto every friend in it, so the
                            // flattened list still carries the group key used for sorting and
                            // indexing.
                            for (int j = 0; j < friendLists.get(i).getList().size(); j++) {
                                friendLists.get(i).getList().get(j).setLetters(friendLists.get(i).getCh());

                            }
                            mSortList.addAll(friendLists.get(i).getList());

                        }

                        // An empty result is passed on as well and replaces any list shown before.
                        updateFriendsList(mSortList);
                    }



                } else if(simpleStringResultData != null && !TextUtils.isEmpty(simpleStringResultData.getMessage())) {
                    onFail(simpleStringResultData.getCode(), simpleStringResultData.getMessage());
                }
            }
        });

    }


    private void updateFriendsList(List<Friend> friends) {



        // True only when a non-empty list was shown. The old list is cleared before its reference
        // is dropped.
        boolean hasOldList = false;
        if (mFriendList != null && mFriendList.size() > 0) {
            mFriendList.clear();
            hasOldList = true;
        }
        // The caller's list is adopted as is, so later sorting reorders that same list.
        mFriendList = friends;
        if (mFriendList != null && mFriendList.size() > 0) {
            handleFriendDataForSort();
        }
        // Sorting runs after the letters are normalised, so the comparator sees uppercase first
        // letters or "#".
        Collections.sort(mFriendList, mPinyinComparator);
        // A previously empty list, including the first load, builds a new adapter with the chat
        // click handler; otherwise the existing adapter receives the new list.
        if (hasOldList) {
            mSideBar.setVisibility(View.VISIBLE);
            mFriendListAdapter.updateListView(mFriendList);
        } else {
            mSideBar.setVisibility(View.VISIBLE);
            mFriendListAdapter = new FriendListAdapter(getActivity(), mFriendList);
            mFriendListAdapter.setOnItemClickListener((position, mData) -> {
                RongIM.getInstance().startPrivateChat(mContext, String.valueOf(mData.getUid()), mData.getNick());

            });
            mListView.setAdapter(mFriendListAdapter);
        }
    }


    private void handleFriendDataForSort() {
        for (Friend friend : mFriendList) {
            // Friends with a display name keep their group letter, uppercased. Others use their
            // uid digits, e.g. uid 42 gives "42", which the helper leaves as it is.
            if (friend.isExitsDisplayName()) {
                friend.setLetters(replaceFirstCharacterWithUppercase(friend.getLetters()));
            } else {
                friend.setLetters(replaceFirstCharacterWithUppercase(friend.getUid()+""));
            }
        }
    }

    private String replaceFirstCharacterWithUppercase(String source) {
        if (!TextUtils.isEmpty(source)) {
            // Only ASCII a–z (97–122) are shifted by 32 to uppercase. For example, "bob" starts
            // with 98, which becomes 66 ('B'), giving "Bob". "Zed", digits and non-Latin
            // characters are returned unchanged.
            int asciiCode = (int) source.charAt(0);
            if (asciiCode >= 97 && asciiCode <= 122) {
                asciiCode -= 32;
                // handle the first character uppercase
                StringBuilder sourceStringBuilder = new StringBuilder(String.valueOf((char) asciiCode));
                // For a one-character source there is no remainder to append, so "a" becomes just
                // "A".
                if (source.length() > 1) {
                    sourceStringBuilder.append(source.substring(1, source.length()));
                }
                source = sourceStringBuilder.toString();
            }
        } else {
            // A null or empty source becomes "#", placing that friend under the catch-all index
            // entry.
            source = "#";
        }
        return source;
    }

}
