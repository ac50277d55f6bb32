// AppStart: the host: runs the app in Robolectric as a device would, against the stub API server.
// It launches SplashActivity, runs the services and follows the screens the app starts (handing
// results back), waits for the downloads and prints each screen reached; then, in this order:
//   -Dtaps=id[:n],...       taps on the current screen by view id name (a list: row n, a pager: page n,
//                           button1/button2: the showing dialog's positive/negative button)
//   -Dpush=code|title|body  a push message to MessagingService (an empty title: no notification part)
//   -Dminutes=N             moves the clock N minutes on, running the scheduled checks and due alarms
//   -Ddata=DIR              the stub server's data (default stubs/data)
// Run: mvn -q test -Dtest=AppStart [-Ddata=DIR] [-Dtaps=...] [-Dpush=...] [-Dminutes=N]
// (surefire passes -D user properties to the test JVM). Not named *Test: plain `mvn test` skips it.
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.*;
import android.widget.*;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import br.com.cynerel.vocenacopa2.activities.SplashActivity;
import br.com.cynerel.vocenacopa2.services.firebase.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import util.ImageLoader;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED) // the default; the waiting below relies on it
public class AppStart {

    private static final String PKG = "br.com.cynerel.vocenacopa2";
    private static final Set<String> NOISE = Set.of("OverlayConfig", "WindowOnBackDispatcher"); // log tags

    /** A screen on the back stack; caller and request are set when it was started for a result. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Screen caller;
        final Intent request;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Screen caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final List<Screen> stack = new ArrayList<>(); // the last one is on top
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final Set<Object> printed = Collections.newSetFromMap(new IdentityHashMap<>()); // notifications, alarms
    private final AtomicInteger tasks = new AtomicInteger(); // AsyncTasks handed to execute(), not done yet
    private int startId, toastsSeen, logsSeen, repeats;
    private String lastLogs = "";
    private Application app;

    @Test
    public void run() throws Exception {
        File data = new File(System.getProperty("data", "stubs/data"));
        if (!data.isDirectory()) fail("no data folder " + data.getAbsolutePath());
        ApiServer server = ApiServer.start(data);
        try {
            ImageLoader.BASE_URL = server.baseUrl();
            app = RuntimeEnvironment.getApplication();
            // In PAUSED mode AsyncTask runs on its real executors (ShadowPausedAsyncTask passes them
            // through): count the tasks execute() hands over, still run one at a time as on a device.
            AsyncTask.setDefaultExecutor(task -> {
                tasks.incrementAndGet();
                AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                    try {
                        task.run();
                    } finally {
                        tasks.decrementAndGet();
                    }
                });
            });
            long wallStart = System.currentTimeMillis();
            say("API stub server " + server.baseUrl() + " serving " + data.getPath());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
            say("Started SplashActivity");
            stack.add(new Screen(Robolectric.buildActivity(SplashActivity.class, launch).setup(), null, null));
            // A device lets the splash's wait pass in real time; here only one second of looper
            // time is run at once, and advance's idle runs only what is already due, so a longer
            // delay would still be pending.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1)); // the splash's delay
            advance();
            print();
            for (String tap : System.getProperty("taps", "").split(",")) {
                if (tap.isBlank()) continue;
                tap(tap.trim());
                advance();
                print();
            }
            String push = System.getProperty("push", "");
            if (!push.isBlank()) {
                push(push);
                advance();
                print();
            }
            String minutes = System.getProperty("minutes", "");
            if (!minutes.isBlank()) {
                passTime(wallStart, Long.parseLong(minutes.trim()));
                print();
            }
        } finally {
            server.stop();
        }
    }

    // ---- following the app: services, screens, results, background work

    /** Waits for the work, then follows what the app started, until nothing more happens. */
    private void advance() throws Exception {
        do settle(); while (follow());
    }

