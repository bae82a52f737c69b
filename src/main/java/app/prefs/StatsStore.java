/*
 * Holds the player's settings and per-language score counters in public fields and writes them to
 * the app's private SharedPreferences file on save.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitra.guesstheword.MainActivity;

public class StatsStore {

    public boolean english;
    public boolean abcMode;
    public boolean sound;

    // index 0: Russian, index 1: English
    public int[] record = new int[2];
    /**
     * Same index layout as record: 0 for Russian, 1 for English.
     */
    public int[] wins = new int[2];
    public int[] lose = new int[2];
    public int winsForClear;

    public Context context;

    public StatsStore(Context context) {
        this.context = context;
    }

    public void save() {
        SharedPreferences settings = context.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("english", english);
        editor.putBoolean("abc", abcMode);
        editor.putBoolean("sound", sound);
        // The RU and EN key suffixes match indexes 0 and 1 of each array.
        editor.putInt("winsRU", wins[0]);
        editor.putInt("winsEN", wins[1]);
        editor.putInt("loseRU", lose[0]);
        editor.putInt("loseEN", lose[1]);
        editor.putInt("recordRU", record[0]);
        editor.putInt("recordEN", record[1]);
        editor.putInt("winsForClear", winsForClear);
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }
}
