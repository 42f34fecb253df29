/*
 * Builds a chemical formula from key presses and computes its molecular weight. mwcal records each
 * key in two parallel lists: listname holds display HTML with digits as subscripts, and listexp
 * holds arithmetic text built from each key's hint, so the formula becomes a sum of hints with
 * multipliers. cal checks the leading key and the brackets, evaluates the expression with the
 * recursive-descent eval and shows it to four decimals. returndata recomputes, strips the
 * subscript tags from the name and hands weight and name back to MainActivity, while a switch
 * swaps between two key fragments.
 */
package com.alribex.solutionconcentrationcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MwCalculator extends AppCompatActivity {
    /**
     * Key for the formatted weight in the result intent; MainActivity reads the same literal.
     */
    public static final String EXTRA_MESSAGE = "com.alribex.solutioncalculator.chemicals.MESSAGE";
    /**
     * Last computed weight; 0.0 after reset or after any rejected formula.
     */
    double mw = 0.0;
    /**
     * mxexp and name hold the joined contents of listexp and listname, refreshed after each
     * change.
     */
    String mxexp = "";
    String name = "";
    public List list = new ArrayList();
    /**
     * MyList joins its items with no separators, so toString yields the display HTML or the
     * expression directly.
     */
    public List listname = new MyList();
    public List listexp = new MyList();
    /**
     * Both fragments are created once and reused each time the switch swaps them.
     */
    Fragment_All fragment_all = new Fragment_All();
    Fragment_Common fragment_common = new Fragment_Common();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mw_calculator);
        Window window = this.getWindow();
        // Colors the status bar with colorPrimaryDark; the system draws the bar background only
        // with this flag set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fragment_Common is shown first; the switch replaces it with Fragment_All when checked
        // and brings it back when unchecked.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment_common);
        fragmentTransaction.commit();


        Switch toggle = (Switch) findViewById(R.id.switch1);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment_all);
                    fragmentTransaction.commit();
                }else{
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment_common);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    /**
     * Dispatches on the pressed button's label, so each key button must carry its symbol as text;
     * each adding branch puts one entry into both lists, keeping them the same length.
     */
    public void mwcal(View v) {
        TextView cpname = (TextView) findViewById(R.id.textViewname);
        Button b = (Button) v;
        String buttonText = b.getText().toString();
        switch (buttonText) {
            case "Del":
                // Removes the last key from both lists; listexp is never shorter, since every key
                // added one entry to each.
                if (!listname.isEmpty()) {
                    listname.remove(listname.size() - 1);
                    listexp.remove(listexp.size() - 1);
                    name = listname.toString();
                    cpname.setText(Html.fromHtml(name));
                }
                break;
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "0":
                // A digit right after a subscript continues the count; otherwise it multiplies the last term
                if (name.endsWith(">")){
                    // Pressing 1 then 2 gives "*1" and then "2", so the expression reads "*12" and
                    // the last term is multiplied by twelve.
                    listexp.add(buttonText);
                }else{
                    listexp.add("*"+buttonText);
                }
                // Digits are displayed as small subscripts, so the name ends with ">" after a
                // digit.
                listname.add("<sub><small>" + buttonText + "</small></sub>");
                name = listname.toString();
                cpname.setText(Html.fromHtml(name));
                break;
            case ")":
                listname.add(buttonText);
                name = listname.toString();
                cpname.setText(Html.fromHtml(name));
                // The hint of ")" is added with no "+", so it closes the group that "(" opened.
                listexp.add(b.getHint());
                break;
            default:
                listname.add(buttonText);
                name = listname.toString();
                cpname.setText(Html.fromHtml(name));
                // Any other key, an element or "(", adds its hint after a "+", so H, 2, O become
                // "+", H's hint, "*2", "+", O's hint.
                listexp.add("+"+b.getHint());
                break;
        }
    }

    /**
     * Rejects an empty formula, a formula starting with a digit, or unbalanced or misplaced
     * brackets with a snackbar and mw 0.0, otherwise evaluates; the result is shown to four
     * decimals in the default locale.
     */
    public void cal(View view) {
        TextView cpmw = (TextView) findViewById(R.id.textViewmw);
        mxexp = listexp.toString();
        if (mxexp.length() == 0) {
            Snackbar.make(view, R.string.error2, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            mw = 0.0;
        } else if (name.startsWith("<")){
            Snackbar.make(view, R.string.error2, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            mw = 0.0;
        }else if(name.contains(")") && !name.contains("(")){
            Snackbar.make(view, R.string.error2, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            mw = 0.0;
        }else if(name.contains("(") && !name.contains(")")){
            Snackbar.make(view, R.string.error2, Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            mw = 0.0;
        }else if(name.contains("(") && name.contains(")")){
            // Counts each bracket as the length lost when it is removed; "((" against one ")"
            // gives 2 and 1, so the formula is rejected.
            if(name.length()- name.replace("(","").length() != name.length()- name.replace(")","").length()){
                Snackbar.make(view, R.string.error2, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
                mw = 0.0;
            }else{
                    // Rejects a ")" before the first "(" or directly after it. Only the first pair
                    // of brackets is checked here; eval rejects the other misplaced keys.
                    if(name.indexOf(")")<name.indexOf("(")+2){
                        Snackbar.make(view, R.string.error2, Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                        mw = 0.0;
                    }else{
                        try {
                            mw = eval(mxexp);
                        } catch (RuntimeException e) {
                            Snackbar.make(view, R.string.error2, Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                            mw = 0.0;
                        }
                    }
                }
        } else {
            // With no brackets, eval's result is used directly.
            mw = eval(mxexp);
        }
        cpmw.setText(String.format("%.4f", mw));

    }

    public void reset(View view) {
        // Clears both displays, both joined strings and both lists, so the next key starts a new
        // formula.
        TextView cpname = (TextView) findViewById(R.id.textViewname);
        TextView cpmw = (TextView) findViewById(R.id.textViewmw);
        cpmw.setText("");
        cpname.setText("");
        name = "";
        mxexp = "";
        listexp.clear();
        listname.clear();
        mw = 0.0;
    }

    public void returndata(View view) {
        // Weighs the formula as it stands now, which may have changed since "=" was pressed.
        cal(view);
        // Removes the subscript tags so MainActivity receives plain text, e.g. H2O.
        name = name.replaceAll("<sub><small>","");
        name = name.replaceAll("</small></sub>","");
        String message = String.format(Locale.US, "%.4f", mw);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra("name", name);
        // The message is the four-decimal text shown on screen, with a point whatever the locale
        // so that MainActivity can parse it, under the key MainActivity reads.
        setResult(2, intent);
        finish();
    }

    // Recursive-descent evaluator for arithmetic expressions with sqrt/sin/cos/tan and ^
    public static double eval(final String str) {
        // An anonymous object holds the cursor: pos indexes str, and ch is the current character
        // or -1 past the end.
        return new Object() {
            int pos = -1, ch;

            void nextChar() {
                ch = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            // Skips spaces, then consumes ch only if it matches, and reports whether it did.
            boolean eat(int charToEat) {
                while (ch == ' ') nextChar();
                if (ch == charToEat) {
                    nextChar();
                    return true;
                }
                return false;
            }

            double parse() {
                nextChar();
                double x = parseExpression();
                // Leftover text after a full expression is an error, e.g. "2)" throws.
                if (pos < str.length()) throw new RuntimeException("Unexpected: " + (char) ch);
                return x;
            }

            // Sums terms left to right, so "+" and "-" bind more loosely than "*" and "/".
            double parseExpression() {
                double x = parseTerm();
                for (; ; ) {
                    if (eat('+')) x += parseTerm();
                    else if (eat('-')) x -= parseTerm();
                    else return x;
                }
            }

            // Multiplies and divides factors left to right, e.g. 8/2*2 is 8.
            double parseTerm() {
                double x = parseFactor();
                for (; ; ) {
                    if (eat('*')) x *= parseFactor();
                    else if (eat('/')) x /= parseFactor();
                    else return x;
                }
            }

            // Handles unary signs, brackets, numbers, lowercase function names applied to the next
            // factor (angles in degrees) and a trailing ^. Because the exponent is itself a
            // factor, 2^3^2 is 2^9 = 512 and -2^2 is -4.
            double parseFactor() {
                if (eat('+')) return parseFactor();
                if (eat('-')) return -parseFactor();

                double x;
                int startPos = this.pos;
                if (eat('(')) {
                    x = parseExpression();
                    eat(')');
                } else if ((ch >= '0' && ch <= '9') || ch == '.') {
                    while ((ch >= '0' && ch <= '9') || ch == '.') nextChar();
                    // A run of digits and points is read as one number, so "1.2.3" reaches
                    // parseDouble and throws NumberFormatException, itself a RuntimeException.
                    x = Double.parseDouble(str.substring(startPos, this.pos));
                } else if (ch >= 'a' && ch <= 'z') {
                    while (ch >= 'a' && ch <= 'z') nextChar();
                    String func = str.substring(startPos, this.pos);
                    x = parseFactor();
                    if (func.equals("sqrt")) x = Math.sqrt(x);
                    else if (func.equals("sin")) x = Math.sin(Math.toRadians(x));
                    else if (func.equals("cos")) x = Math.cos(Math.toRadians(x));
                    else if (func.equals("tan")) x = Math.tan(Math.toRadians(x));
                    else throw new RuntimeException("Unknown function: " + func);
                } else {
                    throw new RuntimeException("Unexpected: " + (char) ch);
                }

                if (eat('^')) x = Math.pow(x, parseFactor());

                return x;
            }
        }.parse();
    }

    /**
     * Prints its items back to back, e.g. "H" and "2" as "H2", unlike ArrayList's bracketed,
     * comma-separated form.
     */
    public class MyList extends ArrayList {
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Object anList : this) {
                sb.append(anList);
            }
            return sb.toString();

        }
    }
}
