package com.alribex.solutionconcentrationcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists common laboratory chemicals. Tapping one hands its molecular weight and name back to
 * MainActivity, which started this screen for a result.
 */
public class Chemicals extends AppCompatActivity {
    public static final String EXTRA_MESSAGE = "com.alribex.solutioncalculator.chemicals.MESSAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chemicals);

        // The two arrays are read side by side: a name and its molecular weight share an index.
        final String[] names = getResources().getStringArray(R.array.chemical_names);
        final String[] weights = getResources().getStringArray(R.array.chemical_weights);
        ListView chemicalListview = (ListView) findViewById(R.id.chemicalList);
        chemicalListview.setAdapter(new ArrayAdapter(this, R.layout.custom_textview, names));
        chemicalListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_MESSAGE, weights[position]);
                intent.putExtra("name", names[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
