/*
 * Drives the purchase screen against the content server. open() builds the activity, waits for the
 * product list adapter and runs the main looper briefly, so that rows are bound before tests read
 * the children. Taps on a product, on skip and on back are followed either to the ask-again dialog
 * or to the screen finishing, since no billing store answers here. The last test checks
 * KImageCheck.analyzeImage on a whole JPEG, a truncated copy and a text file.
 */
package com.telrania.cartoonfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrania.cartoonfx.activities.CustomDialogAskAgainPremium;
import com.telrania.cartoonfx.activities.PurchaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import it.lamba.utils.ImageData;
import it.lamba.utils.KImageCheck;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * A fresh folder for each test, removed afterwards, holds the image files of the last test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PurchaseActivity activity;
    private RecyclerView products;

    private void open() {
        TestSupport.startContentServer();
        activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        products = activity.findViewById(R.id.rv_products);
        // The store stand-in reports billing ready, then the AppSettings row arrives.
        assertTrue(TestSupport.waitFor(() -> products.getAdapter() != null, 15000));
        // Runs posted layout and bind work, so getChildAt returns bound rows rather than null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void listsTheProductsOfTheAppSettingsRow() {
        open();
        assertEquals(2, products.getAdapter().getItemCount());
        assertEquals("Week", ((TextView) products.getChildAt(0).findViewById(R.id.tv_one)).getText().toString());
        assertEquals("Year", ((TextView) products.getChildAt(1).findViewById(R.id.tv_one)).getText().toString());
    }

    @Test
    public void productTapEndsWithTheBillingErrorWhichCloses() {
        open();
        // Taps the second product, "Year"; with no store the purchase ends in the billing error
        // path, which finishes the screen.
        products.getChildAt(1).findViewById(R.id.cv_pre).performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipAsksAgainWithTheDefaultProductsAndCloseFinishes() {
        open();
        activity.findViewById(R.id.tv_skip).performClick();
        // Lets posted work run, so the ask-again dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        CustomDialogAskAgainPremium dialog = (CustomDialogAskAgainPremium) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView offers = dialog.findViewById(R.id.rv_premium_products);
        // The dialog offers one default product, not the two products from the AppSettings row.
        assertEquals(1, offers.getAdapter().getItemCount());
        assertEquals("Subscribe", ((TextView) offers.getChildAt(0).findViewById(R.id.text_three)).getText().toString());
        assertFalse(activity.isFinishing());

        // Before this tap the screen was still open; closing the dialog both dismisses it and
        // finishes the screen.
        dialog.findViewById(R.id.tv_close).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksAgainAndATapThereSubscribes() {
        open();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        CustomDialogAskAgainPremium dialog = (CustomDialogAskAgainPremium) ShadowDialog.getLatestDialog();
        RecyclerView offers = dialog.findViewById(R.id.rv_premium_products);

        offers.getChildAt(0).findViewById(R.id.rl_subscribe).performClick();

        // No store here: the subscription ends in the billing error, which closes the screen.
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void analyzeImageTellsWholeCutAndNonImages() throws IOException {
        File whole = folder.newFile("whole.jpg");
        // Noise, so that the picture data and not the headers make up most of the file.
        BufferedImage image = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        // The fixed seed 7 gives the same noise, and therefore the same JPEG bytes, on every run.
        Random random = new Random(7);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        assertTrue(ImageIO.write(image, "jpg", whole));
        byte[] bytes = Files.readAllBytes(whole.toPath());
        File cut = folder.newFile("cut.jpg");
        // Keeps the first two thirds of the bytes: a 30000-byte file becomes 20000 bytes. The cut
        // lands inside the noisy picture data, so the file still starts like a JPEG but ends
        // early.
        Files.write(cut.toPath(), Arrays.copyOf(bytes, bytes.length * 2 / 3));
        File text = folder.newFile("notes.txt");
        Files.write(text.toPath(), "not a picture".getBytes("UTF-8"));

        // The whole file must give (true, false) and the cut file (true, true); the text file is
        // only required not to be an image.
        assertEquals(new ImageData(true, false), KImageCheck.analyzeImage(whole));
        assertEquals(new ImageData(true, true), KImageCheck.analyzeImage(cut));
        assertFalse(KImageCheck.analyzeImage(text).isImage());
    }
}
