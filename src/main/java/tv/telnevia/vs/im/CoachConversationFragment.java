/*
 * Adds a list of the coach's services under a chat screen and offers ordering from each row.
 * onCreateView builds the parent's chat view first, then initExtraView attaches a service
 * RecyclerView to the extra container. Each onResume requests the coach's info for mTargetId. A
 * successful response stores mCoachInfo and fills the adapter. The order button in a row opens the
 * order screen with that coach and row position.
 */
package tv.telnevia.vs.im;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.ApiUrls;
import tv.telnevia.vs.api.http.HttpCallback;
import tv.telnevia.vs.api.http.HttpClient;
import tv.telnevia.vs.api.model.ResultData;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.profile.CoachInfoBean;
import tv.telnevia.vs.order.OrderCommitActivity;
import tv.telnevia.vs.profile.adapter.CoachServiceItemAdapter;

public class CoachConversationFragment extends ConversationFragmentEx {
    /**
     * Null until a response with a non-empty uid arrives, so order-button clicks do nothing before
     * the first successful load.
     */
    CoachInfoBean mCoachInfo;
    private RecyclerView mServiceList;
    private CoachServiceItemAdapter mServiceAdapter;
    private ImageView mImgPhoto;
    private ImageView mIvVoiceToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view has to exist before initExtraView, because the photo, voice and
        // extra-container views are looked up inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initExtraView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetched on every resume, so the service rows are reloaded each time the fragment
        // returns to the foreground.
        updateCoachService();
    }

    @Override
    protected void updatePartView(View view) {
        // mTvInput is inherited and may be absent, so it is checked before the hint is set.
        if (mTvInput != null) {
            mTvInput.setHint(R.string.talk_to_coach);
        }
    }

    private void initExtraView(View view) {
        mImgPhoto = view.findViewById(R.id.input_photo);
        mIvVoiceToggle = view.findViewById(R.id.rc_voice_toggle);
        mImgPhoto.setVisibility(View.VISIBLE);
        mIvVoiceToggle.setVisibility(View.GONE);

        FrameLayout mExtraRL = view.findViewById(R.id.rc_extra_container);
        // With no parent, the layout root's own XML layout params are not applied, so explicit
        // params are built and set below.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_events, null);
        // Full width and wrapped height, with a 12dp margin on each side.
        ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = params.leftMargin = ImageLoader2.dp2px(getActivity(), 12.0F);
        rootView.setLayoutParams(params);

        mServiceList = rootView.findViewById(R.id.recycler_events);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mServiceList.setLayoutManager(linearLayoutManager);
        mServiceAdapter = new CoachServiceItemAdapter(R.layout.item_coach_service);
        mServiceList.setAdapter(mServiceAdapter);

        // If the layout lacks this container, the list is still built and wired but never shown.
        if (mExtraRL != null) {
            mExtraRL.setVisibility(View.VISIBLE);
            mExtraRL.addView(rootView);
        }

        mServiceAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            if (mCoachInfo != null && v.getId() == R.id.btn_place_order) {
                // to place order
                OrderCommitActivity.startWithCoach(getContext(), mCoachInfo, position);
            }
        });


    }

    private void updateCoachService() {
        getCoachInfo(mTargetId);
    }

    private void getCoachInfo(String coachId) {
        // Failures are ignored, leaving the current rows and mCoachInfo unchanged.
        new HttpClient.RequestBuilder().setUrl(ApiUrls.coachInfo).addParam("uid", coachId).build().execute(new HttpCallback<ResultData<CoachInfoBean>>() {
            @Override
            public void onFail(int errno, String errstr) {
            }

            @Override
            public void onSuccess(ResultData<CoachInfoBean> res, String msg, int cacheKey) {
                // Only code 0 counts as success; any other code drops the response.
                if (res.getCode() == 0) {
                    onCoachDataHandle(res.getData());
                }
            }
        });
    }

    private void onCoachDataHandle(CoachInfoBean coachInfoBean) {
        // A response without a uid is discarded. An empty service list stores the coach but does
        // not clear rows shown earlier.
        if(!TextUtils.isEmpty(coachInfoBean.getUid())) {
            mCoachInfo = coachInfoBean;
            if (!ListUtils.isEmpty(coachInfoBean.getServiceList())) {
                mServiceAdapter.replaceData(coachInfoBean.getServiceList());
            }
        }
    }

}
