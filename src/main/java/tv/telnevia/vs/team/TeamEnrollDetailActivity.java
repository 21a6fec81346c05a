/*
 * Shows one recruitment post read as a Serializable SquareEnrollBean under the "source" key:
 * header fields, four detail rows and a horizontal image strip. The apply button opens
 * TeamApplyActivity with the post's team id and is hidden when the current user is the post's
 * leader. If the intent, its extras or the bean are missing, the views stay empty and apply does
 * nothing.
 */
package tv.telnevia.vs.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.utils.glide.ImageLoader2;
import tv.telnevia.vs.data.SquareEnrollBean;
import tv.telnevia.vs.login.session.UserSession;
import tv.telnevia.vs.team.adapter.TeamEnrollDetailAdapter;
import tv.telnevia.vs.view.RecyclerViewHelper;

public class TeamEnrollDetailActivity extends BaseUIActivity implements View.OnClickListener {
    private RoundedImageView avatarImage;
    private TextView teamName;
    private TextView timeText;
    private TextView titleText;
    private TextView gameText;
    private TextView locationText;
    private TextView danText;
    private TextView areaText;
    private TextView requirementText;
    private TextView applyButton;
    private RecyclerView imageList;
    private TeamEnrollDetailAdapter imageAdapter;
    private SquareEnrollBean enrollBean;

    /**
     * The bundle must carry the post under "source"; initialData reads it from there.
     */
    public static void start(Bundle bundle) {
        ActivityUtils.startActivity(bundle, TeamEnrollDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_enroll_detail;
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle("招募详情");
        avatarImage = (RoundedImageView) findViewById(R.id.iv_avatar);
        teamName = (TextView) findViewById(R.id.tv_team);
        timeText = (TextView) findViewById(R.id.tv_time);
        titleText = (TextView) findViewById(R.id.tv_title);
        gameText = (TextView) findViewById(R.id.tv_game);
        locationText = (TextView) findViewById(R.id.tv_location);
        danText = (TextView) findViewById(R.id.tv_dan);
        areaText = (TextView) findViewById(R.id.tv_area);
        requirementText = (TextView) findViewById(R.id.tv_req);
        applyButton = (TextView) findViewById(R.id.tv_apply);
        applyButton.setOnClickListener(this);
        imageList = (RecyclerView) findViewById(R.id.rv);
        // Images scroll horizontally, with right-side spacing of 7 set through RecyclerViewHelper.
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageList.addItemDecoration(RecyclerViewHelper.createDecoration("right_decoration", 7));//右侧边距
        imageAdapter = new TeamEnrollDetailAdapter();
        imageList.setAdapter(imageAdapter);
    }

    @Override
    protected void initialData() {
        super.initialData();
        // Each early return leaves enrollBean null, which the apply handler checks.
        if (getIntent() == null) return;
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) return;
        enrollBean = (SquareEnrollBean) bundle.getSerializable("source");
        if (enrollBean == null) return;

        ImageLoader2.loadImage(this, enrollBean.getTeam_img(), avatarImage);
        teamName.setText(enrollBean.getTeam_name());
        // create_time is in seconds; multiplying by the long literal 1000L turns it into long
        // milliseconds, so 2 becomes 2000.
        timeText.setText(TimeUtils.millis2String(enrollBean.getCreate_time() * 1000L));
        titleText.setText(enrollBean.getTitle());
        gameText.setText(enrollBean.getGame_name());
        String row1 = enrollBean.getSeat();
        // Null or empty text in any of the four detail rows is shown as "-".
        locationText.setText(StringUtils.isEmpty(row1) ? "-" : row1);
        String row2 = enrollBean.getGrade();
        danText.setText(StringUtils.isEmpty(row2) ? "-" : row2);
        String row3 = enrollBean.getArea();
        areaText.setText(StringUtils.isEmpty(row3) ? "-" : row3);
        String row4 = enrollBean.getRemark();
        requirementText.setText(StringUtils.isEmpty(row4) ? "-" : row4);

        // Only the leader's own view hides apply; everyone else keeps it.
        if (UserSession.isCurrentUser(enrollBean.getLeader_uid())) {
            applyButton.setVisibility(View.GONE);
        }
        imageAdapter.setNewData(enrollBean.getImg_list());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_apply) {
            // Guards against a press when initialData found no post.
            if (enrollBean == null) return;
            TeamApplyActivity.start(enrollBean.getTeam_id());
        }
    }
}
