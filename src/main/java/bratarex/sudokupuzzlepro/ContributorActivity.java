/*
 * Shows a static screen listing contributors, opened from the welcome screen's info button, with
 * no other logic.
 */
package bratarex.sudokupuzzlepro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ContributorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contributors);
    }

}
