/*
 * Draws a one-off growing diagram on a SurfaceView from a background thread. A labelled green
 * circle grows, a blue line extends from it, a vertical bar grows at the line's end, three
 * branches sprout from the bar, and shapes appear at their tips before the thread stops itself.
 * Surface creation starts the DrawThread, and destruction stops and joins it. Progress lives in
 * the thread's float fields, so a replacement thread restarts the animation from its first frame.
 */
package com.daldevel.sthealth.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	/**
	 * This constructor and the two-argument one register the callback and create drawThread.
	 * The three-argument one does neither.
	 */
	public MySurfaceView(Context context) {
		super(context);

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		drawThread = new DrawThread(holder, context);
	}

	public MySurfaceView(Context context, AttributeSet attrs){
		super(context, attrs);

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		drawThread = new DrawThread(holder, context);
	}

	public MySurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawThread drawThread;
	@Override
	public void surfaceChanged(SurfaceHolder holder, int f, int w, int h) {
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A Thread starts only once, so a thread that has already been started is replaced
		// before starting.
		if (drawThread.getState() != Thread.State.NEW) {
			drawThread = new DrawThread(holder, getContext());
		}
		// running must be true before start, or run would read false and end at once.
		drawThread.running = true;
		drawThread.start();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag ends the loop after the current frame. join then blocks this callback
		// until the thread has finished, so no drawing continues on a surface being torn down.
		drawThread.running = false;
		try {
			drawThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static final int centerX = 150;
	public static final int centerY = 500;
	public class DrawThread extends Thread {
		Context context;
		/**
		 * Volatile because the UI thread writes it while the drawing thread reads it each loop;
		 * drawFrame also clears it after the last phase.
		 */
		volatile boolean running = false;
		Paint p;
		final SurfaceHolder holder;
		DrawThread(SurfaceHolder holder, Context context) {
			this.holder = holder;
			this.context = context;

			p = new Paint();
			p.setColor(Color.GREEN);
			p.setStyle(Paint.Style.FILL);
		}

		/**
		 * Animation state advanced by drawFrame: radius for the main circle, lineLength for the
		 * horizontal line, lineHeight for the vertical bar, offset for the branches and hahaRadius
		 * for the end shapes. With centerX at 150, the limits below are 120, 90, 150 and 240.
		 */
		float radius = 10;
		float hahaRadius = 10;
		float lineLength = 10;
		float lineHeight = 10;
		float offset = 10;

		float maxRadius = centerX - 30;
		float rectSize = centerX - 60;
		float lineLimit = centerX;
		float maxDiameter = maxRadius * 2;

		@Override
		public void run() {
			Canvas c = null;
			while (running) {
				try {
					// The holder lock is held while drawing, and the finally block posts the
					// canvas even when drawing throws.
					synchronized (holder) {
						c = holder.lockCanvas(null);
						drawFrame(c);
					}
				} finally {
					holder.unlockCanvasAndPost(c);
				}
			}
		}

		private void drawFrame(Canvas c) {
			// The whole picture is repainted from white each frame, so every phase redraws the
			// parts that earlier phases built.
			c.drawColor(Color.WHITE);

			// radius += 10 grows the circle before it is drawn: checks at 10 through 120 draw
			// radii 20 to 130 over twelve frames, and the text size is capped at half of
			// maxRadius, 60.
			if (radius <= maxRadius) {
				c.translate(centerX, centerY);
				c.drawCircle(0, 0, radius += 10, p);

				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(radius > maxRadius / 2 ? maxRadius / 2 : radius);
				c.drawText("hello", radius > maxRadius / 2 ? -maxRadius / 2 : -radius, radius > maxRadius / 2 ? maxRadius / 5 : radius, paint);
			} else if(radius > maxRadius && lineLength < lineLimit) {
				c.translate(centerX, centerY);
				c.drawCircle(0, 0, maxRadius, p);

				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(maxRadius / 2);
				c.drawText("hello", -maxRadius / 2, maxRadius / 5, paint);

				c.translate(radius, 0);
				Paint pp = new Paint();
				pp.setColor(Color.BLUE);
				pp.setStyle(Paint.Style.FILL);
				pp.setStrokeWidth(5);
				c.drawLine(0, 0, lineLength += 30, 0, pp);
			} else if(lineHeight <= maxDiameter) {
				c.translate(centerX, centerY);
				c.drawCircle(0, 0, radius, p);

				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(maxRadius / 2);
				c.drawText("hello", -maxRadius / 2, maxRadius / 5, paint);

				c.translate(radius, 0);
				Paint pp = new Paint();
				pp.setColor(Color.BLUE);
				pp.setStyle(Paint.Style.FILL);
				pp.setStrokeWidth(5);
				c.drawLine(0, 0, lineLength, 0, pp);

				c.translate(lineLength, 0);
				c.drawLine(0, -lineHeight / 2, 0, lineHeight += 50,  pp);
			} else if(offset <= lineLimit) {
				c.translate(centerX, centerY);
				c.drawCircle(0, 0, radius, p);

				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(maxRadius / 2);
				c.drawText("hello", -maxRadius / 2, maxRadius / 5, paint);

				c.translate(radius, 0);
				Paint pp = new Paint();
				pp.setColor(Color.BLUE);
				pp.setStyle(Paint.Style.FILL);
				pp.setStrokeWidth(5);
				c.drawLine(0, 0, lineLength, 0, pp);

				c.translate(lineLength, 0);
				c.drawLine(0, -(lineHeight + centerY) / 2, 0, (lineHeight + centerY) / 2,  pp);

				c.translate(0, -(lineHeight + centerY) / 2);
				c.drawLine(0, 0, offset += 30, 0, pp);

				c.translate(0, (lineHeight + centerY) / 2);
				c.drawLine(0, 0, offset, 0, pp);

				c.translate(0, (lineHeight + centerY) / 2);
				c.drawLine(0, 0, offset, 0, pp);
			} else {
				c.translate(centerX, centerY);
				c.drawCircle(0, 0, radius, p);

				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(maxRadius / 2);
				c.drawText("hello", -maxRadius / 2, maxRadius / 5, paint);

				c.translate(radius, 0);
				Paint pp = new Paint();
				pp.setColor(Color.BLUE);
				pp.setStyle(Paint.Style.FILL);
				pp.setStrokeWidth(5);
				c.drawLine(0, 0, lineLength, 0, pp);

				c.translate(lineLength, 0);
				c.drawLine(0, -(lineHeight + centerY) / 2, 0, (lineHeight + centerY) / 2,  pp);

				c.translate(0, -(lineHeight + centerY) / 2);
				c.drawLine(0, 0, offset, 0, pp);

				c.translate(0, (lineHeight + centerY) / 2);
				c.drawLine(0, 0, offset, 0, pp);

				c.translate(0, (lineHeight + centerY) / 2);
				c.drawLine(0, 0, offset, 0, pp);

				// From the bottom branch, moving up the full 760 returns to the top branch,
				// shifted right by the pre-increment hahaRadius plus offset.
				c.translate(hahaRadius + offset, -(lineHeight + centerY));
				c.drawCircle(0, 0, hahaRadius += 30, p);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(hahaRadius > rectSize / 2? rectSize / 2 : hahaRadius);
				c.drawText("haha", hahaRadius > rectSize / 2? -rectSize / 2 : -hahaRadius, rectSize / 5, paint);

				c.translate(0, (lineHeight + centerY) / 2);
				c.drawCircle(0, 0, hahaRadius, p);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(hahaRadius > rectSize / 2? rectSize / 2 : hahaRadius);
				c.drawText("haha", hahaRadius > rectSize / 2? -rectSize / 2 : -hahaRadius, rectSize / 5, paint);

				// The bottom shape is a fixed square reaching rectSize (90) on each side of its
				// centre, with corner radius 10; only its label size tracks hahaRadius, capped at
				// 45.
				c.translate(0, (lineHeight + centerY) / 2);
				RectF mRectF = new RectF();
				mRectF.left = -rectSize;
				mRectF.right = rectSize;
				mRectF.top = -rectSize;
				mRectF.bottom = rectSize;
				c.drawRoundRect(mRectF, 10, 10, p);
				paint.setStyle(Paint.Style.FILL);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setTextSize(hahaRadius > rectSize / 2? rectSize / 2 : hahaRadius);
				c.drawText("haha", hahaRadius > rectSize / 2? -rectSize / 2 : -hahaRadius, rectSize / 5, paint);

				// hahaRadius goes 40, 70, 100, so the third frame of this phase clears running and
				// is the last one posted.
				if(hahaRadius > centerX - 60){
					running = false;
				}
			}

		}
	}
}
