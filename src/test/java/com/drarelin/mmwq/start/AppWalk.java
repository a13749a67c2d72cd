package com.drarelin.mmwq.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelraria.AppProcess;

import standin.MainRoutes;
import standin.ScreensRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (not a test: surefire doesn't pick it up; `./start.sh` runs it). Starts the stand-in
 * server and the manifest's Application, launches the launcher activity, follows each activity
 * that the app starts, prints each screen (activity or dialog, visible texts with their id names),
 * saves it under target/walk/, and takes commands one a line from standard input or from the file
 * named by -Dwalk.commands: tap ID [N], type ID TEXT, back, start CLASS [KEY=TEXT] (an activity by its class
 * name, with one text extra), wait [MS], quit (ID is an id name, or #K for a
 * view whose id the code set to the number K, as the tab bar's items; N picks the N-th, from 0, of
 * the views on screen with that id).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp")
public class AppWalk {
    /**
     * The activities the walk has started, top last. Their lifecycle is driven only from this
     * class.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private Application app;
    /**
     * Numbers the saved screenshots, so the files sort in the order they were taken.
     */
    private int step;

    @Test
    public void walk() throws Exception {
        app = AppProcess.restart();
        // Seeded before the launcher starts, so the first screen's requests already find the data.
        seed();
        String commands = System.getProperty("walk.commands");
        BufferedReader in = new BufferedReader(new InputStreamReader(
                commands != null ? new FileInputStream(commands) : System.in, "UTF-8"));
        // Drops activities started while the Application came up, so settle does not open them
        // over the launcher.
        shadowOf(app).clearNextStartedActivities();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The first screen gets 1500 ms, against 800 ms after each command.
        settle(1500);
        print();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // Split into at most three words. The third keeps its spaces, so type and start get
            // the rest of the line as one text.
            String[] words = line.split("\\s+", 3);
            if ("quit".equals(words[0])) {
                break;
            }
            // A failing command is printed, and the walk goes on with the next line.
            try {
                run(words);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            // wait MS settles for that long, and any other command for 800 ms. Settling runs in 50
            // ms steps, so "wait 120" runs three steps, 150 ms.
            settle(words[0].equals("wait") && words.length > 1 ? Long.parseLong(words[1]) : 800);
            print();
        }
    }

    private void run(String[] words) throws Exception {
        // Only the most recent dialog counts. One still showing behind it is treated as absent.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onDialog = dialog != null && dialog.isShowing();
        if ("back".equals(words[0])) {
            if (onDialog) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if ("tap".equals(words[0])) {
            // As a finger's touch: the view, or the nearest clickable view (or list row) that holds it.
            View view = find(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
            // Climbs to the nearest clickable ancestor, but stops just below an AdapterView, whose
            // rows take item clicks instead.
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                // The position comes from the list, not the row's child index, which differs once
                // the list has scrolled.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        } else if ("type".equals(words[0])) {
            ((EditText) find(words[1], 0)).setText(words.length > 2 ? words[2] : "");
        } else if ("start".equals(words[0])) {
            Intent intent = new Intent().setClassName(app, words[1]);
            if (words.length > 2) {
                // KEY=TEXT must contain '='. Without one, substring(0, -1) throws, and walk prints
                // the error.
                int eq = words[2].indexOf('=');
                intent.putExtra(words[2].substring(0, eq), words[2].substring(eq + 1));
            }
            start(intent);
        } else if (!"wait".equals(words[0])) {
            System.out.println("! commands: tap ID [N], type ID TEXT, back, start CLASS [KEY=TEXT], wait [MS], quit");
        }
    }

    /** What the stand-in server holds when the walk starts (courses, players, purchases, questions, games), and the lessons' videos. */
    private static void seed() throws Exception {
        MainRoutes.addCourse(1, "围棋启蒙", "LIVE", 0);
        MainRoutes.addCourse(2, "吃子练习", "RECORDED", 0);
        MainRoutes.addCourse(3, "定式入门", "RECORDED", 1);
        MainRoutes.addPlayer("p2", "Bob", "3D", null);
        MainRoutes.addPlayer("p3", "Cid", "5K", null);
        ScreensRoutes.addOrder("围棋启蒙课", 99.0, "ALIPAY", 1700000000000L);
        ScreensRoutes.setAnswered(10);
        ScreensRoutes.addWrongQuestion("A-101", "JI5");
        ScreensRoutes.addQuestion(10, "死活题");
        ScreensRoutes.addGame("g1", "p2", "p2", "p3");
        // the README's SMS account, held as its first login makes it (nickname, token) with a held player's record, won against Bob
        MainRoutes.addPlayer("m13800000000", "user 0000", "25K", "token-13800000000");
        ScreensRoutes.addGame("g2", "m13800000000", "m13800000000", "p2");
        String[] lessons = {"https://127.0.0.1:18443/lesson1.mp4", "https://127.0.0.1:18443/lesson2.mp4"};
        ScreensRoutes.addPhase(2, "吃子练习", 99.0, lessons);
        // the host's part for the lessons' videos: each is a one-minute video
        for (String url : lessons) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /** The N-th (from 0) view on screen with this id, popup and dialog first, in the order the screen prints them. */
    private View find(String idName, int index) {
        // #K is read as a decimal id. An unknown id name makes getIdentifier return 0.
        int id = idName.startsWith("#") ? Integer.parseInt(idName.substring(1)) : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> found = new ArrayList<View>();
        View popup = popup();
        // Order matters: popup, then dialog, then activity. N counts across all three in that
        // order.
        if (popup != null) {
            collect(popup, id, found);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), id, found);
        }
        collect(top().getWindow().getDecorView(), id, found);
        if (found.size() <= index) {
            // The message names the index only when one above 0 was asked for.
            throw new IllegalArgumentException("no view " + idName + (index > 0 ? " " + index : "") + " on this screen");
        }
        return found.get(index);
    }

    /** The window of the popup (as a selector's list) showing over the screen, or null. */
    private static View popup() {
        View popup = null;
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // A popup is added as a window whose class is nested in PopupWindow, so its class name
            // starts with PopupWindow's.
            if (window.getClass().getName().startsWith(PopupWindow.class.getName())) {
                // No break, so the last matching window in the list wins.
                popup = window;
            }
        }
        return popup;
    }

    /** Whether any of the view is drawn in the window: clipped as drawing clips, translations counted. */
    private static boolean onScreen(View view) {
        Rect rect = windowRect(view);
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            // Where a parent clips its children, the rect is narrowed in place at each level. An
            // empty overlap means nothing is drawn.
            if (parent.getClipChildren() && !rect.intersect(windowRect(child))) {
                return false;
            }
            // At the root, the view must overlap the root's own rect, which is the whole window.
            if (!(parent.getParent() instanceof ViewGroup) && !rect.intersect(windowRect(parent))) {
                return false;
            }
        }
        return true;
    }

    private static Rect windowRect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The location counts translations, so a view slid out of the window gives a rect outside
        // it.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static void collect(View view, int id, List<View> found) {
        // An invisible or gone view hides its whole subtree, so the search stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view off screen is not matched, but its children still are, since they may be moved
        // into view.
        if (view.getId() == id && onScreen(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private Activity top() {
        // Throws on an empty stack. settle exits the process before any later call could see one.
        return stack.get(stack.size() - 1).get();
    }

    private void start(Intent intent) throws Exception {
        // An implicit intent is resolved first. One that leads outside the app's package is only
        // printed, never started.
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                System.out.println("-> outside the app: " + intent);
                return;
            }
            intent.setClassName(app, info.activityInfo.name);
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("-> " + type.getSimpleName());
        // As on a device: the screen below pauses, the new one comes up, then the one below stops.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // setup() takes the new activity through create, start and resume, and makes it visible.
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    /** Runs the main looper and lets background work post back, following started and finished activities. */
    private void settle(long millis) throws Exception {
        // Each step lets 50 ms pass on the app's clock and on the wall clock (for background work).
        for (long passed = 0; passed < millis; passed += 50) {
            // idleFor moves the main looper's clock, so delayed posts that fall due within these
            // 50 ms run now.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent next;
            // Activities are followed at once, each on top of the one before, in the order they
            // were started.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
            }
            // Goes from the top down, so removing an entry leaves the lower indexes valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    // After the removal, i equals the size only if the removed activity was on
                    // top. A lower one is only destroyed.
                    if (i == stack.size()) {
                        // the top screen: it pauses, the one below comes back, then it stops
                        gone.pause();
                        if (!stack.isEmpty()) {
                            stack.get(stack.size() - 1).restart().resume();
                        }
                        gone.stop();
                    }
                    gone.destroy();
                    System.out.println("<- " + gone.get().getClass().getSimpleName() + " finished");
                }
            }
            if (stack.isEmpty()) {
                System.out.println("The app has no screen left.");
                // Ends the whole JVM, since there is no screen left to print or tap.
                System.exit(0);
            }
            Thread.sleep(50);
        }
    }

    private void print() throws Exception {
        Activity activity = top();
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onDialog = dialog != null && dialog.isShowing();
        // This name also names the screenshot, with " + " turned into "-".
        String name = activity.getClass().getSimpleName() + (onDialog ? " + " + dialog.getClass().getSimpleName() : "");
        System.out.println("== " + name);
        printTexts(activity.getWindow().getDecorView(), "  ");
        if (onDialog) {
            System.out.println("  -- dialog");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        View popup = popup();
        if (popup != null) {
            System.out.println("  -- popup");
            printTexts(popup, "  ");
        }
        // Only the activity and the dialog are passed. save finds the popup itself.
        save(activity.getWindow().getDecorView(), onDialog ? dialog.getWindow().getDecorView() : null, name);
    }

    private void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's package (top byte 0x7f) get a name. Framework ids and ids set in
        // code do not.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : null;
        if (!onScreen(view)) {
            // a group off the window may still draw children moved into it
        } else if (view instanceof TextView) {
            // An empty EditText prints its hint instead, as the user sees it.
            CharSequence text = view instanceof EditText && ((EditText) view).length() == 0 ? ((EditText) view).getHint() : ((TextView) view).getText();
            // A TextView prints when it has text or a named id. "-" marks a text with no id.
            if (text != null && text.length() > 0 || id != null) {
                System.out.println(indent + (id != null ? id : "-") + ": " + (text == null ? "" : text.toString().replace('\n', ' ')));
            }
        } else if (view.isClickable() && (id != null || view.getId() >= 0)) {
            System.out.println(indent + (id != null ? id : "#" + view.getId()) + " [" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private void save(View screen, View dialog, String name) throws Exception {
        File dir = new File("target/walk");
        dir.mkdirs();
        // At least 1×1, because createBitmap rejects zero sizes, as for a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog != null && dialog.getWidth() > 0) {
            // Dims the screen like a dialog's backdrop, then centres the dialog on it.
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        View popup = popup();
        if (popup != null) {
            // where the popup's window stands over the screen
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
            // Resets the dialog's translation, so the popup is placed from the window's origin.
            canvas.setMatrix(null);
            canvas.translate(at.x, at.y);
            popup.draw(canvas);
        }
        // For example, step 3 with the name "Home + Dialog" saves 03-Home-Dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", step++, name.replace(" + ", "-")));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("  (saved " + file.getPath() + ")");
    }
}
