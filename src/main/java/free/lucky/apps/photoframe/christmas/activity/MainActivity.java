/*
 * Has no layout of its own. On first creation it opens the gallery picker, sends the picked image
 * Uri through the CropImage chain, and on request code 203 starts EditActivity with the resulting
 * Uri string as FINAL_URI, then finishes. Any result that is not RESULT_OK, from either step,
 * closes it.
 */
package free.lucky.apps.photoframe.christmas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;

/**
 * The launcher: the user picks a photo from the gallery, it is cropped as EditActivity crops the
 * photos it adds, and the editor opens on it (FINAL_URI).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated activity does not open the picker a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check comes before the request code is examined, so a cancel at either step ends
        // the activity.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == 1) {
            // Request 1 carries the picked image Uri in data.getData().
            CropImage.a(data.getData())
                    .a(CropImageView.c.ON)
                    .c(true)
                    .a(this);
        } else if (requestCode == 203) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("FINAL_URI", CropImage.a(data).c().toString());
            startActivity(intent);
            // Finishes so that going back from the editor does not return to this empty screen.
            finish();
        }
    }
}
