/*
 * Runs as a single test under native graphics so the started main screen can be drawn into a real
 * bitmap, using the same portal helpers as the other tests.
 */
package cive.HakikiDawaADR;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: starts the portal stand-in, launches MainActivity under Robolectric as
 * Android would with its portal setting pointing at it, prints the text that its main screen shows
 * and writes the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void mainScreen() throws Exception {
        PortalTestSupport.startPortal(RuntimeEnvironment.getApplication());
        View screen = PortalTestSupport.startWithLists().getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800, so the layout matches the
        // bitmap it is drawn into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // The counts come from the static lists filled during the start.
        System.out.println(MainActivity.commonNames.size() + " medicines, " + MainActivity.hospital_names.size()
                + " hospitals listed from the portal; main screen written to target/main-screen.png");
    }

    private static void print(View view) {
        // A view that is not shown ends the walk for its whole subtree, so text inside hidden
        // containers is not printed. Shown text is printed depth-first, in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
