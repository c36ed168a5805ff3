/*
 * Static helpers shared by the states and effects: screen size, design-to-screen scaling, image
 * loading, GL drawing, text, sound, music and random numbers. Bitmaps and textures are loaded once
 * and kept in maps until cleared. Textures are made only on the thread that last drew, so a call
 * from another thread gets the size now and the texture on its first draw. Every draw turns design
 * pixels into GL units through FrameworkActivity.scalex and scaley and the unit quad in vertices,
 * tinted by the colour from drawGLcolor.
 */
package wt.framework.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.FrameworkActivity;
import wt.framework.MusicPlayer;

/**
 * Screen size, drawing, images, sound and random helpers shared by the states and effects.
 * Draw positions and sizes are design pixels (480 x 854); images are assets "img/<id>.png". Anchors
 * as in J2ME Graphics: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32.
 */
public class Tools
{
	/**
	 * Screen size in screen pixels, with its halves. draw divides by SCREEN_HEIGHT to get GL
	 * units.
	 */
	public static float SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH_H, SCREEN_HEIGHT_H;
	public static Canvas canvas;
	public static GL10 gl10;
	/** Filled by GameState: texture coords, the unit quad -1..1 and its two triangles. */
	public static FloatBuffer texture, vertices;
	public static ShortBuffer indices;

	/**
	 * Textures are keyed by image id, texts by "size,color,text" and bitmaps by image id. Each map
	 * is kept until its clear method runs.
	 */
	private static HashMap<Integer, MyTexturesRegion> textures = new HashMap<Integer, MyTexturesRegion>();
	private static HashMap<String, MyTexturesRegion> strings = new HashMap<String, MyTexturesRegion>();
	private static HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	/**
	 * Eight floats, a u and a v for each corner, rewritten by every drawClipTextures call.
	 */
	private static FloatBuffer clip = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
	/** The thread that draws, the only one that may make or delete GL textures. */
	private static Thread glThread;
	/**
	 * drawGLcolor replaces this array rather than changing it; every draw reads it.
	 */
	private static float[] color = { 1, 1, 1, 1 };
	private static Random random = new Random();

	private static Context context;
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();
	private static MusicPlayer musicPlayer;
	/**
	 * musicId is the music last asked for and playedMusicId the last one started; music_open
	 * compares the two.
	 */
	private static boolean isSound = true, isMusic = true, musicLoop;
	private static int musicId, playedMusicId;

	public static void setScreen(int w, int h)
	{
		SCREEN_WIDTH = w;
		SCREEN_HEIGHT = h;
		SCREEN_WIDTH_H = w / 2f;
		SCREEN_HEIGHT_H = h / 2f;
	}

	/** Design pixels to screen pixels. */
	public static int scaleSzieX(int v)
	{
		// The int form drops the fraction: 101 at scalex 1.5 gives 151.
		return (int) (v * FrameworkActivity.scalex);
	}

	public static float scaleSzieX(float v)
	{
		return v * FrameworkActivity.scalex;
	}

	public static int scaleSzieY(int v)
	{
		return (int) (v * FrameworkActivity.scaley);
	}

	public static float scaleSzieY(float v)
	{
		return v * FrameworkActivity.scaley;
	}

	/*------------------图片------------------*/

	private static Bitmap loadImage(int id)
	{
		String path = "img/" + id + ".png";
		// A missing asset becomes an IllegalStateException naming the path, and the stream is
		// closed even when decoding throws.
		try
		{
			InputStream in = FrameworkActivity.frameworkActivity.getAssets().open(path);
			try
			{
				return BitmapFactory.decodeStream(in);
			} finally
			{
				in.close();
			}
		} catch (IOException e)
		{
			throw new IllegalStateException(path, e);
		}
	}

	/** The bitmap of image id, kept until cleanImageAll. */
	public static Bitmap getMyImage(int id)
	{
		Bitmap b = images.get(id);
		if (b == null)
			images.put(id, b = loadImage(id));
		return b;
	}

	/**
	 * The texture of image id, kept until removeAllTextures. Off the GL thread (touch tests on the
	 * game thread) only the size is taken and the first draw makes the texture.
	 */
	public static MyTexturesRegion getMyTextures(int id)
	{
		MyTexturesRegion r = textures.get(id);
		// glThread is null until the first draw, so before that every texture is deferred.
		boolean gl = Thread.currentThread() == glThread;
		// A deferred entry (name 0) is replaced by a real texture the first time it is asked for
		// on the GL thread. Off that thread, an existing entry is returned with no new load.
		if (r == null || r.name == 0 && gl)
		{
			Bitmap b = loadImage(id);
			textures.put(id, r = new MyTexturesRegion(id, gl ? makeTexture(b) : 0, b.getWidth(), b.getHeight()));
			// The bitmap is recycled at once: GL keeps its own copy after upload, and off the GL
			// thread only the size was needed.
			b.recycle();
		}
		return r;
	}

