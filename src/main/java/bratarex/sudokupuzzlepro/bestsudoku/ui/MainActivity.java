/*
 * Builds the board in code: nine rows of nine cell buttons, a tenth row of digit buttons and
 * Clear, then a status line. The grid lives in values, indexed row*9+column, and each free cell
 * carries its index as tag. Tapping a free cell stores it in selected. Tapping a digit writes that
 * digit into values and into the cell's text, then runs isSolved over the whole grid. The first
 * time that passes, solved latches, the status line shows the solved text and the stored count
 * goes up by one.
 */
package bratarex.sudokupuzzlepro.bestsudoku.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import bratarex.sudokupuzzlepro.R;
import bratarex.sudokupuzzlepro.RootActivity;
import bratarex.sudokupuzzlepro.gui.FolderListActivity;

/**
 * The game: a 9x9 board with a row of 1-9 and Clear below it. It plays the puzzle handed in as
 * EXTRA_PUZZLE (81 digits, 0 for a free cell), or with none a bundled one. Solving it adds 1 to
 * "solvedCount", which the exit chain of RootActivity reads.
 */
public class MainActivity extends Activity {

    public static final String EXTRA_PUZZLE = "puzzle";

    /**
     * Digit in each cell, 0 for free. It is filled from the first 81 characters of the puzzle, so
     * a shorter string makes charAt throw during onCreate.
     */
    int[] values = new int[81];
    /**
     * The free cell tapped last. It is null until the first tap, and digit taps are ignored while
     * it is null.
     */
    Button selected;
    /**
     * Latches true on the first solve, so the count is stored once per game and later digit taps
     * do nothing.
     */
    boolean solved = false;
    TextView status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String puzzle = getIntent().getStringExtra(EXTRA_PUZZLE);
        if (puzzle == null) {
            // Picks a random folder index from 0 to FOLDERS.length-1, and randomPuzzle then picks
            // a random puzzle inside that folder.
            puzzle = FolderListActivity.randomPuzzle(getResources(),
                    new Random().nextInt(FolderListActivity.FOLDERS.length));
        }
        LinearLayout board = new LinearLayout(this);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(Color.BLACK);
        for (int r = 0; r < 10; r++) {
            LinearLayout row = new LinearLayout(this);
            // Rows 0-8 hold nine cells each; row 9 holds ten buttons, the digits 1-9 and Clear.
            for (int c = 0; c < (r < 9 ? 9 : 10); c++) {
                Button b = new Button(this);
                // Clears both the TextView and the View minimum width, so the weighted layout can
                // make ten buttons share one row.
                b.setMinWidth(0);
                b.setMinimumWidth(0);
                b.setTextColor(Color.BLACK);
                if (r < 9) {
                    int i = r * 9 + c;
                    values[i] = puzzle.charAt(i) - '0';
                    b.setTag(i);
                    b.setText(label(values[i]));
                    // Givens are grey and take no taps.
                    b.setBackgroundColor(values[i] == 0 ? Color.WHITE : Color.LTGRAY);
                    if (values[i] == 0) {
                        b.setOnClickListener(cell_listener);
                    } else {
                        b.setEnabled(false);
                    }
                } else {
                    // Digit buttons carry their digit as tag and Clear carries 0, which
                    // digit_listener stores as a free cell.
                    b.setTag(c < 9 ? c + 1 : 0);
                    b.setText(c < 9 ? label(c + 1) : getString(R.string.clear));
                    b.setOnClickListener(digit_listener);
                }
                // Zero width with weight 1 splits each row evenly among its buttons.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(1, 1, 1, 1);
                row.addView(b, params);
            }
            board.addView(row);
        }
        status = new TextView(this);
        status.setTextColor(Color.WHITE);
        board.addView(status);
        setContentView(board);
    }

    View.OnClickListener cell_listener = new View.OnClickListener() {
        public void onClick(View v) {
            if (selected != null) {
                selected.setBackgroundColor(Color.WHITE);
            }
            selected = (Button) v;
            selected.setBackgroundColor(Color.YELLOW);
        }
    };

    View.OnClickListener digit_listener = new View.OnClickListener() {
        public void onClick(View v) {
            if (solved || selected == null) {
                return;
            }
            int i = (Integer) selected.getTag();
            values[i] = (Integer) v.getTag();
            selected.setText(label(values[i]));
            if (isSolved()) {
                solved = true;
                status.setText(R.string.solved);
                SharedPreferences prefs = getSharedPreferences(RootActivity.MyPREFERENCES, Context.MODE_PRIVATE);
                // Reads the stored count, default 0, and writes it back plus one with a
                // synchronous commit.
                prefs.edit().putInt("solvedCount", prefs.getInt("solvedCount", 0) + 1).commit();
            }
        }
    };

    private static String label(int value) {
        return value == 0 ? "" : String.valueOf(value);
    }

    /** Every row, column and 3x3 box holds each of 1-9 once: the board is full with no repeat. */
    boolean isSolved() {
        // Units 0-8 are rows, 9-17 are columns and 18-26 are 3x3 boxes. For unit 23, unit%9 is 5,
        // so r runs 3-5 and c runs 6-8, which is the middle-right box.
        for (int unit = 0; unit < 27; unit++) {
            int seen = 0;
            for (int k = 0; k < 9; k++) {
                int r = unit < 9 ? unit : unit < 18 ? k : unit % 9 / 3 * 3 + k / 3;
                int c = unit < 9 ? k : unit < 18 ? unit - 9 : unit % 3 * 3 + k % 3;
                // Each value sets its own bit, and 0x3FE is bits 1-9. A free cell sets bit 0, and
                // a repeat leaves some digit's bit unset, so either one fails the unit.
                seen |= 1 << values[r * 9 + c];
            }
            if (seen != 0x3FE) {
                return false;
            }
        }
        return true;
    }
}
