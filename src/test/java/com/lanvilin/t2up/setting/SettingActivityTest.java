/*
 * Drives a real SettingActivity under Robolectric, built anew for every test because JUnit makes a
 * new test instance per method. The input checks are read back from the newest toast after a
 * click. The day list is read by drawing the day view onto a canvas and taking the last text
 * drawn. Back navigation is read from the shadow's queue of started activities, and the weight
 * ruler is reached by two clicks on next.
 */
package com.lanvilin.t2up.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.lanvilin.t2up.R;
import com.lanvilin.t2up.welcomepage.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The wizard's rules: bad input is refused before any request, and February follows leap years. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be found and clicked at once.
     */
    private final SettingActivity wizard = Robolectric.buildActivity(SettingActivity.class).setup().get();

    private void type(int id, String text) {
        ((EditText) wizard.findViewById(id)).setText(text);
    }

    private String refusal() {
        // If a click shows no toast, the text of an earlier toast comes back, so each step must
        // expect a message different from the one before.
        wizard.findViewById(R.id.btn_complete).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void badInputIsRefusedWithItsMessage() {
        type(R.id.edit_mail, "not a mail");
        wizard.findViewById(R.id.btn_captcha).performClick();
        assertEquals("请正确输入邮箱!", ShadowToast.getTextOfLatestToast());
        // "twelve chars" is 12 characters, one over the limit of 11 that the message names.
        type(R.id.edit_username, "twelve chars");
        assertEquals("用户名不得超过11个字符!", refusal());
        type(R.id.edit_username, "Runner");
        type(R.id.edit_mail, "runner@example.com");
        assertEquals("请输入密码!", refusal());
        type(R.id.edit_password, "secret1");
        type(R.id.edit_confirm, "secret2");
        assertEquals("两次输入的密码不相同!", refusal());
    }

    private String days() {
        View days = wizard.findViewById(R.id.day_view);
        // A bitmap of zero width or height makes createBitmap throw, so the width is at least 1
        // even when the view is not measured yet.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, days.getWidth()), 10, Bitmap.Config.ARGB_8888));
        days.draw(canvas);
        // The last text drawn is the highest day, e.g. "29日" for February 2024.
        return shadowOf(canvas).getDrawnTextEvent(shadowOf(canvas).getTextHistoryCount() - 1).text;
    }

    @Test
    public void februaryHasTwentyNineDaysOnlyInLeapYears() {
        wizard.selectedMonth = 2;
        // Each pair is a year and its day count: 1900 is divisible by 100 but not by 400, so 28;
        // 2000 is divisible by 400, so 29.
        for (int[] year : new int[][]{{2024, 29}, {1900, 28}, {2000, 29}, {2023, 28}}) {
            wizard.selectedYear = year[0];
            wizard.refreshDays();
            assertEquals(year[1] + "日", days());
        }
        // April checks a 30-day month; selectedYear is still 2023 from the last pass of the loop.
        wizard.selectedMonth = 4;
        wizard.refreshDays();
        assertEquals("30日", days());
    }

    @Test
    public void backOnTheFirstPageOpensTheWelcomeScreenOnce() {
        wizard.onBackPressed();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        // A second poll giving null shows that back started the welcome screen only once.
        assertNull(shadowOf(wizard).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void weightRulerScrollsUpTo120OnATallScreen() {
        wizard.findViewById(R.id.btn_setting_next).performClick();
        wizard.findViewById(R.id.btn_setting_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The scroll goes far past the end of the ruler, so the reading expected is its top value,
        // 120.
        wizard.weightScrollView.scrollTo(100000, 0);
        // No touch ends this scroll, so the stop check is called directly, and the next second of
        // idling lets whatever it posts run.
        wizard.weightScrollView.checkScrollStop();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("120", wizard.weightView.getWeight_text());
    }
}
