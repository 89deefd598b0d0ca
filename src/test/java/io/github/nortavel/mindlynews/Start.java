package io.github.nortavel.mindlynews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import io.github.nortavel.mindlynews.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/* The app's start: Robolectric as the host, the news API stand-in on a local port. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server has to start before the activity, so the API property already points at it
        // when the first sync runs.
        Host.Server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the syncs to finish, so the feed is filled before it is printed and drawn.
        Host.Settle();
        System.out.println("Title: " + ((TextView) activity.findViewById(R.id.Title)).getText());
        System.out.println("Drawer: " + Host.Drawer(activity));
        System.out.println("Feed: " + Host.Feed(activity));
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out window. PNG is lossless, so the quality value of 100
        // is ignored.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
