/*
 * Robolectric tests drive ChoixActivity both through its widgets and through its helper methods.
 * Before each test, lancer builds a fresh activity and keeps its two name fields, progress bar and
 * percentage label. valider types both names, clicks validez and drains the main looper so the
 * click's effects are in place before any assertion. assertRefuse checks the refusal dialog's text
 * and that the screen was reset. The last tests call the string and percentage helpers directly
 * with fixed inputs.
 */
package mibetra.loveTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoixActivityTest {
    private ChoixActivity activity;
    private EditText son;
    private EditText ton;
    private ProgressBar progressBar;
    private TextView pourcentage;

    @Before
    public void lancer() {
        activity = Robolectric.buildActivity(ChoixActivity.class).setup().get();
        son = activity.findViewById(R.id.sonprenom);
        ton = activity.findViewById(R.id.tonprenom);
        progressBar = activity.findViewById(R.id.progressBar);
        pourcentage = activity.findViewById(R.id.pourcentageResultat);
    }

    private void valider(String nom1, String nom2) {
        son.setText(nom1);
        ton.setText(nom2);
        activity.findViewById(R.id.validez).performClick();
        // Runs the tasks queued on the main looper, so that dialogs or updates posted by the click
        // are visible to the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRefuse(String message) {
        // The latest dialog shown is taken as the refusal, and the rest checks that both names,
        // the progress and the percentage were cleared.
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("", son.getText().toString());
        assertEquals("", ton.getText().toString());
        assertEquals(0, progressBar.getProgress());
        assertEquals("", pourcentage.getText().toString());
    }

    @Test
    public void demarrage() {
        assertEquals("Love test", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(100, progressBar.getMax());
        assertEquals(100, progressBar.getSecondaryProgress());
        assertEquals(0, progressBar.getProgress());
    }

    @Test
    public void leCompteMonteJusquAuPourcentage() throws InterruptedException {
        valider("alexandre", "bob"); // 62 %, remplacé par le clic suivant
        valider("Marie", "Hugo"); // compté comme "marie" et "hugo"
        // Polls for at most 20 seconds, idling the looper every 10 ms, until the bar reaches 55,
        // since the count advances over time rather than in one step.
        for (long fin = System.currentTimeMillis() + 20000; progressBar.getProgress() < 55 && System.currentTimeMillis() < fin; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more second and idle, so a count that ran past 55 would fail the next assertion.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(55, progressBar.getProgress());
        assertEquals("55%", pourcentage.getText().toString());
    }

    @Test
    public void unChampVidePasseAvantLesChiffres() {
        valider("", "a1");
        assertRefuse("Missing answer :)");
    }

    @Test
    public void chiffresEtCaracteresInterditsDansLUnOuLAutreNom() {
        // Each pair puts the bad digit or character in only one name, covering both fields and
        // both kinds of refusal.
        String[][] paires = {{"ann2", "bob"}, {"ann", "bob7"}, {"an#n", "bob"}, {"ann", "bo€b"}};
        for (String[] paire : paires) {
            valider(paire[0], paire[1]);
            assertRefuse("Wrong character.");
        }
    }

    @Test
    public void hauteurDeLaBarreDEtat() {
        assertTrue(activity.getStatuBarHeight() > 0);
    }

    @Test
    public void concatenerLesNoms() {
        assertEquals("abnonbabyz", activity.concatenerLesNoms("ann", "bob"));
        // Swapping the names gives the same string, so the order of the two fields does not
        // matter.
        assertEquals("abnonbabyz", activity.concatenerLesNoms("bob", "ann"));
        assertEquals("aannnnabyz", activity.concatenerLesNoms("ann", "ann"));
        assertEquals("abloebxba", activity.concatenerLesNoms("alexandre", "bob"));
    }

    @Test
    public void vigenereEtPlafondDuPourcentage() {
        assertEquals("kjiogliwys", activity.vigenere("ann", "bob"));
        // The full alphabet against bob is expected to give 99, the ceiling named in the test.
        assertEquals(99, activity.trouverPourcentage("abcdefghijklmnopqrstuvwxyz", "bob"));
    }

    @Test
    public void stringContainsItemFromList() {
        assertTrue(ChoixActivity.stringContainsItemFromList("an#n", activity.caractereInterdit));
        // An empty list of forbidden items never matches.
        assertFalse(ChoixActivity.stringContainsItemFromList("ann", new String[0]));
    }
}
