/*
 * Runs a scored quiz: the player sees an image in playSoundImage and answers with one of fifteen
 * buttons, losing one of five banana lives per wrong answer. onCreate reads the level from the
 * intent, enables only the buttons for the cases nextQuestion can draw, loads the stored high
 * score and starts the first question. nextQuestion raises exactly one of the fifteen *Shown
 * flags, and each button's listener checks its own flag and routes to onCorrectAnswer or
 * onWrongAnswer. Both handlers update streak, multiplier and score, and only the correct path asks
 * for a new question. When the last life goes, achievements are checked, the score is saved and
 * submitted, and ResultFragment replaces the quiz, reading the final and old best scores back from
 * the score text views. score, highScore and the answer counts are static, so they outlive one
 * activity instance and are shared with the static fragment.
 */
package com.selrara.musikteori.exercises;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.selrara.musikteori.games.BaseActivity;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.games.Games;

import com.selrara.musikteori.R;

import java.util.Locale;
import java.util.Random;

/**
 * Extends BaseActivity, which supplies isSignedIn() and getApiClient() for the leaderboard and
 * achievement calls, plus the onSignInFailed and onSignInSucceeded hooks overridden at the end.
 */
public class ExerciseReadIntervals extends BaseActivity {
    public RelativeLayout baseLayout;
    public LinearLayout buttonsLayout;
    /**
     * Answer flags. nextQuestion clears all fifteen and sets only the one for the drawn case, so
     * between questions exactly one is true. Only the button that reads that flag counts as
     * correct.
     */
    public boolean p3Shown=false, p2Shown=false, m2Shown=false, m3Shown=false, dim4Shown=false, r4Shown=false, aug4Shown=false, dim5Shown=false, r5Shown=false, aug5Shown=false, m6Shown=false, p6Shown=false, m7Shown=false, p7Shown=false, r8Shown=false;
    /**
     * correctImage and wrongImage are feedback overlays, shown and hidden by alpha rather than
     * visibility. The five banana images are the lives, removed from bananaLife5 down to
     * bananaLife1.
     */
    public ImageView correctImage, wrongImage, bananaLife1, bananaLife2, bananaLife3, bananaLife4, bananaLife5;
    /**
     * Receives the image drawn for each question.
     */
    public ImageView playSoundImage;
    /**
     * Both animators are created by setMultiplierAnimation and stay null until a streak first
     * reaches 5.
     */
    public ObjectAnimator pulseAnimator;
    public ValueAnimator hueAnimator;
    /**
     * Only onWrongAnswer assigns this player, releasing the previous one first; onPause stops it.
     */
    public MediaPlayer mediaPlayer;
    public Button buttonL2, buttonS2, buttonL3, buttonS3, buttonDim4, buttonR4, buttonAug4, buttonDim5, buttonR5, buttonAug5, buttonL6, buttonS6, buttonL7, buttonS7, buttonR8;
    /**
     * Hue, saturation and value for the cycling multiplier colour; after creation only the hue
     * slot changes.
     */
    public float[] hsvValues;
    /**
     * pointsPerHit is the base reward per correct answer, 100 times the level for levels 1 to 5.
     * optionCount is how many interval cases nextQuestion may draw (cases 0 to optionCount-1), and
     * choiceCount is the number of image variants per case. lastChoice holds the previous case so
     * it is not drawn twice in a row.
     */
    public int hueColor, pointsPerHit=0, optionCount=8, choiceCount=8, lastChoice;
    /**
     * Static, so they survive recreation of the activity and can be read by the static
     * ResultFragment. onCreate zeroes the two counters, while score goes back to 0 only in
     * saveAndSubmitScore.
     */
    public static int score, highScore, correctCount, wrongCount;
    /**
     * Set from the intent in onCreate before any use, and read again by ResultFragment's next
     * button to restart at the same level.
     */
    public static int level=8;
    /**
     * scoreText and highScoreText also serve as storage for ResultFragment, which parses their
     * text.
     */
    public TextView scoreText, highScoreText, multiplierText;
    public SharedPreferences prefs;
    /**
     * Preference key for the current level's best score, used both to load and to save it.
     */
    public String prefKey;
    /**
     * streak counts consecutive correct answers and is reset to 0 by a wrong one; multiplier is
     * the factor updateMultiplier derives from it.
     */
    public int streak=0, multiplier=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wires views and listeners and configures the level before the first nextQuestion call.
        // The level settings must come first because nextQuestion draws from optionCount and
        // onCorrectAnswer reads pointsPerHit.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_exercise_read_intervals);
        getSharedPreferences(getString(R.string.save_timer_sharedpreference), 0);

