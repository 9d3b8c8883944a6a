/*
 * Shows the reminder rows with check boxes and routes each tap: three rows open their own screens,
 * and the sedentary row is toggled right here. Every resume reloads the stored WarnSwitch and
 * SedentaryWarn rows (row id 1) and, once the list has been laid out, ticks the boxes from them. A
 * sedentary toggle flips the in-memory switch, updates its box and sends the row to the band; the
 * receiver stores sedentaryWarn only when a reply starting with "BBAA09" arrives.
 */
package com.renvedor.iflywatch.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.AlertItemAdapter;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.ItemInfo;
import com.renvedor.iflywatch.bean.SedentaryWarn;
import com.renvedor.iflywatch.bean.WarnSwitch;
import com.renvedor.iflywatch.ble.parse.ParseSedentaryWarn;
import com.renvedor.iflywatch.db.gen.SedentaryWarnDao;
import com.renvedor.iflywatch.db.gen.WarnSwitchDao;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:提醒设置. Rows in the order of R.array.warn_name: 0 anti-loss (LoseWarnActivity),
 * 1 other reminders (OtherWarnActivity), 2 drink reminders (DrinkWarnClockListActivity, the row
 * AlertItemAdapter gives the arrow), 3 sedentary reminder, switched here ("BB2A09...", stored when
 * the band answers "BBAA09"). The other rows' boxes show whether that reminder is on.
 */
public class WarnActivity extends BaseActivity {
    private static final String TAG = "WarnActivity";
    /**
     * Row indexes; they must follow the order of R.array.warn_name and R.array.warn_icon.
     */
    private static final int ROW_LOSE = 0;
    private static final int ROW_OTHER = 1;
    private static final int ROW_DRINK = 2;
    private static final int ROW_SEDENTARY = 3;
    @InjectView(R.id.warn_recycleview)
    RecyclerView warnRecycleview;

    private List<ItemInfo> itemInfoList;
    private SedentaryWarnDao sedentaryWarnDao;
    /**
     * Reloaded on each resume, so a toggle the band never confirmed is replaced by the stored row
     * on return.
     */
    private SedentaryWarn sedentaryWarn;
    /**
     * null when no row is stored; the boxes then show off.
     */
    private WarnSwitch warnSwitch;

    private BroadcastReceiver myreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.reciver.data_f5":
                    String data = intent.getStringExtra("bluetooth.le.EXTRA_DATA");
                    // The null check keeps a reply from storing anything when no row was loaded.
                    if (data != null && data.startsWith("BBAA09") && sedentaryWarn != null) {
                        L.e(TAG, data);
                        L.e(TAG, "sedentaryWarn --insert-- " + sedentaryWarnDao.insertOrReplace(sedentaryWarn));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_warn);
        registerReceiver(myreceiver);
        ButterKnife.inject(this);
        setupView();
    }

    /**
     * Reloads on every resume, so changes made in the reminder screens show on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadingData();
    }

    private void setupView() {
        titleManager.setLeftLayout(0, R.mipmap.back);
        titleManager.setTitleTxt(rs.getString(R.string.warn_title));
        // 图标与名称按下标对应
        TypedArray typedArray = rs.obtainTypedArray(R.array.warn_icon);
        String[] warnName = rs.getStringArray(R.array.warn_name);
        itemInfoList = new ArrayList<>();
        // Icons are taken by the same index as the names; an index with no icon gives resource id
        // 0.
        for (int i = 0; i < warnName.length; i++) {
            ItemInfo info = new ItemInfo();
            info.setIcon(typedArray.getResourceId(i, 0));
            info.setTxt(warnName[i]);
            itemInfoList.add(info);
        }
        // The TypedArray is released once the ids have been copied out.
        typedArray.recycle();
        warnRecycleview.setLayoutManager(new LinearLayoutManager(this));
        AlertItemAdapter adapter = new AlertItemAdapter(this, itemInfoList);
        warnRecycleview.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlertItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Positions outside 0..3 do nothing.
                switch (position) {
                    case ROW_LOSE:
                        UiManager.switcher(ct, LoseWarnActivity.class);
                        break;
                    case ROW_OTHER:
                        UiManager.switcher(ct, OtherWarnActivity.class);
                        break;
                    case ROW_DRINK:
                        UiManager.switcher(ct, DrinkWarnClockListActivity.class);
                        break;
                    case ROW_SEDENTARY:
                        switchSedentaryWarn();
                        break;
                }
            }
        });
    }

    private void loadingData() {
        WarnSwitchDao warnSwitchDao = app.getDaoSession().getWarnSwitchDao();
        // A missing row 1 gives null here, which showStatus treats as off.
        warnSwitch = warnSwitchDao.loadByRowId(1L);
        sedentaryWarnDao = app.getDaoSession().getSedentaryWarnDao();
        sedentaryWarn = sedentaryWarnDao.loadByRowId(1L);
        // The rows exist only after the list has been laid out.
        warnRecycleview.post(new Runnable() {
            @Override
            public void run() {
                showStatus();
            }
        });
    }

    private void showStatus() {
        // Skips a posted update that runs after onDestroy has reset the bound view.
        if (warnRecycleview == null) return;
        setChecked(ROW_LOSE, warnSwitch != null && "AA".equals(warnSwitch.getAnitLostBand()));
        setChecked(ROW_OTHER, warnSwitch != null && warnSwitch.getMessage() != null
                && Integer.parseInt(warnSwitch.getMessage(), 16) != 0);
        setChecked(ROW_SEDENTARY, sedentaryWarn != null && "AA".equals(sedentaryWarn.getMswitch()));
    }

    private void setChecked(int position, boolean checked) {
        // A row that isn't laid out gives null, and its box is then left as it is.
        View row = warnRecycleview.getLayoutManager().findViewByPosition(position);
        if (row != null) {
            CheckBox box = (CheckBox) row.findViewById(R.id.checkbox);
            // The box only shows the state; a tap goes to the row.
            box.setClickable(false);
            box.setChecked(checked);
        }
    }

    /**
     * Flips the stored sedentary switch ("AA" on, "55" off) and sends the whole row; the box
     * changes at once, the row is stored on the band's reply.
     */
    private void switchSedentaryWarn() {
        if (sedentaryWarn == null) {
            // 尚未从手环同步久坐提醒
            T.showCenter(ct, rs.getString(R.string.warn_sedentary_no_data));
            return;
        }
        // Anything other than "AA", null included, counts as off, so the tap turns it on.
        boolean isOpen = !"AA".equals(sedentaryWarn.getMswitch());
        sedentaryWarn.setMswitch(isOpen ? "AA" : "55");
        // The box changes before the reply; if the band never answers, the box and sedentaryWarn
        // show the new state while the database keeps the old one until the next resume reloads
        // it.
        setChecked(ROW_SEDENTARY, isOpen);
        String request = ParseSedentaryWarn.setSedentaryWarn(sedentaryWarn);
        L.e(TAG, "request--" + request);
        bleHelper.sendData(this, request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myreceiver != null) {
            unregisterReceiver(myreceiver);
        }
        ButterKnife.reset(this);
    }
}
