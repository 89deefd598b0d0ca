/*
 * Points a FeedAdapter at one catalog and starts the background work that fills it. Build first
 * redraws from what is stored locally, then runs an article sync whose end refreshes the feed, and
 * a catalog sync whose end starts a second task that rebuilds the drawer menu. The FeedUI
 * callbacks are therefore called from background threads and must move their own work to the UI
 * thread.
 */
package io.github.nortavel;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import io.github.nortavel.mindlynews.ArticleSyncTask;
import io.github.nortavel.mindlynews.CatalogRepository;
import io.github.nortavel.mindlynews.CatalogSyncTask;
import io.github.nortavel.mindlynews.FeedUI;
import io.github.nortavel.mindlynews.NewsRepository;
import io.github.nortavel.mindlynews.ui.adapter.FeedAdapter;

public class FeedAdapterBuilder {

    private int CatalogId;
    private Context Context;
    private FeedAdapter _FeedAdapter;

    public FeedAdapterBuilder(int catalogId,Context context){
        CatalogId = catalogId;
        Context = context;
    }

    public FeedAdapter Build(final FeedUI ui,FeedAdapter adapter,boolean loadAll ){

        _FeedAdapter = adapter;
        // Retargets the shared adapter before the first refresh, so the immediate redraw already
        // reads the new catalog.
        _FeedAdapter.SetCid(CatalogId);
        ui.RefreshFeed();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        if(loadAll){
            ui.UpdateMenu();
        }
        new AsyncTask(){

            @Override
            protected Object doInBackground(Object[] params) {
                ArticleSyncTask artSync = new ArticleSyncTask(new NewsRepository(),CatalogId);
                artSync.DoSynchronize(new NewsRepository());
                ui.RefreshFeed();
                return null;
            }
        }.execute();

        CatalogSyncTask sync = new CatalogSyncTask(new CatalogRepository(),new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                ui.UpdateMenu();
                return null;
            }
        });
        // Its follow-up task runs only after the catalog download has finished.
        sync.execute();

return _FeedAdapter;
    }

}
