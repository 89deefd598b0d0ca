/*
 * Reports whether an HTTP request to a fixed web address answers with status 200. Only the connect
 * attempt is limited, to 6000 ms; any other status, or an I/O failure, which is logged, gives
 * false.
 */
package io.github.nortavel.mindlynews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class InetHelper {
    public static boolean isURLReachable(Context context,String url) {
        boolean network_available= false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();


        try {
            URL url2 = new URL("http://google.com");
            HttpURLConnection urlc = (HttpURLConnection) url2.openConnection();
            urlc.setConnectTimeout(6000);
            urlc.connect();
            // A redirect or error status counts as unreachable, since only HTTP_OK sets the flag.
            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //Connected to Internet
                Log.v("Connection","Success !");

                network_available = true;
            }
            urlc.disconnect();

        } catch (MalformedURLException e1) {

        } catch (IOException e) {
            Log.e("IO-server",e.getMessage());
        }

return network_available;
    }

}
