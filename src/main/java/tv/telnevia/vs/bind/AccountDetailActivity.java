/*
 * Shows one bound game account passed in through the launching Intent and lets the user go on to
 * the binding screen for that game. start packs the BindInfo under "extra_params". onCreate then
 * reads it back in readIntent, finds the views in initViews and fills them in bindData. bindInfo
 * must therefore be read before bindData runs. The action button opens AccountBindActivity for the
 * same game id and closes this screen.
 */
package tv.telnevia.vs.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.ViewUtils;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.DataManager;
import tv.telnevia.vs.enroll.data.BindInfo;
import tv.telnevia.vs.game.utils.GameTypeUtil;

public class AccountDetailActivity extends BaseUIActivity {

    private BindInfo bindInfo;
    private ImageView avatarImage;
    private TextView nameText;
    private View idLayout;
    private TextView idPrefixText;
    private TextView idText;
    private TextView serverText;
    private View nickLayout;
    private TextView nickText;
    private TextView actionButton;

    /**
     * readIntent reads back the key written here, so changing one without the other leaves
     * bindInfo null and the screen unfilled.
     */
    public static void start(Context context, BindInfo bindInfo) {
        Intent intent = new Intent(context, AccountDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_params", bindInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_detail);
        readIntent(getIntent());
        initViews();
        bindData();
    }

    private void initViews() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.bind_detail));

        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        idLayout = findViewById(R.id.id_layout);
        idPrefixText = findViewById(R.id.tv_id_prefix);
        idText = findViewById(R.id.tv_id);
        serverText = findViewById(R.id.tv_server);
        nickLayout = findViewById(R.id.nick_layout);
        nickText = findViewById(R.id.tv_nick);
        actionButton = findViewById(R.id.btn);
        actionButton.setOnClickListener(view -> onConfirmClick(view));
    }

    /**
     * Opens the binding screen for this account's game id and then finishes, so going back from
     * the binding screen skips this detail page.
     */
    private void onConfirmClick(View view) {
        if (bindInfo.getGameId() != 3) {
            if (bindInfo.getServerId() == 1) {
                if (bindInfo.getGameId() != 1) {
                    bindInfo.getGameId();
                }
            } else if (bindInfo.getServerId() == 2 && bindInfo.getGameId() != 1) {
                bindInfo.getGameId();
            }
        }
        AccountBindActivity.start(getContext(), bindInfo.getGameId());
        finish();
    }

    private void readIntent(Intent intent) {
        if (intent != null
                && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                bindInfo = bundle.getParcelable("extra_params");
            }
        }
    }

    /**
     * With no BindInfo in the Intent, the layout stays as it was inflated.
     */
    private void bindData() {
        if (bindInfo == null) {
            return;
        }
        int gameId = bindInfo.getGameId();
        int serverId = bindInfo.getServerId();

        String iconUrl = DataManager.getInstance().getGameIcon(gameId);
        ImageLoader2.loadImage(getContext(), iconUrl, R.color.place_holder, R.color.place_holder, avatarImage);

        String gameName = bindInfo.getGameName();
        // Falls back to a name derived from the game id when the record carries no name of its
        // own.
        if (StringUtils.isEmpty((CharSequence) gameName)) {
            gameName = GameTypeUtil.getGameName(gameId);
        }
        nameText.setText(gameName);

        String uin = bindInfo.getUser_game_id();
        String nick = bindInfo.getUser_game_nick();

        // Each row is shown only when its value is non-empty, so an account that has a nick but no
        // id shows just the nick row.
        boolean hasUin = !StringUtils.isEmpty((CharSequence) uin);
        boolean hasNick = !StringUtils.isEmpty((CharSequence) nick);
        ViewUtils.setVisibleOrGone(idLayout, hasUin);
        ViewUtils.setVisibleOrGone(nickLayout, hasNick);
        ViewUtils.setTextSafe(idText, uin);
        ViewUtils.setTextSafe(nickText, nick);

        // The server icon goes on the start edge, and the three zeros leave the other edges
        // without a drawable.
        int reSid = ViewUtils.getServerIconRes(gameId, serverId);
        serverText.setCompoundDrawablesRelativeWithIntrinsicBounds(reSid, 0, 0, 0);

        // Only game ids 4 and 5 get their own id label; every other game keeps the label defined
        // in the layout.
        switch (gameId) {
            case 4:
                idPrefixText.setText(getString(R.string.bind_account_id_ddz));
                break;
            case 5:
                idPrefixText.setText(getString(R.string.bind_account_id_hyld));
                break;
            default:
                break;
        }
    }
}
