/*
 * Checks generated data binding over the app's layouts. The first test walks every layout id by
 * reflection and reads the root element's android:tag. Each tag starting with layout is inflated
 * both through DataBindingUtil and plainly, and the plain view is then bound. Failures are
 * gathered per layout and reported together, and the tagged count must equal BINDING_LAYOUTS. The
 * second test sets a parsed bean on one row's binding and checks its text appears after the
 * pending bindings run.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylevo.cp365.caibodata.Fans;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every layout whose root carries a data-binding tag ("layout/..._0") inflates through
 * DataBindingUtil into its binding, and a plainly inflated copy binds by its tag; a bean set on
 * such a binding reaches its views on the next pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    /** The binding layouts of the committed and the hand-written binding classes. */
    private static final int BINDING_LAYOUTS = 101;

    @Test
    public void everyBindingLayoutBindsThroughDataBindingUtil() throws Exception {
        // An AppCompat theme lets layouts that use its attributes inflate.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passed with attachToRoot false, so the parent supplies layout params but gains no
        // children across the loop.
        FrameLayout parent = new FrameLayout(context);
        List<String> failures = new ArrayList<>();
        int layouts = 0;
        for (Field field : com.v1.guess.R.layout.class.getFields()) {
            int layoutId = field.getInt(null);
            String tag = rootTag(context.getResources(), layoutId);
            // Layouts without a root tag, or with one not starting with layout, are not binding
            // layouts and are not counted.
            if (tag == null || !tag.startsWith("layout")) {
                continue;
            }
            layouts++;
            // Throwable is caught so an assertion error or inflation failure in one layout is
            // recorded and the loop goes on.
            try {
                ViewDataBinding inflated = DataBindingUtil.inflate(inflater, layoutId, parent, false);
                View view = inflater.inflate(layoutId, parent, false);
                ViewDataBinding bound = DataBindingUtil.bind(view);
                assertSame(inflated.getClass(), bound.getClass());
                assertSame(view, bound.getRoot());
                // the binding clears the tags it read, leaving setTag to the app
                assertNull(view.getTag());
            } catch (Throwable t) {
                failures.add(field.getName() + ": " + t);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // The count guards both ways: adding a binding layout or removing one's tag changes this
        // number.
        assertEquals(BINDING_LAYOUTS, layouts);
    }

    @Test
    public void aBeanSetOnAnInflatedBindingReachesItsViewsOnTheNextPass() {
        Context context = RuntimeEnvironment.getApplication();
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                com.v1.guess.R.layout.item_fans, new FrameLayout(context), false);
        Fans.FansBean fan = new Gson().fromJson("{\"nick_name\":\"Lee\",\"create_time\":\"2017-05-01\"}",
                Fans.FansBean.class);
        // 8 is the fans row's bean
        assertEquals(true, binding.setVariable(8, fan));
        // Setting a variable only schedules the update; executePendingBindings applies it on this
        // thread and clears the pending flag.
        assertEquals(true, binding.hasPendingBindings());
        binding.executePendingBindings();
        List<String> texts = new ArrayList<>();
        collectTexts(binding.getRoot(), texts);
        assertEquals(true, texts.contains("Lee"));
        assertEquals(false, binding.hasPendingBindings());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Advances to the first start tag, which is the layout's root element, and returns its tag
     * attribute from the android namespace. Returns null if the document ends first or the root
     * has no tag. The parser is closed on every path.
     */
    private static String rootTag(Resources resources, int layoutId) throws Exception {
        XmlResourceParser parser = resources.getLayout(layoutId);
        try {
            while (parser.next() != XmlPullParser.START_TAG) {
                if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    return null;
                }
            }
            return parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
        } finally {
            parser.close();
        }
    }
}
