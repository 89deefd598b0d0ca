/*
 * Main screen: a list of article cards for one catalog, a web view that shows one article in full,
 * and a drawer listing the catalogs. Every resume and every menu or drawer choice goes through
 * SwitchFeed, which syncs in the background through FeedAdapterBuilder and is called back on
 * RefreshFeed and UpdateMenu; both post their work to the UI thread. ReadFull swaps the list for
 * the web view; back or a drawer choice swaps it back through CloseFull.
 */
package io.github.nortavel.mindlynews.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import io.github.nortavel.FeedAdapterBuilder;
import io.github.nortavel.mindlynews.CustomWebView;
import io.github.nortavel.mindlynews.FeedFeedback;
import io.github.nortavel.mindlynews.FeedUI;
import io.github.nortavel.mindlynews.Models.Category;
import io.github.nortavel.mindlynews.R;
import io.github.nortavel.mindlynews.RestClient;
import io.github.nortavel.mindlynews.Utils;
import io.github.nortavel.mindlynews.ui.adapter.FeedAdapter;
import io.github.nortavel.mindlynews.ui.adapter.FeedItemAnimator;
import io.github.nortavel.mindlynews.ui.view.FeedContextMenu;
import io.github.nortavel.mindlynews.ui.view.FeedContextMenuManager;

