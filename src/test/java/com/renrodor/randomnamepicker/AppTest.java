/*
 * Robolectric tests drive the app as a user does: build MainActivity, click a button, take the
 * intent it started and build GameActivity from it. Saved names sit in the default
 * SharedPreferences, with "quantity" holding the count and keys "1" to "n" holding the names; the
 * helpers both seed and read that layout. Reflection reads a WheelItem's colour and the
 * LuckyWheel's rotation. A spin is a click plus five seconds of main-looper idling, longer than
 * the wheel's four-second animation.
 */
package com.renrodor.randomnamepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bluehomestudio.luckywheel.LuckyWheel;
import com.bluehomestudio.luckywheel.WheelItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Name fields in dialog order: type puts the ith name into EDIT_TEXTS[i], so more than nine
     * names would run past the array.
     */
    private static final int[] EDIT_TEXTS = {R.id.et1, R.id.et2, R.id.et3, R.id.et4, R.id.et5,
            R.id.et6, R.id.et7, R.id.et8, R.id.et9};

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Writes the count first, then one key per name starting at "1"; keys above the new count are
     * left untouched, so earlier names can linger.
     */
    private static void saveNames(String... names) {
        SharedPreferences.Editor editor = prefs().edit().putInt("quantity", names.length);
        for (int i = 0; i < names.length; i++) {
            editor.putString("" + (i + 1), names[i]);
        }
        // commit writes synchronously, so a GameActivity built right after already sees these
        // values.
        editor.commit();
    }

    /** Starts the app and presses one of the start screen's buttons, as a user does. */
    private static GameActivity openGame(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The click only records the intent; building GameActivity from that same intent carries
        // over the mode extra MainActivity put on it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static int[] colors(GameActivity game) throws Exception {
        // The colour field is package-private in another package, so reflection reads it; the
        // array follows wheelItems, which is slice order.
        Field color = WheelItem.class.getDeclaredField("color");
        color.setAccessible(true);
        int[] colors = new int[game.wheelItems.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = color.getInt(game.wheelItems.get(i));
        }
        return colors;
    }

    private static Dialog openNamesDialog(GameActivity game) {
        game.findViewById(R.id.editNames).performClick();
        // Only the most recent dialog is taken, so this must run right after the click that shows
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Scrolls the picker to count, which tells its listener as a user's scroll does. */
    private static void pick(Dialog dialog, int count) {
        NumberPicker np = dialog.findViewById(R.id.np);
        int old = np.getValue();
        np.setValue(count);
        // NumberPicker.setValue does not notify the value-change listener, so the shadow's
        // listener is invoked by hand with the old and new values.
        shadowOf(np).getOnValueChangeListener().onValueChange(np, old, count);
    }

    private static void type(Dialog dialog, String... names) {
        for (int i = 0; i < names.length; i++) {
            ((EditText) dialog.findViewById(EDIT_TEXTS[i])).setText(names[i]);
        }
    }

    @Test
    public void startShowsBothWheelChoices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Yes / No", ((TextView) main.findViewById(R.id.btnYesNo)).getText().toString());
        assertEquals("Names", ((TextView) main.findViewById(R.id.btnNames)).getText().toString());
    }

    @Test
    public void yesNoWheelHasYesAndNoOnly() throws Exception {
        GameActivity game = openGame(R.id.btnYesNo);
        assertArrayEquals(new int[]{Color.GREEN, Color.RED}, colors(game));
        assertEquals(View.GONE, game.findViewById(R.id.editNames).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.tvNamesGame).getVisibility());
    }

    @Test
    public void namesWheelShowsSavedNames() throws Exception {
        saveNames("Ann", "Bob", "Cy", "Dee");
        GameActivity game = openGame(R.id.btnNames);
        // Each name shows as index=name followed by ", ", so the text ends with a trailing
        // separator.
        assertEquals("1=Ann, 2=Bob, 3=Cy, 4=Dee, ",
                ((TextView) game.findViewById(R.id.tvNamesGame)).getText().toString());
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.BLACK}, colors(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.editNames).getVisibility());
    }

    @Test
    public void editNamesSavesAndRefreshesTheWheel() {
        GameActivity game = openGame(R.id.btnNames);
        Dialog dialog = openNamesDialog(game);
        pick(dialog, 3);
        type(dialog, "Ann", "Bob", "Cy");
        dialog.findViewById(R.id.btnDoneNamesDialog).performClick();

        // Done saves, shows a toast and dismisses, and the open activity's text and wheel update
        // in place without a restart.
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(3, prefs().getInt("quantity", 0));
        assertEquals("Cy", prefs().getString("3", null));
        assertEquals("1=Ann, 2=Bob, 3=Cy, ",
                ((TextView) game.findViewById(R.id.tvNamesGame)).getText().toString());
        assertEquals(3, game.wheelItems.size());

        // Reopened and closed with Done untouched, the dialog keeps the saved count and names.
        openNamesDialog(game).findViewById(R.id.btnDoneNamesDialog).performClick();
        assertEquals(3, prefs().getInt("quantity", 0));
        assertEquals("Ann", prefs().getString("1", null));
        assertEquals(3, game.wheelItems.size());
    }

    @Test
    public void onlyTheNamesWheelGetsOneSlicePerSavedName() {
        saveNames("a", "b", "c", "d");
        assertEquals(2, openGame(R.id.btnYesNo).wheelItems.size());

        GameActivity game = openGame(R.id.btnNames);
        // Growing to five and then shrinking to three checks that the wheel is rebuilt to the
        // count, not only added to.
        for (int count : new int[]{5, 3}) {
            Dialog dialog = openNamesDialog(game);
            pick(dialog, count);
            dialog.findViewById(R.id.btnDoneNamesDialog).performClick();
            assertEquals(count, game.wheelItems.size());
        }
    }

    @Test
    public void spinStopsAndShowsAnAdOnAboutThreeStopsInTen() throws Exception {
        GameActivity game = openGame(R.id.btnYesNo);
        int spins = 100;
        for (int i = 0; i < spins; i++) {
            game.findViewById(R.id.btnSpin).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // Each shown ad writes one log line under this tag. With a 0.3 chance per stop, the
        // standard deviation over 100 spins is about 4.6, so the margin of 20 is about 4.4 of
        // them.
        int ads = ShadowLog.getLogsForTag("InterstitialAd").size();
        // 30 expected; the bounds are over four standard deviations away.
        assertTrue("ads shown: " + ads, ads >= 10 && ads <= 50);

        // On a nine-name wheel each slice stops under the pointer about one time in nine.
        saveNames("1", "2", "3", "4", "5", "6", "7", "8", "9");
        game = openGame(R.id.btnNames);
        // After each spin this field holds the stop angle reduced modulo 360.
        Field rotation = LuckyWheel.class.getDeclaredField("rotation");
        rotation.setAccessible(true);
        int[] stops = new int[9];
        for (int i = 0; i < 900; i++) {
            game.findViewById(R.id.btnSpin).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // Slice k stops at rotation (360 - 40k) % 360, so 360 minus the rotation, divided by
            // 40, gives k: rotation 280 gives 80 / 40 = 2, and rotation 0 gives 9, which % 9 folds
            // back to slice 0; rounding absorbs float error.
            stops[Math.round((360 - rotation.getFloat(game.luckyWheel)) / 40) % 9]++;
        }
        // 100 expected each; the bounds are over four standard deviations away.
        for (int slice = 0; slice < 9; slice++) {
            // The standard deviation is sqrt(900 · 1/9 · 8/9) ≈ 9.4, so a margin of 40 is about
            // 4.2 of them.
            assertTrue("slice " + slice + ": " + stops[slice], Math.abs(stops[slice] - 100) <= 40);
        }
    }

    @Test
    public void cancelGoesBackToTheStartScreen() {
        GameActivity game = openGame(R.id.btnNames);
        // Cancel starts MainActivity afresh and also finishes the game screen, so both are
        // checked.
        game.findViewById(R.id.btnCancel).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void pickerShowsOneFieldPerName() {
        Dialog dialog = openNamesDialog(openGame(R.id.btnNames));
        // Counts rise, fall and rise again, so fields must be hidden again as well as shown.
        for (int count : new int[]{9, 5, 2, 7}) {
            pick(dialog, count);
            for (int i = 0; i < EDIT_TEXTS.length; i++) {
                assertEquals("count " + count + ", field " + (i + 1),
                        i < count ? View.VISIBLE : View.GONE,
                        dialog.findViewById(EDIT_TEXTS[i]).getVisibility());
            }
        }
    }

    @Test
    public void doneSavesOnlyTheNamesUpToTheCount() {
        saveNames("a", "b", "c", "d", "e");
        Dialog dialog = openNamesDialog(openGame(R.id.btnNames));
        pick(dialog, 9);
        type(dialog, "1", "2", "3", "4", "5", "6", "7", "8", "9");
        pick(dialog, 4);
        dialog.findViewById(R.id.btnDoneNamesDialog).performClick();

        // Nine names were typed, but the count dropped to four, so only keys 1 to 4 are written;
        // key 5 keeps the seeded "e" because Done removes no keys, and key 6 never existed.
        assertEquals(4, prefs().getInt("quantity", 0));
        assertEquals("4", prefs().getString("4", null));
        assertEquals("e", prefs().getString("5", null));
        assertFalse(prefs().contains("6"));
    }
}
