/*
 * Drives the quiz activity under Robolectric. A fresh, fully started MainActivity is built before
 * each test. The tests then check the first question's texts, image, font and orientation. They
 * cover the highlight and advance after a right answer, the explanation dialog after a wrong one,
 * the totals dialog and restart at the end, and the navigation drawer's items and back handling.
 * Helpers advance the main looper one second at a time so delayed steps run. The current question
 * is found by matching the shown title against titleString, so titles must be distinct.
 */
package ru.ixrovex.mandelleffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the start-up lifecycle through resume, so views and the first question
        // exist before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void startShowsQuestionOne() {
        String[] titles = array(R.array.titleString);
        TextView title = activity.findViewById(R.id.question_text_view);
        TextView counter = activity.findViewById(R.id.questionNumberTextView);
        assertEquals(titles[0], title.getText().toString());
        // With ten titles the counter must read "Вопрос 1 из 10".
        assertEquals("Вопрос 1 из " + titles.length, counter.getText().toString());
        assertEquals(array(R.array.button1)[0], text(R.id.button1));
        assertEquals(array(R.array.button2)[0], text(R.id.button2));
        // getCreatedFromResId reports which drawable resource the image was loaded from, since
        // drawables themselves cannot be compared.
        assertEquals(R.drawable.img1, shadowOf(((ImageView) activity.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        assertEquals("font/impact.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(title.getTypeface(), counter.getTypeface());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getLogo());
        // Output only, for reading the first screen in the test log; nothing here is asserted.
        System.out.println(title.getText() + " / " + text(R.id.button1) + " / " + text(R.id.button2) + " / " + counter.getText());
    }

    @Test
    public void everyAnswerIsOneOfItsButtonsAndHasAnImage() {
        Resurs resurs = new Resurs(activity);
        assertTrue(resurs.title.length <= resurs.findResurs().size());
        for (int i = 0; i < resurs.title.length; i++) {
            // The XOR holds only when the answer matches exactly one label, so a question whose
            // two labels both equal the answer, or neither does, fails.
            assertTrue(resurs.answertrue[i].equals(resurs.button1[i]) ^ resurs.answertrue[i].equals(resurs.button2[i]));
            assertFalse(resurs.opis[i].isEmpty());
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsLandscape() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void rightAnswerTurnsGreenAndMovesOn() {
        Button right = activity.findViewById(R.id.button1);
        // The test relies on button1 holding the first question's right answer.
        right.performClick();
        assertEquals(R.drawable.bg_button2, shadowOf(right.getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.background_color), right.getCurrentTextColor());
        // A touch-driven tap before the looper advances must produce nothing, and the null check
        // confirms no dialog opened.
        tap(right);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // One second of looper time lets the delayed step to question two and the reset of the
        // button's look run.
        idle();
        assertEquals(array(R.array.titleString)[1], text(R.id.question_text_view));
        assertEquals(R.drawable.bg_button, shadowOf(right.getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.but_color), right.getCurrentTextColor());
    }

    @Test
    public void wrongAnswerExplainsAndMovesOn() {
        activity.findViewById(R.id.button2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.Wrong2), shadowOf(dialog).getTitle().toString());
        assertEquals(array(R.array.titleStringO)[0], shadowOf(dialog).getMessage().toString());
        // Not cancelable, so only the OK button closes it.
        assertFalse(shadowOf(dialog).isCancelable());
        ok();
        assertFalse(dialog.isShowing());
        assertEquals(array(R.array.titleString)[1], text(R.id.question_text_view));
    }

    @Test
    public void endShowsTotalsAndOkStartsOver() {
        int n = array(R.array.titleString).length;
        // Two runs show that OK fully resets the tallies, because counts left over from run one
        // would make the second message show two wrong answers.
        for (int run = 0; run < 2; run++) {
            // One wrong answer, then all others right, so with ten titles the message expects nine
            // right and one wrong.
            answer(false);
            ok();
            for (int i = 1; i < n; i++) {
                answer(true);
            }
            AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.resultFavor), shadowOf(result).getTitle().toString());
            assertEquals("Верных ответов - " + (n - 1) + "\nНеверных ответов - 1", shadowOf(result).getMessage().toString());
            ok();
            assertEquals("Вопрос 1 из " + n, text(R.id.questionNumberTextView));
        }
    }

    @Test
    public void toggleOpensDrawerAndItemsCloseIt() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Menu item ids pair by index with the url string each should open.
        int[] items = {R.id.ocen, R.id.drugpril, R.id.vkgroop};
        int[] urls = {R.string.urlocen, R.string.urldrugpril, R.string.urlvk};
        for (int i = 0; i < items.length; i++) {
            clickToggle();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            nav.getMenu().performIdentifierAction(items[i], 0);
            settle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // getNextStartedActivity pops the intent recorded by startActivity, so each loop pass
            // sees only its own item's intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(urls[i]), intent.getDataString());
        }
        // The exit item must finish the activity.
        nav.getMenu().performIdentifierAction(R.id.exit, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allStartsOver() {
        // After one right answer the screen shows question two, so seeing question one again
        // proves the all item restarted the quiz.
        activity.findViewById(R.id.button1).performClick();
        idle();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.all, 0);
        idle();
        activity = controller.get();
        assertEquals(array(R.array.titleString)[0], text(R.id.question_text_view));
    }

    @Test
    public void backClosesDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        clickToggle();
        // The first back only closes the open drawer, and the activity must keep running until the
        // second back.
        activity.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Clicks the button of the current question whose label is, or is not, its answerTrue. */
    private void answer(boolean right) {
        // Finds the question index from the shown title.
        int i = Arrays.asList(array(R.array.titleString)).indexOf(text(R.id.question_text_view));
        boolean first = array(R.array.answerTrue)[i].equals(text(R.id.button1));
        // first == right picks button1 when its label matches the wanted outcome. For example,
        // right false with button1 holding the answer gives true == false, so button2 is tapped.
        tap(activity.findViewById(first == right ? R.id.button1 : R.id.button2));
        idle();
    }

    /** A finger's tap, which a disabled button ignores, unlike performClick. */
    private void tap(View view) {
        // A down then up at (1,1), inside the view's bounds, forms a click through the normal
        // touch path.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the click that the up event posts, since it is not delivered synchronously.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickToggle() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The drawer toggle appears as an ImageButton child of the toolbar, and every such child
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
    }

    /** Robolectric draws no frames, so the drawer's slide is driven by the computeScroll each frame's draw calls. */
    private void settle() {
        // Ten rounds of one second plus computeScroll give the drawer's animation time to reach
        // its end state.
        for (int i = 0; i < 10; i++) {
            idle();
            activity.findViewById(R.id.drawer_layout).computeScroll();
        }
        idle();
    }

    private void ok() {
        // Presses the positive button of the most recently shown dialog, then idles so the work it
        // starts can run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String[] array(int id) {
        return activity.getResources().getStringArray(id);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void idle() {
        // idleFor moves the clock forward one second and runs every task due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
