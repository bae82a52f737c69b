/*
 * Dialog button handler that resets play by clearing the activity's current word and redrawing the
 * board.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zenvitra.guesstheword.MainActivity;

public class ResetGameListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ResetGameListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Same steps and order as the new-game handler: clear the word first, then redraw.
        activity.computerWord = null;
        activity.refreshBoard();
    }
}
