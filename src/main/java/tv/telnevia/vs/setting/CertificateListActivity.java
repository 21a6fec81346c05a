/*
 * Shows three bundled certificate images in a vertical list and opens a full-screen viewer when
 * one is tapped. initialData builds the list of drawable ids and hands it to the adapter. The
 * click handler passes that same list and the tapped position to the viewer, so the list order
 * must match the adapter positions.
 */
package tv.telnevia.vs.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.common.PhotoView.PhotoViewActivity;
import tv.telnevia.vs.view.CustomLinearDecoration;

/**
 * 证书列表Activity
 */
public class CertificateListActivity extends BaseUIActivity {

    private RecyclerView recyclerView;
    private CertificateListAdapter certificateAdapter;

    /**
     * Drawable resource ids in display order. The viewer also receives this list, so each index
     * here equals the adapter position.
     */
    private ArrayList<Integer> certificateIds;

    public static void start(Context context) {
        Intent intent = new Intent(context, CertificateListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_certificate_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.certificate_publicity));
        getToolbar().setBackgroundColor(getResources().getColor(R.color.color_121326));

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // initialData and initialEvent both use certificateAdapter, and it is assigned only here.
        certificateAdapter = new CertificateListAdapter();
        recyclerView.setAdapter(certificateAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new CustomLinearDecoration(this, 0, 8, 1));
    }

    @Override
    protected void initialData() {
        certificateIds = new ArrayList<>();
        certificateIds.add(R.drawable.ic_certificate0);
        certificateIds.add(R.drawable.ic_certificate1);
        certificateIds.add(R.drawable.ic_certificate2);

        certificateAdapter.setNewData(certificateIds);
    }

    @Override
    protected void initialEvent() {
        certificateAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

//----方法----
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes straight into certificateIds; for example, position 1 opens the
        // viewer on ic_certificate1.
        PhotoViewActivity.startWithIdsAndScreenshot(this, certificateIds, position, false);
    }

}//end of class
