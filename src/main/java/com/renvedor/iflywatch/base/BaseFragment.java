package com.renvedor.iflywatch.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Fragment 基类: ac 为所在的 Activity (由子类设置)
 */
public class BaseFragment extends Fragment {

    protected Activity ac;
}
