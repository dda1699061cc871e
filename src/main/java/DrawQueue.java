import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Image cache and layered draw queue. Draw helpers only queue; GameCanvas.flushSprites sorts the
 * queue by layer and draws each slot with drawSlot. A slot's data sits in the parallel arrays
 * below, at the slot's index; the queue holds MAX slots a frame and drops any further ones.
 */
public final class DrawQueue {
    static final int MAX = 1024;
    // slot kinds; 1, 2 and 4 are the kind codes the callers pass
    static final byte IMAGE = 0;
    static final byte RECT = 1;
    static final byte ARC = 2;
    static final byte TEXT = 4;
    // transform code (bit 0 mirrors left-right, bit 1 flips top-bottom) to Sprite transform
    static final int[] TRANSFORMS = {
        Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_MIRROR_ROT180, Sprite.TRANS_ROT180
    };
    /**
     * Indexed by image id, so ids run 0 to 255. An id outside that range throws
     * ArrayIndexOutOfBoundsException in loadImage and releaseImage.
     */
    static Image[] images = new Image[256];
    /**
     * Only add raises it, and never past MAX, so a short is wide enough.
     */
    static short count;
    /**
     * Holds slot numbers. add stores each slot at its own position, so sorting by layer rearranges
     * only this array and the data arrays stay indexed by slot.
     */
    static int[] order = new int[MAX];
    /**
     * Stored as short, so a layer outside -32768 to 32767 wraps before sorting.
     */
    static short[] layers = new short[MAX];
    static byte[] kinds = new byte[MAX];
    // image id, or the colour of a rectangle, arc or text
    static int[] values = new int[MAX];
    static int[] xs = new int[MAX];
    static int[] ys = new int[MAX];
    // image region (w -1 = whole image), or the size of a rectangle or arc
    static int[] sxs = new int[MAX];
    static int[] sys = new int[MAX];
    static int[] ws = new int[MAX];
    static int[] hs = new int[MAX];
    static int[] anchors = new int[MAX];
    // transform code of an image, 1 = filled for a rectangle or arc
    static int[] codes = new int[MAX];
    static int[] starts = new int[MAX];
    static int[] arcs = new int[MAX];
    static String[] texts = new String[MAX];

    /** Loads image id from /id.png once; null if the jar has no such image. */
    public static Image loadImage(int id) {
        if (images[id] == null) {
            try {
                // The resource path is the id in decimal: id 81 reads "/81.png" from the jar root.
                images[id] = Image.createImage("/" + id + ".png");
            } catch (Exception ex) {
                // The entry stays null, so each later call tries the file again and prints again.
                System.out.println("no image " + id);
            }
        }
        return images[id];
    }

    public static void releaseImage(int id) {
        // Only drops the cached reference. drawSlot calls loadImage, so the image is read again
        // the next time a slot uses it.
        images[id] = null;
    }

    /**
     * Clears every id not listed in keep. An empty keep clears all 256, and a repeated id in keep
     * changes nothing.
     */
    public static void releaseImagesExcept(int[] keep) {
        for (int id = 0; id < images.length; ++id) {
            boolean kept = false;
            for (int i = 0; i < keep.length; ++i) {
                kept |= keep[i] == id;
            }
            if (!kept) {
                images[id] = null;
            }
        }
    }

    // takes the next slot and queues it, or returns -1 when the queue is full
    private static int add(byte kind, int value, int x, int y, int anchor, int layer) {
        int slot = count;
        if (slot >= MAX) {
            return -1;
        }
        kinds[slot] = kind;
        values[slot] = value;
        xs[slot] = x;
        ys[slot] = y;
        anchors[slot] = anchor;
        layers[slot] = (short) layer;
        order[count] = slot;
        ++count;
        return slot;
    }

    /**
     * Ignores slot -1, so a draw queued on a full queue is dropped without error.
     */
    private static void box(int slot, int sx, int sy, int w, int h, int code) {
        if (slot >= 0) {
            sxs[slot] = sx;
            sys[slot] = sy;
            ws[slot] = w;
            hs[slot] = h;
            codes[slot] = code;
        }
    }

    /**
     * A w and h of -1 mean the whole image. drawSlot replaces them with the image's size when it
     * draws.
     */
    public static void queueImage(int id, int x, int y, int anchor, byte transform, int layer) {
        box(add(IMAGE, id, x, y, anchor, layer), 0, 0, -1, -1, transform);
    }

