/*
 * Runs a word-guessing game on one screen. A word from a Russian or English dictionary is hidden
 * as underscores, and the player taps letter buttons to reveal it before ten misses sink the ship
 * picture. onCreate loads the sounds, shuffles both dictionaries, reads saved stats from
 * SharedPreferences into a StatsStore, and builds 32 letter buttons; their click handler scores
 * each guess and ends the round with a win or loss dialog. refreshBoard lays the current alphabet
 * out over three rows and deals a new word whenever computerWord is null; otherwise it disables
 * again the letters listed in usedLetters. Per-language state lives in two-element arrays indexed
 * by language, and updateScoreViews redraws the screen from these fields.
 */
package com.zenvitra.guesstheword;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.dialog.DismissListener;
import app.dialog.NewGameListener;
import app.dialog.ResetGameListener;
import app.prefs.StatsStore;

public class MainActivity extends AppCompatActivity {

    /**
     * Shows the about box built from string resources; its only button gets a DismissListener
     * bound to this activity.
     */
    public static void showAboutDialog(MainActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.aboutMessage);
        builder.setTitle(R.string.aboutCaption);
        builder.setPositiveButton(R.string.aboutButton, new DismissListener(activity));
        builder.create().show();
    }

    // ПЕРЕМЕННЫЕ ВСЕХ РАЗМЕРОВ И ТИПОВ
    public String[] ruWords, ruTranslations, enWords, enTranslations, winMessages, loseMessages;
    public TextView wordView, scoreView, recordView, translateView, winsView, loseView;
    public LinearLayout buttonRow1, buttonRow2, buttonRow3;
    public LinearLayout.LayoutParams params1, params2, params3;
    public Switch engSwitch;
    public Switch abcSwitch;
    /**
     * Sized for the largest alphabet: the Russian rows hold 12+11+9 or 11+11+10 letters, both 32,
     * and English uses only the first 26.
     */
    public Button[] letterButtons = new Button[32];
    /**
     * Number of buttons placed for the current alphabet; refreshBoard sets it and uses it to bound
     * the loop that disables used letters again.
     */
    public int nButtons = 32;
    public ImageView shipImage;
    /**
     * Ship pictures indexed by currentShip, which runs from 0 to 10. Eleven entries therefore
     * cover every state, including the sunk picture shown on the tenth miss.
     */
    public int[] drawableIds = {R.drawable.ship01, R.drawable.ship02, R.drawable.ship03, R.drawable.ship04, R.drawable.ship05, R.drawable.ship06, R.drawable.ship07, R.drawable.ship08, R.drawable.ship09, R.drawable.ship10, R.drawable.ship11};
    /**
     * Name of the preferences file that onCreate reads the saved stats and switches from.
     */
    public static String PREFS_NAME = "GUESS_THE_WORD";
    public StatsStore settings;
    public SoundPool soundPool;
    public int language, currentShip, keypressSoundId, badcharSoundId, shipdownSoundId, winSoundId;
    /**
     * Each array holds one entry per language and is indexed by language.
     */
    public int[] wordIndex = {0, 0}, score = {0, 0}, previousScore = {0, 0};
    /**
     * penaltyFactor scales both the hit bonus and the miss penalty. revealedCount is the number of
     * letters shown after the latest hit and is reset only when a new word is dealt.
     */
    public int penaltyFactor = 3, revealedCount = 0;
    public Button aboutButton, soundButton, clearButton;
    /**
     * Carries the letters of disabled buttons across refreshBoard, which enables every button
     * before disabling these again; refreshBoard then empties it.
     */
    public String usedLetters = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        setContentView(R.layout.activity_main);

        //Initialize SoundPool

        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // The load-complete callback does nothing, so nothing here waits for the samples to finish
        // loading.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

            }
        });

        // The returned sample ids are what play() takes later; each sound is played only while
        // settings.sound is on.
        keypressSoundId = soundPool.load(this, R.raw.keypress, 1);
        badcharSoundId = soundPool.load(this, R.raw.badchar, 1);
        shipdownSoundId = soundPool.load(this, R.raw.shipdown, 1);
        winSoundId = soundPool.load(this, R.raw.winsound, 1);

        //Initialize Dictionaries

        ruWords = getResources().getStringArray(R.array.dictRU);
        ruTranslations = getResources().getStringArray(R.array.dictRUTranslate);

        // Shuffles with 500 swaps of two distinct random positions. Each word moves together with
        // its translation, so the two arrays stay aligned by index, and the order differs on each
        // launch.
        for (int k = 0; k < 500; k++) {
            int a = 0, b = 0;
            while (a == b) {
                a = (int) (Math.random() * ruWords.length);
                b = (int) (Math.random() * ruWords.length);
            }
            String tempWord = ruWords[a];
            ruWords[a] = ruWords[b];
            ruWords[b] = tempWord;
            String tempTrans = ruTranslations[a];
            ruTranslations[a] = ruTranslations[b];
            ruTranslations[b] = tempTrans;
        }

        // English gets the same shuffle separately, so each language has its own order, walked by
        // its own wordIndex slot.
        enWords = getResources().getStringArray(R.array.dictEN);
        enTranslations = getResources().getStringArray(R.array.dictENTranslate);

        for (int k = 0; k < 500; k++) {
            int a = 0, b = 0;
            while (a == b) {
                a = (int) (Math.random() * enWords.length);
                b = (int) (Math.random() * enWords.length);
            }
            String tempWord = enWords[a];
            enWords[a] = enWords[b];
            enWords[b] = tempWord;
            String tempTrans = enTranslations[a];
            enTranslations[a] = enTranslations[b];
            enTranslations[b] = tempTrans;
        }

        // ИНИЦИАЛИЗАЦИЯ НАСТРОЕК

        winMessages = getResources().getStringArray(R.array.krutoArray);
        loseMessages = getResources().getStringArray(R.array.textLoseArray);
        // Each stored value is read with a default, so a first launch starts with zero stats,
        // English off, alphabetical order off and sound on.
        this.settings = new StatsStore(this);
        SharedPreferences sharedPreferences = settings.context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        settings.english = sharedPreferences.getBoolean("english", false);
        settings.abcMode = sharedPreferences.getBoolean("abc", false);
        settings.record[0] = sharedPreferences.getInt("recordRU", 0);
        settings.record[1] = sharedPreferences.getInt("recordEN", 0);
        settings.lose[0] = sharedPreferences.getInt("loseRU", 0);
        settings.lose[1] = sharedPreferences.getInt("loseEN", 0);
        settings.wins[0] = sharedPreferences.getInt("winsRU", 0);
        settings.wins[1] = sharedPreferences.getInt("winsEN", 0);
        settings.winsForClear = sharedPreferences.getInt("winsForClear", 0);
        settings.sound = sharedPreferences.getBoolean("sound", true);

        // language 0 selects the Russian slot and 1 the English slot in every two-element array.
        if (settings.english) {
            language = 1;
        } else {
            language = 0;
        }

        engSwitch = findViewById(R.id.switchEng);
        abcSwitch = findViewById(R.id.switchABC);
        scoreView = findViewById(R.id.textScore);
        scoreView.setText(getResources().getString(R.string.score) + ' ' + score[language]);
        recordView = findViewById(R.id.textRecord);
        recordView.setText(getResources().getString(R.string.record) + ' ' + settings.record[language]);
        wordView = findViewById(R.id.computerWord);
        winsView = findViewById(R.id.textWins);
        loseView = findViewById(R.id.textLose);
        translateView = findViewById(R.id.translateText);
        shipImage = findViewById(R.id.imageShip);
        engSwitch.setChecked(settings.english);
        abcSwitch.setChecked(this.settings.abcMode);

        // Слушатель переключателя языков по id

        engSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going back to previousScore drops the points earned on the unfinished word in
                // the language being left. A null computerWord then makes refreshBoard set
                // language from settings.english and deal a new word from the other dictionary.
                settings.english = engSwitch.isChecked();
                settings.save();
                score[language] = previousScore[language];
                computerWord = null;
                refreshBoard();
            }
        });

        // Слушатель переключателя алфавита по id

        abcSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Changing only the letter order keeps the current word. The disabled buttons'
                // letters are gathered before refreshBoard enables and relabels all buttons, and
                // those same letters are then disabled in their new places.
                settings.abcMode = abcSwitch.isChecked();
                settings.save();
                usedLetters = "";
                for (int k = 0; k < letterButtons.length; k++) {
                    if (!letterButtons[k].isEnabled())
                        usedLetters += letterButtons[k].getText();
                }
                updateScoreViews();
                refreshBoard();
            }
        });

        // Обработчик нажатия кнопки "О Приложении"

        aboutButton = findViewById(R.id.btnAbout);
        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAboutDialog(MainActivity.this);
            }
        });

        // Обработчик нажатия кнопки "Звук ВКЛ/ОТКЛ"

        soundButton = findViewById(R.id.btnSound);
        soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // autoPause stops streams already playing when sound is turned off; new sounds are
                // skipped by the settings.sound checks before each play.
                settings.sound = !settings.sound;
                settings.save();
                if (!settings.sound)
                    soundPool.autoPause();
                updateSoundButton();
            }
        });

        // Обработчик нажатия кнопки "Очистить данные"

        clearButton = findViewById(R.id.btnClear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets both languages' stats and scores, and also the win count that unlocks
                // this button, so it stays disabled until 25 more wins.
                settings.record[0]=0;
                settings.lose[0]=0;
                settings.wins[0]=0;
                settings.record[1]=0;
                settings.lose[1]=0;
                settings.wins[1]=0;
                score[0]=0;
                score[1]=0;
                previousScore[0]=0;
                previousScore[1]=0;
                settings.winsForClear = 0;
                settings.save();
                // Letters already tried are collected, as for the alphabet switch, so refreshBoard
                // keeps their buttons disabled.
                usedLetters = "";
                for (int k = 0; k < letterButtons.length; k++) {
                    if (!letterButtons[k].isEnabled())
                        usedLetters += letterButtons[k].getText();
                }
                refreshBoard();
            }
        });

        //BUTTON LISTENERS
        buttonRow1 = findViewById(R.id.buttonLayout1);
        buttonRow2 = findViewById(R.id.buttonLayout2);
        buttonRow3 = findViewById(R.id.buttonLayout3);
        // Weight 1 on every button spreads each row's width evenly among its letters, whatever the
        // row's length.
        params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.weight = 1;
        params2.weight = 1;
        params3.weight = 1;
        for (int i = 0; i < letterButtons.length; i++) {
            // Buttons are created once and only relabelled by refreshBoard. Each listener
            // therefore captures its index b and reads the label at click time.
            letterButtons[i] = new Button(this);
            letterButtons[i].setPaddingRelative(0,0,0,0);
            letterButtons[i].setTextSize(21);
            final int b = i;
            letterButtons[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String currentLetter = letterButtons[b].getText().toString();
                    // The button is disabled at once, so the same letter cannot be scored twice.
                    letterButtons[b].setEnabled(false);
                    // seeWord is rebuilt position by position. A position matching the letter is
                    // revealed and earns 5 points per occurrence, and any other position keeps its
                    // earlier state from storedWord. For RADAR and A, the pattern becomes _A_A_
                    // with 10 points.
                    seeWord = "";
                    boolean found = false;
                    for (int k = 0; k < computerWord.length(); k++) {
                        if (currentLetter.charAt(0) == computerWord.charAt(k)) {
                            score[language] += 5;
                            seeWord += currentLetter.charAt(0);
                            found = true;
                        } else {
                            if (storedWord.charAt(k) != '*') seeWord += storedWord.charAt(k);
                            else seeWord += "_";
                        }
                    }
                    // storedWord keeps this pattern as the base for the next guess.
                    storedWord = seeWord;
                    if (!found) {
                        // The penalty shrinks as more letters have been revealed, using integer
                        // division. For a 6-letter word with revealedCount 0 it is (7*3 - 0)/4 + 3
                        // = 5 + 3 = 8; with revealedCount 4 it is (21 - 12)/4 + 3 = 2 + 3 = 5.
                        score[language] -= ((storedWord.length() + 1) * penaltyFactor - revealedCount * penaltyFactor) / 4 + penaltyFactor;
                        currentShip++;
                        if (settings.sound) soundPool.play(badcharSoundId, .2f, .2f, 0, 0, 1f);
                    } else {
                        if (settings.sound) soundPool.play(keypressSoundId, .2f, .2f, 0, 0, 1f);
                        // revealedCount counts the letters shown, so the bonus is larger the fewer
                        // are shown: one matched place on a 6-letter word gives revealedCount 1
                        // and a bonus of (6+2-1)*3 = 21 on top of the 5 per matched occurrence.
                        revealedCount = 0;
                        for (int a = 0; a < seeWord.length(); a++) {
                            if (seeWord.charAt(a) != '_') revealedCount++;
                        }
                        score[language] = score[language] + (seeWord.length() + 2 - revealedCount) * (penaltyFactor);
                    }

                    // The score is clamped to the range 0 to 10000000 after every guess.
                    if (score[language] < 0) score[language] = 0;
                    else if (score[language] > 10000000) score[language] = 10000000;
                    // The tenth miss takes currentShip to 10 and ends the round as a loss.
                    // updateScoreViews runs while it is still 10, which shows the last picture,
                    // before it returns to 0.
                    if (currentShip > 9) {
                        if (settings.sound) soundPool.play(shipdownSoundId, .2f, .2f, 0, 0, 1f);
                        translateView.setText(translateString);
                        settings.lose[language]++;
                        // Loss and win counters wrap to 0 past 200000.
                        if (settings.lose[language] > 200000) settings.lose[language] = 0;
                        settings.save();
                        // Setting seeWord to the answer shows the whole word on screen.
                        seeWord = computerWord;
                        if (score[language] > previousScore[language]) score[language] = previousScore[language];
                        score[language] = 0;
                        // After a loss, both the round's score and the banked previousScore are 0.
                        previousScore[language] = score[language];
                        updateScoreViews();
                        currentShip = 0;
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(translateString + "\n\n" + loseMessages[(int) (Math.random() * loseMessages.length)]);
                        builder.setTitle(computerWord);
                        builder.setPositiveButton(R.string.eshePopitka, new NewGameListener(MainActivity.this));
                        Dialog dialog = builder.create();
                        // The dialog can only be closed through its button, so play continues only
                        // through the listener attached to it.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (seeWord.equals(computerWord)) {
                        if (settings.sound) soundPool.play(winSoundId, .2f, .2f, 0, 0, 1f);
                        translateView.setText(translateString);
                        settings.winsForClear++;
                        // Past 1000, winsForClear drops back to 25, which keeps the clear button
                        // unlocked.
                        if (settings.winsForClear > 1000) settings.winsForClear = 25;
                        settings.wins[language]++;
                        if (settings.wins[language] > 200000) settings.wins[language] = 0;
                        if (score[language] > settings.record[language])
                            settings.record[language] = score[language];
                        settings.save();
                        updateScoreViews();
                        // Banking the score here gives a later language switch a value to fall
                        // back to.
                        previousScore[language] = score[language];
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage(translateString + "\n\n" + winMessages[(int) (Math.random() * winMessages.length)]);
                        builder.setTitle(computerWord);
                        builder.setPositiveButton(R.string.go, new ResetGameListener(MainActivity.this));
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    } else updateScoreViews();
                }
            });
        }
        refreshBoard();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // language must be restored first, because it selects which slot of score and previousScore
        // receives the saved values. Only the current language's scores are kept across
        // recreation.
        language = savedInstanceState.getInt("language");
        previousScore[language] = savedInstanceState.getInt("previous_score");
        score[language] = savedInstanceState.getInt("score");
        currentShip = savedInstanceState.getInt("currentShip");
        revealedCount = savedInstanceState.getInt("revealedCount");
        computerWord = savedInstanceState.getString("computerWord");
        seeWord = savedInstanceState.getString("seeWord");
        storedWord = savedInstanceState.getString("storedWord");
        translateString = savedInstanceState.getString("translateString");
        usedLetters="";
        // Buttons are restored by index, so the states line up with letters because onCreate's
        // refreshBoard has already laid out the alphabet from the same saved settings.
        for (int i = 0; i < letterButtons.length; i++) {
            letterButtons[i].setEnabled(savedInstanceState.getBoolean("btn" + i));
            if (!letterButtons[i].isEnabled()) usedLetters+=letterButtons[i].getText();
        }
        updateScoreViews();
        // A round that was over lost its dialog with the old screen, so the next word is dealt as
        // the dialog's button would.
        if (seeWord.equals(computerWord)) {
            computerWord = null;
            refreshBoard();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Only the current language's score and previousScore are saved. The round's words and
        // each button's enabled state are saved with them, under keys btn0 to btn31.
        savedInstanceState.putInt("score", score[language]);
        savedInstanceState.putInt("previous_score", previousScore[language]);
        savedInstanceState.putInt("currentShip", currentShip);
        savedInstanceState.putInt("revealedCount", revealedCount);
        savedInstanceState.putInt("language", language);
        savedInstanceState.putString("computerWord", computerWord);
        savedInstanceState.putString("seeWord", seeWord);
        savedInstanceState.putString("storedWord", storedWord);
        savedInstanceState.putString("translateString", translateString);
        for (int i = 0; i < letterButtons.length; i++) {
            savedInstanceState.putBoolean("btn" + i, letterButtons[i].isEnabled());
        }
        settings.save();
    }

    public String computerWord, seeWord, storedWord, translateString;

    /**
     * Sets language from settings.english, updates the clear button and lays out the alphabet. It
     * then either deals a new word or applies usedLetters again to the current one.
     */
    public final void refreshBoard() {
        translateView.setVisibility(View.GONE);
        if (!settings.english) {
            language = 0;
            abcSwitch.setText(getResources().getString(R.string.switchABC));
        } else {
            language = 1;
            abcSwitch.setText(getResources().getString(R.string.switchABCEN));
        }

        // n counts the wins still needed to unlock clearing. With 20 wins the label reads (5);
        // from 25 wins on, the button is enabled and shows no count.
        int n = 25-settings.winsForClear;
        if (n < 0) n=0;
        if (n > 0) clearButton.setText(getResources().getString(R.string.clearData) + " (" + n + ")");
        else clearButton.setText(getResources().getString(R.string.clearData));
        if (settings.winsForClear > 24) clearButton.setEnabled(true);
        else clearButton.setEnabled(false);

        updateScoreViews();

        String l1 = "";
        String l2 = "";
        String l3 = "";
        int n1, n2, n3, i;
        // 32 Russian or 26 English letters are placed, matching the total length of the three row
        // strings chosen below.
        nButtons = 32;
        if (this.settings.abcMode) {
            l1 = "АБВГДЕЖЗИЙК";
            l2 = "ЛМНОПРСТУФХ";
            l3 = "ЦЧШЩЪЫЬЭЮЯ";
        } else {
            l1 = "ЙЦУКЕНГШЩЗХЪ";
            l2 = "ФЫВАПРОЛДЖЭ";
            l3 = "ЯЧСМИТЬБЮ";
        }

        if (settings.english) {
            nButtons = 26;
            if (settings.abcMode) {
                l1 = "ABCDEFGHI";
                l2 = "JKLMNOPQR";
                l3 = "STUVWXYZ";
            } else {
                l1 = "QWERTYUIOP";
                l2 = "ASDFGHJKL";
                l3 = "ZXCVBNM";
            }
        }

        // Rows are emptied before the buttons are added again, since a view can belong to only one
        // parent.
        buttonRow1.removeAllViews();
        buttonRow2.removeAllViews();
        buttonRow3.removeAllViews();

        // Buttons are numbered across rows: row 1 takes indices 0 to n1-1, row 2 starts at n1 and
        // row 3 at n1+n2. The English QWERTY layout gives rows of 10, 9 and 7. Every placed button
        // is enabled.
        n1 = l1.length();
        for (i = 0; i < n1; i++) {
            letterButtons[i].setEnabled(true);
            letterButtons[i].setText("" + l1.charAt(i));
            buttonRow1.addView(letterButtons[i], params1);
        }

        n2 = l2.length();
        for (i = 0; i < n2; i++) {
            letterButtons[i + n1].setEnabled(true);
            letterButtons[i + n1].setText("" + l2.charAt(i));
            buttonRow2.addView(letterButtons[i + n1], params2);
        }

        n3 = l3.length();
        for (i = 0; i < n3; i++) {
            letterButtons[i + n1 + n2].setEnabled(true);
            letterButtons[i + n1 + n2].setText("" + l3.charAt(i));
            buttonRow3.addView(letterButtons[i + n1 + n2], params3);
        }

        // A null computerWord means a new word is needed. The miss count and revealedCount reset,
        // and the word at wordIndex is taken and shown as one underscore per letter.
        if (computerWord == null) {
            usedLetters="";
            currentShip = 0;
            revealedCount = 0;
            if (settings.english) {
                computerWord = enWords[wordIndex[language]];
                translateString = enTranslations[wordIndex[language]];
            } else {
                computerWord = ruWords[wordIndex[language]];
                translateString = ruTranslations[wordIndex[language]];
            }
            seeWord = "";
            storedWord = "";
            for (i = 0; i < computerWord.length(); i++) {
                seeWord += "_";
                storedWord += "_";
            }
            wordView.setText(seeWord);
            // wordIndex advances per language and wraps to 0 at the end of its dictionary, so
            // words repeat only after the whole shuffled list has been used.
            wordIndex[language]++;
            if (language==0) {
                if (wordIndex[language] >= ruWords.length) wordIndex[0] = 0;
            } else if (language==1) {
                if (wordIndex[language] >= enWords.length) wordIndex[1] = 0;
            }
        } else {
            // Otherwise the current word continues, and every placed button whose letter is in
            // usedLetters is disabled again before the list is emptied.
            if (usedLetters.length()>0) {
                for (i=0;i<nButtons;i++) {
                    boolean found=false;
                    for (int j=0;found==false && j<usedLetters.length();j++) {
                        if (letterButtons[i].getText().charAt(0) == usedLetters.charAt(j)) found=true;
                    }
                    if (found) letterButtons[i].setEnabled(false);
                }
                usedLetters="";
            }
        }
        // Views are redrawn after the new word, ship index and button states are set.
        updateScoreViews();
    }

    /**
     * Redraws the ship picture, the word pattern, and the current language's score, record, win
     * and loss counts, then the sound label. currentShip must be within 0 to 10 to index
     * drawableIds.
     */
    public void updateScoreViews() {
        shipImage.setImageDrawable(getResources().getDrawable(drawableIds[currentShip]));
        wordView.setText(seeWord);
        scoreView.setText(getResources().getString(R.string.score) + " " + score[language]);
        recordView.setText(getResources().getString(R.string.record) + " " + settings.record[language]);
        winsView.setText(getResources().getString(R.string.textWinsView) + " " + this.settings.wins[language]);
        loseView.setText(getResources().getString(R.string.textLoseView) + " " + this.settings.lose[language]);
        updateSoundButton();
    }

    /**
     * Labels the sound button on or off from settings.sound.
     */
    public final void updateSoundButton() {
        if (this.settings.sound)
            soundButton.setText(getResources().getString(R.string.btnSoundON));
        else soundButton.setText(getResources().getString(R.string.btnSoundOFF));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Frees the SoundPool and its loaded sounds when the activity is destroyed.
        soundPool.release();
    }
}
