/*
 * Downloads the list of catalogs and hands each one to the catalog repository, then starts an
 * optional follow-up task. The follow-up is started from onPostExecute, which runs on the UI
 * thread after the download whether it succeeded or failed.
 */
package io.github.nortavel.mindlynews;

import android.os.AsyncTask;

import io.github.nortavel.mindlynews.Models.Category;

import org.json.JSONArray;
import org.json.JSONObject;

public class CatalogSyncTask extends AsyncTask implements IContentSyncTask<Category> {

    private ICatalogRepository Repository;
    private AsyncTask Next;

    public CatalogSyncTask(ICatalogRepository repo,AsyncTask next){
        Repository = repo;
        Next = next;
    }

    @Override
    public void DoSynchronize(ISynchronizableContent<Category> repository) {
        RestClient client = new RestClient(RestClient.Api() + "/api/catalogs");

        try {
            String response = client.executeGet();

            JSONArray jsonarray = new JSONArray(response);
            for (int i = 0; i < jsonarray.length(); i++) {
                //get the data object at the current position
                JSONObject obj = jsonarray.getJSONObject(i);
                // Convert your json object to model
                Category model = new Category(obj.getString("name"), obj.getInt("id"));

                // Each entry is stored as soon as it is parsed, so entries before a malformed one
                // are already saved when the loop stops.
                Repository.Synchronize(model);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if(Next != null){
            Next.execute();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        DoSynchronize(Repository);
        return null;
    }
}
