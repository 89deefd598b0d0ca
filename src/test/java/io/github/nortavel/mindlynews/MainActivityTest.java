package io.github.nortavel.mindlynews;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.github.nortavel.mindlynews.Models.Article;
import io.github.nortavel.mindlynews.ui.activity.MainActivity;
import io.github.nortavel.mindlynews.ui.activity.TakePhotoActivity;
import io.github.nortavel.mindlynews.ui.view.FeedContextMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import newsapi.NewsApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private NewsApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView feed;

    @Before
    public void setUp() throws Exception {
        // Starts the shared server on the first use, and resets the API property before every
        // test.
        server = Host.Server();
    }

    private void Start() throws Exception {
        // setup() takes the activity through create, start and resume, so its startup work is
        // queued before Settle waits on it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        feed = activity.findViewById(R.id.rvFeed);
        Host.Settle();
    }

    private View Find(String text) {
        return Host.Find(activity.getWindow().getDecorView(), text);
    }

    private String Title() {
        return ((TextView) activity.findViewById(R.id.Title)).getText().toString();
    }

    private String Page() {
        // Returns the HTML that was last passed to loadDataWithBaseURL on the shadow WebView.
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Sends a horizontal drag from 'from' to 'to' at a fixed y of 300, as down, midpoint move and
     * up events 10 ms apart. It goes through dispatchTouchEvent, so the activity's touch handling
     * receives it.
     */
    private void Swipe(float from, float to) {
        View web = activity.findViewById(R.id.webView);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 300, 0));
    }

    @Test
    public void startListsCatalogsAndShowsTheTipOnce() throws Exception {
        Start();
        // The catalog entries come first, followed by the suggestion entry.
        assertEquals("#World;#Science;#Sport;Suggest News Source;", Host.Drawer(activity));
        assertNotNull(Find("You can switch selected catalog."));
        assertEquals("Rivers run high;Harbour reopens;Night trains return;", Host.Feed(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progressActivity).getVisibility());

        // A second start within the same test must not show the tip again, because it was recorded
        // as shown. The title must be the first catalog.
        Start();
        assertEquals("World", Title());
        assertNull(Find("You can switch selected catalog."));
    }

    @Test
    public void drawerSwitchesCatalogAndReplacesStoredArticles() throws Exception {
        Start();
        // A stale article saved before the switch must be gone from the feed afterwards.
        new Article(9, "Stale", "", "", "", "", "", 2, "").save();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START);
        ((NavigationView) activity.findViewById(R.id.vNavigation)).getMenu().performIdentifierAction(2, 0);
        Host.Settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Science", Title());
        assertEquals("Comet seen;Desert moss;", Host.Feed(activity));
        // Points the app at a closed port, so any refresh on pause and resume fails. The stored
        // Science articles and the title must survive it.
        System.setProperty("mindlynews.api", "http://127.0.0.1:1");
        controller.pause().resume();
        Host.Settle();
        assertEquals("Science", Title());
        assertEquals("Comet seen;Desert moss;", Host.Feed(activity));
        // Restores the property to the live server before the next part of the test.
        Host.Server();

        // These ids must both land on World with its articles, while 5 must show the title News
        // Digest.
        for (int cid : new int[]{0, 21}) {
            activity.SwitchFeed(cid, true);
            Host.Settle();
            assertEquals("World", Title());
            assertEquals("Rivers run high;Harbour reopens;Night trains return;", Host.Feed(activity));
        }
        activity.SwitchFeed(5, true);
        Host.Settle();
        assertEquals("News Digest", Title());
    }

    @Test
    public void readSwipeAndBack() throws Exception {
        Start();
        // Closes the first-run catalog tip before an article is opened.
        Find("GOT IT").performClick();
        // Opens the second row, "Harbour reopens".
        feed.getChildAt(1).performClick();
        Host.Settle();
        assertTrue(Page().contains("Harbour reopens"));
        assertEquals(View.GONE, feed.getVisibility());
        assertTrue(activity.findViewById(R.id.webView).isShown());
        assertNotNull(Find("Swipe to switch articles."));

        // A trace from Harbour, the middle article of three. Two right-to-left swipes go to Night
        // trains and then stay there, because it is the last article. Three left-to-right swipes
        // go to Harbour, then Rivers, then stay on Rivers, the first article.
        String[] pages = {"Night trains", "Night trains", "Harbour", "Rivers", "Rivers"};
        for (int i = 0; i < pages.length; i++) {
            Swipe(i < 2 ? 600 : 50, i < 2 ? 50 : 600);
            assertTrue(Page().contains(pages[i]));
        }

        Find("GOT IT").performClick();
        feed.getChildAt(0).performClick();
        Host.Settle();
        // The swipe tip must not return when an article is opened a second time.
        assertNull(Find("Swipe to switch articles."));
        // The first back press leaves the article for the feed, and the second one finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.webView).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void suggestSendsTheEncodedLinkAndCancelSendsNothing() throws Exception {
        Start();
        Menu menu = ((NavigationView) activity.findViewById(R.id.vNavigation)).getMenu();
        // The link contains '&' and a space, so it only arrives intact if the app encodes it and
        // the server decodes it.
        String link = "http://news.example/feed?a=1&b=c d";
        // Cancels first and then confirms. The link must be recorded only after confirming.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // Item id 999 opens the suggestion dialog.
            menu.performIdentifierAction(999, 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(link);
            dialog.getButton(button).performClick();
            Host.Settle();
            // remove is true only when the server recorded the link. Removing it also keeps the
            // shared list clean for later tests.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, server.Links.remove(link));
        }
        assertEquals("Link has been sent for review.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedItemMenuClosesOnChoiceAndOnScroll() throws Exception {
        Start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        feed.getChildAt(0).findViewById(R.id.btnMore).performClick();
        // The manager adds the menu last to the content view.
        FeedContextMenu menu = (FeedContextMenu) content.getChildAt(content.getChildCount() - 1);
        ((TextView) menu.getChildAt(0)).performClick();
        assertNull(menu.getParent());

        feed.getChildAt(0).findViewById(R.id.btnMore).performClick();
        menu = (FeedContextMenu) content.getChildAt(content.getChildCount() - 1);
        // Scrolling the feed must also close an open menu.
        feed.scrollBy(0, 40);
        assertNull(menu.getParent());
    }

    @Test
    public void loadingItemShowsAtTheTop() throws Exception {
        Start();
        // An intent carrying this action must put the loader row at the top of the feed.
        controller.newIntent(new Intent(MainActivity.ACTION_SHOW_LOADING_ITEM));
        Host.Settle();
        assertTrue(feed.getChildAt(0) instanceof ProgressBar);
    }

    @Test
    public void floatingButtonTakesAndShowsAPhoto() throws Exception {
        Start();
        activity.findViewById(R.id.btnCreate).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Builds the photo activity from the intent the button started, then checks that it asked
        // the camera for a capture.
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, started).setup().get();
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Feeds back a 4x4 bitmap as the camera result. The very same instance must then be the
        // one shown in the ImageView.
        shadowOf(photo).receiveResult(camera, TakePhotoActivity.RESULT_OK, new Intent().putExtra("data", picture));
        ImageView shown = (ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(picture, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
