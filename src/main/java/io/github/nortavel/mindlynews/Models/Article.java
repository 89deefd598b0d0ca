/*
 * Sugar ORM record for one stored article, filled from the catalog's articles response.
 */
package io.github.nortavel.mindlynews.Models;

import com.orm.SugarRecord;

public class Article extends SugarRecord<Article> {
    public String Title;
    public String Intro;
    public String Html;
    public String Source;
    public String TimeStamp;
    public String Cover;
    /**
     * Id sent by the server; separate from the row id that Sugar assigns on save.
     */
    public int aId;
    /**
     * Catalog id; ArticleSyncTask deletes by this column before saving again.
     */
    public int CID;
    public  String Link;

    public Article(){

    }
    public Article(int aid, String title, String intro, String html, String source , String timeStamp, String cover , int cid, String link){
         aId = aid;
         Title = title;
         Intro = intro;
         Html =html;
         Source = source;
         TimeStamp=timeStamp;
         Cover = cover;
         CID = cid;
         Link = link;
    }

}
