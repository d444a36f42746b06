package mibetra.loveTest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (see README): Robolectric stands in for the phone. It opens ChoixActivity as Android would,
 * types the names given as -Dson and -Dton, presses validez, lets the count run out and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Lancement {
    @Test
    public void lancer() throws InterruptedException {
        ChoixActivity activity = Robolectric.buildActivity(ChoixActivity.class).setup().get();
        TextView pourcentage = activity.findViewById(R.id.pourcentageResultat);
        EditText son = activity.findViewById(R.id.sonprenom);
        EditText ton = activity.findViewById(R.id.tonprenom);
        son.setText(System.getProperty("son", ""));
        ton.setText(System.getProperty("ton", ""));
        activity.findViewById(R.id.validez).performClick();
        // a step of the count sleeps 455 ms at most: one quiet second means it has stopped
        String vu = "";
        for (long fin = System.currentTimeMillis() + 1000; System.currentTimeMillis() < fin; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!pourcentage.getText().toString().equals(vu)) {
                vu = pourcentage.getText().toString();
                fin = System.currentTimeMillis() + 1000;
            }
        }
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Names: '" + son.getText() + "' / '" + ton.getText() + "'");
        System.out.println("Percentage: " + vu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(R.id.alertTitle)).getText()
                    + " / " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }
}
