// Stand-in for RongCloud IMKit 2.x (not served): picks an image with the system picker and returns it the way the kit's
// picker does: EXTRA_RETURN_RESULT holds a JSON map {"<uri>": 1} and "sendOrigin" whether the original is sent.
package io.rong.imkit.plugin.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, REQUEST_PICK);
            } catch (android.content.ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            JSONObject picked = new JSONObject();
            try {
                picked.put(data.getData().toString(), 1);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            Intent result = new Intent();
            result.putExtra(Intent.EXTRA_RETURN_RESULT, picked.toString());
            result.putExtra("sendOrigin", false);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
