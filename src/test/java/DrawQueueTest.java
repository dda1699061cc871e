/*
 * Drives DrawQueue's static queue calls through GameHost on a freshly started game, then sorts or
 * flushes through the canvas and checks the order array, the image cache or pixels read back from
 * the offscreen screen. Nothing queued reaches the screen until flushSprites, which also empties
 * count. Every test clears the screen to black first, so a pixel no draw touched reads 0.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules DrawQueue rests on: layer order, transform codes, anchors, zero sizes, the image cache. */
public class DrawQueueTest {
    private static final int RED = 0xff0000, GREEN = 0x00ff00, BLUE = 0x0000ff, WHITE = 0xffffff;

    /**
     * Masks off alpha so pixels compare as plain 24-bit RGB.
     */
    private static int pixel(GameHost host, int x, int y) {
        int[] rgb = new int[1];
        host.screenImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /**
     * Black fill over the whole 240x320 screen makes untouched pixels read 0.
     */
    private static GameHost start() throws Exception {
        GameHost host = GameHost.start();
        host.graphics.setColor(0);
        host.graphics.fillRect(0, 0, 240, 320);
        return host;
    }

    private static void rect(GameHost host, int x, int y, int anchor, int rgb, int layer) throws Exception {
        host.call("DrawQueue", "queueRect", (byte) 1, x, y, 10, 10, true, anchor, rgb, layer);
    }

    private static int count(GameHost host) throws Exception {
        return ((Number) host.get("DrawQueue", "count")).intValue();
    }

    @Test
    public void layersSortStablyAndAnchorsPlaceRectangles() throws Exception {
        GameHost host = start();
        // Sorting is by ascending layer with ties kept in queue order: layer 1 gives indices 1 and
        // 4, layer 3 gives 3, layer 5 gives 0 and 2.
        int[] layers = {5, 1, 5, 3, 1};
        for (int layer : layers) {
            host.call("DrawQueue", "queueText", (byte) 4, "x", 0, 0, 20, 0, layer);
        }
        host.call(host.canvas, "sortSprites");
        int[] order = (int[]) host.get("DrawQueue", "order");
        assertArrayEquals(new int[] {1, 4, 3, 0, 2}, java.util.Arrays.copyOf(order, 5));
        // Drops the text entries so the rectangles queue from index 0.
        host.set("DrawQueue", "count", (short) 0);
        // At (5,5) blue, queued after red on layer 5, lands on top. At (25,5) white on layer 7
        // beats red on layer 3 though queued first.
        rect(host, 0, 0, 20, RED, 5);
        rect(host, 0, 0, 20, GREEN, 1);
        rect(host, 0, 0, 20, BLUE, 5);
        rect(host, 20, 0, 20, WHITE, 7);
        rect(host, 20, 0, 20, RED, 3);
        // Anchor 36 is BOTTOM|LEFT, so the rectangle covers y 20..29 and (40,30) stays black.
        // Anchor 17 below is HCENTER|TOP, so x 65 centers it over 60..69.
        rect(host, 40, 30, 36, GREEN, 1);
        rect(host, 65, 0, 17, WHITE, 1);
        host.call(host.canvas, "flushSprites", host.graphics);
        assertEquals(0, count(host));
        assertEquals(BLUE, pixel(host, 5, 5));
        assertEquals(WHITE, pixel(host, 25, 5));
        assertEquals(GREEN, pixel(host, 40, 20));
        assertEquals(0, pixel(host, 40, 30));
        assertEquals(WHITE, pixel(host, 60, 0));
        assertEquals(0, pixel(host, 59, 0));
    }

    @Test
    public void transformCodesMirrorAndFlipAndEmptyRegionsAreSkipped() throws Exception {
        GameHost host = start();
        // 2x2 image: red green / blue white
        Image[] images = (Image[]) host.get("DrawQueue", "images");
        // Filling slot 200 directly means the draws need no loading.
        images[200] = Image.createRGBImage(new int[] {RED, GREEN, BLUE, WHITE}, 2, 2, false);
        int[] topLeft = {RED, GREEN, BLUE, WHITE};
        for (int code = 0; code < 4; ++code) {
            host.call("DrawQueue", "queueImage", 200, 100 + 10 * code, 100, 20, (byte) code, 1);
        }
        // right column only, flipped top-bottom, placed by its bottom-left corner
        host.call("DrawQueue", "queueRegion", 200, 150, 102, new byte[] {1, 0, 1, 2}, 36, (byte) 2, 1);
        // These zero-width or zero-height draws are not queued: count 5 is the four images plus
        // the one region.
        host.call("DrawQueue", "queueRegion", 200, 0, 0, 0, 0, 0, 2, 20, (byte) 0, 1);
        host.call("DrawQueue", "queueWideRegion", 200, 0, 0, new short[] {0, 0, 2, 0}, 20, (byte) 0, 1);
        host.call("DrawQueue", "queueRect", (byte) 1, 0, 0, 0, 2, true, 20, 0, 1);
        assertEquals(5, count(host));
        host.call(host.canvas, "flushSprites", host.graphics);
        for (int code = 0; code < 4; ++code) {
            assertEquals("code " + code, topLeft[code], pixel(host, 100 + 10 * code, 100));
        }
        // The flipped right column, placed with its bottom-left at (150,102), covers y 100..101
        // with white above green.
        assertEquals(WHITE, pixel(host, 150, 100));
        assertEquals(GREEN, pixel(host, 150, 101));
        assertEquals(0, pixel(host, 150, 102));
    }

    @Test
    public void cacheLoadsOnceAndReleasesOneOrAllButSome() throws Exception {
        GameHost host = start();
        int[] ids = {1, 3, 21, 22, 25, 27, 44, 45, 50, 58, 60, 61, 63, 64, 73, 74, 75, 76, 77, 78, 80, 81,
            82, 83, 84, 85, 86, 87, 89, 92, 95, 97, 98, 99, 100, 112, 113, 117, 118, 119};
        for (int id : ids) {
            assertNotNull("image " + id, host.call("DrawQueue", "loadImage", id));
        }
        Image[] images = (Image[]) host.get("DrawQueue", "images");
        // A second load returns the cached object.
        assertSame(images[60], host.call("DrawQueue", "loadImage", 60));
        host.call("DrawQueue", "releaseImage", 60);
        // Id 7 was never loaded; the release goes through without error.
        host.call("DrawQueue", "releaseImage", 7);
        assertNull(images[60]);
        assertNotNull(images[61]);
        // Of the loaded ids only 61 survives.
        host.call("DrawQueue", "releaseImagesExcept", (Object) new int[] {61, 5});
        for (int id : ids) {
            assertEquals("image " + id, id == 61, images[id] != null);
        }
        // a draw loads its image on demand
        host.call("DrawQueue", "queueImage", 58, 0, 0, 20, (byte) 0, 1);
        // Queueing does not load the image; flushSprites does.
        assertNull(images[58]);
        host.call(host.canvas, "flushSprites", host.graphics);
        assertNotNull(images[58]);
    }
}
