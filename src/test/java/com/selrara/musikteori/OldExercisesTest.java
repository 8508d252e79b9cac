/*
 * Robolectric tests for the older activity-based exercises and their level pickers. Each game is
 * started with its own level extra and answered from a string of flag:button pairs. The flag is
 * read as a public boolean field of the activity, and the button is found by its resource name.
 * The ear games' midiDriver field and the reading games' question image show that a question was
 * posed. The result view textViewScore exists only once a round has ended, and scores are checked
 * on screen and in each game's SharedPreferences file.
 */
package com.selrara.musikteori;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import com.selrara.musikteori.exercises.*;

import org.billthefarmer.mididriver.MidiDriver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The level pickers and games of exercises/Select*, Exercise*. */
@RunWith(RobolectricTestRunner.class)
public class OldExercisesTest {
    /**
     * The application context, used for intents, resource lookups and the same preferences files
     * the activities use.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The silent wrong-answer sound loads as any sound would on a device. */
    @Before
    public void sounds() {
        // Every data source gets an empty MediaInfo, so the shadow player can prepare sounds that
        // have no registered info of their own.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The string is split on spaces, then each pair on its colon into a field name and a button id
     * name. The 24 buttons run from c4 to b5.
     */
    private static final String READ_NOTES_ANSWERS =
            "c4Answered:button_c4 ciss4Answered:button_ciss4 d4Answered:button_d4 diss4Answered:button_diss4 "
                    + "e4Answered:button_e4 eiss4F4Answered:button_eiss4_f4 fiss4Answered:button_fiss4 g4Answered:button_g4 "
                    + "giss4Answered:button_giss4 a4Answered:button_a4 aiss4Answered:button_aiss4 b4Answered:button_b4 "
                    + "biss4C5Answered:button_biss4_c5 ciss5Answered:button_ciss5 d5Answered:button_d5 diss5Answered:button_diss5 "
                    + "e5Answered:button_e5 eiss5F5Answered:button_eiss5_f5 fiss5Answered:button_fiss5 g5Answered:button_g5 "
                    + "giss5Answered:button_giss5 a5Answered:button_a5 aiss5Answered:button_aiss5 b5Answered:button_b5";

    /**
     * Fifteen interval answers in the same field:button format.
     */
    private static final String READ_INTERVALS_ANSWERS =
            "m2Shown:button_l2 p2Shown:button_s2 m3Shown:button_l3 p3Shown:button_s3 dim4Shown:button_dim4 r4Shown:button_r4 "
                    + "aug4Shown:button_aug4 dim5Shown:button_dim5 r5Shown:button_r5 aug5Shown:button_aug5 m6Shown:button_l6 "
                    + "p6Shown:button_s6 m7Shown:button_l7 p7Shown:button_s7 r8Shown:button_r8";

    /**
     * Runs only the main-looper tasks already due, without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The enabled answer button whose flag (answers: "flag:button_id ...") is set, or one whose flag is not. */
    private View button(Activity a, String answers, boolean right) throws Exception {
        // Pairs are tried in order and the first match is returned.
        for (String pair : answers.split(" ")) {
            String[] p = pair.split(":");
            // Ids are looked up by name through getIdentifier, so the answers strings need no R.id
            // references.
            View v = a.findViewById(ctx.getResources().getIdentifier(p[1], "id", ctx.getPackageName()));
            // A disabled button is skipped even when its flag matches.
            if (a.getClass().getField(p[0]).getBoolean(a) == right && v.isEnabled()) {
                return v;
            }
        }
        throw new AssertionError("no " + right + " answer");
    }

    /**
     * Starts a game at level 1: a question plays (ear) or shows (reading), six right answers
     * score, the fifth wrong answer shows the result and stores it as the level's best.
     */
    private void play(Class<? extends Activity> game, String extra, boolean ear, int prefs, int key,
                      String answers) throws Exception {
        // setup runs create, start and resume and makes the window visible. The extra name differs
        // per game, and 1 picks level 1.
        Activity a = Robolectric.buildActivity(game, new Intent(ctx, game).putExtra(extra, 1)).setup().get();
        idle();
        if (ear) {
            // The driver comes from the activity's public midiDriver field. A three-byte message
            // whose high nibble is 0x9 is a note-on on any channel.
            MidiDriver midi = (MidiDriver) game.getField("midiDriver").get(a);
            assertTrue(midi.messages.stream().anyMatch(m -> m.length == 3 && (m[0] & 0xF0) == 0x90));
        } else {
            // A reading game has posed its question once the image no longer comes from the play
            // drawable.
            ImageView question = a.findViewById(R.id.imageViewPlayGehorSound);
            assertNotEquals(R.drawable.exercise_play, shadowOf(question.getDrawable()).getCreatedFromResId());
        }
        TextView score = a.findViewById(R.id.int_beg_score);
        // Six right answers. After each one the score must be at least 100 times the answers so
        // far, for example 600 or more after the sixth.
        for (int i = 1; i <= 6; i++) {
            button(a, answers, true).performClick();
            assertTrue(Integer.parseInt(score.getText().toString()) >= 100 * i);
        }
        // One wrong button is picked once and tapped all five times.
        View wrong = button(a, answers, false);
        for (int i = 0; i < 5; i++) {
            // The result view is absent until the fifth wrong tap ends the round.
            assertNull(a.findViewById(R.id.textViewScore));
            wrong.performClick();
            idle();
        }
        // The result must be positive, since the six right answers scored first.
        int result = Integer.parseInt(((TextView) a.findViewById(R.id.textViewScore)).getText().toString());
        assertTrue(result > 0);
        // The shown result must match what is stored under the level-1 key of the game's
        // preferences file.
        assertEquals(result, a.getSharedPreferences(a.getString(prefs), Context.MODE_PRIVATE).getInt(a.getString(key), 0));
    }

    @Test
    public void earGames() throws Exception {
        // Each call passes the game, its preferences file, its level-1 key and its answer pairs;
        // only the last game uses a mode-specific key.
        play(ExerciseChordInversions.class, "level", true, R.string.save_ear_chordinv_sharedpreference,
                R.string.save_ear_chordinv_sharedpreference_beg,
                "majorRootCorrect:button_major_root majorInv1Correct:button_major_inv1 majorInv2Correct:button_major_inv2 "
                        + "minorRootCorrect:button_minor_root minorInv1Correct:button_minor_inv1 minorInv2Correct:button_minor_inv2 "
                        + "dimRootCorrect:button_dim_root dimInv1Correct:button_dim_inv1 dimInv2Correct:button_dim_inv2");
        play(ExerciseChords.class, "level", true, R.string.save_ear_chord_sharedpreference,
                R.string.save_ear_chord_sharedpreference_beg,
                "isMajor:button_dur isMinor:button_moll isDim:button_dim isAug:button_aug isMaj7:button_maj7 isDom7:button_7 "
                        + "isM7:button_m7 isM7b5:button_m7b5 isDim7:button_dim7 isMMaj7:button_mMaj7");
        play(ExerciseIntervals.class, "level", true, R.string.save_ear_intervals_sharedpreference,
                R.string.save_ear_intervals_sharedpreference_beg,
                "primActive:button_r1 l2Active:button_l2 s2Active:button_s2 l3Active:button_l3 s3Active:button_s3 "
                        + "r4Active:button_r4 tritoneActive:button_tri r5Active:button_r5 l6Active:button_l6 s6Active:button_s6 "
                        + "l7Active:button_l7 s7Active:button_s7 r8Active:button_r8 l9Active:button_l9 s9Active:button_s9 "
                        + "plus9Active:button_plus9");
        play(ExerciseProgressions.class, "level", true, R.string.save_ear_progressions_sharedpreference,
                R.string.save_ear_progressions_sharedpreference_beg_major_2,
                "answerIIm:button_IIm_I answerIIIm:button_IIIm_I answerIV:button_IV_I answerV:button_V_I answerVIm:button_VIm_I");
    }

    /** Leaving a game before any right answer and coming back shows its result, a score of 0. */
    @Test
    public void leavingAGameEarlyShowsTheResult() {
        // Each row holds a game class and the extra name it reads for its level.
        Object[][] games = {{ExerciseChordInversions.class, "level"}, {ExerciseChords.class, "level"},
                {ExerciseIntervals.class, "level"}, {ExerciseProgressions.class, "level"},
                {ExerciseReadIntervals.class, "readint_level"}, {ExerciseReadNotes.class, "noteint_level"}};
        for (Object[] g : games) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> game = (Class<? extends Activity>) g[0];
            ActivityController<? extends Activity> c = Robolectric.buildActivity(game, new Intent(ctx, game).putExtra((String) g[1], 1)).setup();
            idle();
            // Leaves and returns before any answer: pause, stop, restart, start, resume.
            Activity a = c.pause().stop().restart().start().resume().get();
            idle();
            // The game's class name is the failure message. The result view must exist and show 0.
            assertEquals(game.getName(), "0", ((TextView) a.findViewById(R.id.textViewScore)).getText().toString());
        }
    }

