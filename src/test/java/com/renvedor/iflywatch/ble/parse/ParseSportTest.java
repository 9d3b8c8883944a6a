package com.renvedor.iflywatch.ble.parse;

import com.renvedor.iflywatch.bean.DetailSportBean;
import com.renvedor.iflywatch.bean.TotalSportBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** ParseSport decodes the sport total and detail frames built by hand. */
@RunWith(RobolectricTestRunner.class)
public class ParseSportTest {

    @Test
    public void totalSportFrame() {
        TotalSportBean t = ParseSport.getTotalSport("BBB110" + "181005" + "02" + "01" + "0001F4" + "002710" + "0005DC" + "0E10");
        assertEquals("18-10-05", t.getnDates());
        assertEquals(500, t.getnCalories());
        assertEquals(10000, t.getnSteps());
        assertEquals(1.5f, t.getnDistance(), 0.001f);
        assertEquals(120, t.getnTime());
    }

    @Test
    public void detailSportFrameCountsRunningInSteps() {
        DetailSportBean d = ParseSport.getDetailSport("BBB705" + "00" + "181005" + "03",
                "BBB710" + "00" + "04" + "50" + "01" + "0064" + "03E8" + "0320" + "0005" + "00C8" + "02" + "A5");
        assertEquals("18-10-05", d.getnDates());
        assertEquals("5", d.getnPackageIndex());
        assertEquals(80, d.getnTimeIndex());
        assertEquals(1200, d.getnSteps());
        assertEquals(800, d.getnDistance());
    }
}
