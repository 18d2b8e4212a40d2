/*
 * Starts activities under Robolectric and dumps what they show. start binds the intent to the
 * given activity class, runs it through its lifecycle with setup(), and drains the main looper
 * before returning it. startLauncher finds the package's launch intent and passes it to start.
 * show prints the visible view tree with resource names and texts, then lays out the decor view at
 * 1080x1920 and saves a drawing of it as a PNG.
 */
package start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the start runners share: starts the manifest's launcher activity, prints its view tree, writes a screenshot. */
public final class ScreenDump {
    /**
     * The class has only static helpers and is never instantiated.
     */
    private ScreenDump() {}

    public static Activity startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // This intent is null when the manifest declares no launcher activity, and reading its
        // component on the next line would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()), intent);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Class<?> activityClass, Intent intent) {
        // The component is set here, so the intent names the class being built even when the
        // caller passed an empty Intent.
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activityClass));
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) activityClass, intent).setup();
        // Runs the messages posted on the main looper during create, start and resume, so the
        // returned activity has handled them.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Prints the view tree of the activity on screen (or of the one it started) and writes target/NAME.png. */
    public static void show(Activity activity, String name) throws Exception {
        // peek leaves the intent in the queue, so a caller can still take it after the dump.
        Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
        System.out.println("== " + name + ": " + activity.getClass().getName()
                + (next != null ? " (started " + next.getComponent() + ")" : ""));
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // Exact specs force the phone's size whatever the views ask for, matching the bitmap below
        // so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; if target is missing, opening
        // the stream throws.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Ids of zero or less, such as View.NO_ID, have no resource name, so no lookup is tried
        // for them.
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
