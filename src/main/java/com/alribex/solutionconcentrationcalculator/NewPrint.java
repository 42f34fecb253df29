package com.alribex.solutionconcentrationcalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Shows the printed rows that MainActivity.newview hands over in the "printlist" extra, one row a
 * line.
 */
public class NewPrint extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_print);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView printListview = (ListView) findViewById(R.id.printList);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.custom_textview,
                getIntent().getStringArrayListExtra("printlist"));
        printListview.setAdapter(arrayAdapter);
    }
}
