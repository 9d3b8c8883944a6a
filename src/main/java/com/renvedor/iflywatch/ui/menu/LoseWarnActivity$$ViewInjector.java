/*
 * Binds LoseWarnActivity's band_lost_btn for ButterKnife. inject looks up the required view in
 * source and casts it to Button, and reset sets the field back to null.
 */
package com.renvedor.iflywatch.ui.menu;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class LoseWarnActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.LoseWarnActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.band_lost_btn, "field 'bandLostBtn'");
    target.bandLostBtn = (Button) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.menu.LoseWarnActivity target) {
    target.bandLostBtn = null;
  }
}
