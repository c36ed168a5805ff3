/*
 * Keeps every live effect in one static Vector shared by all subclasses, and drives them through
 * static run and draw calls. Subclasses register with addEffectObject; run first drops the effects
 * flagged for removal, then calls runEffect on each remaining effect in insertion order.
 * drawGetSkill and drawOtherEffect split skill types from the rest so the two groups can be drawn
 * at different layers. Removal is deferred: remove, setRemove and removeType only set a flag, and
 * the effect leaves the Vector on the next run.
 */
package wt.framework.element;

import android.graphics.Bitmap;

import java.util.Vector;

import wt.framework.tool.Tools;

public abstract class Effect extends Tools {
    private static Vector<Effect> effectVector = new Vector<Effect>();
    protected boolean isCanRemove;
    public float x, y;
    public float w, h;
    public float hitX, hitY, hitW, hitH;
    public float hitPosY;
    public byte type;

    public void remove() {
        isCanRemove = true;
    }

    public static void removeAllEffect() {
        // Drops every effect at once, without flagging.
        effectVector.removeAllElements();
    }

    public static void draw() {
        for (int i = 0; i < effectVector.size(); i++) {
            Effect e = effectVector.elementAt(i);
            e.drawEffect();
        }
    }

    public static void drawGetSkill() {
        for (int i = 0; i < effectVector.size(); i++) {
            Effect e = effectVector.elementAt(i);
            if (isSkill(e.getType())) {
                e.drawEffect();
            }
        }
    }

    public static void drawOtherEffect() {
        for (int i = 0; i < effectVector.size(); i++) {
            Effect e = effectVector.elementAt(i);
            if (!isSkill(e.getType())) {
                e.drawEffect();
            }
        }
    }

    // types 26..31 are skill effects
    private static boolean isSkill(byte type) {
        switch (type) {
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
                return true;
            default:
                return false;
        }
    }

    protected abstract void drawEffect();

    protected abstract void runEffect();

    public boolean canRemove() {
        return isCanRemove;
    }

    public boolean isAdoHit(float otherX, float otherY, float otherW, float otherH) {
        // The horizontal overlap uses x and w, while the vertical one uses hitY and hitH. Strict
        // inequalities mean touching edges do not count: with x 0 and w 10 against otherX 10, 10 >
        // 10 fails, so there is no hit.
        return (x + w > otherX && x < otherX + otherW && hitY + hitH > otherY && hitY < otherY
                + otherH);
    }

    public byte getType() {
        return type;
    }

    public void setRemove() {
        isCanRemove = true;
    }

    private static boolean isLeft;

    protected void setWH(int imgid) {
        Bitmap img = getMyImage(imgid);
        // Size comes from the bitmap for imgid.
        w = img.getWidth();
        h = img.getHeight();
    }

    protected float mx, my;

    private float tx, ty;

    protected float speed;

    protected int aniFrame;

    private int mod;

    private int targetAngle;

    protected int angle;

    protected static void addEffectObject(Effect e) {
        effectVector.addElement(e);
    }

    public static int getEffectNum() {
        return effectVector.size();
    }

    public static void removeType(byte type) {
        for (int i = 0; i < effectVector.size(); i++) {
            final Effect e = effectVector.elementAt(i);
            if (e.getType() == type)
                e.remove();
        }
    }

    public static void run() {
        for (int i = 0; i < effectVector.size(); i++) {
            Effect e = effectVector.elementAt(i);
            if (e.canRemove()) {
                // Stepping i back rechecks the element that has shifted into slot i.
                effectVector.removeElementAt(i--);
            }
        }
        // The size is re-read each step, so effects added during runEffect also run in this pass.
        // An effect flagged here is still drawn until the next run removes it.
        for (int i = 0; i < effectVector.size(); i++) {
            Effect e = effectVector.elementAt(i);
            e.runEffect();
        }
    }

    public static final int MOD_UP = 1, MOD_DOWN = 0;

}
