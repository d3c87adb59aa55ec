/*
 * Plays MainActivity on puzzles cut from one fixed solved grid, tapping the same buttons a player
 * would. The tests check the cell text, the solved flag, the status line and the stored
 * solvedCount. Two more tests check that a folder pick hands a puzzle of that folder to the game,
 * and that a game started with no puzzle plays a bundled one.
 */
package bratarex.sudokupuzzlepro.bestsudoku.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import bratarex.sudokupuzzlepro.R;
import bratarex.sudokupuzzlepro.RootActivity;
import bratarex.sudokupuzzlepro.gui.FolderListActivity;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity game;

    /** A solved grid, with the given cells made free. */
    private static String puzzle(int... free) {
        char[] grid = new char[81];
        for (int i = 0; i < 81; i++) {
            // The digit is (3*row + row/3 + column) % 9 + 1. Row 0 reads 1-9, row 1 starts at 4,
            // row 3 starts at 2 and cell 80 is 8, so every row, column and box holds 1-9 once.
            grid[i] = (char) ('1' + (i / 9 * 3 + i / 27 + i % 9) % 9);
        }
        for (int i : free) {
            grid[i] = '0';
        }
        return new String(grid);
    }

    private void play(String puzzle) {
        game = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_PUZZLE, puzzle)).setup().get();
    }

    private Button buttonAt(int row, int column) {
        ViewGroup board = game.findViewById(android.R.id.content);
        // The content frame's first child is the board. Row 9 is the digit row, and column 9 of
        // that row is Clear.
        return (Button) ((ViewGroup) ((ViewGroup) board.getChildAt(0)).getChildAt(row)).getChildAt(column);
    }

    /** Taps a cell, then a digit (0 for Clear); returns what the cell shows. */
    private String enter(int cell, int digit) {
        buttonAt(cell / 9, cell % 9).performClick();
        // Digit d sits at column d-1 and Clear at column 9.
        buttonAt(9, digit == 0 ? 9 : digit - 1).performClick();
        return buttonAt(cell / 9, cell % 9).getText().toString();
    }

    private int solvedCount() {
        return app.getSharedPreferences(RootActivity.MyPREFERENCES, Context.MODE_PRIVATE).getInt("solvedCount", 0);
    }

    @Test
    public void fillingTheLastCellsSolvesOnceAndStopsInput() {
        play(puzzle(0, 80));
        enter(0, 1);
        assertEquals(0, solvedCount());
        enter(80, 8);
        assertEquals(game.getString(R.string.solved), game.status.getText().toString());
        assertEquals(1, solvedCount());
        // After the solve Clear is ignored, so cell 80 still shows 8 and the count stays 1.
        assertEquals("8", enter(80, 0));
        assertEquals(1, solvedCount());
    }

    @Test
    public void fullBoardWithRepeatIsNotSolvedGivensStayAndClearFreesACell() {
        play(puzzle(0, 1));
        // Swapping the 1 and 2 of cells 0 and 1 keeps row 0 valid but puts two 2s in column 0, so
        // the full board is not solved.
        enter(0, 2);
        enter(1, 1);
        assertFalse(game.solved);
        assertEquals(0, solvedCount());
        // Cell 2 is a given with no listener, so the tap leaves cell 1 selected. The 5 lands in
        // cell 1, and cell 2 keeps its 3.
        assertEquals("3", enter(2, 5));
        assertEquals("", enter(1, 0));
    }

    @Test
    public void folderOpensThePuzzleOfThatFolder() {
        FolderListActivity folders = Robolectric.setupActivity(FolderListActivity.class);
        ListView list = folders.getListView();
        assertEquals("Hard", list.getAdapter().getItem(2));
        shadowOf(list).performItemClick(2);
        Intent next = shadowOf(folders).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String puzzle = next.getStringExtra(MainActivity.EXTRA_PUZZLE);
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.hard)).contains(puzzle));
    }

    @Test
    public void withNoPuzzleHandedInABundledOneIsPlayed() {
        game = Robolectric.setupActivity(MainActivity.class);
        String bundled = "";
        for (int folder : FolderListActivity.FOLDERS) {
            bundled += Arrays.toString(app.getResources().getStringArray(folder));
        }
        // Stripping brackets and separators from values gives the 81-digit puzzle, which must
        // appear among the bundled arrays.
        assertTrue(bundled.contains(Arrays.toString(game.values).replaceAll("\\D", "")));
    }
}
