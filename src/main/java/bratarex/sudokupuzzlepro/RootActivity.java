/*
 * Runs the welcome screen, which sends each of four buttons to the classic puzzle list, the other
 * game mode, the contributors screen or the exit path. Exit goes through onBackPressed, which
 * reads counters from the "MyPrefs" preferences and either sends the user to the home screen at
 * once or starts a chain of feedback and rating dialogs. Each dialog button is wired by a small
 * factory method returning a listener, and several of them write the "exitRemindLater" flag that
 * onBackPressed checks next time. A rating-dialog library prompt is also built and shown on every
 * onCreate.
 */
package bratarex.sudokupuzzlepro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.codemybrainsout.ratingdialog.RatingDialog;

import bratarex.sudokupuzzlepro.bestsudoku.ui.MainActivity;
import bratarex.sudokupuzzlepro.gui.FolderListActivity;

public class RootActivity extends Activity {


    private SoundPool soundPool;
    private int soundID;
    boolean plays = false, loaded = false;
    float actVolume, maxVolume, volume;
    AudioManager audioManager;
    int counter;
    int gameType = 0;
    /**
     * Name of the private preferences file that holds "exitRemindLater", "solvedCount" and
     * "repeatCount" for this screen.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    final int HELP_DIALOG_ID = 2;
    /**
     * Kept in step with the stored flag in onCreate and onBackPressed; the dialog listeners write
     * only the stored value, not this field.
     */
    public boolean exitRemindLater = true;
    int solvedCount = 0;
    /**
     * Set in onCreate and again in onBackPressed; the dialog listeners use it to write
     * preferences, so they depend on one of these having run first.
     */
    SharedPreferences sharedpreferences;
    public static final String MY_PREFS_NAME = "MyPrefsFile";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcomescreen);

        Button classic = findViewById(R.id.classic);
        Button ultimate = findViewById(R.id.ultimate);
        Button exit = findViewById(R.id.buttonexit);
        classic.setOnClickListener(welcome_listener);
        ultimate.setOnClickListener(welcome_listener);
        exit.setOnClickListener(welcome_listener);
        Button info = findViewById(R.id.ic_info);
        info.setOnClickListener(welcome_listener);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        exitRemindLater = sharedpreferences
                .getBoolean("exitRemindLater", true);
        // Runs on every creation of the activity, including recreation after a configuration
        // change.
        showRatingDialog();
    }

    /**
     * No managed dialog is built for any id; every dialog here is created and shown directly.
     */
    protected Dialog onCreateDialog(int id) {
        return null;
    }

    /**
     * One listener serves all four buttons and picks the action by view id; an id matching none of
     * the branches does nothing.
     */
    View.OnClickListener welcome_listener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.classic) {
                Intent i = new Intent(RootActivity.this,
                        FolderListActivity.class);
                RootActivity.this.startActivity(i);
            } else if (v.getId() == R.id.ultimate) {
                Intent i = new Intent(RootActivity.this,
                        MainActivity.class);
                RootActivity.this.startActivity(i);
            } else if (v.getId() == R.id.ic_info) {
                Intent i = new Intent(RootActivity.this,
                        ContributorActivity.class);
                RootActivity.this.startActivity(i);
            } else if (v.getId() == R.id.buttonexit) {
                // Exit reuses the back-button logic so both paths get the same feedback prompt.
                RootActivity.this.onBackPressed();
            }
        }

    };


    @Override
    public void onBackPressed() {
        // Preferences are read again here, not taken from the fields, because the dialog listeners
        // may have changed the stored flag since onCreate.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        exitRemindLater = sharedpreferences
                .getBoolean("exitRemindLater", true);
        solvedCount = sharedpreferences.getInt("solvedCount", 0);
        int repeatCount  = sharedpreferences.getInt("repeatCount", 2);
        // The user goes straight home when reminders are off or too few puzzles are solved; with
        // the defaults, solvedCount 0 against repeatCount 2, this branch is taken.
        if (!exitRemindLater || solvedCount <= repeatCount) {
            // Launching the home screen leaves this activity in the background rather than
            // finishing it.
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(a);
        } else {
            Dialog dialog = createNewExitDialog();
            dialog.show();
            // Pushes the next prompt 50 solves further out, so with solvedCount 3 and repeatCount
            // 2 the dialog shows now and not again until solvedCount exceeds 52.
            repeatCount = repeatCount + 50;
            sharedpreferences.edit().putInt("repeatCount", repeatCount)
                    .commit();
        }

    }

    /**
     * First dialog of the chain: yes leads to the rating-choice dialog, and the negative answer
     * turns reminders off.
     */
    public Dialog createNewExitDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.feedback_title)).setMessage(getString(R.string.feedback_message))
                .setPositiveButton(getString(R.string.rate_exit_yes), createPositiveAnswerListenerSecond()).setNegativeButton(getString(R.string.feedback_not_really), createNegativeAnswerListener1()).create();
    }

    private DialogInterface.OnClickListener createPositiveAnswerListener1() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                Dialog dialog = createExitPostiveDialog();
                dialog.show();
            }

        };
    }

    private DialogInterface.OnClickListener createPositiveAnswerListenerSecond() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                Dialog dialog = createNewExitSecondDialog();
                dialog.show();
            }

        };
    }


    /**
     * The top two answers both lead to the rate-the-app dialog, while the lowest answer takes the
     * same path as declining feedback.
     */
    public Dialog createNewExitSecondDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.feedback_title)).setMessage(getString(R.string.feedback_message2))
                .setPositiveButton(getString(R.string.feedback_rate5), createPositiveAnswerListener1())
                .setNeutralButton(getString(R.string.feedback_rate4), createPositiveAnswerListener1())
                .setNegativeButton(getString(R.string.feedback_rate3), createNegativeAnswerListener1()).create();
    }

    /**
     * Stores reminders as off before showing the final exit dialog, so onBackPressed skips the
     * chain from then on.
     */
    private DialogInterface.OnClickListener createNegativeAnswerListener1() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", false);
                editor.commit();
                Dialog dialog = createExitNegativeDialog();
                dialog.show();
            }

        };
    }

    /**
     * Offers three choices, with yes and never turning reminders off and not now keeping them on;
     * each choice either opens the store page or goes home.
     */
    private Dialog createExitPostiveDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.rate_exit_title)).setMessage(getString(R.string.rate_exit_message))
                .setPositiveButton(getString(R.string.rate_exit_yes), createPositive1AnswerListener())
                .setNeutralButton(getString(R.string.rate_exit_never), createNeutral1AnswerListener())
                .setNegativeButton(getString(R.string.rate_exit_notnow), createNegative1AnswerListener()).create();
    }

    private DialogInterface.OnClickListener createPositive1AnswerListener() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", false);
                editor.commit();
                rateMe();
            }
        };
    }

    /**
     * Never both disables the reminder and leaves at once for the home screen.
     */
    private DialogInterface.OnClickListener createNeutral1AnswerListener() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", false);
                editor.commit();
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
            }

        };
    }

    /**
     * Not now writes true, so once solvedCount exceeds the raised repeatCount the chain appears
     * again.
     */
    private DialogInterface.OnClickListener createNegative1AnswerListener() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("exitRemindLater", true);
                editor.commit();
                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
            }

        };
    }


    /**
     * Its single button only returns to the home screen and changes no preferences.
     */
    private Dialog createExitNegativeDialog() {
        return new AlertDialog.Builder(this).setTitle(getString(R.string.moreGameExit)).setMessage(getString(R.string.exit_message))
                .setNegativeButton(getString(R.string.moreGameExit), createNegative2AnswerListener()).create();
    }

    private DialogInterface.OnClickListener createPositive2AnswerListener() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {
                rateMe();
            }

        };
    }

    private DialogInterface.OnClickListener createNegative2AnswerListener() {
        return new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int which) {

                Intent a = new Intent(Intent.ACTION_MAIN);
                a.addCategory(Intent.CATEGORY_HOME);
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
            }

        };
    }


    /**
     * Tries the store app's market URI first and falls back to the web listing for the same
     * package name when no activity can handle that scheme.
     */
    public void rateMe() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName())));
        }
    }


    /**
     * Builds the library prompt with a 4.0 threshold and a session count of 350, using this app's
     * strings for every label.
     */
    public void showRatingDialog() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .threshold(4.0f).session(350).title(getResources().getString(R.string.rating_dialog_experience))
                .positiveButtonText(getResources().getString(R.string.rating_dialog_maybe_later))
                .negativeButtonText(getResources().getString(R.string.rating_dialog_never))
                .formTitle(getResources().getString(R.string.rating_dialog_feedback_title))
                .formHint(getResources().getString(R.string.rating_dialog_suggestions))
                .formSubmitText(getResources().getString(R.string.rating_dialog_submit))
                .formCancelText(getResources().getString(R.string.rating_dialog_cancel))
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    // The callback body is empty, so feedback typed into the form is neither
                    // stored nor sent by this class.
                    @Override
                    public void onFormSubmitted(String feedback) {

                    }
                }).build();
        ratingDialog.show();
    }

}
