/*
 * Button click handler that closes whichever dialog it is attached to, with no further effect on
 * the game.
 */
package app.dialog;

import android.content.DialogInterface;

import com.zenvitra.guesstheword.MainActivity;

public class DismissListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is accepted but not kept.
     */
    public DismissListener(MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
