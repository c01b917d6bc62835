/*
 * Wraps one private-mode preferences file whose name is fixed at construction; reads always use
 * the file opened in the constructor, while the Context puts reopen that same name through the
 * given context.
 */
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file. The puts without a Context write to this object's file and
 * apply in the background; the puts with a Context write the same-named file of that context and
 * commit at once, returning whether the write succeeded.
 */
public class BasePref {

    private final String name;
    private final SharedPreferences prefs;

    public BasePref(Context context, String name) {
        this.name = name;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A null context falls back to the file opened in the constructor, so a Context put still
     * commits, to that file.
     */
    private SharedPreferences prefs(Context context) {
        return context == null ? prefs : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean putString(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        // Reads only the constructor's file and gives defValue when the key is absent, so a value
        // written through another context is seen here only if both name the same file.
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