        // The score and high-score views found here are later read back by ResultFragment through
        // the activity, so their ids matter beyond this method.
        baseLayout = findViewById(R.id.frame_baselayout_notlasning);
        buttonsLayout = findViewById(R.id.frame_buttons);
        correctImage = findViewById(R.id.imageView_answer_correct);
        wrongImage = findViewById(R.id.imageView_answer_wrong);
        playSoundImage = findViewById(R.id.imageViewPlayGehorSound);
        multiplierText = findViewById(R.id.eartraining_multiplier);
        scoreText = findViewById(R.id.int_beg_score);
        highScoreText = findViewById(R.id.int_beg_highscore);
        buttonL2 = findViewById(R.id.button_l2);
        buttonS2 = findViewById(R.id.button_s2);
        buttonL3 = findViewById(R.id.button_l3);
        buttonS3 = findViewById(R.id.button_s3);
        buttonDim4 = findViewById(R.id.button_dim4);
        buttonR4 = findViewById(R.id.button_r4);
        buttonAug4 = findViewById(R.id.button_aug4);
        buttonDim5 = findViewById(R.id.button_dim5);
        buttonR5 = findViewById(R.id.button_r5);
        buttonAug5 = findViewById(R.id.button_aug5);
        buttonL6 = findViewById(R.id.button_l6);
        buttonS6 = findViewById(R.id.button_s6);
        buttonL7 = findViewById(R.id.button_l7);
        buttonS7 = findViewById(R.id.button_s7);
        buttonR8 = findViewById(R.id.button_r8);
        bananaLife1 = findViewById(R.id.banana_life1);
        bananaLife2 = findViewById(R.id.banana_life2);
        bananaLife3 = findViewById(R.id.banana_life3);
        bananaLife4 = findViewById(R.id.banana_life4);
        bananaLife5 = findViewById(R.id.banana_life5);

        /* Stoppur */
        TextView timer = findViewById(R.id.timer_intervaller);
        // INVISIBLE rather than GONE hides the timer but keeps its space in the layout.
        timer.setVisibility(View.INVISIBLE);


        // Private preferences file holding one best score per level, keyed by prefKey.
        prefs = this.getSharedPreferences(getString(R.string.save_read_intervals_sharedpreference), Context.MODE_PRIVATE);
        // Setting no transformation method drops any text transformation on these four buttons,
        // such as an all-caps style, so their labels keep the letter case of their text.
        buttonL2.setTransformationMethod(null);
        buttonL3.setTransformationMethod(null);
        buttonL6.setTransformationMethod(null);
        buttonL7.setTransformationMethod(null);

