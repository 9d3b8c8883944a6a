/*
 * Shows the app version, a stored current version and a stored newer version, and opens
 * FirmUpdateActivity when an update can run. setupView reads these values from SharedUtil and
 * compares the two stored versions. It enables the update button only for a positive comparison
 * while BleHelper.mConnectionState is at least 4. On click, the file path saved under dfu_path is
 * checked first. A missing path or file clears every stored update key and shows a message;
 * otherwise the update screen opens if the connection state still allows it.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tencent.open.utils.SystemUtils;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.FirmUpdateActivity;
import com.renvedor.iflywatch.utils.AppUtil;
import com.renvedor.iflywatch.utils.FileUtils;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.T;
import com.renvedor.iflywatch.widget.RsUpdateDialog;

public class VersionActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VersionActivity";
    @InjectView(R.id.version_txt)
    TextView versionTxt;
    @InjectView(R.id.update_button)
    Button    update_btn;
    @InjectView(R.id.newversionsize)
    TextView  newTextView;
    @InjectView(R.id.appversion)
    TextView  appVersions;
    private String mkey=null;

    private Context mContext=null;
    /**
     * These fields are static, so every instance shares them and they keep the last setupView
     * results for as long as the process lives.
     */
    private static String updata_path="";
    private static String myVersion ="";
    private static String newVersion;
    private static String appVersion;
    private RsUpdateDialog   mUpdateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        ButterKnife.inject(this);
        setupView();
    }

    private void setupView() {
        mContext=this;
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(getResources().getString(R.string.version_info));

        // For example, a version name 2.1 is shown as V2.1.
        appVersion = "V"+AppUtil.getVersionName(this);
        myVersion = (String)SharedUtil.getParam(VersionActivity.this, "my_version", "");
        newVersion = (String)SharedUtil.getParam( ct, "check_version" , "");

        int compareResult = SystemUtils.compareVersion(newVersion, myVersion);
        // The button is made visible in every case, so when the condition below fails the user
        // sees it disabled rather than hidden.
        update_btn.setVisibility(View.VISIBLE);
        if( (compareResult > 0) && ( BleHelper.mConnectionState >= 4 )){
            update_btn.setEnabled(true);
        }else{
            update_btn.setEnabled(false);
        }

        appVersions.setText(appVersion);
        versionTxt.setText(myVersion);
        newTextView.setText(newVersion);
        mUpdateDialog = new RsUpdateDialog(mContext);

        update_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_button:
                String versionPath = (String)SharedUtil.getParam( ct, "dfu_path" , "");
                L.e(TAG,versionPath);
                // These checks only log the path and whether its file exists; the decision below
                // runs the existence test again.
                if( !TextUtils.isEmpty(versionPath) ){
                    boolean  fileExists = FileUtils.fileIsExists(versionPath);
                    L.e(TAG,"----"+fileExists);
                }
                if( TextUtils.isEmpty(versionPath) || ( !FileUtils.fileIsExists(versionPath) ) ){
                    // Clearing these keys, including setting show_update to false, resets the
                    // stored update state, so the next setupView reads the cleared check_version.
                    SharedUtil.setParam( ct, "check_version", "" );
                    SharedUtil.setParam( ct, "verDescription", "" );
                    SharedUtil.setParam( ct, "version_size", "" );
                    SharedUtil.setParam( ct, "dfu_path", "" );
                    SharedUtil.setParam( ct, "show_update", false );
                    T.showCenter(this, getResources().getString(R.string.dfu_not_file));
                }else{
                    // The connection state is checked again because it may have dropped since
                    // setupView enabled the button.
                    if( BleHelper.mConnectionState >= 4 ){
                        UiManager.switcher(ct, FirmUpdateActivity.class);
                    }else{
                        T.showCenter(this, getResources().getString(R.string.ble_disconnect));
                    }
                }
                break;
            default:
                break;
        }
    }

}
