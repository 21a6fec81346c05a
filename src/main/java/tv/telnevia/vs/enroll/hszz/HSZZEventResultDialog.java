/*
 * Shows the result of a match: a title, an optional subtitle and a result icon. For both the user
 * and the opponent it also shows the nick, crown count, avatar and a four-column card grid.
 * setConfig stores the config and takes its type1 match, and refreshViews copies both into the
 * views. refreshViews runs from initViews during onCreate and from setConfig once the views exist,
 * so the config may arrive before or after showing. setListener stores the listener and shows the
 * dialog. Button status 1 hides the close icon and makes the confirm button notify the listener.
 */
package tv.telnevia.vs.enroll.hszz;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseDialog;
import tv.telnevia.vs.common.utils.DialogHelper;
import tv.telnevia.vs.common.utils.ListUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.data.hszz.FrameConfigBean;
import tv.telnevia.vs.data.hszz.HSZZCardBean;
import tv.telnevia.vs.data.hszz.StageMatchBean;
import tv.telnevia.vs.enroll.hszz.adapter.HSZZCardsAdapter;
import tv.telnevia.vs.utils.AppUtils;
import tv.telnevia.vs.view.GridSpacingItemDecoration;
import tv.telnevia.vs.view.NickTextView;

public class HSZZEventResultDialog extends BaseDialog {
    private ImageView flagIcon, closeIcon, myHeadImage, opponentHeadImage;
    private Button confirmButton;
    private TextView titleText,subTitleText;//标题
    private NickTextView myNickText;//我的昵称
    private TextView myCrownsText;//我的皇冠数
    private NickTextView opponentNickText;//对手昵称
    private TextView opponentCrownsText;//对手皇冠数
    private TextView opponentCardsText;//对手卡组
    private RecyclerView myCardsList;
    private RecyclerView opponentCardsList;
    private HSZZCardsAdapter myCardsAdapter;
    private HSZZCardsAdapter opponentCardsAdapter;
    private DialogHelper.DialogActionListener listener;
    private FrameConfigBean config;
    /**
     * Taken from the config in setConfig; a null config leaves the previous match in place.
     */
    private StageMatchBean match;

    public HSZZEventResultDialog(Context context) {
        super(context);
    }
    public HSZZEventResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setConfig (FrameConfigBean config) {
        this.config = config;
        if (config != null) {
            match = config.getType1();
        }
        // myCardsAdapter is non-null only after initViews, so the views are refreshed here only
        // once they exist; before that, initViews calls refreshViews itself.
        if (isShowing() || myCardsAdapter != null) {
            refreshViews();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hszz_result);
        initViews();
    }