        /* Knida knappar efter level */
        level = getIntent().getIntExtra("readint_level", 1);
        // The counters are static and would otherwise carry over from an earlier run that was
        // shown on the result screen.
        correctCount = 0;
        wrongCount = 0;
        // Each level enables exactly the buttons for cases 0 to optionCount-1 of nextQuestion.
        // Level 1 keeps S3, R5 and R8 (cases 0-2), level 2 adds L3 and R4, level 3 adds S2, S6 and
        // S7, level 4 adds L2, L6 and L7, and level 5 leaves all fifteen on. A level outside 1-5
        // leaves optionCount at 8, pointsPerHit at 0 and prefKey unset.
        if (level == 1) {
            optionCount = 3;
            pointsPerHit = 100;
            prefKey = getString(R.string.save_read_intervals_sharedpreference_beg);

            buttonL2.setEnabled(false);
            buttonS2.setEnabled(false);
            buttonL3.setEnabled(false);
            buttonDim4.setEnabled(false);
            buttonR4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
            buttonL6.setEnabled(false);
            buttonS6.setEnabled(false);
            buttonL7.setEnabled(false);
            buttonS7.setEnabled(false);
        } else if (level == 2) {
            optionCount = 5;
            pointsPerHit = 200;
            prefKey = getString(R.string.save_read_intervals_sharedpreference_easy);

            buttonL2.setEnabled(false);
            buttonS2.setEnabled(false);
            buttonDim4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
            buttonL6.setEnabled(false);
            buttonS6.setEnabled(false);
            buttonL7.setEnabled(false);
            buttonS7.setEnabled(false);
        } else if (level == 3) {
            optionCount = 8;
            pointsPerHit = 300;
            prefKey = getString(R.string.save_read_intervals_sharedpreference_medium);

            buttonL2.setEnabled(false);
            buttonDim4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
            buttonL6.setEnabled(false);
            buttonL7.setEnabled(false);
        } else if (level == 4) {
            optionCount = 11;
            pointsPerHit = 400;
            prefKey = getString(R.string.save_read_intervals_sharedpreference_hard);

            buttonDim4.setEnabled(false);
            buttonAug4.setEnabled(false);
            buttonDim5.setEnabled(false);
            buttonAug5.setEnabled(false);
        } else if (level == 5) {
            optionCount = 15;
            pointsPerHit = 500;
            prefKey = getString(R.string.save_read_intervals_sharedpreference_expert);
        }

        // The best score for this level is read once here. highScoreText keeps this value for the
        // whole run, so ResultFragment compares against it even after saveAndSubmitScore has
        // stored a higher one.
        highScore = prefs.getInt(prefKey, 0);
        highScoreText.setText("" + highScore);

