package com.norvizo.android;

import com.norvizo.android.v2.fragments.VerveFragment;

/** The fragment that DefaultPublisher's naming rule gives the path /news/local. */
public class NewsLocalFragment extends VerveFragment {
}
