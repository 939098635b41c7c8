/*
 * Shows the static EditSessionState.snapshot captured when the editor was confirmed, in the final
 * layout's image view.
 */
package free.lucky.apps.photoframe.christmas.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import free.lucky.apps.photoframe.christmas.R;
import free.lucky.apps.photoframe.christmas.utils.EditSessionState;

/** The final screen: the editor as it was confirmed. */
public class FinalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);
        ((ImageView) findViewById(R.id.img_final)).setImageBitmap(EditSessionState.snapshot);
    }
}
