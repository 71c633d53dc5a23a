/*
 * Adds nothing to its base, so the default constructor gives no view.
 */
package com.landevia.xzzj.fragment;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {
}
