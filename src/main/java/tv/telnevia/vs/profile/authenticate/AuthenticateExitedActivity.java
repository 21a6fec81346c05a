/*
 * Shows a fixed layout with a visible toolbar and one button, loads no data, and a tap on the
 * button finishes the activity. That returns the user to whichever screen called start.
 */
package tv.telnevia.vs.profile.authenticate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import tv.telnevia.vs.R;
import tv.telnevia.vs.common.BaseUIActivity;

public class AuthenticateExitedActivity extends BaseUIActivity {
    private Button confirmButton;

    public static void start(Context context) {
        Intent i = new Intent(context, AuthenticateExitedActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authenticate_existed);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialView() {
        getToolbar().setVisibility(View.VISIBLE);
        // initialEvent attaches the click listener to this field, so it must be bound here first.
        this.confirmButton = (Button) findViewById(R.id.btn);
    }

    @Override
    protected void initialEvent() {
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AuthenticateExitedActivity.this.onConfirmClick(view);
            }
        });
    }

    private void onConfirmClick(View v) {
        finish();
    }
}
