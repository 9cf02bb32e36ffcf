package com.norvizo.android.v2.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of the app's screens; a publisher resolves navigation to one of these.
 */
public class VerveFragment extends Fragment {
}
