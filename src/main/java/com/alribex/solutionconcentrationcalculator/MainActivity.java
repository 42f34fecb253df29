/*
 * Hosts a solution calculator that solves mass = molarity × volume × molecular weight for weight,
 * concentration or volume, depending on which radio button swapped its fragment into the frame.
 * Each cal* handler reads the two fragment inputs and the shared molecular-weight field, converts
 * them to grams, mol/L and litres, solves, rescales to the output spinner's unit, then writes the
 * result field and the unit field. print appends name, result and unit to printList, and the list
 * view and floating buttons (more, less, clearlist, newview) work on that list. The molecular
 * weight and name are typed in or returned by Chemicals or MwCalculator through onActivityResult.
 */
package com.alribex.solutionconcentrationcalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity{
    /**
     * App Indexing client: built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    float savedX, savedY;
    /**
     * Raw text of the two fragment inputs and the molecular-weight field, refreshed by each
     * calculation handler before parsing.
     */
    CharSequence firstInput;
    CharSequence secondInput;
    CharSequence mwInput;
    CharSequence lastInput;
    /**
     * Working values of a calculation: while the formula runs, weight is in grams, concentration
     * in mol/L and volume in litres, and only the solved value is then rescaled to the selected
     * unit.
     */
    Float Mw;
    Float weight;
    Float concentration;
    Float volume;
    /**
     * Read by print; set from the output spinner's label by each calculation that gets past
     * parsing.
     */
    String unit = "";
    /**
     * Rows shown in mainListview; newview casts it to ArrayList, which holds because onCreate
     * creates an ArrayList.
     */
    List<String> printList;
    ListView mainListview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // All four floating buttons start hidden; print reveals fab, and more and less swap the
        // other three in and out.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.hide();
        FloatingActionButton fabless = (FloatingActionButton) findViewById(R.id.fabless);
        fabless.hide();
        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab2.hide();
        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        fab3.hide();
        savedX = fab2.getX();
        savedY = fab3.getY();



        // WeightFragment fills the frame first, the same fragment the radioButton case selects.
        WeightFragment fragmentw= new WeightFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragmentw);
        fragmentTransaction.commit();

        mainListview = (ListView) findViewById(R.id.mainList);
        printList = new ArrayList<String>();
        // The adapter wraps printList itself, so the handlers that change the list rebind a new
        // adapter over it.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,R.layout.custom_textview,printList);
        mainListview.setAdapter(arrayAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The client connects before the view action starts, and onStop ends the same action
        // before disconnecting.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.alribex.solutionconcentrationcalculator/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.alribex.solutionconcentrationcalculator/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    public void browse(View view){
        // Request code 1 routes the reply from Chemicals to the first branch of onActivityResult.
        final int browse = 1;

        Intent intent = new Intent(this, Chemicals.class);

        startActivityForResult(intent, browse);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_CANCELED is accepted; MwCalculator returns 2. Both
        // request codes read the same two extras, a formatted value and a name.
        if(resultCode != RESULT_CANCELED){
            if (requestCode == 1) {
                TextView textView0 = (TextView) findViewById(R.id.editText0);
                textView0.setText(data.getStringExtra("com.alribex.solutioncalculator.chemicals.MESSAGE"));
                TextView textView0name = (TextView) findViewById(R.id.editTextname);
                textView0name.setText(data.getStringExtra("name"));
            }
            if (requestCode == 2) {
                TextView textView0 = (TextView) findViewById(R.id.editText0);
                textView0.setText(data.getStringExtra("com.alribex.solutioncalculator.chemicals.MESSAGE"));
                TextView textView0name = (TextView) findViewById(R.id.editTextname);
                textView0name.setText(data.getStringExtra("name"));
            }
        }
    }

    public void clear(View view){
        // Empties the molecular-weight field and sets the name back to "untitled", which print
        // then uses as the row label.
        TextView textView0 = (TextView) findViewById(R.id.editText0);
        textView0.setText("");
        TextView textView0name = (TextView) findViewById(R.id.editTextname);
        textView0name.setText("untitled");
    }

    public void reset(View view){
        // Only the active fragment's fields exist, so each input is null-checked before clearing;
        // the result field is cleared with no check.
        if(findViewById(R.id.editText1) != null){
            TextView textView1= (TextView) findViewById(R.id.editText1);
            textView1.setText("");
        }
        if(findViewById(R.id.editText2) != null){
            TextView textView2= (TextView) findViewById(R.id.editText2);
            textView2.setText("");
        }
        if(findViewById(R.id.editTextc1) != null){
            TextView textViewc1= (TextView) findViewById(R.id.editTextc1);
            textViewc1.setText("");
        }
        if(findViewById(R.id.editTextc2) != null){
            TextView textViewc2= (TextView) findViewById(R.id.editTextc2);
            textViewc2.setText("");
        }
        if(findViewById(R.id.editTextw1) != null){
            TextView textVieww1= (TextView) findViewById(R.id.editTextw1);
            textVieww1.setText("");
        }
        if(findViewById(R.id.editTextw2) != null){
            TextView textVieww2= (TextView) findViewById(R.id.editTextw2);
            textVieww2.setText("");
        }

        TextView textViewresult= (TextView) findViewById(R.id.result);
        textViewresult.setText("");

    }

    public void onRadioButtonClicked(View view){
        boolean checked = ((RadioButton) view).isChecked();

        // A fragment is replaced only when the clicked button became checked: radioButton shows
        // WeightFragment, radioButton2 ConcentrationFragment and radioButton3 VolumeFragment.
        switch(view.getId()) {
            case R.id.radioButton:
                if (checked) {
                    WeightFragment fragmentw= new WeightFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragmentw);
                    fragmentTransaction.commit();
                }
                    break;

            case R.id.radioButton2:
                if (checked) {
                    ConcentrationFragment fragmentc= new ConcentrationFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragmentc);
                    fragmentTransaction.commit();
                }
                break;

            case R.id.radioButton3:
                if (checked) {
                    VolumeFragment fragmentv= new VolumeFragment();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragmentv);
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    /**
     * Solves volume = weight / Mw / concentration from editText1 (weight), editText2
     * (concentration) and editText0 (molecular weight).
     */
    public void calvol(View view){
        Spinner spinner1= (Spinner) findViewById(R.id.spinner1);
        Spinner spinner2= (Spinner) findViewById(R.id.spinner2);
        Spinner spinner3 = (Spinner) findViewById(R.id.spinner3);
        // Hides the soft keyboard so the result and toast are not covered.
        InputMethodManager manager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        TextView tempw= (TextView) findViewById(R.id.editText1);
        firstInput = tempw.getText();
        TextView tempc= (TextView) findViewById(R.id.editText2);
        secondInput = tempc.getText();
        TextView tempmw= (TextView) findViewById(R.id.editText0);
        mwInput = tempmw.getText();
        TextView tempv= (TextView) findViewById(R.id.result);
        lastInput = tempc.getText();


        // The product of the three lengths is zero if any one field is empty, which shows the
        // error toast and blanks the result.
        if(firstInput.toString().length()*secondInput.toString().length()*mwInput.toString().length()==0){
            Toast.makeText(getApplicationContext(), R.string.error,Toast.LENGTH_SHORT).show();
            tempv.setText("");
        }else {
            // Text such as "." passes the empty check but fails parsing; the catch shows the same
            // error and returns before the result or unit changes.
            try {
                weight = Float.parseFloat(firstInput.toString());
                concentration = Float.parseFloat(secondInput.toString());
                Mw = Float.parseFloat(mwInput.toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), R.string.error,Toast.LENGTH_SHORT).show();
                tempv.setText("");
                return;
            }


            // Inputs are brought to grams and mol/L before the division, so mg and mM are divided
            // by 1000.
            if (spinner1.getItemAtPosition(spinner1.getSelectedItemPosition()).toString().equals("mg")) {
                weight = weight / 1000;
            }

            if (spinner2.getItemAtPosition(spinner2.getSelectedItemPosition()).toString().equals("mM")) {
                concentration = concentration / 1000;
            }

            // For 584.4 mg, 100 mM and Mw 58.44: 0.5844 g / 58.44 / 0.1 M is about 0.1 L, shown as
            // about 100 when mL is selected. A zero Mw or concentration gives Infinity or NaN
            // rather than an exception.
            volume = weight / Mw / concentration;

            if (spinner3.getItemAtPosition(spinner3.getSelectedItemPosition()).toString().equals("mL")) {
                volume = volume * 1000;
            }

            // Float's default string form is used, so values below 0.001 or from 10,000,000 up
            // appear in exponent notation.
            tempv.setText(""+volume);

            // unit is only updated after a successful calculation, so print appends whichever unit
            // was stored last, or none before the first.
            unit = spinner3.getItemAtPosition(spinner3.getSelectedItemPosition()).toString();
        }

    }


    /**
     * Solves concentration = weight / Mw / volume from editTextc1 (weight), editTextc2 (volume)
     * and editText0.
     */
    public void calcon(View view){
        Spinner spinner1= (Spinner) findViewById(R.id.spinner1);
        Spinner spinner2= (Spinner) findViewById(R.id.spinner2);
        Spinner spinner3 = (Spinner) findViewById(R.id.spinner3);
        InputMethodManager manager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        TextView tempw= (TextView) findViewById(R.id.editTextc1);
        firstInput = tempw.getText();
        TextView tempv= (TextView) findViewById(R.id.editTextc2);
        secondInput = tempv.getText();
        TextView tempmw= (TextView) findViewById(R.id.editText0);
        mwInput = tempmw.getText();
        TextView tempc= (TextView) findViewById(R.id.result);
        lastInput = tempc.getText();


        if(firstInput.toString().length()*secondInput.toString().length()*mwInput.toString().length()==0){
            Toast.makeText(getApplicationContext(), R.string.error,Toast.LENGTH_SHORT).show();
            tempc.setText("");
        }else{
            try {
                weight = Float.parseFloat(firstInput.toString());
                volume = Float.parseFloat(secondInput.toString());
                Mw = Float.parseFloat(mwInput.toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), R.string.error,Toast.LENGTH_SHORT).show();
                tempc.setText("");
                return;
            }


            if (spinner1.getItemAtPosition(spinner1.getSelectedItemPosition()).toString().equals("mg")) {
                weight = weight / 1000;
            }

            // mL is divided by 1000 to litres so that the quotient comes out in mol/L.
            if (spinner3.getItemAtPosition(spinner3.getSelectedItemPosition()).toString().equals("mL")) {
                volume = volume / 1000;
            }

            // For 0.5844 g, Mw 58.44 and 100 mL: 0.5844 / 58.44 / 0.1 L is about 0.1 M, shown as
            // about 100 when mM is selected.
            concentration = weight / Mw / volume;


            if (spinner2.getItemAtPosition(spinner2.getSelectedItemPosition()).toString().equals("mM")) {
                concentration = concentration * 1000;
            }
            tempc.setText(""+concentration);

            // The stored unit is the concentration spinner's label.
            unit = spinner2.getItemAtPosition(spinner2.getSelectedItemPosition()).toString();
        }

    }

    /**
     * Solves weight = concentration × volume × Mw from editTextw1 (volume), editTextw2
     * (concentration) and editText0.
     */
    public void calwgt(View view){
        Spinner spinner1= (Spinner) findViewById(R.id.spinner1);
        Spinner spinner2= (Spinner) findViewById(R.id.spinner2);
        Spinner spinner3 = (Spinner) findViewById(R.id.spinner3);
        InputMethodManager manager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        TextView tempv= (TextView) findViewById(R.id.editTextw1);
        firstInput = tempv.getText();
        TextView tempc= (TextView) findViewById(R.id.editTextw2);
        secondInput = tempc.getText();
        TextView tempmw= (TextView) findViewById(R.id.editText0);
        mwInput = tempmw.getText();
        TextView tempw= (TextView) findViewById(R.id.result);
        lastInput = tempw.getText();


        if(firstInput.toString().length()*secondInput.toString().length()*mwInput.toString().length()==0){
            Toast.makeText(getApplicationContext(), R.string.error,Toast.LENGTH_SHORT).show();
            tempw.setText("");
        }else {
            try {
                volume = Float.parseFloat(firstInput.toString());
                concentration = Float.parseFloat(secondInput.toString());
                Mw = Float.parseFloat(mwInput.toString());
            } catch (NumberFormatException e) {
                Toast.makeText(getApplicationContext(), R.string.error,Toast.LENGTH_SHORT).show();
                tempw.setText("");
                return;
            }


            if (spinner2.getItemAtPosition(spinner2.getSelectedItemPosition()).toString().equals("mM")) {
                concentration = concentration / 1000;
            }

            if (spinner3.getItemAtPosition(spinner3.getSelectedItemPosition()).toString().equals("mL")) {
                volume = volume / 1000;
            }

            // For 100 mM, 100 mL and Mw 58.44: 0.1 M × 0.1 L × 58.44 is about 0.5844 g, shown as
            // about 584.4 when mg is selected.
            weight = concentration * volume * Mw;

            if (spinner1.getItemAtPosition(spinner1.getSelectedItemPosition()).toString().equals("mg")) {
                weight = weight * 1000;
            }

            tempw.setText(""+weight);

            // The stored unit is the weight spinner's label.
            unit = spinner1.getItemAtPosition(spinner1.getSelectedItemPosition()).toString();
        }

    }

    /**
     * Appends one row of name, three tabs, the result text as currently shown and the stored unit,
     * rebinds a fresh adapter so the list view shows it, and reveals fab.
     */
    public void print (View view){
        TextView printname = (TextView) findViewById(R.id.editTextname);
        TextView printresult = (TextView) findViewById(R.id.result);
        printList.add(printname.getText().toString()+"\t\t\t"+printresult.getText().toString()+unit);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,R.layout.custom_textview,printList);
        mainListview.setAdapter(arrayAdapter);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.show();
    }

    /**
     * Expands the floating menu: fab2 is shifted 200 px left and fab3 200 px up, and fab is
     * swapped for fabless.
     */
    public void more (View view){
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        FloatingActionButton fabless = (FloatingActionButton) findViewById(R.id.fabless);
        fab2.show();
        fab3.show();
        fab2.setTranslationX(-200);
        fab3.setTranslationY(-200);
        fab.hide();
        fabless.show();
    }

    /**
     * Collapses the menu by hiding fab2, fab3 and fabless and showing fab; each translation is set
     * to 200 before hiding.
     */
    public void less (View view){
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        FloatingActionButton fabless = (FloatingActionButton) findViewById(R.id.fabless);
        fab2.setTranslationX(200);
        fab3.setTranslationY(200);
        fab2.hide();
        fab3.hide();
        fabless.hide();
        fab.show();
    }

    /**
     * Empties printList and rebinds the adapter, then hides all four buttons; the next print shows
     * fab again.
     */
    public void clearlist (View view){
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        FloatingActionButton fabless = (FloatingActionButton) findViewById(R.id.fabless);
        printList.clear();
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,R.layout.custom_textview,printList);
        mainListview.setAdapter(arrayAdapter);
        fab2.setTranslationX(200);
        fab3.setTranslationY(200);
        fab.hide();
        fab2.hide();
        fab3.hide();
        fabless.hide();
    }

    public void mwcalcu(View view) {
        // Request code 2 routes MwCalculator's reply to the second branch of onActivityResult.
        final int calculate = 2;
        Intent intent = new Intent(this, MwCalculator.class);
        startActivityForResult(intent, calculate);
    }

    /**
     * Collapses the menu as less does, then opens NewPrint with the current rows under the
     * "printlist" extra.
     */
    public void newview(View view){
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        FloatingActionButton fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        FloatingActionButton fab3 = (FloatingActionButton) findViewById(R.id.fab3);
        FloatingActionButton fabless = (FloatingActionButton) findViewById(R.id.fabless);
        fab2.setTranslationX(200);
        fab3.setTranslationY(200);
        fab.show();
        fab2.hide();
        fab3.hide();
        fabless.hide();

        Intent intent = new Intent(this, NewPrint.class);
        intent.putStringArrayListExtra("printlist", (ArrayList<String>) printList);
        startActivity(intent);
    }

}
