/*
 * Shows a full-screen ImageView, asks the system camera for a picture when the activity is first
 * created, and displays the returned bitmap if the capture succeeds. startCameraFromLocation is
 * the entry point from other activities and passes the caller's location array as an extra.
 */
package io.github.nortavel.mindlynews.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class TakePhotoActivity extends AppCompatActivity {

    public static final String ARG_REVEAL_START_LOCATION = "reveal_start_location";
    private static final int REQUEST_IMAGE_CAPTURE = 1;

    private ImageView Photo;

    public static void startCameraFromLocation(int[] startingLocation, Activity startingActivity) {
        Intent intent = new Intent(startingActivity, TakePhotoActivity.class);
        intent.putExtra(ARG_REVEAL_START_LOCATION, startingLocation);
        startingActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Photo = new ImageView(this);
        setContentView(Photo);
        // Runs only on a fresh start. After a recreation such as a rotation the saved state is
        // non-null, so the camera is not launched a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // The camera returns a small Bitmap under the "data" extra. A cancelled capture or any
            // other request code leaves the view empty.
            Photo.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }
}
