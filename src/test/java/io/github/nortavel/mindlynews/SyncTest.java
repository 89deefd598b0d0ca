package io.github.nortavel.mindlynews;

import io.github.nortavel.mindlynews.Models.Article;
import io.github.nortavel.mindlynews.Models.Category;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Before
    public void setUp() throws Exception {
        Host.Server();
    }

    private void SyncCatalogs() {
        new CatalogSyncTask(new CatalogRepository(), null).DoSynchronize(null);
    }

    private List<Article> SyncArticles(int cid) {
        // run() is called directly, so the sync finishes on the test thread before the query below
        // reads it back.
        new ArticleSyncTask(new NewsRepository(), cid).run();
        return Article.find(Article.class, "CID = ?", "" + cid);
    }

    @Test
    public void catalogSyncStoresEachCatalogOnce() {
        SyncCatalogs();
        // The second sync must update the rows rather than add them, so the count stays at 3.
        SyncCatalogs();
        List<Category> all = Category.listAll(Category.class);
        assertEquals(3, all.size());
        // Rows come back in stored order, so Science, catalog id 2, is second.
        assertEquals("Science", all.get(1).Name);
        assertEquals(2, all.get(1).Cid);
    }

    @Test
    public void articleSyncStoresTheFields() {
        List<Article> stored = SyncArticles(2);
        assertEquals(2, stored.size());
        Article a = stored.get(0);
        assertEquals("21|Comet seen|Look before dawn.|<h1>Comet seen</h1><p>Look before dawn.</p>|Sky Notes|2026-12-03|/c/21.png|2|/r/21",
                a.aId + "|" + a.Title + "|" + a.Intro + "|" + a.Html + "|" + a.Source + "|" + a.TimeStamp + "|" + a.Cover + "|" + a.CID + "|" + a.Link);
    }

    @Test
    public void serverDownOrMissingCatalogKeepsWhatWasStored() {
        SyncCatalogs();
        SyncArticles(1);
        // The server answers 404 for a catalog it lacks, and nothing must be stored for it.
        assertTrue(SyncArticles(7).isEmpty());
        String api = RestClient.Api();
        // Points the app at a closed port. The finally block restores the address so later tests
        // reach the server again.
        System.setProperty("mindlynews.api", "http://127.0.0.1:1");
        try {
            SyncCatalogs();
            assertEquals(3, SyncArticles(1).size());
            assertEquals(3, Category.listAll(Category.class).size());
        } finally {
            System.setProperty("mindlynews.api", api);
        }
    }

    @Test
    public void flushRemovesEveryArticleAndRestartsIds() {
        SyncArticles(1);
        SyncArticles(3);
        new NewsRepository().Flush();
        assertTrue(Article.listAll(Article.class).isEmpty());
        // After Flush, the next stored article must get id 1 again.
        assertEquals(Long.valueOf(1), SyncArticles(3).get(0).getId());
    }

    @Test
    public void noInternetIsNotReachable() {
        // No real network is reached under Robolectric, so the check must report false.
        assertFalse(InetHelper.isURLReachable(RuntimeEnvironment.getApplication(), "http://google.com"));
    }
}