    public void setListener(DialogHelper.DialogActionListener listener) {
        this.listener = listener;
        // Showing here triggers onCreate on the first show, which builds the views from whatever
        // config is already set.
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void initViews() {
        closeIcon = findViewById(R.id.iv_close);
        confirmButton = findViewById(R.id.btn_confirm);

        flagIcon = findViewById(R.id.iv_flag);
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);

        myNickText = findViewById(R.id.tv_nick);
        myCrownsText = findViewById(R.id.tv_my_record);

        opponentNickText = findViewById(R.id.tv_opponent_nick);
        opponentCrownsText = findViewById(R.id.tv_opponent_record);
        opponentCardsText = findViewById(R.id.tv_opponent_cards);

        myHeadImage = findViewById(R.id.iv_my_head);
        opponentHeadImage = findViewById(R.id.iv_opponent_head);

        myCardsList = findViewById(R.id.list_my_cards);
        opponentCardsList = findViewById(R.id.list_opponent_cards);

        myCardsAdapter = new HSZZCardsAdapter();
        // Both grids use four columns and the same spacing, so the eight-card placeholder lists
        // below fill two whole rows.
        GridLayoutManager myCardsLayoutManager = new GridLayoutManager(getContext(), 4);
        myCardsList.setAdapter(myCardsAdapter);
        myCardsList.setLayoutManager(myCardsLayoutManager);
        // The 4dp spacing is converted to pixels for the current screen density.
        myCardsList.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(4.0F), false));

        opponentCardsAdapter = new HSZZCardsAdapter();
        opponentCardsList.setAdapter(opponentCardsAdapter);
        GridLayoutManager opponentCardsLayoutManager = new GridLayoutManager(getContext(), 4);
        opponentCardsList.setLayoutManager(opponentCardsLayoutManager);
        opponentCardsList.addItemDecoration(new GridSpacingItemDecoration(4, SizeUtils.dp2px(4.0F), false));

        bindListeners();

        // Runs last, after the adapters and listeners exist, so a config set before showing is
        // applied.
        refreshViews();
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        closeIcon.setOnClickListener(this::onCloseClick);
        opponentCardsText.setOnClickListener(this::onCopyCardClick);
    }

    private void onConfirmClick(View v) {
        // The listener is told only when the button status is 1; in every case the dialog then
        // closes.
        if (config != null && config.getButtonStatus() == 1) {
            if (listener != null) {
                listener.onCancel(this);
            }
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCopyCardClick(View v) {
        // Opens the opponent's card URL when there is one; otherwise it shows a toast.
        if ((match != null) && (match.getOpponent() != null)
                && (!TextUtils.isEmpty(match.getOpponent().getCopyCardUrl()))) {
            AppUtils.openUrl(getContext(), match.getOpponent().getCopyCardUrl());
        } else {
            ToastUtil.showToastAsync("没有卡组url");
        }
    }

    private void refreshViews() {
        // Without a config nothing changes, so the layout's defaults stay.
        if (config == null) {
            return;
        }
        // Status 1 hides the close icon, leaving the confirm button as the dialog's own way to
        // close.
        if (config.getButtonStatus() == 1) {
            closeIcon.setVisibility(View.GONE);
        } else {
            closeIcon.setVisibility(View.VISIBLE);
        }
        confirmButton.setText(config.getButtonText());
        titleText.setText(config.getTitle());

        // An empty or null subtitle hides its view.
        if (TextUtils.isEmpty(config.getSubTitle())) {
            subTitleText.setVisibility(View.GONE);
        } else {
            subTitleText.setVisibility(View.VISIBLE);
            subTitleText.setText(config.getSubTitle());
        }

        ImageLoader2.loadImage(getContext(), config.getResultIcon(), flagIcon);
        // With no match, or with either side missing from it, those panels keep what they showed
        // before.
        if (match != null) {
            if (match.getMine() != null) {
                if (ListUtils.isNotEmpty(match.getMine().getCardList())) {
                    myCardsAdapter.replaceData(match.getMine().getCardList());
                } else {
                    // With no cards, eight references to one empty card fill two rows of the
                    // four-column grid.
                    List<HSZZCardBean> myCards = new ArrayList<>();
                    HSZZCardBean card = new HSZZCardBean();
                    //占位数据
                    myCards.add(card);
                    myCards.add(card);
                    myCards.add(card);
                    myCards.add(card);
                    myCards.add(card);
                    myCards.add(card);
                    myCards.add(card);
                    myCards.add(card);
                    myCardsAdapter.setNewData(myCards);
                }
                myNickText.setNick(match.getMine().getNick());
                myNickText.setUserType(match.getMine().getUserType());
                // Prefixing "" turns the crown count into text.
                myCrownsText.setText("" + match.getMine().getCrowns());

                ImageLoader2.loadImageWithPlaceholder(getContext(), match.getMine().getPhotoUrl(),
                        R.drawable.ic_avatar, R.drawable.ic_avatar, myHeadImage);
                // Edge type 1 shows the blue crown icon; any other value shows the red one.
                if (match.getMine().getEdgeType() == 1) {
                    //蓝色
                    myCrownsText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_blue,
                            0, 0, 0);
                } else {
                    myCrownsText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_red,
                            0, 0, 0);
                }
            }
            if (match.getOpponent() != null) {
                if (ListUtils.isNotEmpty(match.getOpponent().getCardList())) {
                    opponentCardsAdapter.replaceData(match.getOpponent().getCardList());
                    // The card-link text is shown only when the opponent has real cards; tapping
                    // it runs onCopyCardClick.
                    opponentCardsText.setVisibility(View.VISIBLE);
                } else {
                    List<HSZZCardBean> opponentCards = new ArrayList<>();
                    HSZZCardBean card = new HSZZCardBean();
                    opponentCards.add(card);
                    opponentCards.add(card);
                    opponentCards.add(card);
                    opponentCards.add(card);
                    opponentCards.add(card);
                    opponentCards.add(card);
                    opponentCards.add(card);
                    opponentCards.add(card);
                    opponentCardsAdapter.setNewData(opponentCards);
                    opponentCardsText.setVisibility(View.GONE);
                }

                opponentNickText.setNick(match.getOpponent().getNick());
                opponentNickText.setUserType(match.getOpponent().getUserType());
                // The opponent's nick colour is forced to white after setNick and setUserType.
                opponentNickText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_white));
                opponentCrownsText.setText("" + match.getOpponent().getCrowns());

                if (match.getOpponent().getEdgeType() == 1) {
                    //蓝色
                    opponentCrownsText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_blue,
                            0, 0, 0);
                } else {
                    opponentCrownsText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_hszz_crowns_red,
                            0, 0, 0);
                }

                ImageLoader2.loadImageWithPlaceholder(getContext(), match.getOpponent().getPhotoUrl(),
                        R.drawable.ic_avatar, R.drawable.ic_avatar, opponentHeadImage);

                // An empty bottom text leaves the previous text in place.
                if (!TextUtils.isEmpty(match.getOpponent().getCardBottomText())) {
                    opponentCardsText.setText(match.getOpponent().getCardBottomText());
                }
            }
        }
    }
}
