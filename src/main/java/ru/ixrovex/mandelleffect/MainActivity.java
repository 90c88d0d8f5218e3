/*
 * Runs a two-choice quiz on one screen. resetQuiz turns the parallel arrays of Resurs into a list
 * of Question objects and shows the first one. Each button tap scores the answer, marks it through
 * checkAnswer, then moves on through nextQ. nextQ advances the shared index at once, a Handler
 * runs animate after 300 ms, and only the end of the circular collapse calls updateQuestion to
 * redraw. On the last question there is no move; checkAnswer opens the result dialog, whose OK
 * button starts the quiz over, while the navigation drawer restarts the activity, opens links or
 * closes it.
 */
package ru.ixrovex.mandelleffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "QuizActivity";
    private Button mButton1;
    private Button mButton2;

    private TextView mQuestionTextView;
    /**
     * Zero-based position in mQuestionList of the question being answered; nextQ moves it ahead
     * before the screen catches up, and only resetQuiz sets it back to 0.
     */
    private int mCurrentIndex = 0;
    /**
     * Tallies for the current run, raised by the click listeners before checkAnswer runs, so
     * endTest reads counts that already include the last answer.
     */
    private int mCorrectCount = 0;
    private int mWrongCount = 0;
    private TextView questionNumberTextView;
    ImageView mImageView;

    /**
     * Created in onCreate on the main thread, so runnables posted by nextQ run there and may touch
     * views.
     */
    private Handler handler;
    Animation  animationFlipOut, animationFlipIn;
    AssetManager assetManager;
    Typeface tvFont;
    LinearLayout maket;
    List<Question> mQuestionList;

    private Random random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.ic_launcher);
        Ads.showBanner(this);
        // The list must exist before resetQuiz below, which clears it first.
        mQuestionList = new ArrayList<Question>();
        animationFlipOut = AnimationUtils.loadAnimation(this, R.anim.out);
        animationFlipIn = AnimationUtils.loadAnimation(this, R.anim.in);
        Log.d(TAG, "onCreate(Bundle) called");
        random = new Random();
        handler = new Handler();
        // Views are looked up before resetQuiz runs, because updateQuestion writes to all of them.
        mQuestionTextView=findViewById(R.id.question_text_view);
        mButton1 = findViewById(R.id.button1);
        mButton2 = findViewById(R.id.button2);
        mImageView = findViewById(R.id.img);
        maket = findViewById(R.id.maket);
        questionNumberTextView = findViewById(R.id.questionNumberTextView);
        assetManager = getAssets();


        tvFont = Typeface.createFromAsset(getAssets(), "font/impact.ttf");
        questionNumberTextView.setTypeface(tvFont);
        mQuestionTextView.setTypeface(tvFont);
        resetQuiz();

        // Large and extra-large screens are locked to landscape, others to portrait
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer, and syncState sets the icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }
    public void resetQuiz(){
        // Clearing the list and zeroing the counters and index lets the same method serve both the
        // first start and the restart from the result dialog.
        mQuestionList.clear();
        mCorrectCount = 0;
        mWrongCount = 0;
        mCurrentIndex =0;
        Resurs resurs = new Resurs(this);
        List<Integer> findResurs = resurs.findResurs();
        // The loop is bounded by the length of title, so opis, button1, button2, answertrue and
        // the list from findResurs must each hold at least as many entries, or an index exception
        // is thrown. With 28 titles, questions 0 to 27 are built, and question i takes the i-th
        // entry of each. If title is empty, updateQuestion fails on get(0).
        for (int i = 0, n = resurs.title.length; i < n ; i++) {
            mQuestionList.add(new Question(i,resurs.title[i],resurs.opis[i],resurs.button1[i],resurs.button2[i],resurs.answertrue[i], findResurs.get(i)));
        }
        updateQuestion();
    }


    /**
     * Both buttons go back to the default style first, because checkAnswer may have recolored one
     * of them, and take taps again after nextQ. The counter is 1-based: index 0 in a list of 28
     * reads "1 … 28".
     */
    private void updateQuestion() {
        String mTitle = mQuestionList.get(mCurrentIndex).getTitle();
        mQuestionTextView.setText(mTitle);
        mImageView.setImageResource(mQuestionList.get(mCurrentIndex).getPhotoId());
        String button1Text = mQuestionList.get(mCurrentIndex).getButton1();
        String button2Text = mQuestionList.get(mCurrentIndex).getButton2();
        this.mButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button));
        this.mButton1.setTextColor(ContextCompat.getColor(this, R.color.but_color));
        this.mButton2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button));
        this.mButton2.setTextColor(ContextCompat.getColor(this, R.color.but_color));
        this.mButton1.setEnabled(true);
        this.mButton2.setEnabled(true);
        this.mButton1.setText(button1Text);
        this.mButton2.setText(button2Text);
        final int listSize = mQuestionList.size();
        questionNumberTextView.setText(getResources().getString(R.string.question) + " " + (mCurrentIndex + 1) + " " + getResources().getString(R.string.of) + " " +listSize);
    }



    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");

        // The listeners are set again on each resume, and setOnClickListener replaces the previous
        // listener, so a tap is handled once. The two listeners differ only in which button's text
        // is compared with the right answer.
        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a question that is not the last leads to nextQ. With 28 questions, a tap at
                // index 26 advances, while a tap at index 27 only scores and calls checkAnswer,
                // which ends the test.
                if(mCurrentIndex+1 != mQuestionList.size()) {
                    // An answer counts as right when the tapped button's text equals getAnswerTrue
                    // exactly, so the resource strings must match character for character.
                    if (mQuestionList.get(mCurrentIndex).getAnswerTrue().equals(mQuestionList.get(mCurrentIndex).getButton1())) {
                        mCorrectCount++;
                    } else {
                        mWrongCount++;
                    }

                    checkAnswer(mQuestionList.get(mCurrentIndex).getButton1());
                    nextQ();

                }else {
                    if (mQuestionList.get(mCurrentIndex).getAnswerTrue().equals(mQuestionList.get(mCurrentIndex).getButton1())) {
                        mCorrectCount++;
                    } else {
                        mWrongCount++;
                    }

                    checkAnswer(mQuestionList.get(mCurrentIndex).getButton1());
                }

            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCurrentIndex+1 != mQuestionList.size()) {
                    if (mQuestionList.get(mCurrentIndex).getAnswerTrue().equals(mQuestionList.get(mCurrentIndex).getButton2())) {
                        mCorrectCount++;
                    } else {
                        mWrongCount++;
                    }

                    checkAnswer(mQuestionList.get(mCurrentIndex).getButton2());
                    nextQ();

                }else {
                    if (mQuestionList.get(mCurrentIndex).getAnswerTrue().equals(mQuestionList.get(mCurrentIndex).getButton2())) {
                        mCorrectCount++;
                    } else {
                        mWrongCount++;
                    }

                    checkAnswer(mQuestionList.get(mCurrentIndex).getButton2());
                }

            }
        });
    }

    /**
     * mCurrentIndex advances at once, but the screen changes only after the 300 ms delay plus the
     * 500 ms animation. For about 800 ms the index points at the next question while the old one
     * is still shown, so both buttons ignore taps until updateQuestion shows it.
     */
    void nextQ() {
        mCurrentIndex++;
        mButton1.setEnabled(false);
        mButton2.setEnabled(false);
        int delay = 300;

        // The pause before the collapse keeps the highlighted button or the wrong-answer dialog in
        // view for a moment before the layout shrinks.
        handler.postDelayed(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void run() {

                animate(true);
            }
        }, delay);
    }

    /**
     * With collapse true, the layout collapses from full radius to 0 and the next question is
     * loaded when the animation ends. With collapse false, it expands from 0. It does nothing while
     * on the first question.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void animate(boolean collapse) {
        Animator anim = null;
        if(mCurrentIndex == 0)
            return;
        // The circle is centred on the midpoint of maket's edges, and its radius is the longer
        // side: for a 600 by 900 layout, finalRadius is 900.
        int cx = (maket.getLeft()+maket.getRight())/2;
        int cy = (maket.getTop()+maket.getBottom())/2;
        int finalRadius = Math.max(maket.getWidth(), maket.getHeight());
        if(collapse) {
              anim = ViewAnimationUtils.createCircularReveal(maket, cx, cy, finalRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Redrawing at the end of the collapse swaps the content while the layout is
                    // hidden.
                    updateQuestion();
                }
            });
        }else{
            anim = ViewAnimationUtils.createCircularReveal(maket, cx, cy, 0, finalRadius);
        }
        anim.setDuration(500);
        anim.start();
    }

    private void checkAnswer(String userAnswer){
            // endTest is called before the highlight or the wrong-answer dialog, so on the last
            // question the result dialog is created first and, for a wrong answer, the explanation
            // dialog after it.
            if(mCurrentIndex + 1 == mQuestionList.size()){
                endTest();
            }
            final String mAnswer = mQuestionList.get(mCurrentIndex).getAnswerTrue();
            String mOpis = mQuestionList.get(mCurrentIndex).getOpis();
            // A right answer lights the button whose text matches it, which is the tapped one. A
            // wrong answer leaves both buttons plain and shows the explanation from getOpis
            // instead.
            if (mAnswer.equals(userAnswer)) {
                if (mAnswer.equals(mQuestionList.get(mCurrentIndex).getButton1())) {
                    mButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button2));
                    mButton1.setTextColor(ContextCompat.getColor(this, R.color.background_color));
                } else {
                    mButton2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_button2));
                    mButton2.setTextColor(ContextCompat.getColor(this, R.color.background_color));
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // заголовок
                builder.setTitle(getResources().getString(R.string.Wrong2));
                builder.setMessage(String.format("%s", mOpis));
                // The dialog closes only through its OK button, not through back or a tap outside
                // it.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.cancel();

                            }
                        });
                builder.create().show();
            }
        }
    void endTest(){
        String result = getString(R.string.resultFavor);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // заголовок
        builder.setTitle(result);
        // With 20 right and 8 wrong, the message has two lines: the correct label followed by " -
        // 20", then the wrong label followed by " - 8".
        builder.setMessage(String.format("%s - %d\n%s - %d", getResources().getString(R.string.AnswCorrect),mCorrectCount, getResources().getString(R.string.Wrong),mWrongCount));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.cancel();
                        // The quiz resets only after OK, so the last question stays on screen
                        // behind the dialog until then.
                        resetQuiz();

                    }
                });
        builder.create().show();
    }
    @Override
    public void onStart() {
        super.onStart();

    }



    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; the activity handles back in the usual way only when
        // the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so no option items are added to the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.all) {
            // recreate rebuilds the activity, and onCreate then calls resetQuiz, so progress and
            // counts start over.
            recreate();

       } else if (id == R.id.ocen) {
            // The links come from string resources and open in whatever app handles ACTION_VIEW
            // for the URI; startActivity throws ActivityNotFoundException if no app can handle it.
            Intent io = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlocen)));
            startActivity(io);
        } else if (id == R.id.drugpril) {
            Intent idr = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urldrugpril)));
            startActivity(idr);
        } else if (id == R.id.vkgroop) {
            Intent iv = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlvk)));
            startActivity(iv);
        }else if (id == R.id.exit) {
            finish();
        }

        // The drawer is closed after any item, including exit.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
