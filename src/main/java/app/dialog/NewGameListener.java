/*
 * Dialog button handler that drops the activity's current word and redraws the board, so a fresh
 * round can begin.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zenvitra.guesstheword.MainActivity;

public class NewGameListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NewGameListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The word is cleared before the redraw so that refreshBoard runs without the previous
        // word.
        activity.computerWord = null;
        activity.refreshBoard();
    }
}
