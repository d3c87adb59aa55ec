package bratarex.sudokupuzzlepro.gui;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Random;

import bratarex.sudokupuzzlepro.R;
import bratarex.sudokupuzzlepro.bestsudoku.ui.MainActivity;

/**
 * Classic mode: the bundled puzzle folders by name; choosing one opens the game screen on a
 * puzzle of that folder.
 */
public class FolderListActivity extends ListActivity {

    /** Each folder's puzzles, in the order of R.array.folders. */
    public static final int[] FOLDERS = {R.array.easy, R.array.medium, R.array.hard};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.folders)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, MainActivity.class);
        // The list position indexes FOLDERS, so it needs the same length and order as
        // R.array.folders.
        i.putExtra(MainActivity.EXTRA_PUZZLE, randomPuzzle(getResources(), position));
        startActivity(i);
    }

    public static String randomPuzzle(Resources resources, int folder) {
        String[] puzzles = resources.getStringArray(FOLDERS[folder]);
        // An empty folder makes nextInt throw IllegalArgumentException.
        return puzzles[new Random().nextInt(puzzles.length)];
    }
}
