/*
 * Shows a game category by hosting a GameCategoryFragment in a generic fragment layout.
 * initialView finds the fragment in the layout, and initialData reads the category id from the
 * launching intent, then sets the toolbar title and the fragment's category. initialData only has
 * an effect if initialView has already stored the fragment.
 */
package tv.telnevia.vs.vshome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;
import tv.telnevia.vs.data.GameInfo;
import tv.telnevia.vs.home.EventsFragment;
import tv.telnevia.vs.home.GameCategoryFragment;

public class GameCategoryActivity extends BaseUIActivity{
    /**
     * Stays 0 when the intent carries no id, because Bundle.getInt returns 0 for a missing key.
     */
    int categoryId = 0;
    GameCategoryFragment categoryFragment;

    /**
     * The id goes under EventsFragment.gameIdKey, the same key initialData reads back.
     */
    public static void start(Context context, int cateId){
        Intent intent = new Intent(context, GameCategoryActivity.class);
        intent.putExtra(EventsFragment.gameIdKey,cateId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void initialData() {
        super.initialData();

        if(getIntent()!=null){
            Bundle arguments = getIntent().getExtras();
            if(arguments!=null){
                categoryId = arguments.getInt(EventsFragment.gameIdKey);
                // Zero or negative ids, including a missing extra, leave the title and the
                // fragment untouched.
                if(categoryId>0){
                    // If the fragment was not found, no title or category is applied.
                    if(categoryFragment!=null){
                        getToolbar().getMiddleTitle().setText(GameInfo.getNameById(categoryId));
                        categoryFragment.setCategoryId(categoryId);
                    }
                }
            }
        }
    }

    @Override
    protected void initialEvent() {
        super.initialEvent();
    }

    @Override
    protected void initialView() {
        super.initialView();
        getToolbar().setVisibility(View.VISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null){
            // The fragment must be declared in the layout under game_fragment and be a
            // GameCategoryFragment, or this cast throws.
            categoryFragment = (GameCategoryFragment) manager.findFragmentById(R.id.game_fragment);
        }
    }
}