    /**
     * r holds sx, sy, w and h as bytes, so each must be at most 127. queueWideRegion takes the
     * same four values as shorts.
     */
    public static void queueRegion(int id, int x, int y, byte[] r, int anchor, byte transform, int layer) {
        queueRegion(id, x, y, r[0], r[1], r[2], r[3], anchor, transform, layer);
    }

    public static void queueWideRegion(int id, int x, int y, short[] r, int anchor, byte transform, int layer) {
        queueRegion(id, x, y, r[0], r[1], r[2], r[3], anchor, transform, layer);
    }

    public static void queueRegion(int id, int x, int y, int sx, int sy, int w, int h, int anchor, byte transform, int layer) {
        // Checked before a slot is taken, so an empty region uses no slot and never reaches
        // drawSlot's w < 0 path.
        if (w > 0 && h > 0) {
            box(add(IMAGE, id, x, y, anchor, layer), sx, sy, w, h, transform);
        }
    }

    public static void queueText(byte kind, String text, int x, int y, int anchor, int rgb, int layer) {
        int slot = add(TEXT, rgb, x, y, anchor, layer);
        if (slot >= 0) {
            texts[slot] = text;
        }
    }

    public static void queueRect(byte kind, int x, int y, int w, int h, boolean filled, int anchor, int rgb, int layer) {
        if (w > 0 && h > 0) {
            box(add(RECT, rgb, x, y, anchor, layer), 0, 0, w, h, filled ? 1 : 0);
        }
    }

    public static void queueArc(byte kind, int x, int y, int w, int h, int start, int arc, boolean filled, int anchor, int rgb, int layer) {
        if (w > 0 && h > 0) {
            int slot = add(ARC, rgb, x, y, anchor, layer);
            box(slot, 0, 0, w, h, filled ? 1 : 0);
            if (slot >= 0) {
                starts[slot] = start;
                arcs[slot] = arc;
            }
        }
    }

    public static void drawSlot(Graphics graphics, int slot) {
        int x = xs[slot];
        int y = ys[slot];
        int w = ws[slot];
        int h = hs[slot];
        int anchor = anchors[slot];
        Image image = null;
        switch (kinds[slot]) {
            case TEXT:
                graphics.setColor(values[slot]);
                // 20 is Graphics.TOP | Graphics.LEFT (16 + 4).
                graphics.drawString(texts[slot], x, y, anchor == 0 ? 20 : anchor);
                return;
            case IMAGE:
                image = loadImage(values[slot]);
                if (image == null) {
                    return;
                }
                // Only queueImage stores w -1, because queueRegion rejects sizes below 1.
                if (w < 0) {
                    w = image.getWidth();
                    h = image.getHeight();
                }
        }
        // DrawQueue places boxes by their top-left corner itself: MIDP rectangles and arcs have no anchor,
        // and MicroEmulator's drawRegion puts bottom/right anchored regions one pixel off
        x -= (anchor & Graphics.HCENTER) != 0 ? w / 2 : (anchor & Graphics.RIGHT) != 0 ? w : 0;
        // HCENTER is tested before RIGHT and VCENTER before BOTTOM, so a centre bit wins. With
        // anchor 36 (BOTTOM | LEFT) and h 31, y 100 gives a top edge of 69 and x is unchanged.
        y -= (anchor & Graphics.VCENTER) != 0 ? h / 2 : (anchor & Graphics.BOTTOM) != 0 ? h : 0;
        switch (kinds[slot]) {
            case IMAGE:
                // Anchor 20 because x and y are already the top-left corner. None of the four
                // transforms swaps width and height, so the w and h used for placement match the
                // drawn size.
                graphics.drawRegion(image, sxs[slot], sys[slot], w, h, TRANSFORMS[codes[slot] & 3], x, y, 20);
                break;
            default:
                graphics.setColor(values[slot]);
                // TEXT returned above, so any kind that reaches here is RECT or ARC.
                if (kinds[slot] == RECT) {
                    if (codes[slot] == 1) {
                        // MIDP drawRect covers w + 1 by h + 1 pixels, while fillRect covers w by
                        // h.
                        graphics.fillRect(x, y, w, h);
                    } else {
                        graphics.drawRect(x, y, w, h);
                    }
                } else if (codes[slot] == 1) {
                    graphics.fillArc(x, y, w, h, starts[slot], arcs[slot]);
                } else {
                    graphics.drawArc(x, y, w, h, starts[slot], arcs[slot]);
                }
        }
    }
}
