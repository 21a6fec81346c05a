/*
 * Renders one team card for a Team passed in the arguments as Gson JSON, using the same "single"
 * padding flag as the match card. On first inflation, and only when the team has teamInfo, it
 * loads the badge and fills the name, captain marker, signature and member count. It also fills
 * four rows through UserMenuAdapter, and tapping the badge opens the team's home page by teamId.
 * The root padding is applied whether or not teamInfo is present.
 */
package tv.telnevia.vs.my.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.telnevia.vs.R;
import tv.telnevia.vs.api.model.my.Team;
import tv.telnevia.vs.common.BaseFragment;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.databinding.FragmentUserTeamInfoBinding;
import tv.telnevia.vs.team.TeamHomeActivity;

public class UserTeamInfoFragment extends BaseFragment {

    /**
     * Reused across onCreateView calls, so the card is filled only once.
     */
    private FragmentUserTeamInfoBinding binding;

    public static UserTeamInfoFragment newInstance(Team team, boolean single) {
        Bundle args = new Bundle();
        args.putBoolean("single", single);
        args.putString(Team.class.getName(), new Gson().toJson(team));
        UserTeamInfoFragment fragment = new UserTeamInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = FragmentUserTeamInfoBinding.inflate(inflater);
            Bundle arguments = getArguments();
            if (arguments != null) {
                Team team = new Gson().fromJson(arguments.getString(Team.class.getName()), Team.class);
                // Without teamInfo the layout's views stay as inflated, with no badge click
                // handler and no rows.
                if (team.teamInfo != null) {
                    binding.teamIcon.setOnClickListener(view -> openTeamHome(team,view));
                    ImageLoader2.loadImage(inflater.getContext(), team.teamInfo.badgeUrl, R.drawable.ic_avatar, R.drawable.ic_avatar, binding.teamIcon);
                    binding.teamNameText.setNick(team.teamInfo.teamName);
                    binding.teamNameText.setRed(team.teamInfo.red);
                    // Role 1 keeps the captain badge and label; any other role hides them with
                    // INVISIBLE, which keeps their space so the layout does not shift.
                    if (team.role != 1) {
                        binding.captainImage.setVisibility(View.INVISIBLE);
                        binding.captainText.setVisibility(View.INVISIBLE);
                    }

                    binding.teamAutographText.setText(team.teamInfo.signature);
                    // Current members over capacity, e.g. 8 and 30 give "8/30".
                    binding.teamPeopleCountText.setText(String.format(Locale.getDefault(), "%d/%d", team.teamInfo.membersCount, team.teamInfo.teamMaxUserCount));

                    binding.dataList.setAdapter(new UserMenuAdapter(new UserMenuAdapter.RowBinder() {
                        @Override
                        public BaseAdapter createAdapter() {
                            // None of the four team rows needs a nested list, so no extra adapter
                            // is supplied.
                            return null;
                        }

                        @Override
                        public void bindText(int menu, TextView text) {
                            if (menu == R.string.join_team_duration) {
                                text.setText(getString(R.string.count_days, team.joinDays));
                            } else if (menu == R.string.join_team_fight_count) {
                                text.setText(getString(R.string.count_sessions, team.roomCount));
                            } else if (menu == R.string.cumulative_awards) {
                                text.setText(team.haveMoneyCount + getString(R.string.unit_count));
                            } else if (menu == R.string.team_establish_date) {
                                // createTime is treated as seconds: 86400 becomes 86,400,000 ms,
                                // one day after the epoch, formatted in the device's default time
                                // zone. The 1000L keeps the multiplication in long arithmetic.
                                text.setText((new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(team.teamInfo.createTime * 1000L)));
                            }

                        }
                    }, R.string.join_team_duration, R.string.join_team_fight_count, R.string.cumulative_awards, R.string.team_establish_date));
                }

                // getDimensionPixelOffset truncates, whereas the match card uses
                // getDimensionPixelSize, which rounds; so the two cards can differ by a pixel.
                int paddingVertical = getResources().getDimensionPixelOffset(R.dimen.dp_12);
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
     * Only teamId is used, converted to a string for TeamHomeActivity.startWithId.
     */
    private static void openTeamHome(Team team,View view) {
        TeamHomeActivity.startWithId(String.valueOf(team.teamId));
    }
}
