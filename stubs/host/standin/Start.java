/*
 * The host's part that Android would do, for running the app here (not part of the app, not a test): starts the
 * stand-in server and the launcher activity under Robolectric in the locale given (en or ar), then reads commands
 * from standard input, one a line, and prints the screen after each. stubs/start.sh runs it and lists the commands.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    public static void main(String[] args) {
        System.setProperty("standin.locale", args.length > 0 ? args[0] : "en");
        System.setOut(System.err);
        Result r = JUnitCore.runClasses(Start.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private int toasts;
    private volatile String crash = "";

    @Test
    public void session() throws Exception {
        StandInServer.start();
        Thread.setDefaultUncaughtExceptionHandler((th, e) -> {
            crash += "crash in " + th.getName() + ": " + e + "\n";
            e.printStackTrace();
        });
        String lang = System.getProperty("standin.locale");
        RuntimeEnvironment.setQualifiers(lang + (lang.equals("ar") ? "-ldrtl" : "-ldltr") + "-w360dp-h640dp");
        Locale.setDefault(new Locale(lang));
        app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = ""; line != null && !line.trim().equals("quit"); line = in.readLine()) {
            String[] w = line.trim().split(" +", 2);
            if (!w[0].isEmpty()) {
                out.println("> " + line.trim());
                try {
                    command(w[0], w.length > 1 ? w[1] : "");
                } catch (Throwable t) {
                    out.println("error: " + t);
                    t.printStackTrace();
                }
            }
            settle();
            out.println(screen());
            toasts = ShadowToast.shownToastCount();
            crash = "";
        }
    }

    private void command(String cmd, String arg) throws Exception {
        String[] a = arg.split(" +");
        Activity act = top();
        View decor = act == null ? null : act.getWindow().getDecorView();
        if (cmd.equals("open")) {
            String pkg = app.getPackageName();
            Intent i = new Intent().setComponent(new ComponentName(pkg, pkg + "." + a[0].replaceFirst("^" + pkg + "\\.|^\\.", "")));
            for (int k = 1; k < a.length; k++) i.putExtra(a[k].split("=", 2)[0], a[k].split("=", 2)[1]);
            start(i);
        } else if (act == null) {
            throw new IllegalStateException("no activity");
        } else if (cmd.equals("back")) {
            // Back goes straight to the activity, so a showing dialog is not dismissed first. On a
            // device the dialog's window holds focus and gets the key before the activity does.
            act.onBackPressed();
        } else if (cmd.equals("tap")) {
            click(find(arg, false));
        } else if (cmd.equals("type")) {
            ((TextView) find(a[0], true)).setText(arg.substring(a[0].length()).trim());
        } else if (cmd.equals("nav")) {
            Menu m = ((NavigationView) find(decor, NavigationView.class)).getMenu();
            MenuItem item = m.findItem(id(arg));
            if (item == null || !item.isVisible()) throw new IllegalStateException(arg + " is not a visible drawer item");
            m.performIdentifierAction(item.getItemId(), 0);
        } else if (cmd.equals("menu")) {
            Toolbar tb = (Toolbar) find(decor, Toolbar.class);
            if (arg.equals("home")) find(tb, ImageButton.class).performClick();
            else act.onOptionsItemSelected(Objects.requireNonNull(tb.getMenu().findItem(id(arg)), "no options menu item " + arg));
        } else if (cmd.equals("select")) {
            ((AdapterView<?>) find(a[0], true)).setSelection(Integer.parseInt(a[1]));
        } else if (cmd.equals("swipe")) {
            ((ViewPager) find(a[0], true)).setCurrentItem(Integer.parseInt(a[1]), false);
        } else if (cmd.equals("scroll")) {
            View v = find(a[0], true);
            for (int k = 0; k < 200 && v.canScrollVertically(1); k++) {
                if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(v.getHeight());
                else v.scrollBy(0, v.getHeight());
            }
            for (int k = 0; k < 200 && v.canScrollHorizontally(1); k++) v.scrollBy(v.getWidth(), 0);
        } else if (cmd.equals("shot")) {
            Bitmap b = draw(decor);
            File f = new File(arg).isAbsolute() ? new File(arg) : new File(System.getProperty("standin.cwd", "."), arg);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
            out.println("saved " + f);
        } else {
            throw new IllegalArgumentException("unknown command " + cmd);
        }
    }

    /** On the nearest clickable view from v up, or on the AdapterView row holding v. */
    private static void click(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                // performClick runs the click listener with no touch events. Unlike a finger tap,
                // it clicks even a disabled view, and no touch listener or pressed state takes
                // part.
                p.performClick();
                return;
            } else if (p.getParent() instanceof AdapterView) {
                AdapterView<?> av = (AdapterView<?>) p.getParent();
                int pos = av.getPositionForView(p);
                av.performItemClick(p, pos, av.getItemIdAtPosition(pos));
                return;
            }
        }
        for (View p : views((View) v.getParent(), new ArrayList<>(), false)) { // a tile whose picture takes its caption's taps
            if (p.isClickable()) {
                p.performClick();
                return;
            }
        }
        throw new IllegalStateException("nothing clickable there");
    }

    /** As the activity manager does: the current activity pauses, the new one comes up, the old one stops. */
    private void start(Intent intent) throws Exception {
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        // On a device this intent would start another app or fail. Here an intent that resolves to
        // nothing, or to another package, starts nothing and is only printed.
        if (ri == null || !ri.activityInfo.packageName.equals(app.getPackageName())) {
            out.println("outside the app: " + intent.toUri(0));
            return;
        }
        Class<? extends Activity> cls = Class.forName(ri.activityInfo.name, true, getClass().getClassLoader()).asSubclass(Activity.class);
        ActivityController<? extends Activity> prev = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (prev != null) prev.pause();
        try {
            // Every start pushes a new instance on top, with setup running create through resume.
            // Launch modes and intent flags such as single-top or clear-top go unread here, unlike
            // Android, which honours them.
            stack.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (Throwable t) {
            if (prev != null) prev.resume();
            throw t;
        }
        if (prev != null) prev.stop();
    }

    /** Follows started activities and drops finished ones, bringing back the one below. */
    private void follow() throws Exception {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) start(i);
        for (int k = stack.size() - 1; k >= 0; k--) {
            if (!stack.get(k).get().isFinishing()) continue;
            boolean wasTop = k == stack.size() - 1;
            // A device pauses the finishing activity, brings the one below back, and only then
            // stops and destroys the finished one. Here the finished one is paused, stopped and
            // destroyed before the one below restarts and resumes.
            if (wasTop) stack.get(k).pause().stop();
            stack.remove(k).destroy();
            if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Idles the main looper (loopj and AsyncTask results arrive only then) until the screen stays still a while. */
    private void settle() {
        long end = System.currentTimeMillis() + 5000, still = System.currentTimeMillis();
        for (String last = ""; System.currentTimeMillis() < end && System.currentTimeMillis() - still < 400; ) {
            try {
                // The main looper runs only inside settle, after each command, for up to about
                // five seconds of wall time. Nothing posted runs while the next command is
                // awaited, and each 50 ms clock step may outrun the wall time a pass takes, unlike
                // a device's continuous looper.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                follow();
                if (top() != null && top().getWindow().getDecorView().getWidth() > 0) draw(top().getWindow().getDecorView()); // as the display does: animations advance on draw
                String s = screen();
                View d = top() == null ? null : top().findViewById(id("drawer_layout")), n = d instanceof DrawerLayout ? ((DrawerLayout) d).getChildAt(1) : null;
                boolean sliding = n != null && (n.getLeft() < 0 && n.getRight() > 0 || n.getLeft() < d.getWidth() && n.getRight() > d.getWidth()); // the drawer moving
                if (!s.equals(last) || sliding) still = System.currentTimeMillis();
                last = s;
                Thread.sleep(20);
            } catch (Throwable t) {
                out.println("crash: " + t);
                t.printStackTrace();
                return;
            }
        }
    }

    private static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private String screen() {
        Activity a = top();
        if (a == null) return "== no activity\n";
        android.support.v7.app.ActionBar ab = a instanceof AppCompatActivity ? ((AppCompatActivity) a).getSupportActionBar() : null;
        StringBuilder sb = new StringBuilder("== " + a.getClass().getName() + " \"" + (ab != null ? ab.getTitle() : a.getTitle()) + "\"\n");
        dump(a.findViewById(android.R.id.content), 0, sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) dump(d.findViewById(android.R.id.content), 0, sb.append("-- dialog\n"));
        if (ShadowToast.shownToastCount() > toasts) sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return sb.append(crash).toString();
    }

    /** A line for each shown view with an id or text, under its nearest printed ancestor. */
    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String line = depth == 0 ? null : describe(v);
        if (line != null) sb.append("  ".repeat(depth)).append(line).append('\n');
        depth = line != null ? depth + 1 : Math.max(depth, 1);
        if (v instanceof Toolbar && ((Toolbar) v).getMenu().size() > 0) rows(((Toolbar) v).getMenu(), depth + 1, sb.append("  ".repeat(depth)).append("menu\n"));
        if (v instanceof NavigationView) {
            for (int i = 0; i < ((NavigationView) v).getHeaderCount(); i++) dump(((NavigationView) v).getHeaderView(i), depth, sb);
            rows(((NavigationView) v).getMenu(), depth, sb);
        } else {
            for (View c : children(v)) dump(c, depth, sb);
        }
    }

    private void rows(Menu m, int depth, StringBuilder sb) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (!it.isVisible()) continue;
            sb.append("  ".repeat(depth)).append('#').append(name(it.getItemId())).append(" \"").append(it.getTitle()).append(it.isChecked() ? "\" [x]\n" : "\"\n");
            if (it.hasSubMenu()) rows(it.getSubMenu(), depth + 1, sb);
        }
    }

    private String describe(View v) {
        String id = name(v.getId()), extra = "";
        if (id != null && id.startsWith("android:") && !(v instanceof TextView)) id = null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof EditText && text.length() == 0) extra += " (hint \"" + ((TextView) v).getHint() + "\")";
        if (v instanceof AdapterView) extra += " [" + ((AdapterView<?>) v).getCount() + " rows]";
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) extra += " [" + ((RecyclerView) v).getAdapter().getItemCount() + " rows]";
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) extra += " [page " + ((ViewPager) v).getCurrentItem() + " of " + ((ViewPager) v).getAdapter().getCount() + "]";
        if (v instanceof WebView) {
            ShadowWebView w = shadowOf((WebView) v);
            text = w.getLastLoadDataWithBaseURL() != null ? w.getLastLoadDataWithBaseURL().data : w.getLastLoadData() == null ? w.getLastLoadedUrl() : w.getLastLoadData().data;
            text = text == null ? null : text.toString().replaceAll("(?s)<style.*?</style>|<[^>]*>|\\s+", " ");
        }
        if (id == null && (text == null || text.length() == 0) && extra.isEmpty()) return null;
        String cls = (v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass()).getSimpleName().replaceFirst("^AppCompat", "");
        String t = text == null || text.length() == 0 ? "" : " \"" + text.toString().replaceAll("\\s*\n\\s*", " / ").trim() + "\"";
        return (id == null ? "" : "#" + id + " ") + cls + (t.length() > 300 ? t.substring(0, 296) + "...\"" : t) + extra;
    }

    private String name(int id) {
        if (id == View.NO_ID || id >>> 24 == 0) return null;
        try {
            String n = app.getResources().getResourceEntryName(id);
            return app.getResources().getResourcePackageName(id).equals("android") ? "android:" + n : n;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The first shown view (dialog first) with id name key, else (unless byId) with text key. */
    private View find(String key, boolean byId) {
        List<View> all = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) views(d.getWindow().getDecorView(), all, false);
        views(top().getWindow().getDecorView(), all, false);
        for (View v : all) if (key.equals(name(v.getId()))) return v;
        for (View v : all) if (!byId && v instanceof TextView && key.equals(((TextView) v).getText().toString().trim())) return v;
        throw new IllegalArgumentException("nothing shown is named " + key);
    }

    private static View find(View root, Class<?> type) {
        for (View v : views(root, new ArrayList<>(), true)) if (type.isInstance(v)) return v;
        throw new IllegalStateException("no " + type.getSimpleName() + " here");
    }

    private static List<View> views(View v, List<View> acc, boolean hiddenToo) {
        if (!hiddenToo && v.getVisibility() != View.VISIBLE) return acc;
        acc.add(v);
        for (View c : children(v)) views(c, acc, hiddenToo);
        return acc;
    }

    /** A view's children; of a ViewPager only the page it shows. */
    private static List<View> children(View v) {
        List<View> list = new ArrayList<>();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (!(v instanceof ViewPager) || v.getWidth() == 0 || Math.abs(c.getLeft() - v.getPaddingLeft() - v.getScrollX()) < v.getWidth() / 2) list.add(c);
        }
        return list;
    }
}