import java.net.URLEncoder;
import java.util.Iterator;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class MainActivity extends BaseDrawerActivity implements
        FeedAdapter.OnFeedItemClickListener, FeedContextMenu.OnFeedContextMenuItemClickListener ,FeedUI ,NavigationView.OnNavigationItemSelectedListener,FeedFeedback {

  /**
   * Intent action that makes onNewIntent scroll the feed to the top and show the adapter's loading
   * item.
   */
  public static final String ACTION_SHOW_LOADING_ITEM = "action_show_loading_item";

  private static final int ANIM_DURATION_TOOLBAR = 300;
  private static final int ANIM_DURATION_FAB = 400;
    @BindView(R.id.Title) TextView Title;

    @BindView(R.id.btnCreate) FloatingActionButton fabCreate;
  @BindView(R.id.content) CoordinatorLayout clContent;
  @BindView(R.id.rvFeed) RecyclerView rvFeed;
  @BindView(R.id.webView) CustomWebView webView;
  @BindView(R.id.progressActivity) RelativeLayout ProgressLayout;

  private FeedAdapter feedAdapter;

  /**
   * Set on a fresh start and cleared in onCreateOptionsMenu, so the intro animation runs once and
   * is skipped after a state restore.
   */
  private boolean pendingIntroAnimation;
  /**
   * Becomes true once at least one category has been added to the drawer; Reload adds nothing
   * while it is true, which keeps categories from being added twice.
   */
  private boolean Loaded =  false;
  /**
   * Catalog shown now; starts at 1 and is applied again by onResume.
   */
  private int Cid = 1;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
      setTheme(R.style.AppTheme);
    setContentView(R.layout.activity_main);

    // Must run before the restore branch below, which uses the adapter created here.
    setupFeed();
    if (savedInstanceState == null) {
      pendingIntroAnimation = true;
    } else {
      // After a restore the items are filled again at once, without the intro animation.
      feedAdapter.updateItems(false);
    }
      getToolbar().setTitle(null);
      getSupportActionBar().setDisplayShowTitleEnabled(false);

      // Flings on the article view go to SwipeGestureListener, which moves between articles.
      webView.setGestureDetector( new GestureDetector(new SwipeGestureListener()));

      MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(this);

      builder.setTarget(getToolbar().getChildAt(1))
              .setDismissText("GOT IT")
              .setContentText("You can switch selected catalog.")
      .setDelay(100)
              .singleUse("start1") // provide a unique ID used to ensure it is only shown once
              .show();

  }


  /**
   * Undoes ReadFull: hides the web view, shows the list and restores the scroll flags, so the
   * toolbar scrolls off with the list and comes back on any upward scroll.
   */
  private void CloseFull(){
      webView.setVisibility(View.GONE);
      rvFeed.setVisibility(View.VISIBLE);
      Toolbar toolbar = findViewById(R.id.toolbar);
      AppBarLayout.LayoutParams params =(AppBarLayout.LayoutParams) toolbar.getLayoutParams();
      params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
  }

    /**
     * Shows one article's HTML in place of the list; the swipe handler calls it too, while the web
     * view is already showing.
     */
    public void ReadFull(String html){


      Toolbar toolbar = findViewById(R.id.toolbar);
      toolbar.setVisibility(View.VISIBLE);
      AppBarLayout.LayoutParams params =(AppBarLayout.LayoutParams) toolbar.getLayoutParams();
      // Flag 0 pins the toolbar so it stays visible while an article is read.
      params.setScrollFlags(0);

      webView.setVisibility(View.VISIBLE);
        // The same web view is reused for every article, so it goes back to the top before new
        // content loads.
        webView.scrollTo(0,0);

      rvFeed.setVisibility(View.GONE);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadDataWithBaseURL("",html,"text/html","UTF-8", "");


      MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(this);

      builder.setTarget(getToolbar())
              .setDismissText("GOT IT")
              .setContentText("Swipe to switch articles.")
      .setDelay(100)
              .singleUse("full2") // provide a unique ID used to ensure it is only shown once
              .show();
  }


  /**
   * Back closes the screen only while the list is visible; while an article is open it returns to
   * the list.
   */
  public void onBackPressed() {
      Log.v("Back Pressed ","Back Pressed");
      if (rvFeed.getVisibility() == View.VISIBLE) super.onBackPressed();
      else CloseFull();

  }

    /**
     * Fills the drawer with the stored categories until that has worked once. It posts to the UI
     * thread itself, so any thread may call it.
     */
    public void Reload()
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!Loaded) {

                   Menu menu = ((NavigationView) findViewById(R.id.vNavigation)).getMenu();

                    ((NavigationView) findViewById(R.id.vNavigation)).setNavigationItemSelectedListener(MainActivity.this);

                    Iterator<Category> categories = Category.findAll(Category.class);

                    while (categories.hasNext()){
                        Category c =categories.next();

                        // The item id is the category's Cid: a Category with Cid 3 named Tech
                        // gives item 3 titled #Tech, and choosing it calls SwitchFeed(3).
                        menu.add(R.id.menu_group_2, c.Cid, 2, "#"+c.Name);
                        // Set inside the loop, so with no stored categories Loaded stays false and
                        // the next call tries again.
                        Loaded= true;
                    }

                    // Id 999 is the entry that SwitchFeed turns into the suggestion dialog;
                    // removing it first keeps a single copy.
                    menu.removeItem(999);
                    menu.add(R.id.menu_group_3, 999, 2, "Suggest News Source");
                }

            }
        });

    }

    /**
     * Runs on every return to the screen, so the syncs and the menu reload start again each time.
     */
    protected void onResume() {
        super.onResume();
        SwitchFeed(Cid,true);
    }

    /**
     * Shows a catalog and starts its sync, or opens the suggestion dialog for id 999 without
     * changing Cid.
     */
    public void SwitchFeed(int cid,boolean loadAll)
    {
        // IF IT IS ABOUT TO ADD LINK SHOW DIALOG
        if (cid == 999)
        {
           ShowSuggestDialog();

        }else {
            // Ids of 0 or above 20 fall back to catalog 1: 25 becomes 1, 7 stays 7.
            if(cid == 0 || cid > 20){
                cid =1;
            }
            Cid = cid;
            // Looked up by the Sugar row id equal to cid; when no row matches, a generic title is
            // shown.
            Category c =  Category.findById(Category.class, Long.valueOf(cid));
            if(c != null){
              Title.setText(c.Name);
            }else{
                Title.setText("News Digest");
            }

            // Stays visible until hidePreloader hides it.
            ProgressLayout.setVisibility(View.VISIBLE);

            // A new builder on every switch, but it reuses the one feedAdapter and points it at
            // the new catalog.
            FeedAdapterBuilder builder = new FeedAdapterBuilder(cid, this);
            builder.Build(this, feedAdapter, loadAll);
        }

    }

  private void setupFeed() {
      Log.v("Feed","Setup Feed Called");

    // Lays out 300 extra pixels beyond the visible area, so cards are ready before they scroll in.
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
      @Override protected int getExtraLayoutSpace(RecyclerView.State state) {
        return 300;
      }
    };
    rvFeed.setLayoutManager(linearLayoutManager);

    feedAdapter = new FeedAdapter(this,1);
    feedAdapter.setOnFeedItemClickListener(this);
    rvFeed.setAdapter(feedAdapter);

    rvFeed.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        FeedContextMenuManager.getInstance().onScrolled(recyclerView, dx, dy);
      }
    });
    rvFeed.setItemAnimator(new FeedItemAnimator());
    // Registers this activity as the adapter's FeedFeedback, the receiver of hidePreloader.
    feedAdapter.AcceptFeedbackDelegate(this);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (ACTION_SHOW_LOADING_ITEM.equals(intent.getAction())) {
      showFeedLoadingItemDelayed();
    }
  }

  private void showFeedLoadingItemDelayed() {
    // Waits 500 ms before scrolling to the top and showing the loading item.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        rvFeed.smoothScrollToPosition(0);
        feedAdapter.showLoadingView();
      }
    }, 500);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // The intro animation is tied to the first menu creation; clearing the flag keeps it from
    // running again.
    if (pendingIntroAnimation) {
      pendingIntroAnimation = false;
      startIntroAnimation();
    }
    return true;
  }

  //Intro Animation
  private void startIntroAnimation() {
    // The button starts two button sizes below its place and the toolbar 56 dp above its place;
    // both slide back to 0 after a 300 ms delay.
    fabCreate.setTranslationY(2 * getResources().getDimensionPixelOffset(R.dimen.btn_fab_size));

    int actionbarSize = Utils.dpToPx(56);
    getToolbar().setTranslationY(-actionbarSize);

    getToolbar().animate()
        .translationY(0)
        .setDuration(ANIM_DURATION_TOOLBAR)
        .setStartDelay(300);
    startContentAnimation();


  }

  private void startContentAnimation() {
    // Tension 1 lets the button pass its end point slightly before it settles.
    fabCreate.animate()
        .translationY(0)
        .setInterpolator(new OvershootInterpolator(1.f))
        .setStartDelay(300)
        .setDuration(ANIM_DURATION_FAB)
        .start();
    // Uses the animated variant of updateItems, unlike the restore and refresh paths.
    feedAdapter.updateItems(true);
  }

