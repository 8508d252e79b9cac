/*
 * Draws a horizontally scrollable piano keyboard and turns touches into note numbers, sending MIDI
 * note-on and note-off messages through the host activity. Geometry uses a keyboard space where
 * each white key is 100 units wide; position is the keyboard x at the view's left edge and scale
 * converts units to pixels. onSizeChanged and setScale rebuild the key outline paths through
 * layoutKeys, and onDraw offsets those paths per key, so layout has to run before drawing. Touch
 * handling updates pressedNotes and pointerToNote, which onDraw reads to highlight held keys, and
 * the first pointer down also drives scrolling.
 */
package com.selrara.musikteori.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import app.synth.NoteEventListener;

import com.selrara.musikteori.R;
import com.selrara.musikteori.MainActivity;
import com.selrara.musikteori.fragments.tools.FragmentToolsPiano;

import java.util.HashSet;

public class PianoView extends View {
	/**
	 * Pointer id to the note that pointer pressed, so that note can be released when the pointer
	 * goes up.
	 */
	public final SparseIntArray pointerToNote;
	/**
	 * Notes currently held; onDraw fills these keys with accentPaint.
	 */
	public final HashSet pressedNotes;
	public final int cornerRadius = 20;
	/**
	 * White-key outlines in pixels at the current scale, notched where neighbouring black keys
	 * sit; F reuses the C shape and B the E shape, and scratchPath receives each offset copy for
	 * drawing.
	 */
	public final Path gKeyPath, aKeyPath, dKeyPath, eKeyPath, cKeyPath, scratchPath;
	public final RectF keyRect;
	public final Paint outlinePaint, whiteKeyPaint, blackKeyPaint, accentPaint;

	public float viewWidth, viewHeight;
	public float lastTouchX;
	public float position; // position/scroll; where in keyboard space, the view starts
	public float scale;    // scale/zoom; pixels per keyboard unit
	/**
	 * Id of the pointer that scrolls the view, or -1 when none is down.
	 */
	public int activePointerId;
	public NoteEventListener touchListener = null;
	public boolean scrollable = true;

	public PianoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 3500 units is five octaves of 700, so noteAt gives note 60 at the left edge.
		position = 3500;
		scale = 1;
		activePointerId = -1;

		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setColor(Color.rgb(69, 69, 69));
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(6);

		accentPaint = new Paint();
		accentPaint.setAntiAlias(true);
		accentPaint.setColor(getResources().getColor(R.color.colorPrimary, context.getTheme()));
		accentPaint.setStyle(Paint.Style.FILL);

		blackKeyPaint = new Paint();
		blackKeyPaint.setAntiAlias(true);
		blackKeyPaint.setColor(Color.rgb(17, 17, 17));
		blackKeyPaint.setStyle(Paint.Style.FILL);

		whiteKeyPaint = new Paint();
		whiteKeyPaint.setAntiAlias(true);
		whiteKeyPaint.setColor(Color.rgb(238, 238, 238));
		whiteKeyPaint.setStyle(Paint.Style.FILL);

		keyRect = new RectF();

		gKeyPath = new Path();
		aKeyPath = new Path();
		dKeyPath = new Path();
		eKeyPath = new Path();
		cKeyPath = new Path();
		scratchPath = new Path();

