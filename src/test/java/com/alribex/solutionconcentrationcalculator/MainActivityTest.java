/*
 * Robolectric tests that drive MainActivity as a user would, through the Ui helpers, starting from
 * the launcher intent. Each test gets a freshly set-up activity. calculate fills the molecular
 * weight field, picks units on the three spinners, types two inputs into the calculator chosen by
 * its radio button and reads the result back as a float. Later tests follow printed rows into the
 * floating buttons and NewPrint, and follow a chemical picked in Chemicals back into the weight
 * field through a result delivered by hand.
 */
package com.alribex.solutionconcentrationcalculator;

import static com.alribex.solutionconcentrationcalculator.Ui.press;
import static com.alribex.solutionconcentrationcalculator.Ui.text;
import static com.alribex.solutionconcentrationcalculator.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so a test can drive lifecycle steps past resume, as startsOnTheWeightCalculatorAndStops
     * does.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startFromLauncher() {
        // Resolving the launch intent through the package manager checks that the manifest makes
        // MainActivity the launcher entry, not just that the class can be built.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alribex.solutionconcentrationcalculator");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through creation to a resumed, visible state, so the first
        // fragment and its views exist before any test touches them.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
    }

    /** Solves with NaCl's molecular weight, mM and mL chosen, and weight in the given unit. */
    private float calculate(String calculator, int weightUnit, int first, String firstValue, int second, String secondValue) {
        // The radio button is pressed first so the fields typed below belong to that calculator's
        // fragment.
        press(activity, calculator);
        // 58.44 is NaCl's molecular weight; editText0 keeps it while the calculators are swapped.
        type(activity, R.id.editText0, "58.44");
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(weightUnit);
        ((Spinner) activity.findViewById(R.id.spinner2)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(1);
        type(activity, first, firstValue);
        type(activity, second, secondValue);
        // parseFloat throws on a non-number, so the error cases read the result text instead of
        // calling result.
        press(activity, "Calculate");
        return result();
    }

    private float result() {
        return Float.parseFloat(text(activity, R.id.result));
    }

    private ListView mainList() {
        return activity.findViewById(R.id.mainList);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * 250 mL of 100 mM with the weight asked in unit 1 gives 0.25 L × 0.1 mol/L × 58.44 g/mol =
     * 1.461 g, shown as 1461 mg.
     */
    private float weightOfSaline() {
        return calculate("Weight", 1, R.id.editTextw1, "250", R.id.editTextw2, "100");
    }

    @Test
    public void startsOnTheWeightCalculatorAndStops() {
        // The weight calculator is the fragment in R.id.frame at start, and the name field begins
        // as untitled.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof WeightFragment);
        assertNotNull(activity.findViewById(R.id.editTextw1));
        assertEquals("untitled", text(activity, R.id.editTextname));
        // Pausing and stopping runs MainActivity's onPause and onStop; the test passes if they run
        // without throwing.
        controller.pause().stop();
    }

    @Test
    public void radioButtonsSwapTheCalculators() {
        // Each radio button replaces the fragment, so the weight inputs leave the view tree once
        // Concentration is shown.
        press(activity, "Concentration");
        assertNotNull(activity.findViewById(R.id.editTextc1));
        assertNull(activity.findViewById(R.id.editTextw1));
        press(activity, "Volume");
        assertNotNull(activity.findViewById(R.id.editText1));
        press(activity, "Weight");
        assertNotNull(activity.findViewById(R.id.editTextw1));
    }

    @Test
    public void weightIn_mg() {
        assertEquals(1461f, weightOfSaline(), 0.01f);
        // Doubling the volume to 500 mL doubles the weight to 2922 mg.
        type(activity, R.id.editTextw1, "500");
        // Clears the focus that type left on editTextw1, so this Calculate runs with no focused
        // view.
        shadowOf(activity).setCurrentFocus(null);
        press(activity, "Calculate");
        assertEquals(2922f, result(), 0.01f);
    }

    @Test
    public void concentrationIn_mM() {
        // 5.844 in unit 0 over 500 mL: 5.844 / 58.44 = 0.1 mol in 0.5 L is 0.2 M, that is 200 mM,
        // which fits unit 0 as grams.
        assertEquals(200f, calculate("Concentration", 0, R.id.editTextc1, "5.844", R.id.editTextc2, "500"), 0.01f);
    }

    @Test
    public void volumeIn_mL() {
        // 58.44 mg is 1 mmol, and at 10 mM that needs 0.1 L, so 100 mL.
        assertEquals(100f, calculate("Volume", 1, R.id.editText1, "58.44", R.id.editText2, "10"), 0.01f);
    }

    @Test
    public void anEmptyFieldOrABarePointShowsTheErrorAndEmptiesTheResult() {
        // Each bad text starts from a filled result, so the test sees Calculate empty it rather
        // than find it already empty; a bare point is no number either.
        for (String bad : new String[] {"", "."}) {
            weightOfSaline();
            type(activity, R.id.editTextw2, bad);
            press(activity, "Calculate");
            // The error is shown as a toast carrying the error string.
            assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
            assertEquals("", text(activity, R.id.result));
        }
    }

    @Test
    public void resetEmptiesTheFieldsAndClearTheMolecularWeight() {
        // Reset empties both inputs and the result but keeps the molecular weight; Clear then
        // empties it and sets the name back to untitled.
        weightOfSaline();
        type(activity, R.id.editTextname, "NaCl");
        press(activity, "Reset");
        assertEquals("", text(activity, R.id.editTextw1));
        assertEquals("", text(activity, R.id.editTextw2));
        assertEquals("", text(activity, R.id.result));
        assertEquals("58.44", text(activity, R.id.editText0));
        press(activity, "Clear");
        assertEquals("", text(activity, R.id.editText0));
        assertEquals("untitled", text(activity, R.id.editTextname));
    }

    @Test
    public void printAddsRowsAndShowsTheListButton() {
        // The list button stays hidden until something is printed.
        assertTrue(!shown(R.id.fab));
        weightOfSaline();
        String first = text(activity, R.id.result);
        press(activity, "Print");
        type(activity, R.id.editTextw1, "500");
        // Keys are pressed in order, so the second row holds the result for 500 mL.
        press(activity, "Calculate", "Print");
        assertEquals(2, mainList().getAdapter().getCount());
        // Each row is the name, three tabs, the result text and mg, in print order.
        assertEquals("untitled\t\t\t" + first + "mg", mainList().getAdapter().getItem(0));
        assertEquals("untitled\t\t\t" + text(activity, R.id.result) + "mg", mainList().getAdapter().getItem(1));
        assertTrue(shown(R.id.fab));
    }

    @Test
    public void moreOpensAndLessClosesTheListButtons() {
        weightOfSaline();
        press(activity, "Print");
        activity.findViewById(R.id.fab).performClick();
        // Runs queued main-looper work for a second before the visibility of the buttons is
        // checked.
        Ui.idle();
        // Once opened, fab2, fab3 and fabless show and fab hides; fabless reverses each of them.
        assertTrue(shown(R.id.fab2) && shown(R.id.fab3) && shown(R.id.fabless) && !shown(R.id.fab));
        activity.findViewById(R.id.fabless).performClick();
        Ui.idle();
        assertTrue(!shown(R.id.fab2) && !shown(R.id.fab3) && !shown(R.id.fabless) && shown(R.id.fab));
    }

    @Test
    public void newviewShowsThePrintedRows() {
        weightOfSaline();
        press(activity, "Print", "Print");
        activity.findViewById(R.id.fab).performClick();
        activity.findViewById(R.id.fab2).performClick();
        // Robolectric records the start instead of running it, so the test builds NewPrint from
        // that intent itself.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPrint.class.getName(), started.getComponent().getClassName());
        NewPrint screen = Robolectric.buildActivity(NewPrint.class, started).setup().get();
        ListView rows = screen.findViewById(R.id.printList);
        assertEquals(2, rows.getAdapter().getCount());
        // NewPrint shows the same rows in the same order as the main list.
        assertEquals(mainList().getAdapter().getItem(1), rows.getAdapter().getItem(1));
    }

    @Test
    public void clearlistEmptiesTheListAndHidesItsButtons() {
        weightOfSaline();
        press(activity, "Print");
        activity.findViewById(R.id.fab).performClick();
        // fab3 clears the printed rows; after idle the list is empty and all four buttons are
        // hidden.
        activity.findViewById(R.id.fab3).performClick();
        Ui.idle();
        assertEquals(0, mainList().getAdapter().getCount());
        assertTrue(!shown(R.id.fab) && !shown(R.id.fab2) && !shown(R.id.fab3) && !shown(R.id.fabless));
    }

    @Test
    public void browsingAChemicalFillsTheMolecularWeight() {
        // A value typed first shows whether a cancelled browse leaves it alone.
        type(activity, R.id.editText0, "10");
        press(activity, "Browse");
        Intent started = shadowOf(activity).getNextStartedActivity();
        Chemicals back = Robolectric.buildActivity(Chemicals.class, started).setup().get();
        back.onBackPressed();
        // The back press finishes Chemicals without setting a result; receiveResult hands that to
        // MainActivity by hand, and the field and name stay as they were.
        shadowOf(activity).receiveResult(started, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        assertEquals("10", text(activity, R.id.editText0));
        assertEquals("untitled", text(activity, R.id.editTextname));

        press(activity, "Browse");
        started = shadowOf(activity).getNextStartedActivity();
        Chemicals chemicals = Robolectric.buildActivity(Chemicals.class, started).setup().get();
        ListView list = chemicals.findViewById(R.id.chemicalList);
        // Tapping the row sets the result and finishes Chemicals at once.
        shadowOf(list).clickFirstItemContainingText("Sodium chloride");
        assertTrue(chemicals.isFinishing());
        shadowOf(activity).receiveResult(started, shadowOf(chemicals).getResultCode(), shadowOf(chemicals).getResultIntent());
        // The result fills the molecular weight from the chemical_weights entry at the row's
        // index, and fills the name field with the chemical's name.
        assertEquals("58.44", text(activity, R.id.editText0));
        assertEquals("Sodium chloride", text(activity, R.id.editTextname));

        press(activity, "Concentration");
        type(activity, R.id.editTextc1, "5.844");
        type(activity, R.id.editTextc2, "0.5");
        press(activity, "Calculate");
        // With the units left as they are, 5.844 / 58.44 / 0.5 = 0.2, so the picked weight is the
        // one used.
        assertEquals(0.2f, result(), 0.0001f);
    }
}
