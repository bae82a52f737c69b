package com.zenvitra.guesstheword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithBoardDealt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.computerWord.matches("[А-Я]+"));
        assertEquals(activity.computerWord.replaceAll(".", "_"), activity.wordView.getText().toString());
        assertEquals("Очки: 0", activity.scoreView.getText().toString());
        assertEquals("Рекорд: 0", activity.recordView.getText().toString());
        assertEquals("Победы: 0", activity.winsView.getText().toString());
        assertEquals("Поражения: 0", activity.loseView.getText().toString());
        assertEquals(R.drawable.ship01, Shadows.shadowOf(activity.shipImage.getDrawable()).getCreatedFromResId());
        assertEquals(32, activity.buttonRow1.getChildCount() + activity.buttonRow2.getChildCount()
                + activity.buttonRow3.getChildCount());
        assertEquals("Й", activity.letterButtons[0].getText().toString());
    }
}
