/*
 * Loads a sprite sheet from a single stream, together with its frame rectangles, multi-part
 * sequences and timed groups, and draws them. Frames are rectangles in one image, a sequence draws
 * several frames at offsets, and a group is a timeline of sequences with durations. drawTimed
 * turns elapsed time into a sequence index through frameIndexAt, draws it through drawSequence and
 * drawFrame, and reports whether the group's last entry has been reached.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAnimation {
    public int frameCount;
    public int sequenceCount;
    public int groupCount;
    private Image image;
    // Four entries per frame: x, y, width, height in the image
    private short[] frameData;
    // Three entries per part: frame, dx, dy
    private short[][] sequences;
    // Entry 0 is the total duration, then pairs of sequence and duration
    private short[][] timings;

    /**
     * Stream layout: a frame count, then x and y as shorts and two unsigned bytes per frame; a
     * sequence count, then per sequence a part count and parts of an unsigned-byte frame and short
     * dx, dy; a group count, then per group a pair count and pairs of an unsigned-byte sequence
     * and a short duration. All remaining bytes are the image. Any failure is printed and leaves
     * the later fields unset.
     */
    public SpriteAnimation(DataInputStream is) {
        try {
            frameCount = is.readUnsignedByte();
            frameData = new short[frameCount << 2];
            for (int i = 0; i < frameCount; i++) {
                short x = is.readShort();
                short y = is.readShort();
                short w = (short) is.readUnsignedByte();
                short h = (short) is.readUnsignedByte();
                frameData[(i << 2) + 0] = x;
                frameData[(i << 2) + 1] = y;
                frameData[(i << 2) + 2] = w;
                frameData[(i << 2) + 3] = h;
            }
            sequenceCount = is.readUnsignedByte();
            sequences = new short[sequenceCount][];
            for (int i = 0; i < sequenceCount; i++) {
                int k = is.readUnsignedByte();
                sequences[i] = new short[k * 3];
                for (int j = 0; j < k; j++) {
                    short fr = (short) is.readUnsignedByte();
                    short dx = is.readShort();
                    short dy = is.readShort();
                    sequences[i][j * 3 + 0] = fr;
                    sequences[i][j * 3 + 1] = dx;
                    sequences[i][j * 3 + 2] = dy;
                }
            }
            groupCount = is.readUnsignedByte();
            timings = new short[groupCount][];
            for (int i = 0; i < groupCount; i++) {
                // The duration sum is kept in a short, so totals above 32767 wrap.
                short duration = 0;
                int k = is.readUnsignedByte();
                timings[i] = new short[(k << 1) + 1];
                for (int j = 0; j < k; j++) {
                    short frame = (short) is.readUnsignedByte();
                    short dur = is.readShort();
                    timings[i][1 + (j << 1) + 0] = frame;
                    timings[i][1 + (j << 1) + 1] = dur;
                    duration += dur;
                }
                timings[i][0] = duration;
            }
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[128];
            // Reading until read returns -1 collects every remaining byte as the image data.
            for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
                os.write(buffer, 0, n);
            }
            byte[] imageData = os.toByteArray();
            image = Image.createImage(imageData, 0, imageData.length);
            os.close();
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean drawTimed(Graphics graphics, int group, long time, int px, int py, boolean looped) {
        int frame = -1;
        try {
            // Math.abs makes negative times positive before the lookup.
            frame = frameIndexAt(group, Math.abs(time), looped);
            drawSequence(graphics, frame, px, py);
        } catch (Exception ex) {
            Log.print("Time = " + time);
        }
        // The group's last sequence being drawn is the signal for a finished animation.
        if (frame >= lastIndex(group)) {
            return true;
        }
        return false;
    }

    private int lastIndex(int group) {
        // The second-to-last entry is the sequence of the group's final pair; for example, {150,
        // 3, 100, 5, 50} gives 5.
        return timings[group][timings[group].length - 2];
    }

    public final void drawSequence(Graphics graphics, int sequence, int px, int py) {
        short[] sequenceData = sequences[sequence];
        for (int i = 0; i < sequenceData.length / 3; i++) {
            drawFrame(graphics, sequenceData[i * 3 + 0], px + sequenceData[i * 3 + 1], py + sequenceData[i * 3 + 2]);
        }
    }

    public void drawFrame(Graphics graphics, int frame, int px, int py) {
        // The whole image is drawn shifted by the frame's origin and clipped to the frame's size
        // at px, py, so only that rectangle shows; the clip stays set after the call. The 0xFF
        // mask keeps the sizes, which were read as unsigned bytes, in the range 0 to 255.
        int x0 = frameData[(frame << 2) + 0];
        int y0 = frameData[(frame << 2) + 1];
        graphics.setClip(px, py,
                frameData[(frame << 2) + 2] & 0xFF,
                frameData[(frame << 2) + 3] & 0xFF);
        graphics.drawImage(image, px - x0, py - y0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Adds durations until the running total passes time, then returns the sequence of the last
     * pair added. With {150, 3, 100, 5, 50}, time 50 gives 3 and time 120 gives 5. Looped, time
     * 150 wraps to 0 and gives 3. Without looping, any time past 150 gives 5.
     */
    private int frameIndexAt(int group, long time, boolean loop) {
        long totalDuration = 0;
        if (loop) {
            time %= timings[group][0];
        }
        int i = 0;
        int itemsCount = ((timings [group].length - 1) >> 1);
        while (totalDuration <= time && i < itemsCount) {
            totalDuration += timings [group][1 + (i << 1) + 1];
            i++;
        }
        return timings [group][1 + ((i - 1) << 1)];
    }

    /**
     * Returns the spread from the smallest part offset (the second entry of each part) to the
     * largest offset plus frame entry 2. For example, offsets 0 and 10 with sizes 20 and 5 give
     * min 0, max 20, result 20.
     */
    public final int sequenceHeight(int sequence) {
        short[] sequenceData = sequences[sequence];
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int i = 0; i < sequenceData.length / 3; i++) {
            short index = sequenceData[i * 3 + 0];
            short dy = sequenceData[i * 3 + 1];
            int frH = frameData[(index << 2) + 2] & 0xff;
            minY = Math.min(minY, dy);
            maxY = Math.max(maxY, dy + frH);
        }
        return Math.abs(maxY - minY);
    }
}
