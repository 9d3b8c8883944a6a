/*
 * Binds FirmUpdateActivity's status TextView by id from the given source, and reset clears that
 * reference again.
 */
package com.renvedor.iflywatch.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class FirmUpdateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.FirmUpdateActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.upgrade_status_txt, "field 'upgradeStatusTxt'");
    target.upgradeStatusTxt = (TextView) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.FirmUpdateActivity target) {
    target.upgradeStatusTxt = null;
  }
}
