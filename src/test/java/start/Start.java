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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import standin.ErpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the stand-in server, then the app under Robolectric from its manifest's launcher,
 * replaying a script of user steps (-Dscript=FILE) and printing the screen after each step.
 * Steps, one a line ("#" starts a comment; ${port} is the server's port):
 *   type ID TEXT | enter ID | scan CODE | click ID-or-TEXT | check ID | back | wait MS | start CLASS [KEY=VALUE ...]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static PrintStream out = System.out;
    final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    Dialog shownDialog;
    CharSequence shownToast;

    @Test
    public void run() throws Exception {
        int port = Integer.parseInt(System.getProperty("port", "8011"));
        ErpServer server = new ErpServer().start(port);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
            open(new Intent(main).setComponent(new ComponentName(app, launcher.activityInfo.name)));
            String script = System.getProperty("script", "");
            List<String> steps = script.isEmpty() ? Collections.<String>emptyList()
                    : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
            print("start");
            for (String line : steps) {
                line = line.replace("${port}", String.valueOf(server.port())).trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                step(line);
                print(line);
            }
        } finally {
            server.stop();
        }
    }

    void step(String line) throws Exception {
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
            case "back":
                Activity activity = top();
                activity.onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(arg));
                return;
            case "start":
                String[] parts = arg.split("\\s+");
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
                for (int i = 1; i < parts.length; i++) {
                    String[] pair = parts[i].split("=", 2);
                    intent.putExtra(pair[0], pair[1]);
                }
                open(intent);
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
        settle(1500);
    }

    void press(View view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    Activity top() {
        return stack.peek().get();
    }

    void open(Intent intent) {
        stack.push(Robolectric.buildActivity(classOf(intent), intent).setup());
        settle(1500);
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while replies come in, and follows the activities the app starts or finishes. */
    void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Activity parent = stack.isEmpty() ? null : top();
                stack.push(Robolectric.buildActivity(classOf(next), next).setup());
                if (parent != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    ActivityController<? extends Activity> started = stack.pop();
                    stack.clear();
                    stack.push(started);
                }
                continue;
            }
            while (stack.size() > 1 && top().isFinishing()) {
                Activity done = stack.pop().get();
                org.robolectric.shadows.ShadowActivity shadow = shadowOf(done);
                shadowOf(top()).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A view of the top screen or its open dialog, by id name, else by its text. */
    View find(String name) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        for (View root : roots) {
            View view = id == 0 ? null : root.findViewById(id);
            if (view == null) {
                view = byText(root, name);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view '" + name + "' on " + top().getClass().getSimpleName());
    }

    static View byText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    void print(String step) {
        Activity activity = top();
        out.println("== " + step + " -> " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != shownDialog) {
            out.println("  [dialog]");
            dump(dialog.getWindow().getDecorView(), "    ");
        }
        shownDialog = dialog != null && dialog.isShowing() ? dialog : null;
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != shownToast) {
            out.println("  [toast] " + toast);
            shownToast = toast;
        }
    }

    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            String hint = view instanceof EditText && ((EditText) view).getHint() != null ? " (" + ((EditText) view).getHint() + ")" : "";
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [x]" : " [ ]") : "";
            if (text.length() > 0 || hint.length() > 0 || view instanceof EditText) {
                out.println(indent + name(view) + text.toString().replace('\n', ' ') + hint + state);
            }
        }
        if (view instanceof ViewGroup) {
            boolean rows = view instanceof AbsListView || view.getClass().getName().contains("RecyclerView");
            if (rows) {
                out.println(indent + name(view) + "rows: " + ((ViewGroup) view).getChildCount());
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), rows ? indent + "  | " : indent);
            }
        }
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
