package io.github.nortavel.mindlynews;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import newsapi.NewsApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private static NewsApiServer server;

    /**
     * Synchronized so that concurrent callers start only one server. The property is set again on
     * every call, which also restores it after a test pointed the app somewhere else.
     */
    public static synchronized NewsApiServer Server() throws Exception {
        if (server == null) {
            server = new NewsApiServer("stubs/newsapi/news.json");
        }
        System.setProperty("mindlynews.api", server.Address());
        return server;
    }

    public static void Settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Requires three polls in a row with no AsyncTask running and an idle main looper. One
        // busy poll resets the count, because a finished task may post work that starts another.
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            quiet = pool.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        // Then advances the looper clock by 600 ms, so messages posted with short delays are also
        // delivered.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static TextView Find(View view, String text) {
        // Matches only views that are shown and whose text equals the given text exactly. A parent
        // is checked before its children, depth first, and the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        // The loop condition also ends the search at views that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = Find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static String Drawer(Activity activity) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.vNavigation)).getMenu();
        String items = "";
        // Each title is followed by ';', for example "#World;#Science;".
        for (int i = 0; i < menu.size(); i++) items += menu.getItem(i).getTitle() + ";";
        return items;
    }

    public static String Feed(Activity activity) {
        RecyclerView feed = activity.findViewById(R.id.rvFeed);
        String titles = "";
        // Reads only the rows currently attached as children, so articles scrolled off screen are
        // not listed.
        for (int i = 0; i < feed.getChildCount(); i++) {
            titles += ((TextView) feed.getChildAt(i).findViewById(R.id.tvTitle)).getText() + ";";
        }
        return titles;
    }
}
