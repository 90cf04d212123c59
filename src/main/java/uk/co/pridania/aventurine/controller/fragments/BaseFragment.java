/*
 * Empty abstract support-library Fragment base that DetailFragment extends; it adds nothing.
 */
package uk.co.pridania.aventurine.controller.fragments;

import android.support.v4.app.Fragment;

abstract public class BaseFragment extends Fragment {

}
