/*
 * Inflates the fragment_all keypad layout into the given container without attaching it, so the
 * fragment manager adds the returned view itself.
 */
package com.alribex.solutionconcentrationcalculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The keys of all 118 elements; each calls MwCalculator.mwcal.
 */
public class Fragment_All extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all, container, false);
    }
}
