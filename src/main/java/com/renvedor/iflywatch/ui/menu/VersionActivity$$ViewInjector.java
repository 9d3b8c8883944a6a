/*
 * Binds, by id, the four views VersionActivity uses, three text views and the update button, and
 * clears them again. inject requires every id to be present in the source and casts each result to
 * the field's type. reset nulls all four fields, so no view stays referenced after the activity
 * ends.
 */
package com.renvedor.iflywatch.ui.menu;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvedor.iflywatch.R;

public class VersionActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VersionActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.version_txt, "field 'versionTxt'");
        target.versionTxt = (TextView) view;
        view = finder.findRequiredView(source, R.id.update_button, "field 'update_btn'");
        target.update_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.newversionsize, "field 'newTextView'");
        target.newTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.appversion, "field 'appVersions'");
        target.appVersions = (TextView) view;
    }

    public static void reset(VersionActivity target) {
        target.versionTxt = null;
        target.update_btn = null;
        target.newTextView = null;
        target.appVersions = null;
    }
}
