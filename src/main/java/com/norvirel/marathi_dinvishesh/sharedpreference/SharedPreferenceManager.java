package com.norvirel.marathi_dinvishesh.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "paripath" preferences file. Every accessor reopens it through connectDB, which needs
 * the Context constructor. With the no-arg constructor, context is null and connectDB throws
 * NullPointerException.
 */
public class SharedPreferenceManager
{
    private Context context;
    private static final String PREFS_NAME = "paripath";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPreferenceManager()
    {
    }

    /**
     * constructor
     */
    public SharedPreferenceManager(Context context)
    {
        this.context = context;
    }

    public void connectDB()
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void closeDB()
    {
        // commit() writes synchronously, blocking the calling thread until the write finishes.
        this.editor.commit();
    }

    /**
     * set int value to preference
     *
     * @param key
     * @param value
     */
    public void setInt(String key, int value)
    {
        connectDB();
        this.editor.putInt(key, value);
        closeDB();
    }

    /**
     * get int value to preference
     *
     * @param key
     * @return {int}
     */
    public int getInt(String key)
    {
        connectDB();
        // Missing keys read as 0, false or "", so a stored default cannot be told apart from an
        // absent key.
        int pref_var = this.prefs.getInt(key, 0);
        closeDB();
        return pref_var;
    }

    /**
     * set boolean value to preference
     *
     * @param key
     * @param value
     */
    public void setBoolean(String key, boolean value)
    {
        connectDB();
        this.editor.putBoolean(key, value);
        closeDB();
    }

    /**
     * get boolean value to preference
     *
     * @param key
     * @return {boolean}
     */
    public boolean getBoolean(String key)
    {
        connectDB();
        boolean prefs_boolean = this.prefs.getBoolean(key, false);
        closeDB();
        return prefs_boolean;
    }

    /**
     * set string value to preference
     *
     * @param key
     * @param value
     */
    public void setString(String key, String value)
    {
        connectDB();
        this.editor.putString(key, value);
        closeDB();
    }

    /**
     * get string value to preference
     *
     * @param key
     * @return {String}
     */
    public String getString(String key)
    {
        connectDB();
        String string = this.prefs.getString(key,"");
        closeDB();
        return string;
    }

    public void setLong(String key,long value)
    {
        connectDB();
        this.editor.putLong(key,value);
        closeDB();
    }

    public long getLong(String key)
    {
        connectDB();
        return this.prefs.getLong(key,0);
    }
}
