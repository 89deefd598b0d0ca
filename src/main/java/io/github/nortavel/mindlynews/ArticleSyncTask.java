/*
 * Downloads the article list of one catalog and replaces that catalog's stored articles with it.
 * Starting it as an AsyncTask, running it as a Runnable, or calling DoSynchronize directly all
 * lead to the same download-and-replace path.
 */
package io.github.nortavel.mindlynews;

import android.os.AsyncTask;

import io.github.nortavel.mindlynews.Models.Article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ArticleSyncTask extends AsyncTask implements IContentSyncTask<Article>, Runnable {
    private ISynchronizableContent<Article> Repository;
    private int CatalogId;

    public ArticleSyncTask(ISynchronizableContent<Article> repo,int cid) {
        Repository = repo;
        CatalogId=cid;
    }

    @Override
    public void DoSynchronize(ISynchronizableContent<Article> repository) {

        RestClient client = new RestClient(RestClient.Api() + "/api/catalogs/" + CatalogId);

        try {
            String response = client.executeGet();

            // The whole response is parsed into a list first, so a failed request or a missing
            // JSON key jumps to the catch before anything is deleted, and the old articles stay.
            JSONArray jsonarray = new JSONArray(response);
            List<Article> articles = new ArrayList<>();
            for (int i = 0; i < jsonarray.length(); i++) {
                //get the data object at the current position
                JSONObject obj = jsonarray.getJSONObject(i);

                Article a = new Article(obj.getInt("id"), obj.getString("title"), obj.getString("summary"), obj.getString("details"), obj.getString("sourceName"), obj.getString("date"), obj.getString("cover"), CatalogId, obj.getString("readMoreUrl"));
                articles.add(a);
            }
            // Only rows of this catalog are removed; articles stored for other catalogs are kept.
            Article.deleteAll(Article.class,"CID = ?",""+CatalogId);
            for (Article a : articles) Repository.Synchronize(a);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        DoSynchronize(Repository);
    }

    @Override
    protected Object doInBackground(Object[] params) {

        run();
        return null;
    }
}
