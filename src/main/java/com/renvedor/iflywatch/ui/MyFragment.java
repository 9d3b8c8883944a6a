/*
 * Shows the run totals and run list from the database, and links to the user info and target
 * screens. onCreateView binds the views, sets up the title bar, and hooks RunAdapter to the list.
 * showRuns reloads the totals and the list whenever the fragment is resumed or shown again.
 * RunAdapter reads the runs field on every call, so replacing that list and calling
 * notifyDataSetChanged is all a refresh needs. Deleting a row removes it from the database and
 * then reloads through showRuns.
 */
package com.renvedor.iflywatch.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseFragment;
import com.renvedor.iflywatch.bean.RunData;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.manager.TitleManager;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.my.TargetActivity;
import com.renvedor.iflywatch.ui.my.UserInfoActivity;
import com.renvedor.iflywatch.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * "我的" 页: GPS 跑步的总距离, 总时间, 次数和跑步列表 (最新在前, 可删除), 个人信息和目标入口.
 * 距离单位 km, 时间单位秒 (见 SportRunStartActivity).
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MyFragment";

    @InjectView(R.id.my_distance_txt)
    TextView distanceTxt;
    @InjectView(R.id.my_time_txt)
    TextView timeTxt;
    @InjectView(R.id.my_count_txt)
    TextView countTxt;
    @InjectView(R.id.my_user_info_txt)
    TextView userInfoTxt;
    @InjectView(R.id.my_target_txt)
    TextView targetTxt;
    @InjectView(R.id.my_run_list)
    ListView runList;
    @InjectView(R.id.my_empty_txt)
    TextView emptyTxt;

    private List<RunData> runs = new ArrayList<RunData>();
    private RunAdapter adapter;
    TitleManager titleManager = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.inject(this, view);
        // ac is set before the adapter exists, because getView inflates rows with it and the
        // clicks open screens from it.
        ac = getActivity();
        // The title bar is looked up in the fragment's own inflated view, which is not yet part of
        // the activity's view tree.
        titleManager = new TitleManager(view);
        titleManager.setTitleTxt(getString(R.string.home_my_title));
        titleManager.setLeftImg(R.mipmap.nav_left);
        // The left icon opens the drawer. The cast assumes the host is MainActivity; any other
        // host throws ClassCastException on a click.
        titleManager.setLeftLayoutListener(new TitleManager.LeftLayoutListener() {
            @Override
            public void leftOnListener() {
                ((MainActivity) ac).drawerLayout.openDrawer(Gravity.START);
            }
        });
        userInfoTxt.setOnClickListener(this);
        targetTxt.setOnClickListener(this);
        adapter = new RunAdapter();
        runList.setAdapter(adapter);
        // With an empty runs list, the ListView shows emptyTxt instead of rows.
        runList.setEmptyView(emptyTxt);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up runs saved while another screen was in front.
        showRuns();
    }

    // MainActivity 切换 tab 时只是 hide/show
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A show after a hide does not run onResume, so this reload covers tab switches.
            showRuns();
        }
    }

    /**
     * 读库显示总计和列表
     */
    public void showRuns() {
        Map<String, String> total = DBManager.getSportTotal();
        // 没有记录时 sum 为 null
        String disTotal = total.get("disTotal");
        String timeTotal = total.get("timeTotal");
        // A null sum shows 0.00. A disTotal of "3.456" is parsed and shown as 3.46.
        distanceTxt.setText(String.format(Locale.US, "%.2f", disTotal == null ? 0f : Float.parseFloat(disTotal)));
        timeTxt.setText(formatSeconds(timeTotal == null ? 0 : Long.parseLong(timeTotal)));
        countTxt.setText(total.get("times"));
        // The returned list replaces the field instead of being copied into it. Because the
        // adapter reads the field on every call, notifyDataSetChanged then shows the new rows.
        runs = DBManager.getList("", 1, Integer.MAX_VALUE);
        L.e(TAG, "runs--" + runs.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * 秒 -> HH:mm:ss
     */
    static String formatSeconds(long seconds) {
        // Example: 3725 seconds gives 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, so 01:02:05.
        // Hours are not capped, so 90000 gives 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.my_user_info_txt:
                UiManager.switcher(ac, UserInfoActivity.class);
                break;
            case R.id.my_target_txt:
                UiManager.switcher(ac, TargetActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null; a later onCreateView inflates and binds a new view.
        ButterKnife.reset(this);
    }

    /**
     * 跑步列表: 开始时间, 距离 · 用时 · 速度, 删除
     */
    private class RunAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return runs.size();
        }

        @Override
        public Object getItem(int position) {
            return runs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the runs' RunId values.
            return runs.get(position).getRunId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its old children, so the texts and the delete listener below
            // are set again for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(ac).inflate(R.layout.item_my_run, parent, false);
            }
            final RunData run = runs.get(position);
            TextView runTimeTxt = (TextView) convertView.findViewById(R.id.run_time_txt);
            TextView detailTxt = (TextView) convertView.findViewById(R.id.run_detail_txt);
            runTimeTxt.setText(run.getRunTime());
            // Distance is shown with two decimals, time spent as HH:mm:ss, and speed as stored.
            detailTxt.setText(getString(R.string.home_run_detail,
                    String.format(Locale.US, "%.2f", run.getRunDistance()),
                    formatSeconds(run.getRunTimespend()), run.getRunSpeed()));
            convertView.findViewById(R.id.run_delete_txt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.e(TAG, "delete run--" + run.getRunId());
                    // After the delete by id, showRuns rebuilds both the totals and the list, so
                    // the totals drop along with the row.
                    DBManager.deleteRunData(run.getRunId());
                    showRuns();
                }
            });
            return convertView;
        }
    }
}