// Menu Configured by Feeds
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      // Every options item id is passed to SwitchFeed as a catalog id.
      Log.v("Menu","Menu clicked");
      SwitchFeed(item.getItemId(),true);
    return true;
  }

  @Override public void onReportClick(int feedItem) {
    FeedContextMenuManager.getInstance().hideContextMenu();
  }

  @Override public void onSharePhotoClick(int feedItem) {
    FeedContextMenuManager.getInstance().hideContextMenu();
  }

  @Override public void onCopyShareUrlClick(int feedItem) {
    FeedContextMenuManager.getInstance().hideContextMenu();
  }

  @Override public void onCancelClick(int feedItem) {
    FeedContextMenuManager.getInstance().hideContextMenu();
  }


    @OnClick(R.id.btnCreate)
    public void onTakePhotoClick() {

        int[] startingLocation = new int[2];

        fabCreate.getLocationOnScreen(startingLocation);
        // Moves x to the button's horizontal center while y stays at its top edge: a button at x
        // 900 that is 168 px wide gives 984.
        startingLocation[0] += fabCreate.getWidth() / 2;

        TakePhotoActivity.startCameraFromLocation(startingLocation, this);
        overridePendingTransition(0, 0);
    }

    public void onArticleClick(String html) {
        Log.v("Main", html);

        ReadFull(html);
    }

    /**
     * Called from FeedAdapterBuilder, also from a background task, so the work is posted to the UI
     * thread; it sets the adapter again and fills it without animation.
     */
    @Override
    public void RefreshFeed() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rvFeed.setAdapter(feedAdapter);
                feedAdapter.updateItems(false);
                rvFeed.invalidate();
            }
        });

    }
    /**
     * May be called from a background task; Reload does the menu work on the UI thread.
     */
    @Override
    public void UpdateMenu(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Reload();
            }
        });

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Leaves the article view first, so the new catalog shows in the list.
        CloseFull();
        Log.v("Menu",""+item.getItemId());
        DrawerLayout mDrawerLayout= findViewById(R.id.drawerLayout);
        mDrawerLayout.closeDrawers();
        // Item ids are the category Cids added by Reload, or 999 for the suggestion entry.
        SwitchFeed(item.getItemId(),true);

        return true;
    }

    private void ShowSuggestDialog(){

        final View mView = LayoutInflater.from(this).inflate(R.layout.user_input_dialog_box, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
        alertDialogBuilderUserInput.setView(mView);

        final EditText text = mView.findViewById(R.id.userInputDialog);

        // Back or an outside touch cannot dismiss the dialog; only its buttons close it.
        alertDialogBuilderUserInput
                .setCancelable(false)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogBox, int id) {
                        final String editUrl = text.getText().toString();
                        new AsyncTask(){
                            @Override
                            protected Object doInBackground(Object[] params) {
                                // The URL is encoded as a query parameter; the request runs off
                                // the UI thread and its response is not read.
                                RestClient client = new RestClient(RestClient.Api() + "/api/feedback?url="+ URLEncoder.encode(editUrl));
                                client.executeGet();
                                return null;
                            }
                        }.execute();
                        // Shown at once, before the request has finished and whatever its result.
                        Toast.makeText(MainActivity.this,"Link has been sent for review.",Toast.LENGTH_LONG).show();
                    }
                })

                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogBox, int id) {
                                dialogBox.cancel();
                            }
                        });


        AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }

    @Override
    public void hidePreloader() {
        Log.v("Hide","Hide Preloader");
        ProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Turns horizontal flings on the article view into steps to the next or previous article,
     * taken from the adapter.
     */
    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum travel in pixels and minimum horizontal speed in pixels per second for a fling
         * to count.
         */
        private static final int SWIPE_MIN_DISTANCE = 250;
        private static final double SWIPE_THRESHOLD_VELOCITY = 1000;

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            boolean result = false;
            // Handles single-finger gestures only; missing events or more than one pointer give
            // false.
            if (e1 == null || e2 == null)
                return false;
            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
                return false;
            else {
                try {
                    // The finger moves left: a fling from x 800 to x 500 at 1500 px/s travels 300
                    // and is fast enough, so the next article opens.
                    if (e1.getX() - e2.getX() >= SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                        // Swipe left: show the next article
                        if (feedAdapter.HasNextItem()){
                            // The loader covers the swap and hides again after 1000 ms, whatever
                            // the load state.
                            ProgressLayout.setVisibility(View.VISIBLE);
                        Log.v("webview"," Next  ");
                        ReadFull(feedAdapter.GetNextItem());
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                ProgressLayout.setVisibility(View.GONE);
                            }
                        },1000);

                        }
                        // The fling counts as handled even when there is no next article.
                        result = true;

                    } else if (e2.getX() - e1.getX() >= SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                        // Swipe right: show the previous article
                        if (feedAdapter.HasPrevItem()){

                            ProgressLayout.setVisibility(View.VISIBLE);
                            Log.v("webview","Previous ");
                            ReadFull(feedAdapter.GetPrevItem());

                            new Handler().postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    ProgressLayout.setVisibility(View.GONE);
                                }
                            },1000);
                        }
                        result = true;
                    }

                } catch (Exception e) {

                }
            }
            return result;
        }

    }
}
