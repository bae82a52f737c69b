/*
 * Drives MainActivity under Robolectric the way a player would, by clicking letter keys, switches
 * and dialog buttons. After each action it checks the board text, the ship image, the sounds
 * recorded by the SoundPool shadow and the values written to shared preferences. Each test starts
 * from a freshly set-up activity. restart() builds a second activity so that saved preferences are
 * read again, while controller.recreate() imitates a configuration change on the same controller.
 * Helpers find keys by letter and pick misses from letters absent in the word. Dialog clicks are
 * followed by idling the main looper, so posted work such as dealing the next word has run before
 * the asserts.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that rotationKeepsTheRoundInPlay can recreate the same activity; restart() does not
     * replace it.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Reassigned by restart() and after each recreate(), so helpers always read the activity
     * currently on screen.
     */
    private MainActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so the first word is
        // already dealt when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startsWithBoardDealt() {
        // The range А-Я leaves out Ё, which matches the 32 keys counted at the end of this test.
        assertTrue(activity.computerWord.matches("[А-Я]+"));
        assertEquals(activity.computerWord.replaceAll(".", "_"), activity.wordView.getText().toString());
        assertEquals("Очки: 0", activity.scoreView.getText().toString());
        assertEquals("Рекорд: 0", activity.recordView.getText().toString());
        assertEquals("Победы: 0", activity.winsView.getText().toString());
        assertEquals("Поражения: 0", activity.loseView.getText().toString());
        assertEquals(R.drawable.ship01, shipShown());
        // The first row in the default layout follows the keyboard order rather than the alphabet;
        // the alphabet switch test checks the other order.
        assertEquals("ЙЦУКЕНГШЩЗХЪ", row(activity.buttonRow1));
        assertEquals(32, keys().length());
    }

    // Playing a round

    @Test
    public void guessingALetterRevealsItOrSinksTheShip() {
        String word = activity.computerWord;
        char hit = word.charAt(0);
        // Counts the places of the letter by removing it and comparing lengths, for example 2 for
        // К in КОШКА.
        int places = word.length() - word.replace("" + hit, "").length();
        key(hit).performClick();
        assertFalse(key(hit).isEnabled());
        // Every character other than the guessed letter becomes an underscore, which is what the
        // board shows after one correct guess.
        assertEquals(word.replaceAll("[^" + hit + "]", "_"), activity.wordView.getText().toString());
        // 5 a place, plus the bonus (length + 2 - letters shown) * 3
        int score = 5 * places + (word.length() + 2 - places) * 3;
        assertEquals("Очки: " + score, activity.scoreView.getText().toString());
        assertTrue(played(R.raw.keypress));

        miss(1);
        // a miss costs (length + 1 - letters shown) * 3 / 4 + 3
        score -= (word.length() + 1 - places) * 3 / 4 + 3;
        assertEquals("Очки: " + score, activity.scoreView.getText().toString());
        assertEquals(R.drawable.ship02, shipShown());
        assertTrue(played(R.raw.badchar));
    }

    @Test
    public void missCostsMoreBeforeAnyHitAndScoreStaysWithinItsBounds() {
        int length = activity.computerWord.length();
        activity.score[0] = 100;
        miss(1);
        // With no letter shown the cost uses the full length, for example (5 + 1) * 3 / 4 + 3 = 7
        // for five letters, which is more than after a hit.
        assertEquals(100 - ((length + 1) * 3 / 4 + 3), activity.score[0]);

        activity.score[0] = 1;
        miss(1);
        // Any miss costs at least 3, so a score of 1 would go negative; the game holds it at 0
        // instead.
        assertEquals(0, activity.score[0]);

        activity.score[0] = 9999999;
        key(activity.computerWord.charAt(0)).performClick();
        // A hit adds at least 5, so this checks that the score is capped at 10000000 rather than
        // exceeding it.
        assertEquals(10000000, activity.score[0]);
    }

    @Test
    public void revealingTheWholeWordWins() {
        String word = activity.computerWord;
        String translation = activity.translateString;
        guessWord();
        assertTrue(played(R.raw.winsound));
        // Wins are counted per language in wins[], and winsForClear counts wins toward unlocking
        // the clear button.
        assertEquals(1, activity.settings.wins[0]);
        assertEquals(1, activity.settings.winsForClear);
        assertTrue(activity.score[0] > 0);
        assertEquals(activity.score[0], activity.settings.record[0]);
        // The preference keys carry a language suffix, RU here and EN in
        // clearDataOpensAt25WinsAndWipesTheStats.
        assertEquals(1, prefs().getInt("winsRU", 0));
        assertEquals(activity.score[0], prefs().getInt("recordRU", 0));

        // The message must be the translation, a blank line and one of the krutoArray strings.
        AlertDialog dialog = endOfRoundDialog(word, translation, R.array.krutoArray);
        assertEquals("Дальше", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickAndIdle(dialog);
        // Clicking Дальше deals a new word; the check assumes the next pick differs from the last.
        assertNotEquals(word, activity.computerWord);
        assertTrue(activity.computerWord.matches("[А-Я]+"));
        assertEquals(activity.computerWord.replaceAll(".", "_"), activity.wordView.getText().toString());
        // nothing of the last word lessens a miss on the next one before any hit
        activity.score[0] = 100;
        miss(1);
        assertEquals(100 - ((activity.computerWord.length() + 1) * 3 / 4 + 3), activity.score[0]);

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
        // Nine misses leave the round open, so no dialog has been shown yet in this fresh
        // activity.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.ship10, shipShown());
        assertFalse(played(R.raw.shipdown));

        miss(1);
        assertTrue(played(R.raw.shipdown));
        assertEquals(R.drawable.ship11, shipShown());
        assertEquals(1, activity.settings.lose[0]);
        assertEquals(1, prefs().getInt("loseRU", 0));
        // A loss resets the current score to zero even though it was 1000.
        assertEquals(0, activity.score[0]);

        AlertDialog dialog = endOfRoundDialog(word, translation, R.array.textLoseArray);
        assertEquals("Ещё попытка", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        clickAndIdle(dialog);
        assertNotEquals(word, activity.computerWord);
        // The new round re-enables every key that the misses turned off.
        for (Button button : activity.letterButtons) assertTrue(button.isEnabled());
        assertEquals(R.drawable.ship01, shipShown());
    }

    // The controls and the kept state

    @Test
    public void languageSwitchDealsAWordOfTheOtherLanguageAndRollsTheScoreBack() {
        guessWord();
        // The score at the moment of the win is what a language switch later falls back to.
        int atLastWin = activity.score[0];
        clickAndIdle((AlertDialog) ShadowDialog.getLatestDialog());
        key(activity.computerWord.charAt(0)).performClick();
        // The hit in the next round raises the score above that value, so the switch below has
        // something to roll back.
        assertTrue(activity.score[0] > atLastWin);

        activity.engSwitch.performClick();
        assertTrue(prefs().getBoolean("english", false));
        assertTrue(activity.computerWord.matches("[A-Z]+"));
        assertEquals("QWERTYUIOPASDFGHJKLZXCVBNM", keys());
        // score[0] holds the Russian total and is reset to its value at the last win; scoreView
        // now shows the English total, which is 0.
        assertEquals(atLastWin, activity.score[0]);
        assertEquals("Очки: 0", activity.scoreView.getText().toString());

        activity.engSwitch.performClick();
        assertFalse(prefs().getBoolean("english", true));
        assertTrue(activity.computerWord.matches("[А-Я]+"));
        assertEquals(32, keys().length());
        // Switching back shows the rolled-back Russian score, not the higher one from before the
        // switch.
        assertEquals("Очки: " + atLastWin, activity.scoreView.getText().toString());
    }

    @Test
    public void alphabetSwitchReordersTheKeysAndKeepsTheWordInPlay() {
        String word = activity.computerWord;
        key(word.charAt(0)).performClick();
        miss(1);
        String shown = activity.wordView.getText().toString();
        activity.abcSwitch.performClick();
        assertTrue(prefs().getBoolean("abc", false));
        // Alphabetical order gives 32 Cyrillic keys, again without Ё.
        assertEquals("АБВГДЕЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ", keys());
        assertEquals(word, activity.computerWord);
        assertEquals(shown, activity.wordView.getText().toString());
        // The hit and the miss stay disabled after the relayout, so reordering keeps the key
        // states by letter.
        assertEquals(2, disabledKeys());
        assertFalse(key(word.charAt(0)).isEnabled());

        activity.engSwitch.performClick();
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", keys());
        // Nine letters per row in alphabetical English, against ten in the keyboard order checked
        // after switching back.
        assertEquals("ABCDEFGHI", row(activity.buttonRow1));
        activity.abcSwitch.performClick();
        assertFalse(prefs().getBoolean("abc", true));
        assertEquals("QWERTYUIOP", row(activity.buttonRow1));
    }

    @Test
    public void aboutDialogClosesAndLeavesTheBoard() {
        String word = activity.computerWord;
        key(word.charAt(0)).performClick();
        String shown = activity.wordView.getText().toString();
        activity.aboutButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog views are looked up by the platform and appcompat ids, since the AlertDialog
        // has its own layout.
        assertEquals(activity.getString(R.string.aboutCaption), text(dialog, androidx.appcompat.R.id.alertTitle));
        assertEquals(activity.getString(R.string.aboutMessage), text(dialog, android.R.id.message));
        clickAndIdle(dialog);
        assertEquals(word, activity.computerWord);
        assertEquals(shown, activity.wordView.getText().toString());
        // The one hit made before opening the dialog is still the only disabled key.
        assertEquals(1, disabledKeys());
    }

    @Test
    public void soundButtonTogglesAndSilencesTheGame() {
        activity.soundButton.performClick();
        assertEquals("Звук ОТКЛ", activity.soundButton.getText().toString());
        assertFalse(prefs().getBoolean("sound", true));
        key(activity.computerWord.charAt(0)).performClick();
        miss(1);
        // Both sounds are checked unplayed, so the toggle silences hits as well as misses.
        assertFalse(played(R.raw.keypress));
        assertFalse(played(R.raw.badchar));

        activity.soundButton.performClick();
        assertEquals("Звук ВКЛ", activity.soundButton.getText().toString());
        assertTrue(prefs().getBoolean("sound", false));
    }

    @Test
    public void clearDataOpensAt25WinsAndWipesTheStats() {
        // commit() writes synchronously, so the activity built by restart() reads these values.
        prefs().edit().putInt("winsForClear", 24).putInt("winsRU", 7).putInt("loseEN", 3).putInt("recordEN", 90).commit();
        restart();
        assertFalse(activity.clearButton.isEnabled());
        // At 24 wins one more is needed, which the label shows in brackets while the button stays
        // disabled.
        assertEquals("Очистить данные (1)", activity.clearButton.getText().toString());
        // A real touch is used because a disabled view ignores touches, while performClick would
        // call the listener anyway; wins staying at 7 shows nothing was cleared.
        tap(activity.clearButton);
        assertEquals(7, activity.settings.wins[0]);

        guessWord();
        clickAndIdle((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(activity.clearButton.isEnabled());
        assertEquals("Очистить данные", activity.clearButton.getText().toString());
        // Sets a nonzero English score so that the clear can be seen to reset both languages.
        activity.score[1] = 50;
        tap(activity.clearButton);
        assertFalse(activity.clearButton.isEnabled());
        // After clearing, the counter starts again, so 25 wins are needed to unlock it once more.
        assertEquals("Очистить данные (25)", activity.clearButton.getText().toString());
        assertEquals(0, activity.score[0]);
        assertEquals(0, activity.score[1]);
        assertEquals("Победы: 0", activity.winsView.getText().toString());
        assertEquals("Рекорд: 0", activity.recordView.getText().toString());
        // nor does a language switch bring back the score from before the clear
        activity.engSwitch.performClick();
        assertEquals(0, activity.score[0]);

        // closed with Back and started again, the cleared stats stay cleared
        restart();
        // The cleared counters were reloaded from preferences by the new activity, so the clear
        // was written and not only applied in memory.
        assertEquals(0, activity.settings.wins[0] + activity.settings.record[0] + activity.settings.lose[1]
                + activity.settings.record[1] + activity.settings.winsForClear);
    }

    @Test
    public void winsForClearWrapsTo25PastAThousand() {
        prefs().edit().putInt("winsForClear", 1000).commit();
        restart();
        assertTrue(activity.clearButton.isEnabled());
        guessWord();
        // A win at 1000 does not push the counter higher; it sets it back to 25, keeping the
        // button enabled.
        assertEquals(25, activity.settings.winsForClear);
        clickAndIdle((AlertDialog) ShadowDialog.getLatestDialog());
        assertTrue(activity.clearButton.isEnabled());
    }

    @Test
    public void aNewStartShowsWhatTheLastOneSaved() {
        activity.engSwitch.performClick();
        activity.abcSwitch.performClick();
        activity.soundButton.performClick();
        guessWord();
        // The English record equals the score of this first English win.
        int record = activity.score[1];
        clickAndIdle((AlertDialog) ShadowDialog.getLatestDialog());
        // The ten misses lose the next round, which adds the single loss checked after restart.
        miss(10);
        clickAndIdle((AlertDialog) ShadowDialog.getLatestDialog());

        restart();
        assertTrue(activity.engSwitch.isChecked());
        assertTrue(activity.computerWord.matches("[A-Z]+"));
        assertTrue(activity.abcSwitch.isChecked());
        assertEquals("ABCDEFGHI", row(activity.buttonRow1));
        assertEquals("Звук ОТКЛ", activity.soundButton.getText().toString());
        assertEquals("Победы: 1", activity.winsView.getText().toString());
        assertEquals("Поражения: 1", activity.loseView.getText().toString());
        assertEquals("Рекорд: " + record, activity.recordView.getText().toString());
        // One win toward clearing leaves 24 still needed.
        assertEquals("Очистить данные (24)", activity.clearButton.getText().toString());
    }

    @Test
    public void rotationKeepsTheRoundInPlay() {
        String word = activity.computerWord;
        int places = word.length() - word.replace("" + word.charAt(0), "").length();
        key(word.charAt(0)).performClick();
        miss(2);
        String shown = activity.wordView.getText().toString();
        String score = activity.scoreView.getText().toString();
        int points = activity.score[0];

        activity = controller.recreate().get();
        assertEquals(word, activity.computerWord);
        assertEquals(shown, activity.wordView.getText().toString());
        // One hit and two misses were made, so three keys must stay disabled across the
        // recreation.
        assertEquals(3, disabledKeys());
        assertFalse(key(word.charAt(0)).isEnabled());
        assertEquals(score, activity.scoreView.getText().toString());
        // Two misses advance the ship from ship01 to ship03, and the image is restored with the
        // round.
        assertEquals(R.drawable.ship03, shipShown());
        // a miss still counts the letters shown before the rotation
        miss(1);
        // The cost uses places counted from before the rotation, so the shown letters survived it.
        assertEquals(points - ((word.length() + 1 - places) * 3 / 4 + 3), activity.score[0]);

        // a round won before a rotation is not won again
        guessWord();
        activity = controller.recreate().get();
        miss(1);
        // The miss after recreation must not trigger the win a second time, so wins stays at 1.
        assertEquals(1, activity.settings.wins[0]);
    }

    private void restart() {
        // A fresh build, not a recreate, so no saved instance state carries over and only
        // preferences are reused.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, the same file the activity reads and writes through PREFS_NAME.
        return activity.getSharedPreferences(MainActivity.PREFS_NAME, 0);
    }

    private String row(LinearLayout row) {
        String letters = "";
        // Concatenates the first character sequence of each child button, so a row reads as one
        // string of letters.
        for (int i = 0; i < row.getChildCount(); i++) letters += ((Button) row.getChildAt(i)).getText();
        return letters;
    }

    private String keys() {
        return row(activity.buttonRow1) + row(activity.buttonRow2) + row(activity.buttonRow3);
    }

    private int disabledKeys() {
        int disabled = 0;
        // Counts only the first nButtons entries, the keys in use for the current language.
        for (int i = 0; i < activity.nButtons; i++) {
            if (!activity.letterButtons[i].isEnabled()) disabled++;
        }
        return disabled;
    }

    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // The event is placed at (1, 1), inside the view, so the up event counts as a tap on it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click is posted on the up event, so the main looper must be idled before its effect
        // can be seen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Button key(char letter) {
        for (int i = 0; i < activity.nButtons; i++) {
            // Matches on the first character of the button text; a letter missing from the layout
            // fails the test.
            if (activity.letterButtons[i].getText().charAt(0) == letter) return activity.letterButtons[i];
        }
        throw new AssertionError("no button " + letter);
    }

    /**
     * Clicks the first enabled keys whose letter is not in the word; the loop index has no bound,
     * so the caller must ask for no more misses than such keys exist.
     */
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
            // Repeated letters are skipped because the first click already disabled their key and
            // revealed every place.
            if (key(letter).isEnabled()) key(letter).performClick();
        }
    }

    private boolean played(int sound) {
        // The SoundPool shadow records every resource passed to play, so this reports any play
        // since the activity was created.
        return shadowOf(activity.soundPool).wasResourcePlayed(sound);
    }

    private int shipShown() {
        // The drawable shadow remembers which resource it was created from, which identifies the
        // ship stage shown.
        return shadowOf(activity.shipImage.getDrawable()).getCreatedFromResId();
    }

    private AlertDialog endOfRoundDialog(String word, String translation, int messages) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The end-of-round dialog must not be dismissable by Back, so the only way on is its
        // button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(word, text(dialog, androidx.appcompat.R.id.alertTitle));
        String message = text(dialog, android.R.id.message);
        assertTrue(message.startsWith(translation + "\n\n"));
        assertTrue(Arrays.asList(activity.getResources().getStringArray(messages))
                .contains(message.substring(translation.length() + 2)));
        return dialog;
    }

    private void clickAndIdle(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click, such as dismissing the dialog and dealing the
        // next round.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
