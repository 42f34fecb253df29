package com.alribex.solutionconcentrationcalculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The concentration calculator's inputs, weight (editTextc1) and volume (editTextc2); its button calls MainActivity.calcon.
 */
public class ConcentrationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concentration, container, false);
    }
}