	private static int makeTexture(Bitmap b)
	{
		int[] name = new int[1];
		gl10.glGenTextures(1, name, 0);
		gl10.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
		// Linear filtering and clamped edges keep scaled images smooth and stop their borders from
		// wrapping.
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, b, 0);
		return name[0];
	}

	/**
	 * Forgets the textures. Their GL names are deleted only on the GL thread; callPause runs on the
	 * UI thread, and the paused surface loses its textures anyway.
	 */
	private static void deleteAll(HashMap<?, MyTexturesRegion> m)
	{
		if (Thread.currentThread() == glThread)
			for (MyTexturesRegion r : m.values())
				if (r.name != 0)
					gl10.glDeleteTextures(1, new int[] { r.name }, 0);
		m.clear();
	}

	public static void removeAllTextures()
	{
		deleteAll(textures);
		deleteAll(strings);
	}

	/** Frees the bitmaps kept by getMyImage. */
	public static void cleanImageAll()
	{
		for (Bitmap b : images.values())
			b.recycle();
		images.clear();
	}

	/** A new state starts drawing without the last one's tint. */
	public static void cleanDraw()
	{
		glClearColor();
	}

	/*------------------绘制------------------*/

	/** Tints (multiplies) every following draw; with alpha = r = g = b it fades them. */
	public static void drawGLcolor(float r, float g, float b, float a)
	{
		color = new float[] { r, g, b, a };
	}

	/** Ends the tint of drawGLcolor. */
	public static void glClearColor()
	{
		drawGLcolor(1, 1, 1, 1);
	}

	public static void glClearWhite()
	{
		clearScreen(1);
	}

	public static void glClearBlack()
	{
		clearScreen(0);
	}

	private static void clearScreen(float c)
	{
		gl10.glClearColor(c, c, c, 1);
		gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// The clear colour goes back to black, so a later plain glClear clears to black.
		gl10.glClearColor(0, 0, 0, 1);
	}

	/** Left edge of width w laid at x by the anchor. */
	public static float anchorX(float x, float w, int anchor)
	{
		// HCENTER is tested before RIGHT, so with both set the image is centred. Anchor 3 puts a
		// 100-wide image at x 240 from 190; anchor 20 (TOP | LEFT) keeps x as the left edge.
		return (anchor & 1) != 0 ? x - w / 2 : (anchor & 8) != 0 ? x - w : x;
	}

	/** Top edge of height h laid at y by the anchor. */
	public static float anchorY(float y, float h, int anchor)
	{
		// VCENTER is tested before BOTTOM; TOP or no vertical bit keeps y as the top.
		return (anchor & 2) != 0 ? y - h / 2 : (anchor & 32) != 0 ? y - h : y;
	}

	/**
	 * Draws r over the design rectangle left, top, w, h, turned clockwise by angle degrees about
	 * the design point px, py. A GL unit is SCREEN_HEIGHT / 2 screen pixels, as in onDrawFrame's
	 * glOrthof.
	 */
	private static void draw(MyTexturesRegion r, FloatBuffer tex, float left, float top, float w, float h, float px,
			float py, float angle)
	{
		// Drawing marks the calling thread as the GL thread for getMyTextures and deleteAll.
		glThread = Thread.currentThread();
		// A texture deferred off the GL thread is made here, on its first draw.
		if (r.name == 0)
			r = getMyTextures(r.imageId);
		// Design pixels become GL units. With SCREEN_WIDTH 720, SCREEN_HEIGHT 1280 and scalex 1.5,
		// sx is 0.00234375, so design x 240 lands at 240 * sx - 720 / 1280 = 0, the middle.
		float sx = FrameworkActivity.scalex * 2 / SCREEN_HEIGHT, sy = FrameworkActivity.scaley * 2 / SCREEN_HEIGHT;
		gl10.glEnable(GL10.GL_TEXTURE_2D);
		gl10.glEnable(GL10.GL_BLEND);
		// Bitmaps are uploaded with premultiplied alpha.
		gl10.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl10.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl10.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl10.glColor4f(color[0], color[1], color[2], color[3]);
		gl10.glBindTexture(GL10.GL_TEXTURE_2D, r.name);
		gl10.glPushMatrix();
		// First it moves to the pivot. GL x starts at -SCREEN_WIDTH / SCREEN_HEIGHT on the left
		// edge, and GL y starts at 1 at the top and falls as design y grows.
		gl10.glTranslatef(px * sx - SCREEN_WIDTH / SCREEN_HEIGHT, 1 - py * sy, 0);
		if (angle != 0)
			gl10.glRotatef(-angle, 0, 0, 1);
		// Then it moves from the pivot to the rectangle's centre, so the rotation above turns the
		// image about the pivot; y is flipped again.
		gl10.glTranslatef((left + w / 2 - px) * sx, (py - top - h / 2) * sy, 0);
		// The quad spans -1..1, so half the size in GL units makes it w by h.
		gl10.glScalef(w * sx / 2, h * sy / 2, 1);
		gl10.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tex);
		gl10.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl10.glPopMatrix();
	}

	public static void drawTextures(int id, float x, float y, int anchor)
	{
		drawTextures(getMyTextures(id), x, y, 1, anchor);
	}

	public static void drawTextures(MyTexturesRegion r, float x, float y, int anchor)
	{
		drawTextures(r, x, y, 1, anchor);
	}

	public static void drawTextures(int id, float x, float y, float scale, int anchor)
	{
		drawTextures(getMyTextures(id), x, y, scale, anchor);
	}

	/** Drawn scale times its size, so the anchor point stays put. */
	public static void drawTextures(MyTexturesRegion r, float x, float y, float scale, int anchor)
	{
		// A 100 x 40 image at scale 0.9 with anchor 3 at (240, 400) is drawn 90 x 36 from (195,
		// 382).
		float w = r.getWidth() * scale, h = r.getHeight() * scale, left = anchorX(x, w, anchor), top = anchorY(y, h, anchor);
		draw(r, texture, left, top, w, h, left, top, 0);
	}

	public static void drawTextures(int id, float x, float y, float originX, float originY, float angle, int anchor)
	{
		drawTextures(getMyTextures(id), x, y, originX, originY, angle, anchor);
	}

	/** Placed by the anchor, then turned clockwise by angle degrees about originX, originY from its top-left. */
	public static void drawTextures(MyTexturesRegion r, float x, float y, float originX, float originY, float angle,
			int anchor)
	{
		float w = r.getWidth(), h = r.getHeight(), left = anchorX(x, w, anchor), top = anchorY(y, h, anchor);
		// The pivot is offset from the placed top-left, so originX w / 2 and originY h / 2 turn
		// the image about its centre.
		draw(r, texture, left, top, w, h, left + originX, top + originY, angle);
	}

	/** Draws the part clipX, clipY, clipW, clipH of image id, placed by the anchor as if it were the whole image. */
	public static void drawClipTextures(int id, float clipX, float clipY, float clipW, float clipH, float x, float y,
			int anchor)
	{
		MyTexturesRegion r = getMyTextures(id);
		// The anchor uses the clip's size, not the image's.
		float w = r.getWidth(), h = r.getHeight(), left = anchorX(x, clipW, anchor), top = anchorY(y, clipH, anchor);
		// Coordinates are fractions of the whole image, with v 0 at its top and the bottom corners
		// given first. A clip of 50, 0, 50, 100 from a 200 x 100 image spans u 0.25 to 0.5.
		// position(0) rewinds the shared buffer, so GL reads from the first float and the next put
		// does not overflow.
		clip.put(new float[] { clipX / w, (clipY + clipH) / h, (clipX + clipW) / w, (clipY + clipH) / h, clipX / w,
				clipY / h, (clipX + clipW) / w, clipY / h }).position(0);
		draw(r, clip, left, top, clipW, clipH, left, top, 0);
	}

	/** num in decimal, left to right from top-left x, y; digitImgs holds the image ids of 0 to 9. */
	public static void draw_numToTextures(int[] digitImgs, int num, float x, float y)
	{
		String s = String.valueOf(num);
		for (int i = 0; i < s.length(); i++)
		{
			// Each digit character picks its image: 205 draws digitImgs[2], [0] and [5], each
			// starting where the last one's width ended.
			MyTexturesRegion r = getMyTextures(digitImgs[s.charAt(i) - '0']);
			drawTextures(r, x, y, 20);
			x += r.getWidth();
		}
	}

	/**
	 * One line of text, top-left at x, y, size design pixels high, color ARGB (-1 white). Each text
	 * keeps its texture; the cache is emptied when full, as the fps lines change every second.
	 */
	public static void drawTexturesString(String s, float x, float y, int size, int color)
	{
		// Size and colour are part of the key, so the same text in another size or colour gets its
		// own texture.
		String key = size + "," + color + "," + s;
		MyTexturesRegion r = strings.get(key);
		if (r == null)
		{
			// At 64 entries every text texture is dropped, not just one, and the text being drawn
			// is then made again.
			if (strings.size() >= 64)
				deleteAll(strings);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setTextSize(size);
			p.setColor(color);
			Paint.FontMetrics fm = p.getFontMetrics();
			// Width and height are at least 1, as createBitmap rejects 0. The height runs from
			// ascent to descent.
			Bitmap b = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(p.measureText(s))),
					Math.max(1, (int) Math.ceil(fm.descent - fm.ascent)), Bitmap.Config.ARGB_8888);
			// The baseline sits at -ascent, so the top of the text meets the top of the bitmap.
			new Canvas(b).drawText(s, 0, -fm.ascent, p);
			strings.put(key, r = new MyTexturesRegion(0, makeTexture(b), b.getWidth(), b.getHeight()));
			b.recycle();
		}
		drawTextures(r, x, y, 20);
	}

	/*------------------声音------------------*/

	public static void sound_init(Context c)
	{
		context = c;
		// Up to 8 sounds play at once, on the music stream.
		soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	/** Loads raw resource resId into the sound pool once. */
	public static void sound_load(int resId)
	{
		if (!sounds.containsKey(resId))
			sounds.put(resId, soundPool.load(context, resId, 1));
	}

	/** Plays a loaded sound while sound is on. */
	public static void sound_play(int resId)
	{
		Integer id = sounds.get(resId);
		if (isSound && id != null)
			soundPool.play(id, 1, 1, 1, 0, 1);
	}

	public static void sound_open(boolean is)
	{
		isSound = is;
	}

	public static void music_init(Context c)
	{
		musicPlayer = new MusicPlayer(c);
	}

	/** Remembers the music, and plays it while music is on. */
	public static void music_play(int resId, boolean loop)
	{
		musicId = resId;
		musicLoop = loop;
		if (isMusic)
		{
			musicPlayer.Play(resId, loop);
			// playedMusicId moves only when music really starts, so music_open can tell when music
			// was asked for while off.
			playedMusicId = resId;
		}
	}

	public static void music_pause()
	{
		musicPlayer.Pause();
	}

	public static void music_resume()
	{
		if (isMusic)
			musicPlayer.Resume();
	}

	/** Off pauses the music; on resumes it, or starts it when it was asked for while off. */
	public static void music_open(boolean is)
	{
		isMusic = is;
		// Example: with music off, music_play(A) only stores A; music_open(true) then finds
		// playedMusicId is not A and starts A with its loop flag.
		if (!is)
			musicPlayer.Pause();
		else if (playedMusicId == musicId)
			musicPlayer.Resume();
		else
			music_play(musicId, musicLoop);
	}

	/*------------------随机与移动------------------*/

	/** 0 to n - 1. */
	public static int nextInt(int n)
	{
		// n must be positive, as Random.nextInt requires.
		return random.nextInt(n);
	}

	/** min to max, both included. */
	public static int getRandomInt(int min, int max)
	{
		// getRandomInt(3, 5) is 3 + nextInt(3), so 3, 4 or 5.
		return min + random.nextInt(max - min + 1);
	}

	/** True with chance rate in total. */
	public static boolean getRandom(int rate, int total)
	{
		// getRandom(30, 100) is true for draws 0 to 29, a 30 in 100 chance.
		return random.nextInt(total) < rate;
	}

	/** Shuffles a in place and returns it. */
	public static int[] getRandomSort(int[] a)
	{
		// Going back from the last slot, each slot swaps with a random one at or before it, so
		// every order is equally likely. The array passed in is the one changed.
		for (int i = a.length - 1; i > 0; i--)
		{
			int j = random.nextInt(i + 1), t = a[i];
			a[i] = a[j];
			a[j] = t;
		}
		return a;
	}

	/** The x and y steps of a move of speed from x, y toward tx, ty. */
	public static float[] angleMove(float x, float y, float tx, float ty, float speed)
	{
		// From (0, 0) toward (3, 4) at speed 10 the step is (6, 8). When the points are equal,
		// atan2 gives 0 and the whole step is along x.
		double a = Math.atan2(ty - y, tx - x);
		return new float[] { (float) (Math.cos(a) * speed), (float) (Math.sin(a) * speed) };
	}
}
