/*
 * A fragment that adds nothing to what BaseFragment provides.
 */
package com.example.administrator.myapplication.ui.homeFragment;

import foundation.base.fragment.BaseFragment;

public class EmptyFragment extends BaseFragment {
}
