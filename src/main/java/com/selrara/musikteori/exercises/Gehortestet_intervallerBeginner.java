/*
 * A timed ear-training quiz that plays one of three intervals and scores the user's button guesses
 * against a 60-second countdown. onCreate builds a SoundPool and starts LoadAllAudioFiles to queue
 * the interval samples; every finished load bumps loadedCount, and startWhenLoaded starts the
 * timer and first question once everything is queued and loaded. newQuestion sets exactly one
 * button flag as the right answer, which the click handlers check before calling correctAnswer or
 * wrongAnswer. When the timer finishes or the activity stops, achievements are checked, the result
 * fragment is shown and saveScore stores a new record. The static counters are shared with the
 * static result fragment.
 */
package com.selrara.musikteori.exercises;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.selrara.musikteori.R;
import com.selrara.musikteori.basegameutils.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Gehortestet_intervallerBeginner extends BaseGameActivity  {

    /**
     * Tick length in milliseconds, so onTick refreshes the countdown text once per second.
     */
    private final long interval = 1000;
    /**
     * Read from settings: 0 makes LoadAllAudioFiles queue the melodic files, and any other value
     * queues the harmonic ones.
     */
    private int interval_type;
    private int randomChordkey;
    /**
     * Question index from 0 to 2 (0 prim, 1 kvint, 2 oktav). previousQuestion starts at 0, so a
     * first draw of 0 is redrawn and the first question is kvint or oktav.
     */
    private int randomFragmentNum;
    private int previousQuestion;
   
    ImageView imageView_correct;
    ImageView imageView_wrong;
    ImageView imagePlay;
    TextView int_beg_score;
    TextView int_beg_highscore;
    
    Button buttonPrim;
    Button buttonKvint;
    Button buttonOktav;

    RelativeLayout base_frame;
    LinearLayout buttons_frame;
    LinearLayout loading_screen;
    private FrameLayout container;
    private FragmentTransaction fragmentTransaction;
    private Fragment_gehorResultat intBegFragment_Resultat;

    private SoundPool spool;
    private SharedPreferences settings;
    private SharedPreferences prefs;
    private CountDownTimer countDownTimer;

    boolean loaded = false;
    private int loadedCount = 0;
    private boolean allQueued = false;
    
    private TextView timerValue;

    /**
     * Length of one run in milliseconds, passed to MyCountDownTimer.
     */
    private static int startTime = 60*1000;
    /**
     * These are static so the static Fragment_gehorResultat can read corrects and wrongs. Because
     * they outlive the instance, onCreate resets the counters and saveScore resets score.
     */
    private static int score = 0;
    private static int highScore60s = 0;
    private static int corrects = 0;
    private static int wrongs = 0;
    /**
     * 0 plays the first loaded file of each interval and scores 10 points. 1 picks one of three
     * files at random and scores 15. Any other value plays nothing and leaves the score unchanged.
     */
    private static int randomKey_onoff;

    /**
     * newQuestion clears all three flags and then sets only the one for the interval just played.
     */
    private boolean buttonState_Prim = false;
    private boolean buttonState_Kvint = false;
    private boolean buttonState_Oktav = false;
    private int correct_Points = 10;
    private int correct_Points_withRandomkey = 15;
    /**
     * Index into each interval list, from 0 to 2. It is used only when randomKey_onoff is 1.
     */
    private int key = 0;

    /**
     * These hold sample IDs returned by SoundPool.load. Their combined sizes give startWhenLoaded
     * the number of loads to wait for.
     */
    List<Integer> wrongSound = new ArrayList<Integer>();
    List<Integer> primSounds = new ArrayList<Integer>();
    List<Integer> kvintSounds = new ArrayList<Integer>();
    List<Integer> oktSounds = new ArrayList<Integer>();

    /**
     * Set once the timer exists, so onStop cancels countDownTimer only when it is not null.
     */
    private boolean exerciseStarted = false;
    private boolean loadingAudioFiles = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_musikteori_gehortest_int_beg2);

        // HITTA ALLA LAYOUTER OCH KNAPPAR I XML FILEN
        base_frame = (RelativeLayout) findViewById(R.id.frame_baselayout);
        buttons_frame = (LinearLayout) findViewById(R.id.frame_buttons);
        loading_screen = (LinearLayout) findViewById(R.id.screen_wait);
        imageView_correct = (ImageView) findViewById(R.id.imageView_answer_correct);
        imageView_wrong = (ImageView) findViewById(R.id.imageView_answer_wrong);
        imagePlay = (ImageView) findViewById(R.id.imageViewPlayGehorSound);
        int_beg_score = (TextView) findViewById(R.id.int_beg_score);
        int_beg_highscore = (TextView) findViewById(R.id.int_beg_highscore);
        timerValue = (TextView) findViewById(R.id.timer_intervaller);
        buttonPrim = (Button) findViewById(R.id.button_r1);
        buttonKvint = (Button) findViewById(R.id.button_r5);
        buttonOktav = (Button) findViewById(R.id.button_r8);
        
        // HÄMTA USER SETTINGS FRÅN MENY OCH AKTIVITETEN INNAN SAMT SPARADE SCORES OCH RECORD
        settings = getSharedPreferences("timer_settings", 0);
        // Chooses melodic or harmonic samples before LoadAllAudioFiles runs.
        interval_type = settings.getInt("intervaltype_selection", 0);
        
        prefs = getSharedPreferences("intervaller_scores", 0);
        highScore60s = prefs.getInt("int_beg_userHighScore60S", 0);
        
        randomKey_onoff = prefs.getInt("ackord_randomkey", 0);

        // ÄNDRA TEXTEN I TIMERN
        timerValue.setText("" + startTime);
        
        // SÄTT VOLYM STREAMEN SOM VALTS I APPEN OCH ÄNDRA STANDARD VOLUM STREAM
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // SETUP FÖR SOUNDPOOL
        spool = new SoundPool(1,  AudioManager.STREAM_MUSIC, 0);
        
        // Runs once per finished load. The status is not checked, so every completed load counts
        // toward the total.
        spool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
                loadedCount++;
                startWhenLoaded();
            }
        });
        
        // The nine interval samples are queued on the task's background thread, while the
        // wrong-answer sample is queued on this thread just below.
        new LoadAllAudioFiles().execute();

        // LADDA LJUDET FÖR FEL SVAR
        wrongSound.add(spool.load(this, R.raw.wrong,   1));

        // The counters are static, so a fresh run must zero them here.
        wrongs = 0;
        corrects = 0;

        int_beg_highscore.setText(""+highScore60s);

        // SÄTT LYSSNARE PÅ ALLT
        buttonPrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads the flag set by the latest newQuestion, so the same button can
                // be right on one question and wrong on the next.
                if (buttonState_Prim)
                    correctAnswer();
                else{
                    wrongAnswer();
                }
            }
        });
        buttonKvint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonState_Kvint)
                    correctAnswer();
                else{
                    Sound_wrong();
                    wrongAnswer();
                }
                }
        });
        buttonOktav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonState_Oktav)
                    correctAnswer();
                else{
                    Sound_wrong();
                    wrongAnswer();
                }
            }
        });
    }

    /**
     * This is called from every load callback and from onPostExecute, and whichever call comes
     * last starts the run. The total is 3+3+3+1 = 10. If all 10 loads finish before queuing ends,
     * each callback returns early, and onPostExecute then finds 10 == 10 and starts.
     */
    private void startWhenLoaded() {
        if (!allQueued) return;
        int total = primSounds.size() + kvintSounds.size() + oktSounds.size() + wrongSound.size();
        if (loadedCount == total) {
            startExercise();
        }
    }

    private void startExercise() {
        // onStop clears this flag, so if loading finishes after the activity has been stopped, the
        // timer and first question never start.
        if(loadingAudioFiles){
            // Swaps the wait screen for the answer buttons, then starts the countdown and plays
            // the first interval.
            loading_screen.setVisibility(View.GONE);
            buttons_frame.setVisibility(View.VISIBLE);
            countDownTimer = new MyCountDownTimer(startTime, interval);
            countDownTimer.start();
            newQuestion();
            exerciseStarted = true;
        }
    }

    /**
     * The thresholds are strict: a score of 2600 unlocks the 1 000 and 2 500 achievements but not
     * 5 000. This runs on every new question and again when the run ends.
     */
    void unlockAchievement() {
        if (isSignedIn()) {
            if (score > 1000)
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__beginner__1_000_points));
            if (score > 2500)
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__2_500_points));
            if (score > 5000)
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_intervals__5_000_points));
        }
    }

    @Override
    public void onSignInFailed() {}

    @Override
    public void onSignInSucceeded() { }

    // NÄR ANVÄNDAREN GISSAT RÄTT OCH NYTT ACKORD SKA SPELAS PÅ
    private void correctAnswer(){
        // VISA ANVÄNDAREN ATT DET VAR RÄTT;
        imageView_correct.setVisibility(View.VISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        corrects++;
        
        // Awards 10 points with a fixed key and 15 with a random key, matching the penalties in
        // wrongAnswer.
        if (randomKey_onoff==0){
            score += correct_Points;
        } else if (randomKey_onoff==1){
            score += correct_Points_withRandomkey;
        }

        // UPPDATERA SCORE
        int_beg_score.setText(""+score);

        // SPELA NYTT ACKORD
        newQuestion();
    }
    // NÄR ANVÄNDAREN GISSAT FEL
    private void wrongAnswer(){
        Sound_wrong();

        wrongs++;
        // VISA ANVÄNDAREN ATT DET VAR FEL;
        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.VISIBLE);
        
        // BOTTNA UT MED POÄNG FÖR FELAKTIGT SVAR.
        if (randomKey_onoff==0){
            // The penalty is truncated by the int cast. With a fixed key 10*0.7 = 7, so 20 becomes
            // 13. With a random key 15*0.6 = 9, so 20 becomes 11. From 0 the score drops to -7,
            // because nothing clamps it.
            score = (int) (score - (correct_Points*0.7));
        } else if (randomKey_onoff==1){
            score = (int) (score - (correct_Points_withRandomkey*0.6));
        }


        // UPPDATERA SCORE
        int_beg_score.setText(""+score);
    }


    // NÄR TIMERN GÅTT UR!

    public void resultat(){
        // Hides the game views and puts the result fragment into gehortestet_frame.
        // commitAllowingStateLoss lets this run from onRestart or the timer, after state may
        // already have been saved.
        if (countDownTimer != null) countDownTimer.cancel();
        timerValue.setText("STOP");
        imageView_correct.setVisibility(View.INVISIBLE);
        imageView_wrong.setVisibility(View.INVISIBLE);
        int_beg_score.setVisibility(View.INVISIBLE);
        int_beg_highscore.setVisibility(View.INVISIBLE);
        timerValue.setVisibility(View.INVISIBLE);
        base_frame.setVisibility(View.GONE);
        buttons_frame.setVisibility(View.GONE);

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        intBegFragment_Resultat = new Fragment_gehorResultat();
        fragmentTransaction.replace(R.id.gehortestet_frame, intBegFragment_Resultat);
        fragmentTransaction.commitAllowingStateLoss();
        intBegFragment_Resultat.setRetainInstance(true);
    }

    /**
     * Writes the preference and submits to the leaderboard only when score beats the stored
     * record. Either way score is reset to 0, so the next run starts clean.
     */
    private void saveScore(){
        if (score > highScore60s){
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("int_beg_userHighScore60S", score);
            edit.apply();
            if (isSignedIn()) {
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_listening__beginner), score);
            }
            score = 0;
        }else score = 0;
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // autoPause pauses every active stream of the pool.
        spool.autoPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing this flag stops startExercise from launching a run that finishes loading after
        // this point.
        loadingAudioFiles = false;
        if(exerciseStarted) countDownTimer.cancel();
        timerValue.setText("STOP");
        loading_screen.setVisibility(View.GONE);

        // Achievements are checked before saveScore zeroes score.
        unlockAchievement();
        saveScore();
    }
    
    @Override
    public void onRestart(){
        super.onRestart();
        // Coming back to a stopped activity skips straight to the result screen, because onStop
        // already ended the run.
        resultat();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    public void Sound_wrong(){
        if (randomKey_onoff==0) {
            // The wrong sample has one entry, so index 0 is used in both modes. Only the stream
            // priority differs.
            spool.play(wrongSound.get(0), 1, 1, 1, 0, 1f);
        } else if (randomKey_onoff==1){
            spool.play(wrongSound.get(0), 1, 1, 0, 0, 1f);
        }
    }
    
    public void Sound_prim(){
        if (randomKey_onoff==0) {
        spool.play(primSounds.get(0), 1, 1, 1, 0, 1f);
        } else if (randomKey_onoff==1){
            // In random-key mode, key selects one of the three files queued for this interval.
            spool.play(primSounds.get(key), 1, 1, 0, 0, 1f);
        }
    }
    
    public void Sound_kvint(){
        if (randomKey_onoff==0) {
            spool.play(kvintSounds.get(0), 1, 1, 1, 0, 1f);
        } else if (randomKey_onoff==1){
            spool.play(kvintSounds.get(key), 1, 1, 0, 0, 1f);
        }
    }
    public void Sound_oktav(){
        if (randomKey_onoff==0) {
            spool.play(oktSounds.get(0), 1, 1, 1, 0, 1f);
        } else if (randomKey_onoff==1){
            spool.play(oktSounds.get(key), 1, 1, 0, 0, 1f);
        }
    }

    /**
     * Redraws recursively until the index differs from the previous question, so two questions in
     * a row are never the same interval. Each draw succeeds with probability two thirds.
     */
    private void newQuestion() {

        buttonState_Prim = false;
        buttonState_Kvint = false;
        buttonState_Oktav = false;

        unlockAchievement();
        // SLUMPA FRÅGA TALL MELLAN 0-2.
        randomFragmentNum = new Random().nextInt(3);
        Log.i("random question number", String.valueOf(randomFragmentNum));
        // OM TVÅ FRÅGOR I RAD BLIR EXAKT SAMMA, SLUMPA IGEN
        if (randomFragmentNum == previousQuestion) {
            Log.i("oooppps!", "same random number twice, let's try again");
            newQuestion();
        } else {
            previousQuestion = randomFragmentNum;

            // The range 0 to 59 is split into three bands of 20. A draw of 45 gives key 0, 25
            // gives key 1 and 7 gives key 2. The last test always holds, because nextInt never
            // returns a negative value.
            randomChordkey = new Random().nextInt(60);
            if (randomChordkey >= 40) {
                key = 0;
            } else if (randomChordkey >= 20) {
                key = 1;
            } else if (randomChordkey >= 0) {
                key = 2;
            }
            // SÄTT NYTT RÄTT SVAR OCH SPELA UPP FRÅGAN
            if (randomFragmentNum == 0) {
                Sound_prim();
                // The play image's listener is replaced on each question so that tapping it
                // replays the current interval.
                imagePlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Sound_prim();
                    }
                });
                buttonState_Prim = true;
                Log.i("question:", "playing prim");
            } else if (randomFragmentNum == 1) {
                Sound_kvint();
                imagePlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Sound_kvint();
                    }
                });
                buttonState_Kvint = true;
                Log.i("question:", "playing kvint");
            } else if (randomFragmentNum == 2) {
                Sound_oktav();
                imagePlay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Sound_oktav();
                    }
                });
                buttonState_Oktav = true;
                Log.i("question:", "playing oktav");
            }
        }
    }
    /**
     * Drives the run. Ticks update the seconds shown, and onFinish ends the run.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime,  long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            timerValue.setText("STOP");
            loading_screen.setVisibility(View.GONE);
            spool.autoPause();

            // Same order as onStop: achievements and the result fragment run before saveScore()
            // resets score. The fragment reads the score TextView, which still shows the final
            // value.
            unlockAchievement();
            resultat();
            saveScore();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms shows as 59.
            timerValue.setText(""+millisUntilFinished / 1000);
        }
    }

    /**
     * Builds the result view from the activity's score and high-score TextViews. Both must hold
     * plain integer text, or Integer.parseInt throws.
     */
    public static class Fragment_gehorResultat extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // With no parent container there is nothing to inflate into, so no view is returned.
            if (container == null) {
                return null;
            }
            LinearLayout mLinearLayout = (LinearLayout) inflater.inflate(R.layout.fragment_musikteori_gehortest_resultat, container, false);

            final TextView textScore = (TextView) mLinearLayout.findViewById(R.id.textViewScore);
            final TextView textHighscore = (TextView) mLinearLayout.findViewById(R.id.textViewOldHighscore);
            final TextView textCorrects = (TextView) mLinearLayout.findViewById(R.id.textViewCorrects);
            final TextView textWrongs = (TextView) mLinearLayout.findViewById(R.id.textViewWrongs);
            final TextView textImprovement = (TextView) mLinearLayout.findViewById(R.id.textViewImprovement);
            Button imagePlay = (Button) mLinearLayout.findViewById(R.id.imageViewPlayGehorSound);

            TextView int_beg_score = (TextView) getActivity().findViewById(R.id.int_beg_score);
            TextView int_beg_highscore = (TextView) getActivity().findViewById(R.id.int_beg_highscore);
            
            String resultat_score = int_beg_score.getText().toString();
            int r_score = Integer.parseInt(resultat_score);
            String resultat_highscore = int_beg_highscore.getText().toString();
            int r_highscore = Integer.parseInt(resultat_highscore);
            // With a score of 120 and a record of 100, the improvement is 20. With 90 against 100,
            // the missing score is 11, the least needed to exceed the record.
            int r_improvement = r_score - r_highscore;
            int r_missingscore = r_highscore-r_score+1;

            textScore.setText("" + r_score);
            textHighscore.setText("" + r_highscore);
            textCorrects.setText("" + corrects);
            textWrongs.setText("" + wrongs);
            
            // Swedish, Italian and Russian get translated messages, and every other language falls
            // back to English.
            String language = Locale.getDefault().getLanguage();
            
            if (r_score > r_highscore){
                if (language.equals("sv")){
                    textImprovement.setText("Du slog ditt rekord med "+r_improvement+" poäng!");
                } else if (language.equals("it")){
                    textImprovement.setText("Hai battuto il tuo vecchio punteggio migliore "+r_improvement+" punti!");
                } else if (language.equals("ru")){
                    textImprovement.setText("Вы улучшили свой прежний лучший результат на "+r_improvement+"!");
                } else{
                    textImprovement.setText("You beat your previous high score with "+r_improvement+" points!");
                }
            } else{
                if(language.equals("sv")){
                    textImprovement.setText("Få "+r_missingscore+" poäng mer för att förbättra ditt rekord!");
                }else if (language.equals("it")){
                    textImprovement.setText("Ottieni "+r_missingscore+" punti in più per superare il tuo miglior punteggio!");
                }else if (language.equals("ru")){
                    textImprovement.setText("Наберите ещё "+r_missingscore+" чтобы повысить лучший результат!");
                }else{
                    textImprovement.setText("Get "+r_missingscore+" more points to increase your high score!");
                }
            }

            // Starts this quiz again, and FLAG_ACTIVITY_CLEAR_TOP clears activities above an
            // existing instance in the task.
            imagePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), Gehortestet_intervallerBeginner.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            return mLinearLayout;
        }
    }
    /**
     * Queues the nine interval samples off the main thread. onPostExecute then tells
     * startWhenLoaded that the lists are complete.
     */
    private class LoadAllAudioFiles extends AsyncTask<Void, Void, Void> {

        /**
         * Set to false by onCancelled. It is checked only once, before any loading.
         */
        private volatile boolean running = true;

        @Override
        protected void onCancelled() {
            running = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (running) {
                Context myActivity = getApplicationContext();

                // Each interval gets three files, and their order sets key indices 0, 1 and 2.
                if (interval_type==0){
                    primSounds.add(spool.load(myActivity, R.raw.int_prim_c_mel,   1));
                    primSounds.add(spool.load(myActivity, R.raw.int_prim_d_mel,   1));
                    primSounds.add(spool.load(myActivity, R.raw.int_prim_e_mel,   1));
                    kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_mel,   1));
                    kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_mel,   1));
                    kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_mel,   1));
                    oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_mel,   1));
                    oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_mel,   1));
                    oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_mel,   1));
                }else{
                    primSounds.add(spool.load(myActivity, R.raw.int_prim_c_harm,   1));
                    primSounds.add(spool.load(myActivity, R.raw.int_prim_d_harm,   1));
                    primSounds.add(spool.load(myActivity, R.raw.int_prim_e_harm,   1));
                    kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_c_harm,   1));
                    kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_d_harm,   1));
                    kvintSounds.add(spool.load(myActivity, R.raw.int_kvint_e_harm,   1));
                    oktSounds.add(spool.load(myActivity, R.raw.int_okt_c_harm,   1));
                    oktSounds.add(spool.load(myActivity, R.raw.int_okt_d_harm,   1));
                    oktSounds.add(spool.load(myActivity, R.raw.int_okt_e_harm,   1));
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void res) {
            // This runs on the main thread after every load has been queued. It checks again in
            // case all the load callbacks fired before allQueued was set.
            allQueued = true;
            startWhenLoaded();
        }
    }
}
