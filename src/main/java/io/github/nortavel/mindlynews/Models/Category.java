/*
 * Sugar ORM record for a catalog: server id in Cid and display name.
 */
package io.github.nortavel.mindlynews.Models;

import com.orm.SugarRecord;

public class Category extends SugarRecord<Category> {
    public int Cid;
    public String Name;

    public Category(){

    }
    public Category(String name, int cid){

        Cid =cid;
        Name = name;
    }

}
