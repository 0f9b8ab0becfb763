/*
 * Keeps a list of strings as a JSON array under one key in the app's default SharedPreferences.
 * addToArrayList reads the current list through getArrayList, appends an element only if it is
 * new, and rewrites the whole array.
 */
package com.cyrotec.totalbt.deviceadd;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DevicePrefs {

    public static int addToArrayList(Context context, String element, String  key){
        ArrayList<String> devArrayList = getArrayList(context,key);
        // The list is null when the key has never been written, so the first add starts from an
        // empty list.
        if (devArrayList==null) devArrayList = new ArrayList<>();
        if (devArrayList.size()>0){
            for (String dev: devArrayList) {
                // A duplicate returns -1 and writes nothing; 0 means the element was stored.
                if (dev.equals(element)) return -1;
            }
        }
        devArrayList.add(element);
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(devArrayList);
        editor.putString(key, json);
        editor.apply();
        return 0;
    }

   public static ArrayList<String> getArrayList(Context context,String key) {
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        // A missing key gives null JSON, which Gson turns into a null list.
        String json = pref.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json,type);
   }
}
