/*
 * Lets the user pick a country or area dialling code and returns it to the activity that opened
 * this screen. initialView builds the list and its adapter. initialData fills the adapter from two
 * parallel string-array resources. initialEvent wires row clicks, and a click sends the chosen
 * code back as the result and closes the screen.
 */
package tv.telnevia.vs.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.common.AreaBean;

public class AreaActivity extends BaseUIActivity {

    /**
     * Callers match this value in onActivityResult to recognise the result coming from this
     * picker.
     */
    public static final int REQUEST_CODE = 86;

    private RecyclerView recyclerView;
    private AreaAdapter adapter;

    public static void start(Activity context){
        Intent intent = new Intent(context, AreaActivity.class);
        // Opened for a result, so the caller receives the "code" extra when a row is clicked.
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setMiddleTitle(getString(R.string.country_and_area));

        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, so initialData and initialEvent need initialView to have
        // run first.
        adapter = new AreaAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initialData() {
        List<AreaBean> list = new ArrayList<>();
        String[] areaArray = mContext.getResources().getStringArray(R.array.area);
        String[] codeArray = mContext.getResources().getStringArray(R.array.area_code);
        // Names and codes are paired by index, so area_code must be at least as long as area or
        // the loop throws; any extra codes are ignored.
        for(int i=0; i<areaArray.length; i++) {
            AreaBean bean = new AreaBean();
            bean.setArea(areaArray[i]);
            bean.setCode(codeArray[i]);
            list.add(bean);
        }
        adapter.addData(list);
    }

    @Override
    protected void initialEvent() {
        adapter.setOnItemClickListener((adapter, view, i) -> onItemClick(adapter, view, i));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        Intent intent = new Intent();
        // Reads the row from the adapter field rather than the lambda parameter of the same name;
        // index i is the clicked position, so row 0 returns the first code.
        intent.putExtra("code", this.adapter.getData().get(i).getCode());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_area;
    }

}
