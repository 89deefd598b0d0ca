package io.github.nortavel.mindlynews;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.TextView;

import io.github.nortavel.mindlynews.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void setUp() throws Exception {
        Host.Server();
    }

    private MainActivity Start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.Settle();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    @Test
    public void startListsCatalogsAndShowsTheTipOnce() throws Exception {
        MainActivity first = Start();
        Menu menu = ((NavigationView) first.findViewById(R.id.vNavigation)).getMenu();
        String items = "";
        for (int i = 0; i < menu.size(); i++) items += menu.getItem(i).getTitle() + ";";
        assertEquals("#World;#Science;#Sport;Suggest News Source;", items);
        assertNotNull(Host.Find(first.getWindow().getDecorView(), "You can switch selected catalog."));

        MainActivity second = Start();
        assertEquals("World", ((TextView) second.findViewById(R.id.Title)).getText().toString());
        assertNull(Host.Find(second.getWindow().getDecorView(), "You can switch selected catalog."));
    }
}
