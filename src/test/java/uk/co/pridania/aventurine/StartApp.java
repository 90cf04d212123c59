/*
 * Launches MainActivity in Robolectric with the package's launch intent, waits until the seven
 * seeded examples are loaded, then prints the toolbar, the laid-out list rows and the visible
 * drawer items. Native graphics mode lets it finally draw the whole window into a PNG under
 * target.
 */
package uk.co.pridania.aventurine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import uk.co.pridania.aventurine.controller.activities.MainActivity;

/**
 * Starts the app as the Android host would (README: "Start the app") and prints what the main
 * screen shows. Not part of the test run: surefire runs it only when asked by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // The printed class name comes from this intent, while buildActivity always builds
        // MainActivity with it.
        Intent launcher = App.getContext().getPackageManager()
                .getLaunchIntentForPackage(App.getContext().getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher);
        // setup() runs create, start, post-create, resume and visible, so the views below exist
        // and the window has a size.
        MainActivity activity = controller.setup().get();
        // Blocks until the seeded examples are in both the database and the repository, so the
        // list printed below includes them.
        loadedRepository();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        System.out.println("Started " + launcher.getComponent().getClassName());
        System.out.println("Toolbar: " + toolbar.getTitle() + (toolbar.getSubtitle() == null ? "" : " / " + toolbar.getSubtitle()));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_recycler);
        System.out.println("List rows: " + list.getAdapter().getItemCount());
        // getChildCount counts only rows that are laid out, which can be fewer than the adapter's
        // item count printed above.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.event_title)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.event_date_text)).getText());
        }
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation)).getMenu();
        System.out.print("Drawer:");
        for (int i = 0; i < drawer.size(); i++) {
            // Hidden drawer items are skipped, so the printout lists only what a user would see.
            if (drawer.getItem(i).isVisible()) {
                System.out.print(" [" + drawer.getItem(i).getTitle() + "]");
            }
        }
        System.out.println();

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Screen saved as target/main-screen.png");
        }
    }
}
