// Stand-in for RongCloud IMKit (not served): the kit's conversation list screen, hosting ConversationListFragment.
package io.rong.imkit;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import io.rong.imkit.conversationlist.ConversationListFragment;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(root.getId(), new ConversationListFragment()).commit();
        }
    }
}
