/*
 * Drives RootActivity under Robolectric and checks what it starts or shows. Its buttons must open
 * their screens, and exit must go straight home while few puzzles are solved. From three solved
 * puzzles on, pressing back opens a chain of alert dialogs; the answers set exitRemindLater and
 * end at the home screen or a store page. The class also checks the rating dialog on a stored
 * session count and the contributors screen's text. Tests that need stored values write them
 * before creating the activity.
 */
package bratarex.sudokupuzzlepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import bratarex.sudokupuzzlepro.bestsudoku.ui.MainActivity;
import bratarex.sudokupuzzlepro.gui.FolderListActivity;

@RunWith(RobolectricTestRunner.class)
public class RootActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences(RootActivity.MyPREFERENCES, Context.MODE_PRIVATE);

    private static void click(int button) {
        // Idling the main looper after the press lets posted work, such as the next dialog or a
        // started activity, run before the test looks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent, so each call sees a later one than the call before.
     */
    private static Intent started(RootActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        RootActivity activity = Robolectric.setupActivity(RootActivity.class);
        // Parallel arrays: pressing buttons[i] must start screens[i].
        int[] buttons = {R.id.classic, R.id.ultimate, R.id.ic_info};
        Class<?>[] screens = {FolderListActivity.class, MainActivity.class, ContributorActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(activity).getComponent().getClassName());
        }
    }

    @Test
    public void exitGoesHomeUntilThreePuzzlesAreSolved() {
        RootActivity activity = Robolectric.setupActivity(RootActivity.class);
        // No solvedCount is stored in this test, so the count reads as the default.
        activity.findViewById(R.id.buttonexit).performClick();
        assertTrue(started(activity).hasCategory(Intent.CATEGORY_HOME));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void decliningTurnsTheReminderOff() {
        prefs.edit().putInt("solvedCount", 3).commit();
        RootActivity activity = Robolectric.setupActivity(RootActivity.class);
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(52, prefs.getInt("repeatCount", 0));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prefs.getBoolean("exitRemindLater", true));
        // A second negative press, on whichever dialog is now latest, ends in the home intent.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(started(activity).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void ratePromptNotNowKeepsTheReminderAndYesOpensTheStore() {
        prefs.edit().putInt("solvedCount", 60).commit();
        RootActivity activity = Robolectric.setupActivity(RootActivity.class);
        activity.onBackPressed();
        // Answering positive, then neutral, then negative goes through the chain without turning
        // the reminder off.
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_NEUTRAL);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs.getBoolean("exitRemindLater", false));
        assertTrue(started(activity).hasCategory(Intent.CATEGORY_HOME));

        activity.onBackPressed();
        // Three positive answers turn the reminder off and start a view of this package's store
        // page, checked by its data string.
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(prefs.getBoolean("exitRemindLater", true));
        assertEquals("market://details?id=bratarex.sudokupuzzlepro", started(activity).getDataString());
    }

    @Test
    public void ratingDialogShowsOnThe350thSession() {
        // Seeds the rating library's own preference file, so this launch counts as the 350th
        // session.
        RuntimeEnvironment.getApplication().getSharedPreferences("RatingDialog", Context.MODE_PRIVATE)
                .edit().putInt("session_count", 350).commit();
        Robolectric.setupActivity(RootActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contributorsShowTheirLayout() {
        ContributorActivity activity = Robolectric.setupActivity(ContributorActivity.class);
        // The screen's content view must be a single TextView that holds the contributors string.
        TextView text = (TextView) shadowOf(activity).getContentView();
        assertEquals(activity.getString(R.string.contributors), text.getText().toString());
    }
}
