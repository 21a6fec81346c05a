/*
 * Renders one game-record card for a single Match, passed in the arguments as Gson JSON together
 * with a "single" flag. On first inflation it fills the game name and nickname, then builds a
 * RowBinder. The binder supplies each row's value keyed by string resource id, plus an extra list
 * adapter for the rows that ask for one. gameId chooses the background, icon and row list handed
 * to UserMenuAdapter, and the "single" flag sets the root padding. Unbound accounts show
 * placeholder text in every row.
 */
package tv.telnevia.vs.my.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Match;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.common.view.ToastUtil;
import tv.telnevia.vs.databinding.FragmentUserMatchDataBinding;

public class UserMatchDataFragment extends Fragment {
    /**
     * Reused across onCreateView calls; the card is built only the first time.
     */
    private FragmentUserMatchDataBinding binding;

    public static UserMatchDataFragment newInstance(Match match, boolean single) {
        Bundle args = new Bundle();
        args.putBoolean("single", single);
        // The class name serves as the argument key, and UserTeamInfoFragment uses the same scheme
        // for Team.
        args.putString(Match.class.getName(), new Gson().toJson(match));
        UserMatchDataFragment fragment = new UserMatchDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = FragmentUserMatchDataBinding.inflate(inflater);
            Bundle arguments = getArguments();
            if (arguments != null) {
                // Each view creation works on its own deserialized Match.
                Match match = new Gson().fromJson(arguments.getString(Match.class.getName()), Match.class);
                binding.gameNameText.setText(match.getGameName());
                // Only a bound account gets a nickname that copies on tap; unbound cards show
                // current_unbound_temp with no click listener and no icon.
                if (match.isAccountBind()) {
                    binding.gameNicknameText.setText(match.userGameNick);
                    binding.gameNicknameText.setOnClickListener(view -> copyGameNick(match, view));
                    // gameId 1 picks the icon from serverId (1 or 2); any other serverId leaves
                    // the nickname without an icon, and every other game uses the combined icon.
                    if (match.gameId != 1) {
                        binding.gameNicknameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_qq_wechat_1, 0, 0, 0);
                    } else {
                        switch (match.serverId) {
                            case 1:
                                binding.gameNicknameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_qq11, 0, 0, 0);
                                break;
                            case 2:
                                binding.gameNicknameText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_wechat11, 0, 0, 0);
                                break;
                        }
                    }
                } else {
                    binding.gameNicknameText.setText(R.string.current_unbound_temp);
                }
                UserMenuAdapter.RowBinder binder = new UserMenuAdapter.RowBinder() {
                    @Override
                    public void bindText(int menu, TextView text) {
                        // Each call starts with no icon and no padding, so only the two trophy
                        // rows end up with a leading drawable.
                        text.setCompoundDrawablePadding(0);
                        text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        // For an unbound account every row gets null_data regardless of which row
                        // it is.
                        if (match.isAccountBind()) {
                            if (menu == R.string.add_up_match) {
                                text.setText(getString(R.string.count_sessions, match.roomCount));
                            } else if (menu == R.string.overall_winning_rate) {
                                // winRate is appended as-is, e.g. 56 becomes "56%".
                                text.setText(match.winRate + "%");
                            } else if (menu == R.string.add_up_reward) {
                                // The count and the unit string are concatenated directly, e.g.
                                // 120 plus the unit text.
                                text.setText(match.haveMoneyCount + getResources().getString(R.string.unit_count));
                            } else if (menu == R.string.average_kd) {
                                text.setText(match.avgKd);
                            } else if (menu == R.string.average_hurt) {
                                text.setText(match.avgDamage);
                            } else if (menu == R.string.supreme_trophy_count) {
                                text.setText(String.valueOf(match.highestTrophies));
                                text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_2));
                                text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_trophy_brwal, 0, 0, 0);
                            } else if (menu == R.string.current_trophy_history_max_trophy) {
                                // Current over best, e.g. trophies 3200 and highestTrophies 4100
                                // give "3200/4100".
                                text.setText(match.trophies + "/" + match.highestTrophies);
                                text.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_4));
                                text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_trophy_lol, 0, 0, 0);
                            }
                        } else {
                            text.setText(R.string.null_data);
                        }
                    }

                    @Override
                    public BaseAdapter createAdapter() {
                        // A missing or empty brawler list, or an unbound account, yields a one-row
                        // adapter that only shows null_data.
                        if (match.usedBrawlers == null || match.usedBrawlers.isEmpty() || !match.isAccountBind()) {
                            return new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return 1;
                                }

                                @Override
                                public Object getItem(int position) {
                                    return getEmptyText(position);
                                }

                                @Override
                                public long getItemId(int position) {
                                    return position;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    TextView textView;
                                    // The TextView is configured only when first created; a
                                    // recycled view is returned untouched, which works because
                                    // every row shows the same null_data text.
                                    if (convertView == null) {
                                        convertView = new TextView(parent.getContext());
                                        textView = (TextView) convertView;
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimensionPixelSize(R.dimen.dp_13));
                                        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                                        textView.setText(R.string.null_data);
                                        textView.setTextColor(Color.WHITE);
                                    }
                                    return convertView;
                                }

                                // Ignores position; there is only one row.
                                public String getEmptyText(int position) {
                                    return getString(R.string.null_data);
                                }
                            };
                        } else {
                            return new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return match.usedBrawlers.size();
                                }

                                @Override
                                public Object getItem(int position) {
                                    return getBrawler(position);
                                }

                                @Override
                                public long getItemId(int position) {
                                    return position;
                                }

                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    ImageView imageView;
                                    // New ImageViews are sized dp_20 square; the image is loaded
                                    // on every call, new or recycled, so a recycled view never
                                    // keeps another position's brawler.
                                    if (convertView == null) {
                                        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
                                        convertView = new ImageView(parent.getContext());
                                        imageView = (ImageView) convertView;
                                        imageView.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
                                    }
                                    // getBrawler returns the string entry for this position, and
                                    // ic_avatar is passed for both drawable arguments.
                                    ImageLoader2.loadImage(parent.getContext(), getBrawler(position), R.drawable.ic_avatar, R.drawable.ic_avatar, (ImageView) convertView);
                                    return convertView;
                                }

                                public String getBrawler(int position) {
                                    return match.usedBrawlers.get(position);
                                }
                            };
                        }
                    }
                };
                // gameId selects artwork and rows: 1 has five rows, 6 and 4 have three, 5 adds the
                // top-trophy row and commonly_used_hero, and 9 adds current/best trophies.
                // bindText has no branch for commonly_used_hero. Any other gameId leaves dataList
                // without an adapter and the images unset.
                if (match.gameId == 1) {
                    binding.bgImage.setImageResource(R.drawable.img_game_for_peace_bg);
                    binding.gameIcon.setImageResource(R.drawable.img_game_for_peace);
                    binding.dataList.setAdapter(new UserMenuAdapter(binder, R.string.add_up_match, R.string.overall_winning_rate, R.string.add_up_reward, R.string.average_kd, R.string.average_hurt));
                } else if (match.gameId == 6) {
                    binding.bgImage.setImageResource(R.drawable.img_everyday_chess_bg);
                    binding.gameIcon.setImageResource(R.drawable.img_everyday_chess);
                    binding.dataList.setAdapter(new UserMenuAdapter(binder, R.string.add_up_match, R.string.overall_winning_rate, R.string.add_up_reward));
                } else if (match.gameId == 4) {
                    binding.bgImage.setImageResource(R.drawable.img_happy_poker_bg);
                    binding.gameIcon.setImageResource(R.drawable.img_happy_poker);
                    binding.dataList.setAdapter(new UserMenuAdapter(binder, R.string.add_up_match, R.string.overall_winning_rate, R.string.add_up_reward));
                } else if (match.gameId == 5) {
                    binding.bgImage.setImageResource(R.drawable.img_brawl_stars_bg);
                    binding.gameIcon.setImageResource(R.drawable.img_brawl_stars);
                    binding.dataList.setAdapter(new UserMenuAdapter(binder, R.string.add_up_match, R.string.overall_winning_rate, R.string.add_up_reward, R.string.supreme_trophy_count, R.string.commonly_used_hero));
                } else if (match.gameId == 9) {
                    binding.bgImage.setImageResource(R.drawable.img_clash_royale_bg);
                    binding.gameIcon.setImageResource(R.drawable.img_clash_royale);
                    binding.dataList.setAdapter(new UserMenuAdapter(binder, R.string.add_up_match, R.string.overall_winning_rate, R.string.add_up_reward, R.string.current_trophy_history_max_trophy));
                }
                // Despite its name, the value pads left, top and right. A card inside a multi-card
                // pager gets double right padding, e.g. if dp_12 resolves to 36 px the right side
                // is 72 px.
                int paddingVertical = getResources().getDimensionPixelSize(R.dimen.dp_12);
                if (arguments.getBoolean("single")) {
                    binding.getRoot().setPadding(paddingVertical, paddingVertical, paddingVertical, 0);
                } else {
                    binding.getRoot().setPadding(paddingVertical, paddingVertical, paddingVertical * 2, 0);
                }
            }
        }
        return binding.getRoot();
    }

    /**
     * Uses the application context instead of the fragment's, stores userGameNick as plain text
     * under the label "Label", then shows a confirmation toast.
     */
    private static void copyGameNick(Match match, View view) {
        ClipboardManager systemService = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        systemService.setPrimaryClip(ClipData.newPlainText("Label", match.userGameNick));
        ToastUtil.showToast(App.getAppContext().getResources().getString(R.string.game_nick_copied));
    }
}
