package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.Week;
import com.renvedor.iflywatch.ble.MacAdressChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Band frames built by hand: each reply parses into the fields its setting order writes back. */
@RunWith(RobolectricTestRunner.class)
public class ParseFramesTest {

    @Test
    public void userInfoRoundTrip() {
        String p = "AA3C1E010102030405060708090A";
        assertEquals("BB110E" + p, ParseUser.formatUserInfo(ParseUser.parseUserInfo("BB920E" + p)));
    }

    @Test
    public void unitRoundTrip() {
        assertEquals("BB280400010001", ParseUnit.setUnit(ParseUnit.getUnit("BBA90400010001")));
    }

    @Test
    public void sedentaryRoundTrip() {
        String p = "AA03E8081612001E7F";
        assertEquals("BB2A09" + p, ParseSedentaryWarn.setSedentaryWarn(ParseSedentaryWarn.getSedentaryWarn("BBAB09" + p)));
    }

    @Test
    public void alarmClocksRoundTrip() {
        String p = "073081083002120003";
        assertEquals("BB220D" + p + "A5A5A5A5",
                ParseAlarmClock.saveAlarmClock(ParseAlarmClock.getAlarmClock("BBA30D" + p + "A5A5A5A5")));
    }

    @Test
    public void drinkWarnRoundTrip() {
        String p = "02093081113082143083163084";
        assertEquals("BB2D0D" + p, ParseDrinkWarn.setDrinkWarn(ParseDrinkWarn.getDrinkWarn("BBAE0D" + p)));
    }

    @Test
    public void heartSwitchWarningValueIsDecimalAndRoundTrips() {
        String frame = "BBC50650AA55AAA5A5";
        assertEquals("80", ParseHeartRateSwitch.getHeartRateSwitch(frame).getWarningValue());
        assertEquals("BB4406" + frame.substring(6),
                ParseHeartRateSwitch.setHeartRateSwitch(ParseHeartRateSwitch.getHeartRateSwitch(frame)));
    }

    @Test
    public void warnSwitchBrightScreenIsSeventhByteAndRoundTrips() {
        String p = "AA0501020304AA05";
        assertEquals("AA", ParseWarnSwitch.getWarnStatus("BBA708" + p).getBrightScreen());
        assertEquals("BB2608" + p, ParseWarnSwitch.setWarnStatus(ParseWarnSwitch.getWarnStatus("BBA608" + p)));
    }

    @Test
    public void periodBitZeroIsMondayAndRoundTrips() {
        Week week = ParsePeriod.parsePeriod("83");
        assertEquals("1100", "" + week.getMon() + week.getTue() + week.getWed() + week.getSun());
        assertEquals("83", ParsePeriod.formatPeriod(week));
    }

    @Test
    public void messageSplitsIntoTwelveBytePaddedFrames() {
        List<Map<String, String>> frames = ParseMessagePush.getFrameData("thirty bytes of message text!!");
        assertEquals(3, frames.size());
        assertEquals("03", frames.get(2).get("number_frame"));
        assertEquals("02", frames.get(1).get("index_frame"));
        assertEquals("746578742121" + "000000000000", frames.get(2).get("index_data"));
    }

    @Test
    public void macAddressCarriesAcrossBytes() {
        assertEquals("AA:BC:00:00:00:00", MacAdressChange.macAdressAdd("AA:BB:FF:FF:FF:FF"));
        assertEquals("AA:BB:FF:FF:FF:FF", MacAdressChange.macAdressReduce("AA:BC:00:00:00:00"));
    }

    @Test
    public void synchronizeDateSendsTodaysFields() {
        Calendar c = Calendar.getInstance();
        String frame = SynchronizeDate.getDate();
        assertEquals(String.format("BB2107%02d%02d%02d%02d", c.get(Calendar.YEAR) % 100,
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY)), frame.substring(0, 14));
        assertEquals(20, frame.length());
    }
}
