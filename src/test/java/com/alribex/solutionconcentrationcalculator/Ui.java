/*
 * Helpers that act on an activity's real views. type focuses a field and sets its text. press
 * clicks, in turn, each shown button with the given text and lets the main looper run after each
 * click. find walks the view tree depth first for a shown TextView of a given kind with an exact
 * text.
 */
package com.alribex.solutionconcentrationcalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

/** What a user does on a screen: types into a field and presses what carries a text. */
final class Ui {
    private Ui() {
    }

    static void idle() {
        // Runs main-looper tasks due within the next second, so work posted by a click is done
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    static void press(Activity activity, String... texts) {
        for (String text : texts) {
            // No shown button with that text gives null here and a NullPointerException on the
            // click.
            find(activity.getWindow().getDecorView(), text, Button.class).performClick();
            idle();
        }
    }

    /** The first shown view of the kind whose text is the given one, or null. */
    static TextView find(View view, String text, Class<? extends TextView> kind) {
        // isShown also needs every ancestor visible, so keys in a hidden container are skipped.
        if (kind.isInstance(view) && ((TextView) view).getText().toString().equals(text)
                && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, kind);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
