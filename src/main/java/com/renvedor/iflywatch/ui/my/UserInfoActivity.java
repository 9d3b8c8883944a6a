/*
 * Collects height, weight, birth month and gender, converts them to the band's one-byte hex
 * fields, sends them, and moves on to the main screen. loadingData fills the fields from row 1 of
 * the database and the stored birthday text; the birthday dialog and the two gender texts change
 * them. saveUserInfo validates the input, creates or updates the UserInfo row, derives age and
 * stride lengths, sends the frame, stores the row and the birthday, and opens MainActivity. It
 * stores at once, without waiting for a reply from the band.
 */
package com.renvedor.iflywatch.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.base.BaseActivity;
import com.renvedor.iflywatch.bean.UserInfo;
import com.renvedor.iflywatch.ble.parse.ParseUser;
import com.renvedor.iflywatch.db.gen.UserInfoDao;
import com.renvedor.iflywatch.manager.UiManager;
import com.renvedor.iflywatch.ui.MainActivity;
import com.renvedor.iflywatch.utils.L;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.utils.T;
import com.renvedor.iflywatch.widget.WheelDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * desc:个人信息 (首次绑定后显示): 身高、体重、出生年月、性别。
 * 确定后发送 "BB110E..." 给手环, 保存到 UserInfoDao (id 1), 出生年月存入 birthday_key ("1992-01"), 然后打开主页。
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "UserInfoActivity";
    @InjectView(R.id.height_edit)
    EditText heightEdit;
    @InjectView(R.id.weight_edit)
    EditText weightEdit;
    @InjectView(R.id.birthday_txt)
    TextView birthdayTxt;
    @InjectView(R.id.male_txt)
    TextView maleTxt;
    @InjectView(R.id.female_txt)
    TextView femaleTxt;
    @InjectView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * 性别: 男 "00", 女 "01"
     */
    private static final String MALE = "00";
    private static final String FEMALE = "01";

    /**
     * userInfo is null until row 1 exists; saveUserInfo then creates it with defaults, and
     * otherwise updates the loaded row while keeping its other fields.
     */
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    /**
     * Wheel items for the birthday dialog, built in setupView.
     */
    private List<String> yearList;
    private List<String> monthList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user_info);
        ButterKnife.inject(this);
        setupView();
        loadingData();
    }

    private void setupView() {
        titleManager.setTitleTxt(rs.getString(R.string.user_info_title));
        birthdayTxt.setOnClickListener(this);
        maleTxt.setOnClickListener(this);
        femaleTxt.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // 出生年份: 今年往前 100 年; 月份 01..12
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearList = new ArrayList<>();
        // From thisYear - 100 through thisYear, 101 entries.
        for (int year = thisYear - 100; year <= thisYear; year++) {
            yearList.add(String.valueOf(year));
        }
        monthList = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            // Two-digit months, so a stored "01" is found by indexOf when the dialog opens.
            monthList.add(String.format("%02d", month));
        }
    }

    /**
     * Fills the fields from the stored row 1 (hex bytes, e.g. height "AF" = 175) and the
     * birthday_key preference; with nothing stored the fields stay empty.
     */
    private void loadingData() {
        userInfoDao = app.getDaoSession().getUserInfoDao();
        userInfo = userInfoDao.loadByRowId(1L);
        if (userInfo != null) {
            heightEdit.setText(String.valueOf(Integer.parseInt(userInfo.getHeight(), 16)));
            weightEdit.setText(String.valueOf(Integer.parseInt(userInfo.getWeight(), 16)));
            // A gender other than "00" or "01" leaves both texts unselected, and saving then asks
            // for a choice.
            maleTxt.setSelected(MALE.equals(userInfo.getGender()));
            femaleTxt.setSelected(FEMALE.equals(userInfo.getGender()));
        }
        // Read outside the null check, so the birthday shows even without a stored row; it is ""
        // if never saved.
        birthdayTxt.setText((String) SharedUtil.getParam(this, "birthday_key", ""));
    }

    /**
     * 选择出生年月, the wheels start at the shown value.
     */
    private void showBirthdayDialog() {
        final WheelDialog dialog = new WheelDialog(this, yearList, monthList);
        dialog.setTitle(rs.getString(R.string.user_info_birthday));
        dialog.unitTxt1.setVisibility(View.VISIBLE);
        dialog.unitTxt1.setText("-");
        // A label that isn't "year-month", e.g. empty, leaves both wheels at their defaults.
        String[] birthday = birthdayTxt.getText().toString().split("-");
        if (birthday.length == 2) {
            if (yearList.contains(birthday[0])) {
                dialog.leftWheelView.setSelected(yearList.indexOf(birthday[0]));
            }
            if (monthList.contains(birthday[1])) {
                dialog.midWheelView.setSelected(monthList.indexOf(birthday[1]));
            }
        }
        dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written as year + "-" + month, e.g. "1992" and "01" give "1992-01", the form
                // that saveUserInfo and this dialog split.
                birthdayTxt.setText(dialog.leftWheelView.getSelectedValue() + "-" + dialog.midWheelView.getSelectedValue());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Refuses an empty field (or a value the one-byte field can't hold) with a message and sends
     * nothing; otherwise sends the frame, stores the row and opens the main screen.
     */
    private void saveUserInfo() {
        String height = heightEdit.getText().toString().trim();
        String weight = weightEdit.getText().toString().trim();
        String birthday = birthdayTxt.getText().toString();
        // Ordered so parseInt runs only on non-empty text; 255 is the largest value one byte
        // holds.
        if (TextUtils.isEmpty(height) || TextUtils.isEmpty(weight) || TextUtils.isEmpty(birthday)
                || (!maleTxt.isSelected() && !femaleTxt.isSelected())
                || Integer.parseInt(height) > 255 || Integer.parseInt(weight) > 255) {
            T.showCenter(ct, rs.getString(R.string.user_info_empty));
            return;
        }
        int heightValue = Integer.parseInt(height);
        int weightValue = Integer.parseInt(weight);
        // Counts whole years only: a birth year Y gives this year minus Y, whatever the month.
        int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.split("-")[0]);
        if (userInfo == null) {
            // 手环尚未同步过用户信息: 其余字段用默认值, 保留字节为 A5
            userInfo = new UserInfo();
            userInfo.setId(1L);
            userInfo.setTargetType("00");
            userInfo.setProduceStatus("00");
            userInfo.setStorageDensity("00");
            userInfo.setReserved1("A5");
            userInfo.setReserved2("A5");
            userInfo.setReserved3("A5");
            userInfo.setReserved4("A5");
            userInfo.setReserved5("A5");
        }
        userInfo.setHeight(toHex(heightValue));
        userInfo.setWeight(toHex(weightValue));
        userInfo.setAge(toHex(age));
        userInfo.setGender(maleTxt.isSelected() ? MALE : FEMALE);
        // 步长 (cm): 走路约为身高的 0.415 倍, 跑步约为走路的 1.3 倍
        int stepDis = Math.round(heightValue * 0.415f);
        userInfo.setStepDis(toHex(stepDis));
        userInfo.setRunDis(toHex(Math.round(stepDis * 1.3f)));

        String request = ParseUser.formatUserInfo(userInfo);
        L.e(TAG, "request--" + request);
        bleHelper.sendData(this, request);
        // Stored right after sending, without waiting for a reply from the band.
        L.e(TAG, "userInfo--insert--" + userInfoDao.insertOrReplace(userInfo));
        SharedUtil.setParam(this, "birthday_key", birthday);
        // MainActivity opens and this screen finishes, so back doesn't return here.
        UiManager.switcher(ct, MainActivity.class);
        finish();
    }

    /**
     * One byte as two hex characters, e.g. 175 gives "AF".
     */
    private static String toHex(int value) {
        // Values above 255 give more than two digits; height and weight over 255 are refused
        // before this is called.
        return String.format("%02X", value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthday_txt:
                showBirthdayDialog();
                break;
            case R.id.male_txt:
                // The two texts act as a radio pair: selecting one clears the other.
                maleTxt.setSelected(true);
                femaleTxt.setSelected(false);
                break;
            case R.id.female_txt:
                maleTxt.setSelected(false);
                femaleTxt.setSelected(true);
                break;
            case R.id.confirm_btn:
                saveUserInfo();
                break;
        }
    }
}
