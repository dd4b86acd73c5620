/*
 * Runs the whole app inside Robolectric as a scripted session rather than a behavior test. It
 * starts a local GameServer and points torritec.server at it, registers a billing service for the
 * store bind, and moves AsyncTasks onto one real thread with a pending counter. It then launches
 * the launcher activity. Each step goes to the top window as a key, drag, wait, tap or typed text.
 * settle then runs the clocks until tasks are quiet, keeping its own activity stack in step, and
 * show renders and prints the screen.
 */
package jp.co.telvivio.torritec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import torritec.server.GameServer;

/**
 * The program's start, run by "bash run.sh [STEP...]" (see README.md); not a test, and not part of
 * "mvn -B test". Robolectric is the phone: the manifest's application, then its launcher activity,
 * with the stand-ins of stubs/ in the host's place. After the start and after each step (the
 * system property start.steps) it writes the screen to target/screens/NN-STEP.png and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Relative to the working directory, and emptied at each start, so only the latest run's
     * images remain.
     */
    private final File screens = new File("target/screens");
    /** The activities, the one on screen last. */
    private final List<ActivityController<?>> stack = new ArrayList<ActivityController<?>>();
    /** The app's AsyncTasks run one at a time on a real thread, as on a phone; this counts those not done. */
    private final AtomicInteger tasks = new AtomicInteger();
    /**
     * One thread keeps AsyncTasks strictly serial. tasks is raised before submission and lowered
     * in finally, so a task that throws still counts as done.
     */
    private final ExecutorService taskThread = Executors.newSingleThreadExecutor();
    /** The last buy the store's buy screen answered. */
    private ShadowActivity.IntentSenderRequest bought;

    @Test
    public void start() throws Exception {
        CloseGuard.setReporter((message, allocationSite) -> { }); // the system log's, not the screen's
        GameServer server = new GameServer(0);
        // Set before the app launches; ServerAddress reads it on every request, so every app call
        // reaches this server.
        System.setProperty("torritec.server", server.getUrl());
        // another player, whose code this one may enter: the server hands it out first
        HttpURLConnection other = (HttpURLConnection) new URL(server.getUrl()).openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write("CMD=GETINVITEDCODE&VER=100&TYPE=A".getBytes("UTF-8"));
        String reply = new String(other.getInputStream().readAllBytes(), "UTF-8");
        // If the pattern does not match, replaceAll leaves the reply unchanged and it is printed
        // whole.
        System.out.println("Another player's code: " + reply.replaceAll(".*<code>(\\d+)</code>.*", "$1"));
        // Must run before the launch so that the app's bind to the store finds the service.
        handBillingToBind();
        // Every AsyncTask execution passes through here, which is what lets settle tell when
        // background work has finished.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            tasks.incrementAndGet();
            taskThread.execute(() -> {
                try {
                    task.run();
                } finally {
                    tasks.decrementAndGet();
                }
            });
        });
        screens.mkdirs();
        // Old images go first, so files from an earlier, longer run are not mixed with this one's
        // numbering.
        for (File old : screens.listFiles()) {
            old.delete();
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle();
        show(0, "start");
        // An unset or blank property yields one empty string, at which the loop stops at once.
        // Example: "OKB back wait:3" gives the screens 01-OKB, 02-back and 03-wait_3.
        String[] steps = System.getProperty("start.steps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length && !steps[i].isEmpty(); i++) {
            // An empty stack means the last activity finished, so the remaining steps are reported
            // once and skipped.
            if (stack.isEmpty()) {
                System.out.println("The program has closed; left undone: " + steps[i] + " ...");
                break;
            }
            step(steps[i]);
            settle();
            show(i + 1, steps[i]);
        }
        server.stop();
    }

    /** The billing stand-in (stubs/com/android/vending/billing) is what the bind to the store gets. */
    private void handBillingToBind() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), new InAppBillingService(app));
    }

    private Activity top() {
        // Throws on an empty stack; every caller checks isEmpty first.
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void open(Intent intent) throws Exception {
        // A raw Class lets buildActivity take a class known only by name. The intent must name a
        // component, which settle ensures before calling open.
        Class activity = Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(activity, intent).setup());
    }

    private void step(String step) throws Exception {
        List<View> windows = windows();
        // The last window is the topmost, a dialog if one is shown, and back and swipes go to it.
        View window = windows.get(windows.size() - 1);
        if (step.equals("back")) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (step.equals("swipe:left") || step.equals("swipe:right")) {
            // Example: on a 480-wide window, swipe:left drags across the middle from x 384 to 96,
            // and swipe:right from 96 to 384.
            float from = window.getWidth() * (step.endsWith("left") ? 0.8f : 0.2f);
            float to = window.getWidth() - from;
            drag(window, from, window.getHeight() / 2f, to, window.getHeight() / 2f);
        } else if (step.startsWith("wait:")) {
            // wait:N runs N seconds of real and looper time; anything after the colon that is not
            // a number throws.
            run(Integer.parseInt(step.substring(5)) * 1000);
        } else {
            // a tap on the view named, or type:ID=TEXT, the text typed into the field ID
            String text = step.startsWith("type:") ? step.substring(step.indexOf('=') + 1) : null;
            // Example: type:code=1234 puts 1234 into the view with id code, while a plain step
            // such as OKB is looked up whole.
            String name = text == null ? step : step.substring(5, step.indexOf('='));
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            id = id != 0 ? id : app.getResources().getIdentifier(name, "id", "android"); // a system dialog's button1, button2
            View view = null;
            // Searching from the top window down lets a dialog's view win over one with the same
            // id beneath it. An id of 0 skips the search entirely.
            for (int i = windows.size() - 1; i >= 0 && view == null && id != 0; i--) {
                view = windows.get(i).findViewById(id);
            }
            // A hidden or missing view is reported and the step does nothing, but settle and show
            // still run after it.
            if (view == null || !view.isShown()) {
                System.out.println("No view " + step + " on screen.");
                return;
            }
            if (text != null) {
                ((TextView) view).setText(text);
                return;
            }
            // A tap is a zero-length drag at the view's centre in window coordinates, dispatched
            // to its root view.
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            drag(view.getRootView(), x, y, x, y);
        }
    }

    /** A finger put down at one point, moved in ten steps to another and lifted. */
    private void drag(View window, float x0, float y0, float x1, float y1) {
        // Every event time is an offset from one down time on the uptime clock: 10 ms per move and
        // 100 ms for the lift.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Example: from (384, 400) to (96, 400), the fifth move lands at x 240.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Lets ms pass on the app's clocks, its threads and main looper running: the app's own code reads
     * System.currentTimeMillis, which is the real clock here, and the looper's clock (SystemClock,
     * Handler delays) is Robolectric's, moved on in step with it.
     */
    private void run(int ms) throws InterruptedException {
        // Advances in 10 ms slices. Any value from 1 to 10 runs exactly one slice, so run(10) in
        // settle is one slice.
        for (int t = 0; t < ms; t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Runs until the app's AsyncTasks are done and their results in, following the activities as a
     * phone does: a started one comes on top, a finished one goes and the one below comes back.
     */
    private void settle() throws Exception {
        // Stops after 20 quiet slices in a row, roughly 200 ms with no pending task and no
        // activity change, or after 1000 slices, whichever comes first.
        for (int quiet = 0, t = 0; quiet < 20 && t < 1000; t++) {
            run(10);
            quiet = tasks.get() == 0 ? quiet + 1 : 0;
            if (stack.isEmpty()) {
                return;
            }
            ActivityController<?> top = stack.get(stack.size() - 1);
            ShadowActivity shadow = shadowOf(top.get());
            Intent started = shadow.getNextStartedActivity();
            // A started intent together with a new IntentSender request is taken as the store's
            // buy screen. Comparing with bought keeps one request from being answered twice.
            if (started != null && shadow.getLastIntentSenderRequest() != null && shadow.getLastIntentSenderRequest() != bought) {
                // the store's buy screen, played as the user leaves it: it hands back what the stand-in put in it
                bought = shadow.getLastIntentSenderRequest();
                // A missing RESPONSE_CODE defaults to 6, which, like any code other than 0, is
                // passed back as RESULT_CANCELED.
                int code = started.getIntExtra("RESPONSE_CODE", 6);
                // Pausing before the result and resuming after it matches an activity returning
                // from another screen.
                top.pause();
                shadow.callOnActivityResult(bought.requestCode, code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, started);
                top.resume();
            } else if (started != null && started.getComponent() == null) {
                System.out.println("Outside the app: " + started);
            } else if (started != null) {
                // The new activity is built between the old one's pause and stop, the order
                // Android uses when one activity starts another.
                top.pause();
                open(started);
                top.stop();
            } else if (top.get().isFinishing()) {
                top.pause().stop().destroy();
                stack.remove(top);
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume();
                }
            } else {
                // Nothing changed in this slice, so quiet keeps counting; every branch above
                // resets it to 0.
                continue;
            }
            quiet = 0;
        }
    }

    /** The windows on screen, bottom first: the top activity's and those shown over it (dialogs). */
    private List<View> windows() {
        View decor = top().getWindow().getDecorView();
        // Dialogs shown over the activity carry its window token, which is how windows over this
        // activity are told apart from others.
        Object token = top().getWindow().getAttributes().token;
        List<View> shown = new ArrayList<View>();
        shown.add(decor);
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != decor && window.isShown() && ((WindowManager.LayoutParams) window.getLayoutParams()).token == token) {
                shown.add(window);
            }
        }
        return shown;
    }

    /** Writes the screen to target/screens/NN-STEP.png and prints the texts of each window, top one last. */
    private void show(int n, String step) throws Exception {
        // Example: step 3 named type:code=12 becomes 03-type_code_12.
        String name = String.format("%02d-%s", n, step.replaceAll("[^A-Za-z0-9_.-]", "_"));
        if (stack.isEmpty()) {
            System.out.println("== " + name + ": the program has closed");
            return;
        }
        List<View> windows = windows();
        View decor = windows.get(0);
        // The canvas takes the size of the activity's decor view, and smaller dialog windows are
        // centred on it.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        StringBuilder texts = new StringBuilder("== " + name + ": " + top().getClass().getSimpleName() + "\n");
        for (View window : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (window != decor) {
                // A dim-behind window first darkens everything drawn so far with black at its
                // dimAmount, then the dialog itself is drawn.
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                texts.append("-- dialog\n");
            }
            canvas.save();
            // A window the size of the decor gets offset 0; smaller ones are placed in the middle
            // whatever their gravity.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            texts(window, texts);
        }
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.print(texts);
    }

    private static void texts(View view, StringBuilder out) {
        // An invisible or gone view is skipped with all its children, so text inside a hidden
        // container is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Every text line, continuation lines included, is indented two spaces and printed in
            // tree order.
            out.append("  ").append(((TextView) view).getText().toString().replace("\n", "\n  ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