    @Test
    public void readingGames() throws Exception {
        play(ExerciseReadIntervals.class, "readint_level", false, R.string.save_read_intervals_sharedpreference,
                R.string.save_read_intervals_sharedpreference_beg, READ_INTERVALS_ANSWERS);
        play(ExerciseReadNotes.class, "noteint_level", false, R.string.save_read_noteread_sharedpreference,
                R.string.save_read_noteread_sharedpreference_beg_t, READ_NOTES_ANSWERS);
    }

    /** Each note that the older read-notes game asks shows its own picture, told apart by colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readNotesQuestionsLookApart() throws Exception {
        Activity a = Robolectric.buildActivity(ExerciseReadNotes.class,
                new Intent(ctx, ExerciseReadNotes.class).putExtra("noteint_level", 1)).setup().get();
        ImageView question = a.findViewById(R.id.imageViewPlayGehorSound);
        Map<Integer, Integer> colours = new HashMap<>();
        for (int i = 0; i < 30; i++) {
            // The question image must be a BitmapDrawable; its resource id identifies the
            // question.
            BitmapDrawable d = (BitmapDrawable) question.getDrawable();
            // NATIVE graphics mode makes the bitmap hold real pixels, and the pixel at (24, 24)
            // stands for the picture's colour. A resource seen again overwrites its own entry.
            colours.put(shadowOf(d).getCreatedFromResId(), d.getBitmap().getPixel(24, 24));
            button(a, READ_NOTES_ANSWERS, true).performClick();
        }
        // Across 30 questions, more than one picture must appear.
        assertTrue(colours.size() > 1);
        // As many distinct colours as pictures, so no two pictures share that pixel.
        assertEquals(colours.size(), new HashSet<>(colours.values()).size());
    }

    /** A layout shared with the current game shows only the older game's views. */
    @Test
    public void sharedLayoutShowsOnlyTheOlderGamesViews() {
        Activity a = Robolectric.buildActivity(ExerciseReadIntervals.class,
                new Intent(ctx, ExerciseReadIntervals.class).putExtra("readint_level", 1)).setup().get();
        // isShown is true only if the view and all its ancestors are visible.
        assertTrue(a.findViewById(R.id.button_r5).isShown());
        assertFalse(a.findViewById(R.id.answer_button1).isShown());
    }

