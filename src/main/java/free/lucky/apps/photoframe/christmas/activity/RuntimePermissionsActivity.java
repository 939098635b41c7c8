/*
 * Asks for the runtime permissions in one array. If every permission is already granted it calls
 * onPermissionGranted at once, without a system dialog. Otherwise it requests the whole array, and
 * onRequestPermissionsResult routes the answer to onPermissionGranted only when every result is
 * granted, and to onPermissionDenied otherwise. Subclasses supply the three abstract callbacks.
 */
package free.lucky.apps.photoframe.christmas.activity;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * A screen that asks for runtime permissions: onPermissionGranted at once when all are granted,
 * else the system is asked and its answer goes to onPermissionGranted or onPermissionDenied.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    public void requestAppPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The first missing permission triggers a request for the whole array, not only
                // for the missing ones.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        onPermissionGranted(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty answer means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denial makes the whole answer false: for example, {GRANTED, DENIED} ends false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    public abstract void requestStoragePermission();

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);
}
