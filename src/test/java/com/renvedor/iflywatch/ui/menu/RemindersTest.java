/*
 * Walks the reminder screens and the step target against a FakeBand connected in setUp through a
 * new BLEService. Screens are reached from MainActivity's drawer or built directly. Each test
 * seeds the stored setting from a band frame, taps a control, and checks the frame the band
 * received with lastOrder. The band's answer, sent through reply or a responder, must come back
 * before storage or the redrawn screen is checked. Orders from connecting and from MainActivity's
 * startup are cleared first, so only the tested tap's frames count.
 */
package com.renvedor.iflywatch.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvedor.iflywatch.App;
import com.renvedor.iflywatch.FakeBand;
import com.renvedor.iflywatch.R;
import com.renvedor.iflywatch.bean.DrinkWarn;
import com.renvedor.iflywatch.db.gen.DrinkWarnDao;
import com.renvedor.iflywatch.ui.my.TargetActivity;
import com.renvedor.iflywatch.utils.SharedUtil;
import com.renvedor.iflywatch.widget.PickerViewPrimi;
import com.renvedor.iflywatch.ble.BLEService;
import com.renvedor.iflywatch.ble.BleHelper;
import com.renvedor.iflywatch.manager.DBManager;
import com.renvedor.iflywatch.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The reminder screens and the step target against FakeBand, reached as the app does. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private App app;
    private FakeBand band;
    private ServiceController<BLEService> service;

    @Before
    public void setUp() {
        // Static BleHelper state is reset so each test connects afresh.
        BleHelper.bleHelper = null;
        BleHelper.mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        app = (App) RuntimeEnvironment.getApplication();
        DBManager.daoSession = app.getDaoSession(); // the sync's store, as BLEService uses it
        band = new FakeBand("IFLY F5", "C0:11:22:33:44:99");
        app.getBleHelper();
        service = Robolectric.buildService(BLEService.class).create();
        service.get().connect(band.address);
        // The band accepts the connection started just above, and idle runs the work this queues.
        band.accept();
        idle();
        band.clearOrders();
    }

    @After
    public void tearDown() {
        service.get().stopReconnection();
        service.destroy();
        BleHelper.bleHelper = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the last screen started (checking its class). */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work the new screen queues on start before the test reads it.
        idle();
        return a;
    }

    /** MainActivity bound to the running service, its drawer item at position tapped. */
    private Activity drawer(int position) {
        // Registers the running service's binder so MainActivity binds to it rather than to a new
        // service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BLEService.class), service.get().onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops any frames MainActivity's startup sent, so lastOrder sees only the drawer screen's
        // own.
        band.clearOrders();
        ((ListView) main.findViewById(R.id.lv_left_menu)).performItemClick(null, position, position);
        return main;
    }

    private static View row(Activity a, int list, int position) {
        // No layout is forced here, so the row must already have a view holder.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(Activity a, int list, int position) {
        row(a, list, position).performClick();
        idle();
    }

    private static boolean switchOn(Activity a, int position) {
        return ((CompoundButton) row(a, R.id.other_recycleview, position).findViewById(R.id.alert_switch)).isChecked();
    }

    private String lastOrder() {
        List<String> orders = band.orders();
        // Returns null when nothing has been sent.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    @Test
    public void antiLossButtonSendsSwitchAndStoresReply() {
        DBManager.saveWarnSwitch("BBA70855050000000055A5");
        // Answers each anti-loss order with a reply carrying the order's text from character 6 on,
        // so what is stored can be checked against what was sent.
        band.setResponder(o -> o.startsWith("BB2608") ? new String[]{"BBA608" + o.substring(6)} : null);
        WarnActivity warn = next(drawer(3), WarnActivity.class);
        tapRow(warn, R.id.warn_recycleview, 0);
        LoseWarnActivity lose = next(warn, LoseWarnActivity.class);
        lose.findViewById(R.id.band_lost_btn).performClick();
        assertEquals("BB2608AA050000000055A5", lastOrder());
        // Lets the responder's reply reach the service; the new value is read from storage only
        // after this.
        idle();
        assertEquals("AA", app.getDaoSession().getWarnSwitchDao().loadByRowId(1L).getAnitLostBand());
    }

    @Test
    public void otherReminderRowSetsItsBitAndBandReplyRedraws() {
        DBManager.saveWarnSwitch("BBA708AA050000000055A5");
        WarnActivity warn = Robolectric.buildActivity(WarnActivity.class).setup().get();
        idle();
        tapRow(warn, R.id.warn_recycleview, 1);
        OtherWarnActivity other = next(warn, OtherWarnActivity.class);
        // From the seeded switch, rows 0 and 2 are on and row 1 off.
        assertTrue(switchOn(other, 0) && !switchOn(other, 1) && switchOn(other, 2));
        row(other, R.id.other_recycleview, 1).findViewById(R.id.alert_switch).performClick();
        // Tapping row 1 sends a changed frame, but the screen is redrawn from the band's differing
        // reply: afterwards rows 0 and 1 are off and row 3 on.
        assertEquals("BB2608AA070000000055A5", lastOrder());
        band.reply("BBA708AA080000000055A5");
        idle();
        assertTrue(!switchOn(other, 0) && !switchOn(other, 1) && switchOn(other, 3));
    }

    @Test
    public void reminderTapsBeforeAnyDataSendNothing() {
        OtherWarnActivity other = Robolectric.buildActivity(OtherWarnActivity.class).setup().get();
        idle();
        // With no stored warn switch, neither tap sends a frame.
        row(other, R.id.other_recycleview, 1).findViewById(R.id.alert_switch).performClick();
        LoseWarnActivity lose = Robolectric.buildActivity(LoseWarnActivity.class).setup().get();
        lose.findViewById(R.id.band_lost_btn).performClick();
        assertEquals(0, band.orders().size());
    }

    @Test
    public void drinkSlotEditedSentAndStoredOnReply() {
        // Two groups of four drink slots, seeded from two frames.
        DBManager.saveDrinkWarnInfo("BBAE0D01080000090000123000110000");
        DBManager.saveDrinkWarnInfo("BBAE0D02140000150000160000170000");
        WarnActivity warn = Robolectric.buildActivity(WarnActivity.class).setup().get();
        idle();
        tapRow(warn, R.id.warn_recycleview, 2);
        DrinkWarnClockListActivity drinks = next(warn, DrinkWarnClockListActivity.class);
        assertEquals(4, ((RecyclerView) drinks.findViewById(R.id.drink1_alarm_clock_recyclerview)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) drinks.findViewById(R.id.drink2_alarm_clock_recyclerview)).getAdapter().getItemCount());
        View row = row(drinks, R.id.drink2_alarm_clock_recyclerview, 3);
        assertEquals("17:00", ((TextView) row.findViewById(R.id.clock_time_txt)).getText().toString());
        // Default names are numbered across both groups, so group 2's fourth slot is alarm8.
        assertEquals("alarm8", ((TextView) row.findViewById(R.id.clock_name_txt)).getText().toString());
        tapRow(drinks, R.id.drink1_alarm_clock_recyclerview, 2);
        DrinkWarnSetActivity set = next(drinks, DrinkWarnSetActivity.class);
        assertEquals("alarm3", ((TextView) set.findViewById(R.id.name_edit)).getText().toString());
        set.findViewById(R.id.time_txt).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((PickerViewPrimi) dialog.findViewById(R.id.left_wheelView)).setSelected(10);
        ((PickerViewPrimi) dialog.findViewById(R.id.mid_wheelView)).setSelected(0);
        dialog.findViewById(R.id.confirm_btn).performClick();
        ((TextView) set.findViewById(R.id.name_edit)).setText("tea");
        ((ViewGroup) set.findViewById(R.id.week_layout)).getChildAt(0).performClick();
        ((CompoundButton) set.findViewById(R.id.alarm_switch_box)).setChecked(true);
        set.findViewById(R.id.confirm_btn).performClick();
        // The group 1 frame goes out on confirm, and the screen closes only after the band's reply
        // is handled.
        assertEquals("BB2D0D01080000090000100081110000", lastOrder());
        band.reply("BBAD0D01");
        idle();
        assertTrue(set.isFinishing());
        // Group 1's slot 3 now holds hour 10, minute 00 and period 81. The names preference joins
        // the four group 1 names with dashes, the third replaced by tea.
        DrinkWarn stored = app.getDaoSession().getDrinkWarnDao().queryBuilder()
                .where(DrinkWarnDao.Properties.GroupCode.eq("01")).unique();
        assertEquals("10" + "00" + "81", stored.getHour3() + stored.getMin3() + stored.getPeriod3());
        assertEquals("alarm1-alarm2-tea-alarm4",
                SharedUtil.getParam(app, DrinkWarnClockListActivity.DRINK_ALARM_CLOCK_NAME_1, ""));
    }

    @Test
    public void sedentarySwitchSendsStoredRowAndNeedsOne() {
        WarnActivity warn = Robolectric.buildActivity(WarnActivity.class).setup().get();
        idle();
        tapRow(warn, R.id.warn_recycleview, 3);
        // With no stored sedentary row, the tap sends nothing and shows a toast instead.
        assertEquals(0, band.orders().size());
        assertEquals(app.getString(R.string.warn_sedentary_no_data), ShadowToast.getTextOfLatestToast());
        DBManager.saveSedentaryWarn("BBAB09550064090016003C7F");
        // Every order is answered by echoing its text from character 6 on.
        band.setResponder(o -> new String[]{"BBAA09" + o.substring(6)});
        warn = Robolectric.buildActivity(WarnActivity.class).setup().get();
        idle();
        tapRow(warn, R.id.warn_recycleview, 3);
        assertEquals("BB2A09AA0064090016003C7F", lastOrder());
        idle();
        // idle delivers the echoed reply, after which the stored switch reads AA.
        assertEquals("AA", app.getDaoSession().getSedentaryWarnDao().loadByRowId(1L).getMswitch());
    }

    @Test
    public void targetReadsBandGoalSendsNewOneAndRefusesEmpty() {
        // The goal query gets the band's goal frame, and any other order a fixed reply.
        band.setResponder(o -> new String[]{o.equals("BB3500") ? "BBB5090027100001F4A5A5A5A5" : "BBB40901"});
        TargetActivity target = next(drawer(5), TargetActivity.class);
        EditText edit = target.findViewById(R.id.target_edit);
        // The screen shows the goal read from the band when it opens.
        assertEquals("10000", edit.getText().toString());
        edit.setText("");
        target.findViewById(R.id.confirm_btn).performClick();
        // An empty goal sends nothing, so the last order is still the opening query, and a toast
        // appears.
        assertEquals("BB3500", lastOrder());
        assertEquals(app.getString(R.string.target_empty), ShadowToast.getTextOfLatestToast());
        edit.setText("8000");
        target.findViewById(R.id.confirm_btn).performClick();
        // The new goal is sent, and the reply handled on idle closes the screen.
        assertEquals("BB3409001F400001F4A5A5A5", lastOrder());
        idle();
        assertTrue(target.isFinishing());
    }
}
