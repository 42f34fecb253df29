/*
 * Robolectric tests of the molecular weight keypad, opened from MainActivity's Mw button so its
 * result can be handed back. weigh resets, presses keys in order and reads the weight shown after
 * =. Keys build one formula whose weight shows with four decimals, and a formula that cannot be
 * parsed gives 0.0000 with an error message.
 */
package com.alribex.solutionconcentrationcalculator;

import static com.alribex.solutionconcentrationcalculator.Ui.press;
import static com.alribex.solutionconcentrationcalculator.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MwCalculatorTest {
    private MainActivity main;
    private Intent started;
    private MwCalculator activity;

    @Before
    public void openFromTheMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        press(main, "Mw");
        // The start intent is kept so returndataFillsTheMainScreen can deliver the result to main
        // with it.
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(MwCalculator.class.getName(), started.getComponent().getClassName());
        activity = Robolectric.buildActivity(MwCalculator.class, started).setup().get();
    }

    private String weigh(String... keys) {
        press(activity, "Reset");
        press(activity, keys);
        press(activity, "=");
        return text(activity, R.id.textViewmw);
    }

    @Test
    public void weighsFormulas() {
        // With H 1.008, O 15.999, Ca 40.078 and C 12.011: 2 × 1.008 + 15.999 = 18.015, and 40.078
        // + 2 × 17.007 = 74.092; the keys 1 then 2 make the count 12, so 12 × 12.011 = 144.132.
        assertEquals("18.0150", weigh("H", "2", "O"));
        assertEquals("74.0920", weigh("Ca", "(", "O", "H", ")", "2"));
        assertEquals("144.1320", weigh("C", "1", "2"));
    }

    @Test
    public void delTakesBackAKeyAndResetEmptiesAll() {
        // Del drops the last key, O, so = weighs H2 as 2 × 1.008.
        press(activity, "H", "2", "O", "Del", "=");
        assertEquals("H2", text(activity, R.id.textViewname));
        assertEquals("2.0160", text(activity, R.id.textViewmw));
        press(activity, "Reset");
        assertEquals("", text(activity, R.id.textViewname));
        assertEquals("", text(activity, R.id.textViewmw));
    }

    @Test
    public void formulasThatCannotBeWeighedShowTheError() {
        String error = activity.getString(R.string.error2);
        // Covers a leading count, brackets left open or closed twice, nested and empty groups, and
        // a count just after an opening bracket.
        for (String[] keys : new String[][] {{"2", "H"}, {"(", "O", "H"}, {"O", "H", ")"}, {"(", "(", "O", "H", ")"}, {"(", ")", "H"},
                {"(", "2", "H", ")"}, {"(", "H", ")", ")", "("}}) {
            // Each failure shows 0.0000 and puts the error2 text in a shown TextView.
            assertEquals("0.0000", weigh(keys));
            assertNotNull(Ui.find(activity.getWindow().getDecorView(), error, TextView.class));
        }
    }

    @Test
    public void theSwitchSwapsTheElementSets() {
        // Only the common element keys show at first, so no He key is found.
        assertNull(Ui.find(activity.getWindow().getDecorView(), "He", Button.class));
        press(activity, "H");
        ((Switch) activity.findViewById(R.id.switch1)).setChecked(true);
        Ui.idle();
        // He can be pressed only while the switch is checked, and the formula built so far carries
        // across each swap.
        press(activity, "He");
        ((Switch) activity.findViewById(R.id.switch1)).setChecked(false);
        Ui.idle();
        assertNull(Ui.find(activity.getWindow().getDecorView(), "He", Button.class));
        press(activity, "O", "=");
        assertEquals("HHeO", text(activity, R.id.textViewname));
        // 1.008 + 4.0026 + 15.999 = 21.0096.
        assertEquals("21.0096", text(activity, R.id.textViewmw));
    }

    @Test
    @Config(qualifiers = "de")
    public void returndataFillsTheMainScreen() {
        // Under the German locale a count pressed after = still extends the formula to H2O2,
        // weighing 2 × 1.008 + 2 × 15.999 = 34.014, and Use hands the name and weight back; the
        // main field gets 34.0140 with a point.
        press(activity, "H", "2", "O", "=", "2", "Use");
        shadowOf(main).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("34.0140", text(main, R.id.editText0));
        assertEquals("H2O2", text(main, R.id.editTextname));
    }
}