		pressedNotes = new HashSet();
		pointerToNote = new SparseIntArray();
	}

	/**
	 * Black keys are 60 units wide and cover the top 60 percent of the height, so the notches are
	 * 39.6 units on C and E, 20.4 on both sides of D, and 20.4 and 30 on G and A, matching the
	 * black-key edges in noteAt.
	 */
	public final void layoutKeys() {
		float keyHeight = viewHeight * 0.6f,
			gw = 60 * scale,
			wkSize = 100 * scale,
			bkSizeC = gw * 0.66f;
		float bkTop = keyHeight;

		keyRect.set(0, 0, gw, viewHeight * 0.6f);

		cKeyPath.rewind();
		cKeyPath.moveTo(0, 0);
		cKeyPath.lineTo(0, viewHeight);
		cKeyPath.lineTo(wkSize, viewHeight);
		cKeyPath.lineTo(wkSize, bkTop);
		cKeyPath.lineTo(wkSize - bkSizeC, bkTop);
		cKeyPath.lineTo(wkSize - bkSizeC, 0);
		cKeyPath.close();

		eKeyPath.rewind();
		eKeyPath.moveTo(0, bkTop);
		eKeyPath.lineTo(0, viewHeight);
		eKeyPath.lineTo(wkSize, viewHeight);
		eKeyPath.lineTo(wkSize, 0);
		eKeyPath.lineTo(bkSizeC, 0);
		eKeyPath.lineTo(bkSizeC, bkTop);
		eKeyPath.close();

		gKeyPath.rewind();
		gKeyPath.moveTo(0, bkTop);
		gKeyPath.lineTo(0, viewHeight);
		gKeyPath.lineTo(wkSize, viewHeight);
		gKeyPath.lineTo(wkSize, bkTop);
		gKeyPath.lineTo(wkSize - gw * 0.5f, bkTop);
		gKeyPath.lineTo(wkSize - gw * 0.5f, 0);
		gKeyPath.lineTo(gw * (1 - 0.66f), 0);
		gKeyPath.lineTo(gw * (1 - 0.66f), bkTop);
		gKeyPath.close();

		aKeyPath.rewind();
		aKeyPath.moveTo(0, bkTop);
		aKeyPath.lineTo(0, viewHeight);
		aKeyPath.lineTo(wkSize, viewHeight);
		aKeyPath.lineTo(wkSize, bkTop);
		aKeyPath.lineTo(wkSize - gw * (1 - 0.66f), bkTop);
		aKeyPath.lineTo(wkSize - gw * (1 - 0.66f), 0);
		aKeyPath.lineTo(gw * 0.5f, 0);
		aKeyPath.lineTo(gw * 0.5f, bkTop);
		aKeyPath.close();

		dKeyPath.rewind();
		dKeyPath.moveTo(0, bkTop);
		dKeyPath.lineTo(0, viewHeight);
		dKeyPath.lineTo(wkSize, viewHeight);
		dKeyPath.lineTo(wkSize, bkTop);
		dKeyPath.lineTo(wkSize - gw * (1 - 0.66f), bkTop);
		dKeyPath.lineTo(wkSize - gw * (1 - 0.66f), 0);
		dKeyPath.lineTo(gw * (1 - 0.66f), 0);
		dKeyPath.lineTo(gw * (1 - 0.66f), bkTop);
		dKeyPath.close();
	}

	public final void drawBlackKey(Canvas canvas, float x, boolean accent) {
		keyRect.offsetTo(x, 0);
		// Radii come in x,y pairs from top-left going clockwise, so only the two bottom corners
		// are rounded.
		float[] radii = new float[]{
			0, 0, 0, 0, cornerRadius, cornerRadius,
			cornerRadius, cornerRadius};

		Path path = new Path();
		path.addRoundRect(keyRect, radii, Path.Direction.CW);
		canvas.drawPath(path, accent ? accentPaint : blackKeyPaint);
		canvas.drawPath(path, outlinePaint);
	}

	// convert view coordinates to a note number.
	// in keyboard space each white key spans 100 units,
	// so an octave (7 white keys) spans 700 units;
	// every octave holds 12 notes
	public final int noteAt(float x, float y) {
		float px = x / scale + position;    // divide pixels by scale and offset by position = keyboard space
		int pos = (int) (px / 100);   // truncate to int, gives number of white keys in [0, inf)
		int octave = pos / 7;
		pos = pos % 7;
		int note = pos;
		// Example at scale 1, position 3500, touch x 150 in the upper area: px is 3650, pos 36
		// gives octave 5 and pos 1, kp is 150, inside D's 120.4 to 179.6, so the result is 2 + 60
		// = 62.
		float kp = px - (octave * 100 * 7); // keyboard position within the octave

		// y > keyHeight => lower keys, i.e. white
		if (y > viewHeight * 0.6f) {
			switch (pos) {
			case 1: {
				// D
				note = 2;
				break;
			}
			case 2: {
				// E
				note = 4;
				break;
			}
			case 3: {
				// F
				note = 5;
				break;
			}
			case 4: {
				// G
				note = 7;
				break;
			}
			case 5: {
				// A
				note = 9;
				break;
			}
			case 6: {
				// B
				note = 11;
				break;
			}
			}
		} else {
			// upper area: white and black keys alternate
			if (kp >= 300) { // F to B
				// Thresholds are black-key edges in units: each black key is 60 wide, F# spans
				// 360.4 to 420.4, G# 470 to 530 and A# 579.6 to 639.6, with white-key tops filling
				// the gaps.
				if (kp < 360.4f) {
					note = 5;
				} else if (kp < 420.4f) {
					note = 6;
				} else if (kp < 470) {
					note = 7;
				} else if (kp < 530) {
					note = 8;
				} else if (kp < 579.6f) {
					note = 9;
				} else if (kp < 639.6f) {
					note = 10;
				} else {
					note = 11;
				}
			} else { // C to E
				// C# spans 60.4 to 120.4 and D# 179.6 to 239.6 in the same units.
				if (kp < 60.399998f) {
					note = 0;
				} else if (kp < 120.399994f) {
					note = 1;
				} else if (kp < 179.6f) {
					note = 2;
				} else if (kp < 239.6f) {
					note = 3;
				} else {
					note = 4;
				}
			}
		}
		// each octave takes 12 notes
		note += octave * 12;
		return note;
	}

	/**
	 * Walks keys left to right in keyboard space from just before the visible area to its right
	 * edge; each case draws one key and advances x to the next key's left edge, and black keys are
	 * drawn after the white key before them so they sit on top.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int note;
		float x;
		float k = position;
		float rm = viewWidth / scale; // pixel "screen span" divided by scale = keyboard span
		rm += k;
		k -= k % 100;        // go back to the start of the current white key
		// Starting one white key earlier makes sure a black key overlapping the first visible
		// white key, such as C# over the left of D, is drawn too.
		k -= 100;            // start one white key before that
		if (k < 0) k = 0;
		x = k;
		// y = viewHeight lies in the white-key area and x is a white-key boundary, so this yields
		// that white key; position 3550 gives x 3400 and note 59.
		note = noteAt((x - position) * scale, viewHeight);
		while (x < rm) {
			int m = note % 12;
			float s = (x - position) * scale;
			boolean active = pressedNotes.contains(note);
			switch (m) {
			case 0://C
			case 5: { //F
				cKeyPath.offset(s, 0, scratchPath);
				canvas.drawPath(scratchPath, active ? accentPaint : whiteKeyPaint);
				canvas.drawPath(scratchPath, outlinePaint);
				// Steps from C: 60.4, 39.6, 79.6, 20.4, 100 reach F at 300, then 60.4, 39.6, 70,
				// 30, 79.6, 20.4, 100 reach the next C at 700.
				x += 60.399998f;
				break;
			}
			case 2://D
			{
				dKeyPath.offset(s, 0, scratchPath);
				canvas.drawPath(scratchPath, active ? accentPaint : whiteKeyPaint);
				canvas.drawPath(scratchPath, outlinePaint);
				x += 79.600006f;
				break;
			}
			case 1:
			case 6: { // black keys
				drawBlackKey(canvas, s, active);
				x += 39.600002f;
				break;
			}
			case 3:
			case 10: {
				drawBlackKey(canvas, s, active);
				x += 20.399994f;
				break;
			}
			case 4://E
			case 11: // B
			{
				eKeyPath.offset(s, 0, scratchPath);
				canvas.drawPath(scratchPath, active ? accentPaint : whiteKeyPaint);
				canvas.drawPath(scratchPath, outlinePaint);
				x += 100;
				break;
			}
			case 7: { //G
				gKeyPath.offset(s, 0, scratchPath);
				canvas.drawPath(scratchPath, active ? accentPaint : whiteKeyPaint);
				canvas.drawPath(scratchPath, outlinePaint);
				x += 70;
				break;
			}
			case 8: {
				drawBlackKey(canvas, s, active);
				x += 30;
				break;
			}
			case 9: { //A
				aKeyPath.offset(s, 0, scratchPath);
				canvas.drawPath(scratchPath, active ? accentPaint : whiteKeyPaint);
				canvas.drawPath(scratchPath, outlinePaint);
				x += 79.600006f;
				break;
			}
			default:
				continue;
			}
			note++;
		}
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		layoutKeys();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		Log.d("OkramDebug", "onTouchEvent -> " + event);
		int action = event.getActionMasked();
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_DOWN: {
			int pointerIndex = event.getActionIndex();
			float x = event.getX(pointerIndex);
			float y = event.getY(pointerIndex);

			int pointerId = event.getPointerId(pointerIndex);

			// Only the first pointer down becomes the scrolling pointer; later fingers just press
			// notes.
			if (activePointerId == -1) {
				activePointerId = pointerId;
				lastTouchX = x;
			}

			int note = noteAt(x, y);
			pressedNotes.add(note);
			pointerToNote.append(pointerId, note);
			postInvalidate();

			// MIDI notes run 0 to 127, so higher keys are highlighted but not sent; 0x90 is
			// note-on, here with velocity 70. The casts require the listener to be a
			// FragmentToolsPiano inside a MainActivity.
			if (touchListener != null && note <= 127) {
				byte[] midiNote = {(byte) 0x90, (byte) note, (byte) 70};
				((MainActivity) ((FragmentToolsPiano) touchListener).requireActivity())
					.midiMachine
					.sendMessage(midiNote[0], midiNote[1], midiNote[2]);
			}
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			if (scrollable) {
				// For ACTION_MOVE the action index is 0, so this checks the pointer at index 0,
				// and getX() and getY() read that same pointer.
				final int pointerIndex = event.getActionIndex();
				final int pointerId = event.getPointerId(pointerIndex);

				// watch only active pointer
				if (pointerId == activePointerId) {
					final float x = event.getX();
					final float y = event.getY();

					final float dx = x - lastTouchX;
					// Dividing the pixel delta by scale gives keyboard units; dragging 40 px right
					// at scale 2 lowers position by 20, so the keys follow the finger.
					setPosition(getPosition() - dx / scale);

					lastTouchX = x;
				} else {
					return super.onTouchEvent(event);
				}
				return true;
			} else {
				return super.onTouchEvent(event);
			}
		}
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP: {
			final int pointerIndex = event.getActionIndex();
			final int pointerId = event.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				activePointerId = -1;
			}
			// Integer.MIN_VALUE marks a pointer with no recorded note.
			final int note = pointerToNote.get(pointerId, Integer.MIN_VALUE);
			if (note != Integer.MIN_VALUE) {
				pressedNotes.remove(note);
				pointerToNote.delete(pointerId);
			}
			postInvalidate();

			// :todo: only send note off when no touch points equal note
			if (touchListener != null && note <= 127) {
				// 0x80 is note-off, sent with velocity 100.
				byte[] midiNote = {(byte) 0x80, (byte) note, (byte) 100};
				((MainActivity) ((FragmentToolsPiano) touchListener).requireActivity())
					.midiMachine
					.sendMessage(midiNote[0], midiNote[1], midiNote[2]);
			}
			return true;
		}
		case MotionEvent.ACTION_CANCEL: {
			// A cancelled gesture releases every held note and clears all touch state.
			activePointerId = -1;
			if (touchListener != null) {
				for (int i = 0; i < pointerToNote.size(); i++) {
					int held = pointerToNote.valueAt(i);
					if (held <= 127) {
						((MainActivity) ((FragmentToolsPiano) touchListener).requireActivity())
							.midiMachine
							.sendMessage((byte) 0x80, (byte) held, (byte) 100);
					}
				}
			}
			pointerToNote.clear();
			pressedNotes.clear();
			postInvalidate();
			return true;
		}
		}

		return super.onTouchEvent(event);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setPosition(float position) {
		this.position = Math.min(position < 0 ? 0 : position, 7500);
		postInvalidate();
	}

	public float getPosition() {
		return this.position;
	}

	public void setScale(float s) {
		this.scale = s;
		// Paths are sized in pixels, so a new scale needs new paths.
		layoutKeys();
		postInvalidate();
	}

	public float getScale() {
		return scale;
	}

	public void setTouchEventListener(NoteEventListener l) {
		Log.d("OkramDebug", "setTouchEventListener -> " + l);
		this.touchListener = l;
	}
}
