/*
 * Stores camera stream addresses and string settings in the private shared-preferences store named
 * onitracker. init must run before getCams, loadSetting and saveSetting, which use the context it
 * keeps; saveCams takes its own context instead. saveCams pairs each address with a position label
 * and writes the list as nested JSON under the cams key. getCams parses that JSON back into
 * label/address pairs.
 */
package com.jallalix.oniplay.libs

import android.content.Context
import android.content.SharedPreferences

import org.json.JSONArray

class Settings {
    lateinit var preferences: SharedPreferences
    private lateinit var ctxApp: Context
    lateinit var publicIP:String

    fun init(ctx: Context) {
        ctxApp = ctx

    }

    fun getCams(): ArrayList<ArrayList<String>> {
        preferences = ctxApp.getSharedPreferences("onitracker", Context.MODE_PRIVATE)
        val cams = preferences.getString("cams", "")
        var listCams = arrayListOf<ArrayList<String>>()

        // An empty string means nothing is saved, either because the key is missing or because
        // saveCams was given no addresses.
        if (cams != "") {
            var jsonCams = JSONArray(cams)


            for (i in 0 until jsonCams.length()) {
                // Each entry is reread as its JSON text and parsed, taking the label at index 0
                // and the address at index 1.
                var jsonCam = JSONArray(jsonCams.getString(i))
                listCams.add(arrayListOf(jsonCam.get(0).toString(), jsonCam.get(1).toString()))
            }
        }

        return listCams
    }

    fun saveCams(ctxApp: Context, listIpsRtsp: ArrayList<String>) {
        var listPositions = arrayListOf<ArrayList<String>>()
        // Eight preset slots; any slot not reached by an address keeps an empty address.
        listPositions.add(arrayListOf("ef",""))
        listPositions.add(arrayListOf("et",""))
        listPositions.add(arrayListOf("if",""))
        listPositions.add(arrayListOf("it",""))

        listPositions.add(arrayListOf("ee",""))
        listPositions.add(arrayListOf("ed",""))
        listPositions.add(arrayListOf("custom-1",""))
        listPositions.add(arrayListOf("custom-2",""))

        var index:Int = 0
        for(string in listIpsRtsp){
            // With ten addresses, the ninth and tenth get labels custom-8 and custom-9, since
            // index already counts the eight preset slots.
            if(index >= listPositions.size){
                listPositions.add(arrayListOf("custom-"+index, string))

            }else {
                listPositions[index] = arrayListOf(listPositions[index][0], string)
            }
            index+=1
        }

        var jsValues = ""
        if(listIpsRtsp.size >0){
            jsValues = JSONArray(listPositions).toString()
        }
        val preferences2 = ctxApp.getSharedPreferences("onitracker", Context.MODE_PRIVATE)
        val editor = preferences2.edit()
        editor.putString("cams", jsValues)
        editor.apply()
    }

    fun loadSetting(key:String, default:String = ""): String {
        preferences = ctxApp.getSharedPreferences("onitracker", Context.MODE_PRIVATE)
        val value =  preferences.getString(key, default)
        return value.toString()
    }

    fun saveSetting(key:String, value:String) {
        val preferences2 = ctxApp.getSharedPreferences("onitracker", Context.MODE_PRIVATE)
        val editor = preferences2.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Returns true when any element contains the substring, and false for an empty list.
     */
    fun containsSubString(stringArray: ArrayList<String>, substring: String): Boolean {
        for (string in stringArray) {
            if (string.contains(substring)) {
                return true
            }
        }
        return false
    }
}
