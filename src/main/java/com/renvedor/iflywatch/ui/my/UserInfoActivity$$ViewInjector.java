/*
 * Binds six views of the profile layout to UserInfoActivity's fields by id through ButterKnife's
 * finder: the height and weight edits, the birthday text, the male and female texts that act as a
 * two-way choice, and the confirm button. reset nulls all six fields so the activity keeps no
 * views once it is torn down.
 */
package com.renvedor.iflywatch.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

/**
 * Binds the profile fields of activity_my_user_info; a missing id fails the inject.
 */
public class UserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renvedor.iflywatch.ui.my.UserInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.height_edit, "field 'heightEdit'");
    target.heightEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.weight_edit, "field 'weightEdit'");
    target.weightEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.birthday_txt, "field 'birthdayTxt'");
    target.birthdayTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.male_txt, "field 'maleTxt'");
    target.maleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.female_txt, "field 'femaleTxt'");
    target.femaleTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = (Button) view;
  }

  public static void reset(com.renvedor.iflywatch.ui.my.UserInfoActivity target) {
    target.heightEdit = null;
    target.weightEdit = null;
    target.birthdayTxt = null;
    target.maleTxt = null;
    target.femaleTxt = null;
    target.confirmBtn = null;
  }
}
