/*
 * Binds the drink reminder editor's five view fields and nulls them again on teardown. Apart from
 * the name field, the ids and view types are the same as the alarm editor binds. That gives the
 * week layout and switch the shape that the alarm editor's static week helpers expect.
 */
package com.renvedor.iflywatch.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the drink reminder editor's views of activity_menu_drink_warn_set; a missing id fails the
 * inject.
 */
public class DrinkWarnSetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.menu.DrinkWarnSetActivity target, Object source) {
    View view;
    // The name field is an EditText, the only view here with no counterpart in the alarm editor.
    view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit'");
    target.nameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.week_layout, "field 'weekLayout'");
    target.weekLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.alarm_switch_box, "field 'alarmSwitchBox'");
    target.alarmSwitchBox = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = (Button) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.menu.DrinkWarnSetActivity target) {
    target.nameEdit = null;
    target.timeTxt = null;
    target.weekLayout = null;
    target.alarmSwitchBox = null;
    target.confirmBtn = null;
  }
}