        // Every listener has the same shape: its button is right only when its own flag is set.
        // The pairings are L2 with m2Shown, S2 with p2Shown, L3 with m3Shown, S3 with p3Shown, L6
        // with m6Shown, S6 with p6Shown, L7 with m7Shown and S7 with p7Shown. The remaining
        // buttons use the flag with the same suffix.
        buttonL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m2Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonS2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p2Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonL3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m3Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonS3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p3Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonDim4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dim4Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonR4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (r4Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonAug4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aug4Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonDim5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dim5Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonR5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (r5Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonAug5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aug5Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonL6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m6Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonS6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p6Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonL7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m7Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonS7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (p7Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });
        buttonR8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (r8Shown) {
                    onCorrectAnswer(ExerciseReadIntervals.this);
                } else {
                    onWrongAnswer(ExerciseReadIntervals.this);
                }
            }
        });

        // Draws the first question. Because lastChoice starts at 0, case 0 is never the first
        // question of an instance.
        nextQuestion();
    }

    /**
     * Static and given the activity explicitly, so it reaches instance state through
     * activityInstance while updating the static counters and score. The streak is raised and the
     * multiplier recomputed before scoring, so the answer that reaches a threshold already earns
     * it: at level 3, the tenth correct answer in a row adds 300 * 5 = 1500.
     */
    public static void onCorrectAnswer(ExerciseReadIntervals activityInstance) {
        activityInstance.wrongImage.setAlpha(0f);
        activityInstance.correctImage.animate().alpha(1f);
        // Handler() binds to the calling thread's looper, here the UI thread running the click,
        // and hides the tick again after 500 ms.
        new Handler().postDelayed(() -> activityInstance.correctImage.setAlpha(0f), 500);
        correctCount++;
        activityInstance.streak++;

        activityInstance.updateMultiplier();
        score += activityInstance.pointsPerHit * activityInstance.multiplier;
        // scoreText has to follow every change to score because the result screen reads the final
        // score from it.
        activityInstance.scoreText.setText("" + score);
        // Only a correct answer moves on; after a wrong one the same image stays up for another
        // try.
        activityInstance.nextQuestion();
    }

    /**
     * Plays the error sound, breaks the streak, takes a penalty off the score and removes one
     * life. Losing the last life ends the run.
     */
    public static void onWrongAnswer(ExerciseReadIntervals activityInstance) {
        // Stopping and releasing the earlier player before replacing it means the field holds at
        // most one player, even when wrong answers come faster than the sound lasts.
        if (null != activityInstance.mediaPlayer) {
            activityInstance.mediaPlayer.stop();
            activityInstance.mediaPlayer.release();
        }
        activityInstance.mediaPlayer = MediaPlayer.create(activityInstance, R.raw.wrong);
        activityInstance.mediaPlayer.start();

        wrongCount++;
        // With streak at 0, updateMultiplier falls back to x1 and stops the pulse and colour
        // effects if they exist.
        activityInstance.streak = 0;

        activityInstance.updateMultiplier();

        // Clears any tick still showing from a previous correct answer before the cross fades in.
        activityInstance.correctImage.setAlpha(0f);
        activityInstance.wrongImage.animate().alpha(1f);
        final Toast toast = Toast.makeText(activityInstance, activityInstance.getResources().getString(R.string.exercise_wrong_answer), Toast.LENGTH_SHORT);
        toast.show();
        // The toast is cancelled together with the cross after 500 ms, well before LENGTH_SHORT
        // would end it, so wrong-answer feedback lasts as long as the correct-answer tick.
        new Handler().postDelayed(() -> {
            toast.cancel();
            activityInstance.wrongImage.setAlpha(0f);
        }, 500);
        // The penalty is 70% of the base reward, without the multiplier, cast to int toward zero.
        // At level 1 a miss costs 70, and with a score of 50 the result is -20, so the score can
        // go below zero.
        score = (int) (score - activityInstance.pointsPerHit * 0.7);
        activityInstance.scoreText.setText("" + score);
        // Lives are removed from the highest visible banana down. The first miss hides
        // bananaLife5, the fourth hides bananaLife2, and the fifth hides bananaLife1 and ends the
        // run. Nothing in this class makes a banana visible again, so a run allows five misses.
        if (activityInstance.bananaLife5.getVisibility() == View.VISIBLE) {
            activityInstance.bananaLife5.setVisibility(View.INVISIBLE);
        } else if (activityInstance.bananaLife5.getVisibility() == View.INVISIBLE) {
            if (activityInstance.bananaLife4.getVisibility() == View.VISIBLE) {
                activityInstance.bananaLife4.setVisibility(View.INVISIBLE);
            } else if (activityInstance.bananaLife4.getVisibility() == View.INVISIBLE) {
                if (activityInstance.bananaLife3.getVisibility() == View.VISIBLE) {
                    activityInstance.bananaLife3.setVisibility(View.INVISIBLE);
                } else if (activityInstance.bananaLife3.getVisibility() == View.INVISIBLE) {
                    if (activityInstance.bananaLife2.getVisibility() == View.VISIBLE) {
                        activityInstance.bananaLife2.setVisibility(View.INVISIBLE);
                    } else if (activityInstance.bananaLife2.getVisibility() == View.INVISIBLE) {
                        if (activityInstance.bananaLife1.getVisibility() == View.VISIBLE) {
                            activityInstance.bananaLife1.setVisibility(View.INVISIBLE);

                            // checkAchievements must run before saveAndSubmitScore, which resets
                            // score to 0. showResult then takes the final score from scoreText,
                            // not from score.
                            activityInstance.checkAchievements();
                            activityInstance.saveAndSubmitScore();
                            activityInstance.showResult();
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the quiz views and puts a ResultFragment into gehortestet_frame. It is called at the
     * end of a run and from onRestart, and both times score has already been reset to 0. The
     * fragment therefore relies on the score text views, which are hidden here but keep their
     * text.
     */
    public void showResult() {
        correctImage.setVisibility(View.INVISIBLE);
        wrongImage.setVisibility(View.INVISIBLE);
        scoreText.setVisibility(View.INVISIBLE);
        highScoreText.setVisibility(View.INVISIBLE);
        baseLayout.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment newFragment = new ResultFragment();
        // replace removes any fragment already in the frame, so a second call still leaves a
        // single result screen.
        transaction.replace(R.id.gehortestet_frame, newFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved. The cost is that the change is lost if the activity is later restored
        // from that state.
        transaction.commitAllowingStateLoss();
        // A retained fragment keeps the same object across configuration changes instead of being
        // recreated.
        newFragment.setRetainInstance(true);
    }

    /**
     * Static nested fragment, so it reaches the quiz only through getActivity() view lookups and
     * the static fields correctCount, wrongCount and level. It assumes the host is an
     * ExerciseReadIntervals whose int_beg_score and int_beg_highscore views hold plain integers.
     */
    public static class ResultFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Without a container there is nothing to attach the layout to, so the fragment shows
            // no view.
            if (container == null) {
                return null;
            }

            LinearLayout resultLayout = (LinearLayout) inflater.inflate(R.layout.fragment_exercise_result, container, false);
            TextView score = resultLayout.findViewById(R.id.textViewScore);
            TextView oldHighscore= resultLayout.findViewById(R.id.textViewOldHighscore);
            TextView corrects = resultLayout.findViewById(R.id.textViewCorrects);
            TextView wrongs = resultLayout.findViewById(R.id.textViewWrongs);
            TextView improvement = resultLayout.findViewById(R.id.textViewImprovement);
            Button next = resultLayout.findViewById(R.id.imageViewPlayGehorSound);

            // The final score and old best come from the activity's text views rather than the
            // static fields, because score is 0 by now and highScore may already hold the new
            // best.
            TextView sistaScore = getActivity().findViewById(R.id.int_beg_score);
            TextView sistaHighScore = getActivity().findViewById(R.id.int_beg_highscore);
            int sistaScoreInt = Integer.parseInt(sistaScore.getText().toString());
            int sistaHighScoreInt = Integer.parseInt(sistaHighScore.getText().toString());
            // förbättrat is the margin over the old best, and fåAttÖka is the number of points
            // still needed to exceed it. With an old best of 1500, a score of 1800 gives
            // förbättrat 300, and a score of 1200 gives fåAttÖka 1500 - 1200 + 1 = 301.
            int förbättrat = sistaScoreInt - sistaHighScoreInt;
            int fåAttÖka = sistaHighScoreInt - sistaScoreInt + 1;

            score.setText("" + sistaScoreInt);
            oldHighscore.setText("" + sistaHighScoreInt);
            corrects.setText("" + correctCount);
            wrongs.setText("" + wrongCount);
            // The message language comes from the device's default locale: Swedish, Italian or
            // Russian when the language code matches, English for anything else.
            String language = Locale.getDefault().getLanguage();
            boolean sv = language.equals("sv");
            boolean it = language.equals("it");
            boolean ru = language.equals("ru");
            StringBuilder improvementBuilder;
            // A tie is not a new best. With equal scores the else branch runs and asks for 1 more
            // point, which matches saveAndSubmitScore storing only a strictly higher score.
            if (sistaScoreInt > sistaHighScoreInt) {
                if (sv) {
                    improvementBuilder = new StringBuilder("Du slog ditt rekord med ").append(förbättrat);
                    improvementBuilder.append(" poäng!");
                    improvement.setText(improvementBuilder.toString());
                }
                else if (it) {
                    improvementBuilder = new StringBuilder("Hai battuto il tuo vecchio punteggio migliore ").append(förbättrat);
                    improvementBuilder.append(" punti!");
                    improvement.setText(improvementBuilder.toString());
                }
                else if (ru) {
                    improvementBuilder = new StringBuilder("Вы улучшили свой прежний лучший результат на ").append(förbättrat);
                    improvementBuilder.append("!");
                    improvement.setText(improvementBuilder.toString());
                }
                else {
                    improvementBuilder = new StringBuilder("You beat your previous high score with ").append(förbättrat);
                    improvementBuilder.append(" points!");
                    improvement.setText(improvementBuilder.toString());
                }
            } else {
                if (sv) {
                    improvementBuilder = new StringBuilder("Få ").append(fåAttÖka);
                    improvementBuilder.append(" poäng mer för att förbättra ditt rekord!");
                    improvement.setText(improvementBuilder.toString());
                }
                else if (it) {
                    improvementBuilder = new StringBuilder("Ottieni ").append(fåAttÖka);
                    improvementBuilder.append(" punti in più per superare il tuo miglior punteggio!");
                    improvement.setText(improvementBuilder.toString());
                }
                else if (ru) {
                    improvementBuilder = new StringBuilder("Наберите ещё ").append(fåAttÖka);
                    improvementBuilder.append(" чтобы повысить лучший результат!");
                    improvement.setText(improvementBuilder.toString());
                }
                else {
                    improvementBuilder = new StringBuilder("Get ").append(fåAttÖka);
                    improvementBuilder.append(" more points to increase your high score!");
                    improvement.setText(improvementBuilder.toString());
                }
            }
            // Starts a fresh run at the static level. With FLAG_ACTIVITY_CLEAR_TOP and no
            // single-top flag, the current instance is finished and a new one is created, so
            // onCreate rebuilds the views and lives and resets the counters.
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), ExerciseReadIntervals.class);
                    intent.putExtra("readint_level", level);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
            return resultLayout;
        }
    }

    /**
     * Maps the current streak to a score factor. Streak 0 or 1 gives x1 and stops the effects, 5
     * gives x3 with a 400 ms pulse, 10 gives x5 at 300 ms, and 15 gives x10 at 200 ms. Other
     * values change nothing, so streaks of 2-4 stay at x1, 6-9 at x3, 11-14 at x5, and anything
     * above 15 keeps x10.
     */
    public final void updateMultiplier() {
        if (streak == 0 || streak == 1) {
            multiplier = 1;
            multiplierText.setText("x1");
            setMultiplierAnimation(false, 300);
        }
        else if (streak == 5) {
            multiplier = 3;
            multiplierText.setText("x3");
            setMultiplierAnimation(true, 400);
        }
        else if (streak == 10) {
            multiplier = 5;
            multiplierText.setText("x5");
            setMultiplierAnimation(true, 300);
        }
        else if (streak == 15) {
            multiplier = 10;
            multiplierText.setText("x10");
            setMultiplierAnimation(true, 200);
        }
    }

    /**
     * Builds the next question in a fixed order. It clears all answer flags, checks achievements,
     * draws an interval case different from the previous one, then draws one of choiceCount images
     * for that case and sets the matching flag.
     */
    public final void nextQuestion() {
        m3Shown=false;
        p2Shown=false;
        m2Shown=false;
        p3Shown=false;
        dim4Shown=false;
        r4Shown=false;
        aug4Shown=false;
        dim5Shown=false;
        r8Shown=false;
        aug5Shown=false;
        m6Shown=false;
        p6Shown=false;
        m7Shown=false;
        p7Shown=false;
        r5Shown=false;

        // Achievements are checked on every question, so a threshold counts as soon as the next
        // question appears rather than only at the end of the run.
        checkAchievements();

        // Repeats are rejected by calling this method again until the draw differs from
        // lastChoice. Each retry clears the flags and checks achievements again. With optionCount
        // 3 a draw repeats one time in three, giving half an extra draw on average. optionCount
        // must stay above 1, since with a single case every draw would repeat.
        int typerTaget = new Random().nextInt(optionCount);
        if (typerTaget == lastChoice) {
            nextQuestion();
        } else {
            lastChoice = typerTaget;
            // Case order follows the levels: cases 0-2 serve level 1, 3-4 join at level 2, 5-7 at
            // level 3, 8-10 at level 4 and 11-14 at level 5. This matches the buttons onCreate
            // leaves enabled, so a new case needs its button enabled at the same levels.
            switch (typerTaget) {
                case 0:
                    // The eight inner cases cover modifier 0 to 7. If choiceCount grew beyond 8, a
                    // higher draw would leave the previous image showing while the flag below is
                    // still set.
                    int modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_r5);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_r5);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_r5);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_r5);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_r5);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_r5);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_r5);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_r5);
                            break;
                    }
                    // The flag is set whatever image was picked, since the buttons check only the
                    // flag.
                    r5Shown = true;
                    break;
                // Every case below repeats the pattern of case 0: a fresh variant draw, one image
                // set and one flag raised.
                case 1:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_r8);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_r8);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_r8);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_r8);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_r8);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_r8);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_r8);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_r8);
                            break;
                    }
                    r8Shown = true;
                    break;
                case 2:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_s3);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_s3);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_s3);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_s3);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_s3);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_s3);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_s3);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_s3);
                            break;
                    }
                    p3Shown = true;
                    break;
                case 3:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_l3);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_l3);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_l3);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_l3);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_l3);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_l3);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_l3);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_l3);
                            break;
                    }
                    m3Shown = true;
                    break;
                // Case 4 is the highest case at level 2 (optionCount 5).
                case 4:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_r4);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_r4);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_r4);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_r4);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_r4);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_r4);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_r4);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_r4);
                            break;
                    }
                    r4Shown = true;
                    break;
                case 5:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_s2);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_s2);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_s2);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_s2);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_s2);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_s2);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_s2);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_s2);
                            break;
                    }
                    p2Shown = true;
                    break;
                case 6:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_s6);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_s6);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_s6);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_s6);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_s6);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_s6);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_s6);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_s6);
                            break;
                    }
                    p6Shown = true;
                    break;
                case 7:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_s7);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_s7);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_s7);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_s7);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_s7);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_s7);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_s7);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_s7);
                            break;
                    }
                    p7Shown = true;
                    break;
                // Cases 8 to 10 are reachable only from level 4 (optionCount 11).
                case 8:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_l2);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_l2);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_l2);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_l2);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_l2);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_l2);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_l2);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_l2);
                            break;
                    }
                    m2Shown = true;
                    break;
                case 9:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_l6);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_l6);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_l6);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_l6);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_l6);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_l6);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_l6);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_l6);
                            break;
                    }
                    m6Shown = true;
                    break;
                case 10:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_l7);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_l7);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_l7);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_l7);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_l7);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_l7);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_l7);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_l7);
                            break;
                    }
                    m7Shown = true;
                    break;
                // Cases 11 to 14 are reachable only at level 5 (optionCount 15).
                case 11:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_dim4);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_dim4);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_dim4);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_dim4);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_dim4);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_dim4);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_dim4);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_dim4);
                            break;
                    }
                    dim4Shown = true;
                    break;
                case 12:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_aug4);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_aug4);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_aug4);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_aug4);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_aug4);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_aug4);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_aug4);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_aug4);
                            break;
                    }
                    aug4Shown = true;
                    break;
                case 13:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_dim5);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_dim5);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_dim5);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_dim5);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_dim5);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_dim5);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_dim5);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_dim5);
                            break;
                    }
                    dim5Shown = true;
                    break;
                case 14:
                    modifier = new Random().nextInt(choiceCount);
                    switch (modifier) {
                        case 0:
                            playSoundImage.setImageResource(R.drawable.c_aug5);
                            break;
                        case 1:
                            playSoundImage.setImageResource(R.drawable.d_aug5);
                            break;
                        case 2:
                            playSoundImage.setImageResource(R.drawable.e_aug5);
                            break;
                        case 3:
                            playSoundImage.setImageResource(R.drawable.f_aug5);
                            break;
                        case 4:
                            playSoundImage.setImageResource(R.drawable.g_aug5);
                            break;
                        case 5:
                            playSoundImage.setImageResource(R.drawable.a_aug5);
                            break;
                        case 6:
                            playSoundImage.setImageResource(R.drawable.b_aug5);
                            break;
                        case 7:
                            playSoundImage.setImageResource(R.drawable.c2_aug5);
                            break;
                    }
                    aug5Shown = true;
                    break;
            }
        }
    }

    /**
     * Turns the multiplier text effects on or off. When turning them on, if both animators are
     * already running only the pulse duration changes, so a higher multiplier speeds up the pulse
     * without restarting the colour cycle. Otherwise both animators are created and started anew.
     * pulsespeed is the duration of one pass of the pulse in ms; the off path ignores it.
     */
    public final void setMultiplierAnimation(boolean on, int pulsespeed) {
        if(on) {
            if((pulseAnimator != null && pulseAnimator.isRunning()) && (hueAnimator != null && hueAnimator.isRunning())) {
                pulseAnimator.setDuration(pulsespeed);
            }
            else {
                // With a single target value per property, the animator runs from the view's
                // current scale to 1.4 and, with REVERSE, back again.
                pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(multiplierText, PropertyValuesHolder.ofFloat("scaleX", 1.4f), PropertyValuesHolder.ofFloat("scaleY", 1.4f));
                // A fraction from 0 to 1 over 3000 ms drives one full trip around the hue circle.
                hueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                hueAnimator.setDuration(3000);
                // Full saturation and value give bright colours; the listener writes only
                // hsvValues[0].
                this.hsvValues = new float[3];
                hsvValues[1] = 1.0f;
                hsvValues[2] = 1.0f;
                /* Räkna om floatvärdet som representerar hue till en färg och sätt den som textfärg */
                hueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                        // The fraction maps onto degrees: a fraction of 0.5, reached halfway
                        // through with the default easing, gives hue 180.
                        hsvValues[0] = hueAnimator.getAnimatedFraction() * 360.0f;
                        hueColor = Color.HSVToColor(hsvValues);
                        multiplierText.setTextColor(hueColor);
                    }
                });

                // Both the colour cycle and the pulse repeat until the off path cancels them.
                hueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                hueAnimator.start();
                pulseAnimator.setDuration(pulsespeed);
                pulseAnimator.setInterpolator(new FastOutSlowInInterpolator());
                pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                pulseAnimator.start();
            }
        }
        else {
            // This runs only once animators exist; before the first streak of 5 both are null and
            // the x1 reset leaves the text alone. Cancelling alone would leave the text at
            // whatever scale and colour it had mid-animation, hence the explicit reset to scale 1
            // and primaryTextColor.
            if(pulseAnimator != null || hueAnimator != null) {
                pulseAnimator.cancel();
                multiplierText.setScaleX(1f);
                multiplierText.setScaleY(1f);
                hueAnimator.cancel();
                multiplierText.setTextColor(getResources().getColor(R.color.primaryTextColor));
            }
        }
    }

    @Override
    public void onPause() {
        // Stops any error sound when the activity leaves the foreground.
        super.onPause();
        if (null != mediaPlayer) mediaPlayer.stop();
    }

    @Override
    public void onStop() {
        // Leaving the screen ends the run for scoring: achievements are checked and the score
        // saved, after which score is 0. This also runs after game over, when score is already 0
        // and nothing is stored.
        super.onStop();

        checkAchievements();

        saveAndSubmitScore();
    }

    /**
     * Stores and submits the score only when it beats this level's best, then resets score to 0 in
     * every case. That reset makes each call the end of a run's score.
     */
    public final void saveAndSubmitScore() {
        if (score > highScore) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(prefKey, score);
            // apply writes the preference in the background without blocking the UI thread.
            editor.apply();
            // Updating highScore makes later comparisons in this process use the new best, while
            // highScoreText keeps the old one for the result screen.
            highScore = score;

            // The leaderboard is chosen by level. Without a signed-in session the best score is
            // kept only in preferences.
            if (isSignedIn()) {
                if (level == 1) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__beginner), score);
                } else if (level == 2) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__easy), score);
                } else if (level == 3) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__medium), score);
                } else if (level == 4) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__hard), score);
                } else if (level == 5) {
                    Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_reading__expert), score);
                }
            }
        }
        score = 0;
    }

    /**
     * Unlocks score achievements for the current score when signed in. Thresholds are strict:
     * 10000 unlocks nothing and 10001 unlocks the per-level one. It runs many times per run, and
     * each call requests every unlock the current score qualifies for.
     */
    public void checkAchievements() {
        if (isSignedIn()) {
            if (score > 10000) {
                if (level == 1) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__beginner__1_000_points));
                } else if (level == 2) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__easy__1_000_points));
                } else if (level == 3) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__medium__1_000_points));
                } else if (level == 4) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__hard__1_000_points));
                } else if (level == 5) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__expert__1_000_points));
                }
            }
            // The achievements above 25000 and 50000 are shared by all levels, unlike the
            // per-level one above.
            if (score > 25000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__2_500_points));
            }
            if (score > 50000) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_reading__5_000_points));
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // A restarted instance goes straight to the result screen. The score already went to 0 in
        // onStop, but the result reads scoreText, which still holds the final value.
        showResult();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Up navigation closes the activity, and onStop still checks and saves the score on the
        // way out.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * No action is taken on the sign-in outcome. Scoring code checks isSignedIn() each time it
     * would submit, so without sign-in scores stay in preferences and achievement unlocks are
     * skipped.
     */
    @Override
    public void onSignInFailed() {}

    /**
     * Sign-in success needs no immediate action either, because the next saveAndSubmitScore or
     * checkAchievements call sees the signed-in state.
     */
    @Override
    public void onSignInSucceeded() {}
}
