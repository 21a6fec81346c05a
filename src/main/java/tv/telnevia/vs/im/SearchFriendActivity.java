/*
 * Shows the add-friend search screen. onCreate sets the layout and then calls initView, which
 * titles the toolbar, gives the list a vertical layout with a one-row placeholder adapter and
 * makes the cancel text close the screen.
 */
package tv.telnevia.vs.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xw.repo.XEditText;

import java.util.Arrays;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.im.adapter.SearchFriendAdapter;

public class SearchFriendActivity extends BaseUIActivity implements View.OnClickListener{

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchFriendActivity.class));
    }

    private RecyclerView mRecyclerView;
    private SearchFriendAdapter mAdapter;
    private XEditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_friend);

        // initView must run after setContentView, because every view it looks up belongs to that
        // layout.
        initView();

    }

    @Override
    protected void setContentViewComplete() {
        setStatusBarTransparentWithWhiteBack();
    }

    private void initView() {
        getToolbar().setMiddleTitle("添加好友");

        mEditText = (XEditText) findViewById(R.id.search_edt);

        mRecyclerView =  findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        findViewById(R.id.search_cancel_txt).setOnClickListener(this);
        // a single empty placeholder item
        mAdapter = new SearchFriendAdapter(Arrays.asList(new Integer[1]));
        // Arrays.asList returns a fixed-size list whose only element is a null Integer, so the
        // adapter starts with exactly one row.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel text is registered with this listener, so every other click is ignored
        // here.
        if (v.getId() == R.id.search_cancel_txt) {
            finish();
        }
    }
}
