package net.fenvaro.android.xmlparser;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.fenvaro.promotionsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import kx.photo.editor.effect.activity.HomeActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {
    private HomeActivity home;

    private TextView giftIcon(String text) throws InterruptedException {
        PromotionSDK.onDes();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView icon = home.findViewById(R.id.promotion_icon);
        // Polls at most 60 times, 50 ms each, about 3 s, running looper tasks between checks so
        // the background load can post its count.
        for (int i = 0; i < 60 && !text.contentEquals(icon.getText()); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(text, icon.getText().toString());
        return icon;
    }

    private void exitDialogButton(int which) {
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void giftCountListAndStorePage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // Serves the file under the stubs folder that matches the request path; for a
                // missing file, readAllBytes throws and no response is sent.
                byte[] body = Files.readAllBytes(Paths.get("stubs" + ex.getRequestURI().getPath()));
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
        try {
            giftIcon("3").performClick();
        } finally {
            // Stopped once the icon reads "3"; the list is loaded by then, and the later steps
            // make no requests.
            server.stop(0);
        }
        GiftActivity g = Robolectric.buildActivity(GiftActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.gift_name);
        assertEquals("Sketch Camera", name.getText().toString());
        // Clicking row 1 opens its market details page. After that, onResume shows 2 instead of 3.
        shadowOf(list).performItemClick(1);
        assertEquals("market://details?id=com.example.sketch", shadowOf(g).getNextStartedActivity().getDataString());
        PromotionSDK.onResume(home);
        assertEquals("2", ((TextView) home.findViewById(R.id.promotion_icon)).getText().toString());
    }

    @Test
    public void serverDownThenExitDialog() throws Exception {
        // When the load fails, the icon stays visible with empty text, and the list opens empty.
        TextView icon = giftIcon("");
        assertTrue(icon.isShown());
        Thread.sleep(500); // nothing listens, so the load fails at once
        shadowOf(getMainLooper()).idle();
        icon.performClick();
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ListView) ((ViewGroup) gifts.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());
        // The exit dialog's positive button opens this app's own market page.
        exitDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // With the counter at 0, the negative button shows the interstitial before anything else.
        // After it is dismissed, a ProgressDialog appears, and home finishes within one more
        // second of looper time.
        HomeActivity.adTapCount = 0;
        exitDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss(); // the interstitial
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.isFinishing());
    }
}
