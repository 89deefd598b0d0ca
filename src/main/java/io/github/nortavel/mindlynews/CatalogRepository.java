/*
 * Stores a category only when no stored category has the same name; a repeated name is logged and
 * left as it is, so its stored Cid is never updated.
 */
package io.github.nortavel.mindlynews;

import android.util.Log;

import io.github.nortavel.mindlynews.Models.Category;

public class CatalogRepository implements ICatalogRepository {
    @Override
    public void Synchronize(Category object) {

        if (Category.find(Category.class,"Name = ?",object.Name).size() == 0)
        {
            object.save();
        }else{
            Log.v("Catalog","exists "+object.Name);
        }
    }

    @Override
    public void Flush() {

    }
}
