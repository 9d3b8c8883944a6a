/*
 * Looks up target_edit and confirm_btn through ButterKnife's finder and assigns them to targetEdit
 * and confirmBtn of the target activity; reset nulls both fields so the activity keeps no views
 * after it is torn down.
 */
package com.renvedor.iflywatch.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the step target field and button of activity_my_target; a missing id fails the inject.
 */
public class TargetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.my.TargetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.target_edit, "field 'targetEdit'");
    target.targetEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = (Button) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.my.TargetActivity target) {
    target.targetEdit = null;
    target.confirmBtn = null;
  }
}
