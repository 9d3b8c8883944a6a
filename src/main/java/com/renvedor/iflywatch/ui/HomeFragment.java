/*
 * Hosts the home screen: a ViewPager of sports, sleep and heart-rate pages kept in step with a
 * radio group of tabs and with a title bar whose text follows the page. onCreateView inflates the
 * layout and binds views before setFragment builds the title bar, listeners and pages, because
 * setFragment uses the bound views. Swiping checks the matching tab and sets the title, and
 * checking a tab moves the pager without animation. onResume and onPause bracket page tracking
 * under one fixed name, and onDestroyView drops the bound views.
 */
package com.renvedor.iflywatch.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.adapter.FragmentAdapter;
import com.renvedor.iflywatch.base.BaseFragment;
import com.renvedor.iflywatch.manager.TitleManager;
import com.renvedor.iflywatch.ui.home.fragment.HeartRateFragment;
import com.renvedor.iflywatch.ui.home.fragment.SleepFragment;
import com.renvedor.iflywatch.ui.home.fragment.SportsFragment;
import com.renvedor.iflywatch.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    public SportsFragment sportsFragment;
    private HeartRateFragment heartRateFragment;
    private SleepFragment sleepFragment;
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;
    private View view;
    @InjectView(R.id.tab1_tab_sport)
    RadioButton sprortBtn;
    @InjectView(R.id.tab1_tab_sleep)
    RadioButton sleepBtn;
    @InjectView(R.id.tab1_tab_heart)
    RadioButton heartBtn;
    @InjectView(R.id.tab1_tab_ua)
    RadioButton uvBtn;
    @InjectView(R.id.type_radiogroup)
    RadioGroup typeRadiogroup;
    @InjectView(R.id.home_viewpager)
    public ViewPager homeViewpager;
    /**
     * onPageStart and onPageEnd must get the same string so each visit is paired.
     */
    private final String mPageName = "HomeFragment";
    /**
     * Stays null until setFragment runs; onPageSelected writes titles through it.
     */
    TitleManager titleManager = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_home, container, false);
        // Views must be bound before setFragment, which uses typeRadiogroup and homeViewpager.
        ButterKnife.inject(this, view);
        setFragment();
        ac = getActivity();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); // 手动统计页面(界面的名称是你指定的)
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 手动统计页面(界面的名称是你指定的)
    }

    private void setFragment() {
        titleManager = new TitleManager(view);
        // The title starts with the sports text because page 0 is shown first; onPageSelected
        // changes it later.
        titleManager.setTitleTxt(getActivity().getResources().getString(R.string.sport));
        titleManager.setLeftImg(R.mipmap.nav_left);
        titleManager.setRightLayout(0, R.mipmap.share, null);
        typeRadiogroup.setOnCheckedChangeListener(this);

        // The cast requires the hosting activity to be MainActivity, whose drawerLayout the left
        // title button opens.
        final MainActivity activity = (MainActivity) getActivity();
        titleManager.setLeftLayoutListener(new TitleManager.LeftLayoutListener() {
            @Override
            public void leftOnListener() {
                activity.drawerLayout.openDrawer(Gravity.START);
            }
        });
        titleManager.setRightLayoutListener(new TitleManager.RightLayoutListener() {
            @Override
            public void rightOnListener() {
                // A new dialog is built on every tap and shown at the bottom centre of the
                // tab1_root view.
                ShareDialog sharePopup = new ShareDialog(getActivity());
                sharePopup.showAtLocation(view.findViewById(R.id.tab1_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        heartRateFragment = new HeartRateFragment();
        sportsFragment = new SportsFragment();
        sleepFragment = new SleepFragment();
        // List order fixes the page indexes, 0 sports, 1 sleep and 2 heart rate, which
        // onPageSelected and onCheckedChanged rely on.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(sportsFragment);
        fragmentList.add(sleepFragment);
        fragmentList.add(heartRateFragment);
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);

        homeViewpager.setAdapter(fragmentAdapter);
        homeViewpager.setCurrentItem(0);
        // A limit of 3 is at least the number of other pages, so all three child fragments stay
        // alive while swiping.
        homeViewpager.setOffscreenPageLimit(3);
        homeViewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                sprortBtn.setChecked(true);
                titleManager.setTitleTxt(getActivity().getResources().getString(R.string.sport));
                break;
            case 1:
                sleepBtn.setChecked(true);
                titleManager.setTitleTxt(getActivity().getResources().getString(R.string.sleep));
                break;
            case 2:
                heartBtn.setChecked(true);
                titleManager.setTitleTxt(getActivity().getResources().getString(R.string.rate_title));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tab1_tab_sport:
                homeViewpager.setCurrentItem(0, false);//参数false: 设置切换view的时候没有平滑切换效果
                break;
            case R.id.tab1_tab_sleep:
                homeViewpager.setCurrentItem(1, false);//参数false: 设置切换view的时候没有平滑切换效果
                break;
            case R.id.tab1_tab_heart:
                homeViewpager.setCurrentItem(2, false);//参数false: 设置切换view的时候没有平滑切换效果
                break;
            case R.id.tab1_tab_ua:
                homeViewpager.setCurrentItem(3, false);//参数false: 设置切换view的时候没有平滑切换效果
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


}