    /** Each picker shows the stored best of a level and starts its game at that level. */
    @Test
    public void pickersShowHighScoresAndStartTheirGame() {
        Object[][] pickers = {
                {SelectEartrainingChordInversions.class, R.string.save_ear_chordinv_sharedpreference,
                        R.string.save_ear_chordinv_sharedpreference_medium, ExerciseChordInversions.class, "level"},
                {SelectEartrainingChords.class, R.string.save_ear_chord_sharedpreference,
                        R.string.save_ear_chord_sharedpreference_medium, ExerciseChords.class, "level"},
                {SelectEartrainingIntervals.class, R.string.save_ear_intervals_sharedpreference,
                        R.string.save_ear_intervals_sharedpreference_medium, ExerciseIntervals.class, "level"},
                {SelectEartrainingProgressions.class, R.string.save_ear_progressions_sharedpreference,
                        R.string.save_ear_progressions_sharedpreference_medium_major_2, ExerciseProgressions.class, "level"},
                {SelectReadIntervals.class, R.string.save_read_intervals_sharedpreference,
                        R.string.save_read_intervals_sharedpreference_medium, ExerciseReadIntervals.class, "readint_level"},
                {SelectReadNotes.class, R.string.save_read_noteread_sharedpreference,
                        R.string.save_read_noteread_sharedpreference_medium_t, ExerciseReadNotes.class, "noteint_level"},
        };
        for (Object[] p : pickers) {
            // 4321 is written as the medium-level best before the picker starts, so the picker
            // must read it back.
            ctx.getSharedPreferences(ctx.getString((Integer) p[1]), Context.MODE_PRIVATE).edit()
                    .putInt(ctx.getString((Integer) p[2]), 4321).commit();
            @SuppressWarnings("unchecked")
            Activity picker = Robolectric.buildActivity((Class<? extends Activity>) p[0]).setup().get();
            // The text is compared after trim, so spaces around the number do not matter.
            TextView best = picker.findViewById(R.id.int_beg_highscoreMEDIUM);
            assertEquals(p[0].toString(), "4321", best.getText().toString().trim());
            picker.findViewById(R.id.buttonGehorStartaIntervallMedium).performClick();
            // The shadow records the started intent without launching the game.
            Intent started = shadowOf(picker).getNextStartedActivity();
            assertEquals(((Class<?>) p[3]).getName(), started.getComponent().getClassName());
            // The medium button starts its game at level 3.
            assertEquals(3, started.getIntExtra((String) p[4], 0));
            // With no app store to open the rate link, the picker stays open
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            // With checkActivities on, an intent that no installed activity resolves makes
            // startActivity throw instead of being recorded.
            shadowOf(picker).clickMenuItem(R.id.action_rate);
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }

    /**
     * A pause without a stop (a dialog on top): an ear game's round ends on its result, and
     * resuming starts no question behind it; a reading game keeps its round and score.
     */
    @Test
    public void pausingWithoutStopping() throws Exception {
        // All four ear games read their level from the "level" extra.
        for (Class<? extends Activity> game : List.of(ExerciseChordInversions.class, ExerciseChords.class,
                ExerciseIntervals.class, ExerciseProgressions.class)) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(game, new Intent(ctx, game).putExtra("level", 1)).setup();
            idle();
            c.pause().resume();
            idle();
            // gameStarted must be false after resume.
            assertFalse(game.getName(), game.getField("gameStarted").getBoolean(c.get()));
        }
        Object[][] reading = {{ExerciseReadIntervals.class, "readint_level", READ_INTERVALS_ANSWERS},
                {ExerciseReadNotes.class, "noteint_level", READ_NOTES_ANSWERS}};
        for (Object[] g : reading) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> game = (Class<? extends Activity>) g[0];
            ActivityController<? extends Activity> c = Robolectric.buildActivity(game, new Intent(ctx, game).putExtra((String) g[1], 1)).setup();
            // One right answer gives a positive score before the pause.
            button(c.get(), (String) g[2], true).performClick();
            // getInt(null) reads score as a static field of the game class.
            int score = game.getField("score").getInt(null);
            c.pause().resume();
            assertTrue(score > 0);
            // The pause and resume leave the score unchanged.
            assertEquals(game.getName(), score, game.getField("score").getInt(null));
        }
    }
}
