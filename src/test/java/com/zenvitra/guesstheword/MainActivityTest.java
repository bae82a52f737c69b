package com.zenvitra.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsWithBoardDealt() {
        assertTrue(activity.computerWord.matches("[А-Я]+"));
        assertEquals(activity.computerWord.replaceAll(".", "_"), activity.wordView.getText().toString());
        assertEquals("Очки: 0", activity.scoreView.getText().toString());
        assertEquals("Рекорд: 0", activity.recordView.getText().toString());
        assertEquals("Победы: 0", activity.winsView.getText().toString());
        assertEquals("Поражения: 0", activity.loseView.getText().toString());
        assertEquals(R.drawable.ship01, shipShown());
        assertEquals(32, activity.buttonRow1.getChildCount() + activity.buttonRow2.getChildCount()
                + activity.buttonRow3.getChildCount());
        assertEquals("Й", activity.letterButtons[0].getText().toString());
    }

    // Playing a round

    @Test
    public void guessingALetterRevealsItOrSinksTheShip() {
        String word = activity.computerWord;
        char hit = word.charAt(0);
        int places = word.length() - word.replace("" + hit, "").length();
        key(hit).performClick();
        assertFalse(key(hit).isEnabled());
        assertEquals(word.replaceAll("[^" + hit + "]", "_"), activity.wordView.getText().toString());
        // 5 a place, plus the bonus (length + 2 - revealedCount) * 3, revealedCount being the length
        assertEquals("Очки: " + (5 * places + 6), activity.scoreView.getText().toString());
        assertTrue(played(R.raw.keypress));

        miss(1);
        // with revealedCount at the word's length a miss costs 3 / 4 + 3 = 3
        assertEquals("Очки: " + (5 * places + 3), activity.scoreView.getText().toString());
        assertEquals(R.drawable.ship02, shipShown());
        assertTrue(played(R.raw.badchar));
    }

    @Test
    public void missCostsMoreBeforeAnyHitAndScoreStaysWithinItsBounds() {
        int length = activity.computerWord.length();
        activity.score[0] = 100;
        miss(1);
        assertEquals(100 - ((length + 1) * 3 / 4 + 3), activity.score[0]);

        activity.score[0] = 1;
        miss(1);
        assertEquals(0, activity.score[0]);

        activity.score[0] = 9999999;
        key(activity.computerWord.charAt(0)).performClick();
        assertEquals(10000000, activity.score[0]);
    }

    @Test
    public void revealingTheWholeWordWins() {
        String word = activity.computerWord;
        String translation = activity.translateString;
        guessWord();
        assertTrue(played(R.raw.winsound));
        assertEquals(1, activity.settings.wins[0]);
        assertEquals(1, activity.settings.winsForClear);
        assertTrue(activity.score[0] > 0);
        assertEquals(activity.score[0], activity.settings.record[0]);
        SharedPreferences prefs = activity.getSharedPreferences(MainActivity.PREFS_NAME, 0);
        assertEquals(1, prefs.getInt("winsRU", 0));
        assertEquals(activity.score[0], prefs.getInt("recordRU", 0));

        AlertDialog dialog = endOfRoundDialog(word, translation, R.array.krutoArray);
        assertEquals("Дальше", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickAndIdle(dialog);
        assertNotEquals(word, activity.computerWord);
        assertTrue(activity.computerWord.matches("[А-Я]+"));
        assertEquals(activity.computerWord.replaceAll(".", "_"), activity.wordView.getText().toString());

        // a record that the score does not beat stays
        activity.settings.record[0] = 1000000;
        guessWord();
        assertEquals(1000000, activity.settings.record[0]);
    }

    @Test
    public void theTenthMissLosesTheRound() {
        String word = activity.computerWord;
        String translation = activity.translateString;
        activity.score[0] = 1000;
        miss(9);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.ship10, shipShown());
        assertFalse(played(R.raw.shipdown));

        miss(1);
        assertTrue(played(R.raw.shipdown));
        assertEquals(R.drawable.ship11, shipShown());
        assertEquals(1, activity.settings.lose[0]);
        assertEquals(1, activity.getSharedPreferences(MainActivity.PREFS_NAME, 0).getInt("loseRU", 0));
        assertEquals(0, activity.score[0]);

        AlertDialog dialog = endOfRoundDialog(word, translation, R.array.textLoseArray);
        assertEquals("Ещё попытка", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickAndIdle(dialog);
        assertNotEquals(word, activity.computerWord);
        for (Button button : activity.letterButtons) assertTrue(button.isEnabled());
        assertEquals(R.drawable.ship01, shipShown());
    }

    private Button key(char letter) {
        for (int i = 0; i < activity.nButtons; i++) {
            if (activity.letterButtons[i].getText().charAt(0) == letter) return activity.letterButtons[i];
        }
        throw new AssertionError("no button " + letter);
    }

    private void miss(int times) {
        for (int i = 0; times > 0; i++) {
            Button button = activity.letterButtons[i];
            if (button.isEnabled() && activity.computerWord.indexOf(button.getText().charAt(0)) < 0) {
                button.performClick();
                times--;
            }
        }
    }

    private void guessWord() {
        for (char letter : activity.computerWord.toCharArray()) {
            if (key(letter).isEnabled()) key(letter).performClick();
        }
    }

    private boolean played(int sound) {
        return shadowOf(activity.soundPool).wasResourcePlayed(sound);
    }

    private int shipShown() {
        return shadowOf(activity.shipImage.getDrawable()).getCreatedFromResId();
    }

    private AlertDialog endOfRoundDialog(String word, String translation, int messages) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(word, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.startsWith(translation + "\n\n"));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(messages))
                .contains(message.substring(translation.length() + 2)));
        return dialog;
    }

    private void clickAndIdle(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