    private boolean follow() throws Exception {
        boolean moved = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; moved = true) startService(intent);
        // Activities and the application share one record of started activities (Robolectric's
        // ShadowInstrumentation), newest first; it also keeps the plain intents in a second list.
        List<IntentForResult> started = new ArrayList<>();
        for (IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) started.add(0, r);
        shadowOf(app).clearNextStartedActivities();
        for (IntentForResult r : started) {
            open(r);
            moved = true;
        }
        for (Screen s : new ArrayList<>(stack)) {
            if (s.activity().isFinishing()) {
                close(s);
                moved = true;
            }
        }
        return moved;
    }

    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) { // created once; each start is one more onStartCommand, as on a device
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, service);
        }
        say("Service started " + name.substring(name.lastIndexOf('.') + 1));
        service.withIntent(intent).startCommand(0, ++startId);
    }

    private void open(IntentForResult r) throws Exception {
        Screen below = top();
        Class<? extends Activity> cls = Class.forName(r.intent.getComponent().getClassName()).asSubclass(Activity.class);
        String extras = r.intent.getExtras() == null ? "" : " extras " + new ArrayList<>(r.intent.getExtras().keySet());
        say("Started " + cls.getSimpleName() + extras + (r.requestCode >= 0 ? " for result " + r.requestCode : ""));
        boolean cover = below != null && !below.stopped;
        if (cover) below.controller.pause();
        // As on a device, the screen below is paused before the new one is created, started and
        // resumed, and stopped after it; a screen already stopped gets neither call again.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, r.intent).setup();
        if (cover) below.controller.stop();
        if (below != null) below.stopped = true;
        stack.add(new Screen(controller, r.requestCode >= 0 ? below : null, r.intent));
    }

    /** A finishing activity: its result handed to its caller, the one below resumed, then destroyed. */
    private void close(Screen s) {
        boolean wasTop = s == top();
        stack.remove(s);
        Screen next = wasTop ? top() : null;
        if (!s.stopped) s.controller.pause();
        // The order follows a device: the one below is restarted, then receives the result, then
        // is resumed, and only after that is the finishing one stopped and destroyed.
        if (next != null) next.controller.restart();
        if (s.caller != null && stack.contains(s.caller)) {
            ShadowActivity finished = shadowOf(s.activity());
            int code = finished.getResultCode();
            say("Result " + (code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "CANCELED" : code)
                    + " -> " + s.caller.activity().getClass().getSimpleName());
            shadowOf(s.caller.activity()).receiveResult(s.request, code, finished.getResultIntent());
        }
        if (next != null) {
            next.controller.resume();
            next.stopped = false;
        }
        if (!s.stopped) s.controller.stop();
        s.controller.destroy();
        say("Finished " + s.activity().getClass().getSimpleName());
    }

    /**
     * Waits (20 s at most) until the main looper is idle, no AsyncTask is in flight and AsyncTask's
     * pools (where the image loads run too) have nothing running or queued, three checks in a row,
     * idling the loopers in between.
     */
    private void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(getMainLooper());
        long end = System.nanoTime() + 20_000_000_000L;
        for (int calm = 0; calm < 3 && System.nanoTime() < end; Thread.sleep(5)) {
            for (Looper looper : backgroundLoopers()) {
                try {
                    shadowOf(looper).idle(); // runs, on its own thread, what is due there
                } catch (IllegalStateException quitting) {
                    // nothing more runs there
                }
            }
            main.idle();
            boolean idle = main.isIdle() && tasks.get() == 0 && idle(AsyncTask.THREAD_POOL_EXECUTOR)
                    && idle(ReflectionHelpers.getStaticField(AsyncTask.class, "sBackupExecutor"));
            calm = idle ? calm + 1 : 0;
        }
    }

    private static boolean idle(Object executor) {
        return !(executor instanceof ThreadPoolExecutor pool) || pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    /** The loopers of other threads (a service's HandlerThread): they run by themselves as time moves. */
    private static List<Looper> backgroundLoopers() {
        List<Looper> loopers = new ArrayList<>();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != getMainLooper() && looper.getThread().isAlive()) loopers.add(looper);
        }
        return loopers;
    }

    // ---- what the person asks for: taps, a push message, time passing

    private void tap(String spec) {
        String name = spec.split(":")[0].trim();
        int n = spec.contains(":") ? Integer.parseInt(spec.split(":")[1].trim()) : 0;
        say("Tap " + spec);
        Dialog dialog = dialog();
        // The click goes through performClick, with no touch events as on a device; only an
        // androidx AlertDialog's buttons are reached by button1/button2.
        if (dialog instanceof androidx.appcompat.app.AlertDialog alert && name.matches("button[12]")) {
            alert.getButton(name.equals("button1") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
            return;
        }
        int id = app.getResources().getIdentifier(name, "id", PKG);
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        View view = id == 0 || dialog == null ? null : dialog.findViewById(id);
        if (view == null && id != 0 && top() != null) view = top().activity().findViewById(id);
        if (view == null || !view.isShown()) {
            fail("Tap " + spec + ": no view with id '" + name + "' is shown on "
                    + (top() == null ? "no screen" : top().activity().getClass().getSimpleName()));
        }
        if (view instanceof AdapterView<?> list) {
            Adapter adapter = list.getAdapter();
            if (adapter == null || n >= adapter.getCount()) fail("Tap " + spec + ": " + name + " has no row " + n);
            // Unlike a device tap, the row view handed to the listener is a new one built by
            // getView, not the row on screen.
            list.performItemClick(adapter.getView(n, null, list), n, adapter.getItemId(n));
        } else if (view instanceof ViewPager pager) {
            // A device would need a swipe; here setCurrentItem jumps straight to page n.
            pager.setCurrentItem(n);
        } else {
            view.performClick();
        }
    }

    private void push(String spec) {
        String[] parts = spec.split("\\|", -1);
        String code = parts[0].trim(), title = parts.length > 1 && !parts[1].isEmpty() ? parts[1] : null;
        say("Push " + spec + " -> MessagingService");
        // Unlike on a device, each push gets a new MessagingService instance, created and never
        // destroyed, and onMessageReceived is called directly.
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        Map<String, String> data = code.isEmpty() ? Map.of() : Map.of("NOTIFY_CODE", code);
        service.onMessageReceived(new RemoteMessage("host", data, title, parts.length > 2 ? parts[2] : null));
    }

    /**
     * Moves the clock on in steps of at most an hour, stopping exactly at each background task and
     * alarm that falls due. The app's wall clock (System.currentTimeMillis, new Date()) stays the
     * real one, which Robolectric does not move: an RTC alarm is due once its time is at or before
     * the wall time at the start plus the time moved. Robolectric fires no alarm by itself here
     * (ShadowAlarmManager only does with setAutoSchedule(true)), so each due alarm is cancelled and
     * delivered here once, to the receiver its PendingIntent names.
     */
    @SuppressWarnings("deprecation") // ScheduledAlarm.operation: there is no getter for it
    private void passTime(long wallStart, long minutes) throws Exception {
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        say("Time passes: " + minutes + " min");
        for (long total = minutes * 60_000, done = 0; done < total; ) {
            long step = Math.min(3_600_000, total - done), now = SystemClock.uptimeMillis();
            for (Looper looper : backgroundLoopers()) {
                long next = shadowOf(looper).getNextScheduledTaskTime().toMillis(); // 0: nothing queued
                if (next > now && next - now < step) step = next - now;
            }
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                // A device's clock runs on its own; here time moves in jumps, so the step shrinks
                // to the next due alarm: an RTC alarm at wallStart + 90 min with done at 60 min
                // gives dueIn 30 min and a 30 min step.
                long dueIn = dueIn(alarm, wallStart + done);
                if (dueIn > 0 && dueIn < step) step = dueIn;
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(step));
            done += step;
            advance();
            String logs = newLogs(); // what this step logged: the same lines as the step before only counted
            if (!logs.isEmpty() && logs.equals(lastLogs)) repeats++;
            if (!logs.isEmpty() && !logs.equals(lastLogs)) {
                endRepeats();
                System.out.printf("at +%d min %02d s (%s)%n%s", done / 60_000, done / 1000 % 60, time(wallStart + done), logs);
                lastLogs = logs;
            }
            for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                if (dueIn(alarm, wallStart + done) > 0 || alarm.operation == null) continue; // the app sets no listener alarms
                endRepeats();
                alarms.cancel(alarm.operation);
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                String receiver = intent.getComponent().getClassName();
                say("Alarm " + time(alarm.getTriggerAtMs()) + " -> " + receiver);
                // A device delivers the alarm's broadcast itself; here a new receiver instance is
                // built by its no-argument constructor and onReceive is called directly with the
                // application context.
                Class.forName(receiver).asSubclass(BroadcastReceiver.class).getDeclaredConstructor().newInstance().onReceive(app, intent);
                advance();
            }
        }
        endRepeats();
    }

    private static long dueIn(ScheduledAlarm alarm, long wallNow) {
        boolean rtc = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
        // Non-RTC alarms are measured against SystemClock.elapsedRealtime, which Robolectric moves
        // with the looper clock, unlike the wall time, which only this loop's sum moves on.
        return alarm.getTriggerAtMs() - (rtc ? wallNow : SystemClock.elapsedRealtime());
    }

    private void endRepeats() {
        if (repeats > 0) System.out.println("(the same " + repeats + " more times)");
        repeats = 0;
        lastLogs = "";
    }

    // ---- printing

    private void print() {
        logs();
        if (top() == null) {
            System.out.println("(no screen: the app has closed)");
        } else {
            Activity activity = top().activity();
            System.out.println(activity.getClass().getSimpleName());
            List<String> lines = new ArrayList<>();
            ActionBar bar = activity instanceof AppCompatActivity a ? a.getSupportActionBar() : null;
            if (bar != null && bar.isShowing() && bar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
                List<String> tabs = new ArrayList<>();
                for (int i = 0; i < bar.getTabCount(); i++) {
                    String text = String.valueOf(bar.getTabAt(i).getText());
                    tabs.add(i == bar.getSelectedNavigationIndex() ? "[" + text + "]" : text);
                }
                lines.add("tabs: " + String.join(" | ", tabs));
            }
            collect(activity.findViewById(android.R.id.content), lines, "");
            Dialog dialog = dialog();
            if (dialog != null) {
                lines.add("dialog:");
                collect(dialog.getWindow().getDecorView(), lines, "  ");
            }
            for (String line : lines) System.out.println("  " + line);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsSeen)), "text"));
        }
        for (StatusBarNotification note : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Bundle extras = note.getNotification().extras;
            if (printed.add(note.getNotification())) {
                System.out.println("  notification " + note.getId() + ": " + extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " - " + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            @SuppressWarnings("deprecation") PendingIntent operation = alarm.operation;
            Intent intent = operation == null ? null : shadowOf(operation).getSavedIntent();
            if (printed.add(alarm)) {
                System.out.println("  alarm set " + time(alarm.getTriggerAtMs())
                        + (intent == null || intent.getComponent() == null ? "" : " -> " + intent.getComponent().getClassName()));
            }
        }
    }

    /** The shown texts under a view, one a line: lists row by row from their adapters, a pager's current page. */
    private void collect(View view, List<String> out, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof AdapterView<?> list) {
            Adapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            out.add(indent + name(list) + ": " + count + " rows");
            for (int i = 0; i < count; i++) {
                List<String> row = new ArrayList<>();
                collect(adapter.getView(i, null, list), row, "");
                out.add(indent + "  " + i + ": " + String.join(" | ", row));
            }
        } else if (view instanceof ViewPager pager && pager.getAdapter() != null) {
            PagerAdapter adapter = pager.getAdapter();
            adapter.startUpdate(pager);
            Object page = adapter.instantiateItem(pager, pager.getCurrentItem());
            adapter.finishUpdate(pager);
            out.add(indent + name(pager) + ": page " + pager.getCurrentItem() + " of " + adapter.getCount());
            if (page instanceof Fragment fragment) collect(fragment.getView(), out, indent + "  ");
        } else {
            if (view instanceof TextView text && text.getText().length() > 0) {
                out.add(indent + text.getText().toString().replace('\n', ' '));
            } else if (view instanceof ImageView image && image.getDrawable() != null) {
                out.add(indent + "[image]");
            } else if (view instanceof android.webkit.WebView web && shadowOf(web).getLastLoadDataWithBaseURL() != null) {
                out.add(indent + "[html] " + shadowOf(web).getLastLoadDataWithBaseURL().data);
            }
            if (view instanceof ViewGroup group) {
                for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out, indent);
            }
        }
    }

    private String name(View view) {
        try {
            return app.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.getClass().getSimpleName();
        }
    }

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The log lines (info and up, less some framework noise) since the last call. */
    private String newLogs() {
        StringBuilder out = new StringBuilder();
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logsSeen < items.size(); logsSeen++) {
            ShadowLog.LogItem item = items.get(logsSeen);
            if (item.type >= Log.INFO && !NOISE.contains(item.tag)) {
                out.append("log ").append("IWEA".charAt(Math.min(item.type - Log.INFO, 3))).append('/')
                        .append(item.tag).append(": ").append(item.msg).append('\n');
            }
        }
        return out.toString();
    }

    private void logs() {
        System.out.print(newLogs());
    }

    private void fail(String message) {
        say(message);
        throw new AssertionError(message);
    }

    private void say(String line) {
        logs();
        System.out.println(line);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}
