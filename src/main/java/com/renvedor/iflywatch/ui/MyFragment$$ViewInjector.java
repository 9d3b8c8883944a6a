/*
 * Sets each MyFragment view field from its layout id, and sets them all back to null again.
 * MyFragment reaches this class through ButterKnife.inject in onCreateView and ButterKnife.reset
 * in onDestroyView.
 */
package com.renvedor.iflywatch.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the three totals, the two entries, the run list and its empty text. Each lookup throws if
 * its id is missing from the inflated view.
 */
public class MyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.MyFragment target, Object source) {
    // One View variable is reused for every lookup. Each string is only the field description that
    // goes into the error raised when that id is missing.
    View view;
    view = finder.findRequiredView(source, R.id.my_distance_txt, "field 'distanceTxt'");
    // The cast throws ClassCastException if the view with this id is not a TextView. The same
    // holds for each cast below, with ListView for runList.
    target.distanceTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_time_txt, "field 'timeTxt'");
    target.timeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_count_txt, "field 'countTxt'");
    target.countTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_user_info_txt, "field 'userInfoTxt'");
    target.userInfoTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_target_txt, "field 'targetTxt'");
    target.targetTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.my_run_list, "field 'runList'");
    target.runList = (ListView) view;
    view = finder.findRequiredView(source, R.id.my_empty_txt, "field 'emptyTxt'");
    target.emptyTxt = (TextView) view;
  }

  /**
   * After reset every bound field is null until the next inject. Code that reads these fields
   * between onDestroyView and a new onCreateView meets null.
   */
  public static void reset(com.renvedor.iflywatch.ui.MyFragment target) {
    target.distanceTxt = null;
    target.timeTxt = null;
    target.countTxt = null;
    target.userInfoTxt = null;
    target.targetTxt = null;
    target.runList = null;
    target.emptyTxt = null;
  }
}
