/*
 * Downloads a JSON document from the activity's configUrl on a background thread. It decrypts the
 * "data" strings under "carousel" and "apps_list" with Crypto and stores them as the activity's
 * carouselData and appsListData. onPostExecute calls onConfigLoaded on the main thread in every
 * case, including after a failed connection or bad JSON, when the fields are left as they were.
 */
package com.beltedex.deerwinter;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigFetchTask extends AsyncTask<Void,Void,Void> {
    final SettingsActivity activity;
    
    ConfigFetchTask(SettingsActivity settingsActivity)
    {
    	activity = settingsActivity;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        // A failed connection leaves in null, and success = false skips reading and parsing
        // entirely.
        boolean success = true;
        InputStream in = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(activity.configUrl).openConnection();
            urlConnection.setRequestMethod("GET");
            in = new BufferedInputStream(urlConnection.getInputStream());
        } catch (IOException e) {
            success = false;
            e.printStackTrace();
        }
 
        if (success) {
            try {
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    // Lines are rejoined with '\n', so only the line-ending style can differ from
                    // the response body.
                    total.append(line).append('\n');
                }
                String content = total.toString();
                if(content != null) {
                    JSONObject root = new JSONObject(content);
                    // new String uses the platform default charset. If "apps_list" is missing,
                    // JSONException stops here after carouselData has already been set.
                    activity.carouselData = new String(Crypto.getInstance().decrypt(root.getJSONObject("carousel").getString("data")));
                    activity.appsListData = new String(Crypto.getInstance().decrypt(root.getJSONObject("apps_list").getString("data")));
                }
                else {
                	activity.carouselData = activity.defaultData;
                	activity.appsListData = activity.defaultData;
                }
            } catch (IOException e) {
            	e.printStackTrace();
            } catch (JSONException e) {
            	e.printStackTrace();
            } finally {
                // The stream is closed whether reading or parsing succeeded or failed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
 
        return null;
    }
 
    @Override
    protected void onPostExecute(Void result) {
    	activity.onConfigLoaded();
        super.onPostExecute(result);
    }
}
