package io.github.nortavel.mindlynews;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.ThreadPoolExecutor;

import newsapi.NewsApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/* Test helpers: the news API stand-in, shared by every test in this JVM, and waits for the app's background work. */
public final class Host {

    private static NewsApiServer server;

    public static synchronized NewsApiServer Server() throws Exception {
        if (server == null) {
            server = new NewsApiServer("stubs/newsapi/news.json");
        }
        System.setProperty("mindlynews.api", server.Address());
        return server;
    }

    public static void Settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            quiet = pool.getActiveCount() == 0 && shadowOf(getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
    }

    public static TextView Find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = Find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
