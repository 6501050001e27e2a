package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.ErpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, inside a Robolectric test: the stand-in server, then the app from its
 * manifest's launcher. Steps, one a line ("#" starts a comment; ${port} is the server's port):
 *   type ID TEXT | enter ID | scan CODE | key KEYCODE | trigger KEYCODE MS (held down) | tags EPC,EPC… (the RFID tags in the field) | click ID-or-TEXT |
 *   hold ID-or-TEXT (long press) | check ID | back | wait MS | start CLASS [KEY=VALUE | KEY:int=N ...]
 * screen() tells what the top screen shows: activity, texts with their id names, list rows, dialog, toast.
 */
public class Driver {

    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    static final java.util.Set<Object> QUEUES = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    static final java.util.concurrent.atomic.AtomicInteger IN_FLIGHT = new java.util.concurrent.atomic.AtomicInteger();
    final List<android.app.Service> services = new ArrayList<>();
    CharSequence shownToast;
    Intent asked;
    long printed;

    public final ErpServer server;

    /** Starts the stand-in server on the port (0: any free one) and the app at its launcher. */
    public Driver(int port) throws Exception {
        // a new device: the app's process-wide handles of an earlier run in this JVM are let go
        reset("com.mibemex.db.DataBasehelper", "mInstance", null);
        reset("com.utils.http.MySingleton", "mInstance", null);
        reset("org.litepal.crud.LitePalBase", "helper", null);
        ((java.util.Set<?>) field("org.litepal.crud.LitePalBase", "READY").get(null)).clear();
        ((java.util.Map<?, ?>) field("android.support.v4.content.FileProvider", "sCache").get(null)).clear();
        reset("com.mibemex.netutils.NetUtil", "isSuccess", true);
        reset("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        reset("com.mibemex.netutils.ClickUtils", "lastClickTime", 0L);
        reset("com.mibemex.db.SystemFields", "mWorkID", "");
        reset("com.mibemex.logic.MainApplication", "blueIsConnectedFlag", false);
        server = new ErpServer().start(port);
        // the device's shared storage holds its public folders (Downloads)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // the device plays the app's sounds (each a short tone)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0));
        // the cloud print service is the stand-in server's, and a Bluetooth printer is paired with this device
        System.setProperty("yilianyun.url", "http://127.0.0.1:" + server.port() + "/CloudPrint");
        android.bluetooth.BluetoothAdapter bluetooth = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice printer = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("BT-Printer");
        shadowOf(bluetooth).setBondedDevices(java.util.Collections.singleton(printer));
        shadowOf(bluetooth).setEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        // the handheld has an IMEI (the app names the machine by it)
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // the user allows every permission the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // bound services connect as on a device: each declared service is created and hands out its binder
        for (android.content.pm.ServiceInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_SERVICES).services) {
            Intent bind = new Intent().setClassName(app, info.name);
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(info.name);
            android.app.Service service = Robolectric.buildService(type, bind).create().get();
            services.add(service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        }
        // the app's requests in flight, from queued until their reply has been handed to the screen
        com.android.volley.RequestQueue queue = com.utils.http.MySingleton.getInstance(app).getRequestQueue();
        if (QUEUES.add(queue)) {
            queue.addRequestEventListener((request, event) -> {
                if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    IN_FLIGHT.incrementAndGet();
                } else if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    IN_FLIGHT.decrementAndGet();
                }
            });
        }
        IN_FLIGHT.set(0);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        open(new Intent(main).setComponent(new ComponentName(app, launcher.activityInfo.name)));
    }

    static java.lang.reflect.Field field(String type, String name) throws Exception {
        java.lang.reflect.Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static void reset(String type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    /** Runs the steps of a script text, one a line. */
    public void run(String script) throws Exception {
        for (String line : script.split("\n")) {
            line = line.replace("${port}", String.valueOf(server.port())).trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                step(line);
            }
        }
    }

    /** First start as a new user: server address and machine number in Settings, then log in. */
    public void login(String user, String password) throws Exception {
        run("click Syn_Set_Tv\nclick layoutSet\ntype alert_listEdit_edit 127.0.0.1:${port}\nclick 确认\n"
                + "click layoutSetComputer\ntype alert_listEdit_edit 1\nclick 确认\nback\n"
                + "type User_Name " + user + "\ntype User_Pass " + password + "\nclick btnLogin");
    }

    /** The device shuts down: its open screens close (what they run stops with them), its services stop (their timers with them), then the server. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        for (android.app.Service service : services) {
            service.onUnbind(new Intent());
            service.onDestroy();
        }
        server.stop();
    }

    public void step(String line) throws Exception {
        // a second passes between two steps, as between a person's taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? line.substring(line.indexOf(' ') + 1) : "";
        switch (words[0]) {
            case "type":
                EditText edit = (EditText) find(words[1]);
                edit.requestFocus();
                edit.setText(words.length > 2 ? words[2] : "");
                break;
            case "enter":
                press(find(arg), KeyEvent.KEYCODE_ENTER);
                break;
            case "scan":
                View focus = top().getCurrentFocus();
                EditText field = focus instanceof EditText ? (EditText) focus : (EditText) find("et_scan");
                field.setText(arg);
                press(field, KeyEvent.KEYCODE_ENTER);
                break;
            case "click":
            case "check":
                View view = find(arg);
                if (!view.performClick() && view.getParent() instanceof AbsListView) {
                    AbsListView list = (AbsListView) view.getParent();
                    list.performItemClick(view, list.indexOfChild(view) + list.getFirstVisiblePosition(), 0);
                }
                break;
            case "key":
                View target = top().getCurrentFocus();
                press(target != null ? target : top().getWindow().getDecorView(), Integer.parseInt(arg));
                break;
            case "trigger":
                // a trigger held down MS milliseconds (an RFID read), then released
                View trig = top().getCurrentFocus() != null ? top().getCurrentFocus() : top().getWindow().getDecorView();
                trig.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, Integer.parseInt(words[1])));
                for (long end = System.currentTimeMillis() + Long.parseLong(words[2]); System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                }
                trig.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, Integer.parseInt(words[1])));
                break;
            case "tags":
                System.setProperty("uhf.tags", arg);
                break;
            case "hold":
                View held = find(arg);
                if (!held.performLongClick() && held.getParent() instanceof AbsListView) {
                    AbsListView list = (AbsListView) held.getParent();
                    list.getOnItemLongClickListener().onItemLongClick(list, held, list.indexOfChild(held) + list.getFirstVisiblePosition(), 0);
                }
                break;
            case "back":
                Activity activity = top();
                activity.onBackPressed();
                break;
            case "wait":
                // real time too, so a reply still on its way (a slow first request) arrives meanwhile
                long until = System.currentTimeMillis() + Long.parseLong(arg);
                while (System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    Thread.sleep(50);
                }
                break;
            case "start":
                String[] parts = arg.split("\\s+");
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    String[] pair = parts[i].split("=", 2);
                    if (pair[0].endsWith(":int")) {
                        intent.putExtra(pair[0].substring(0, pair[0].length() - 4), Integer.parseInt(pair[1]));
                    } else {
                        intent.putExtra(pair[0], pair[1]);
                    }
                }
                open(intent);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(5000);
    }

    void press(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    public Activity top() {
        return stack.peek().get();
    }

    void open(Intent intent) {
        stack.push(Robolectric.buildActivity(classOf(intent), intent).setup());
        settle(5000);
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the server has been quiet a while (at most millis), following the activities the app starts or finishes. */
    void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        int idleRounds = 0;
        while (System.currentTimeMillis() < end && idleRounds < 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            idleRounds = IN_FLIGHT.get() == 0 && server.quiet(300) ? idleRounds + 1 : 0;
            if (idleRounds == 1) {
                // once the server is quiet, what the app has scheduled for the next seconds (a delayed step) runs
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // another app's screen (the package installer): told by screen(), not followed
                asked = next;
            }
            if (next != null && next.getComponent() != null) {
                idleRounds = 0;
                Activity parent = stack.isEmpty() ? null : top();
                stack.push(Robolectric.buildActivity(classOf(next), next).setup());
                if (parent != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    ActivityController<? extends Activity> started = stack.pop();
                    stack.clear();
                    stack.push(started);
                }
                continue;
            }
            // a screen under the top one that has finished (a login screen after the menu opened) is gone too
            for (java.util.Iterator<ActivityController<? extends Activity>> below = stack.iterator(); below.hasNext(); ) {
                ActivityController<? extends Activity> screen = below.next();
                if (screen != stack.peek() && screen.get().isFinishing()) {
                    below.remove();
                    screen.pause().stop().destroy();
                }
            }
            while (stack.size() > 1 && top().isFinishing()) {
                idleRounds = 0;
                ActivityController<? extends Activity> finished = stack.pop();
                Activity done = finished.get();
                org.robolectric.shadows.ShadowActivity shadow = shadowOf(done);
                try {
                    shadowOf(top()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                } catch (NullPointerException notForResult) {
                    // started directly (the start step), not for a result of the screen below: nothing to deliver
                }
                // as on a device, the finished screen goes away (its onDestroy runs)
                finished.pause().stop().destroy();
                // and the screen below comes back to the front (its onResume runs)
                stack.peek().pause().resume();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The open popup windows of the top screen, the latest first. */
    List<View> popups() {
        List<View> popups = new ArrayList<>();
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                top().getWindowManager())).getViews()) {
            if (view.getClass().getName().endsWith("PopupDecorView") && view.isAttachedToWindow()) {
                popups.add(0, view);
            }
        }
        return popups;
    }

    /** The last shown dialog that is still open (a closed progress dialog does not hide the one under it). */
    static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A view of the top screen or its open dialog, by id name, else by its text. */
    View find(String name) {
        // "ID#N": the Nth shown view with that id on the screen (rows that repeat one layout)
        if (name.matches(".+#\\d+")) {
            List<View> found = new ArrayList<>();
            withId(top().getWindow().getDecorView(), top().getResources().getIdentifier(name.substring(0, name.lastIndexOf('#')), "id", top().getPackageName()), found);
            return found.get(Integer.parseInt(name.substring(name.lastIndexOf('#') + 1)) - 1);
        }
        List<View> roots = popups();
        Dialog dialog = shownDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        int androidId = top().getResources().getIdentifier(name, "id", "android");
        for (View root : roots) {
            // a shown view with that id first (a hidden tab or row may hold one too)
            List<View> shownWithId = new ArrayList<>();
            withId(root, id, shownWithId);
            View view = !shownWithId.isEmpty() ? shownWithId.get(0) : id == 0 ? null : root.findViewById(id);
            if (view == null && androidId != 0) {
                view = root.findViewById(androidId);
            }
            if (view == null) {
                view = byText(root, name);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view '" + name + "' on " + top().getClass().getSimpleName());
    }

    static void withId(View view, int id, List<View> found) {
        if (shown(view) && view.getId() == id) {
            found.add(view);
        }
        if (shown(view) && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    static View byText(View view, String text) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replace('\n', ' '))) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View
                    && !(clickable.getParent() instanceof AbsListView)) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() || clickable.getParent() instanceof AbsListView ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the top screen shows now. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("== ").append(activity.getClass().getName()).append('\n');
        dump(out, activity.getWindow().getDecorView(), "  ");
        Dialog dialog = shownDialog();
        if (dialog != null) {
            out.append("  [dialog]\n");
            dump(out, dialog.getWindow().getDecorView(), "    ");
        }
        for (View popup : popups()) {
            out.append("  [popup]\n");
            dump(out, popup, "    ");
        }
        java.io.File log = new java.io.File(System.getProperty("printer.log",
                new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "printer.log").getPath()));
        if (log.length() > printed) {
            try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(log, "r")) {
                byte[] bytes = new byte[(int) (log.length() - printed)];
                file.seek(printed);
                file.readFully(bytes);
                printed = log.length();
                out.append("  [printed] ").append(new String(bytes, java.nio.charset.Charset.forName("GBK"))
                        .replaceAll("[\\x00-\\x09\\x0b-\\x1f]", "").replace("\n", " / ")).append('\n');
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (asked != null) {
            out.append("  [asks] ").append(asked.getAction()).append(' ').append(asked.getType()).append(' ').append(asked.getData()).append('\n');
            asked = null;
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != shownToast) {
            out.append("  [toast] ").append(toast).append('\n');
            shownToast = toast;
        }
        return out.toString();
    }

    static void dump(StringBuilder out, View view, String indent) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String hint = view instanceof EditText && ((EditText) view).getHint() != null ? " (" + ((EditText) view).getHint() + ")" : "";
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
            if (text.length() > 0 || hint.length() > 0 || view instanceof EditText) {
                out.append(indent + name(view) + text.toString().replace('\n', ' ') + hint + state).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            boolean rows = view instanceof AbsListView || view.getClass().getName().contains("RecyclerView");
            if (rows) {
                out.append(indent + name(view) + "rows: " + ((ViewGroup) view).getChildCount()).append('\n');
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(out, ((ViewGroup) view).getChildAt(i), rows ? indent + "  | " : indent);
            }
        }
    }

    /** Visible, and on the page its pager shows. */
    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE && !(view.getParent() instanceof android.support.v4.view.ViewPager
                && view.getLeft() != ((View) view.getParent()).getScrollX());
    }

    static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
