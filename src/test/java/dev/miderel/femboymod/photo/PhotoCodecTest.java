/*
 * Round-trips a gradient picture through PhotoCodec and checks that decode returns an empty
 * Optional for empty, cut-off, arbitrary and too-long input.
 */
package dev.miderel.femboymod.photo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PhotoCodecTest {
    @Test
    void aPictureSurvivesEncodeAndDecodeInPaletteColours() {
        int[] argb = new int[PhotoCodec.RAW_BYTES];
        for (int i = 0; i < argb.length; i++) {
            // Red grows with the column and green with the row, two steps per pixel, and blue
            // stays 0x40. For example, i = SIZE + 3 is column 3, row 1, which gives 0xFF060240.
            argb[i] = 0xFF000000 | (i % PhotoCodec.SIZE) * 2 << 16 | (i / PhotoCodec.SIZE) * 2 << 8 | 0x40;
        }
        byte[] data = PhotoCodec.encode(argb);
        assertTrue(data.length <= PhotoCodec.MAX_BYTES);

        int[] decoded = PhotoCodec.decode(data).orElseThrow();
        for (int i = 0; i < argb.length; i++) {
            for (int shift = 0; shift <= 16; shift += 8) {
                // Shifts 0, 8 and 16 pick blue, green and red, and each must land within 51 of the
                // input after palette quantization. Alpha is not checked.
                int error = Math.abs((decoded[i] >> shift & 255) - (argb[i] >> shift & 255));
                assertTrue(error <= 51, "channel off by " + error + " at pixel " + i);
            }
        }
        // Re-encoding pixels that were already decoded gives exactly the same pixels back, so
        // palette colours pass through unchanged.
        assertArrayEquals(decoded, PhotoCodec.decode(PhotoCodec.encode(decoded)).orElseThrow());
    }

    @Test
    void malformedTruncatedOrOversizedDataIsRefused() {
        int[] grey = new int[PhotoCodec.RAW_BYTES];
        Arrays.fill(grey, 0xFF808080);
        byte[] data = PhotoCodec.encode(grey);

        // Each bad input is refused with an empty Optional rather than an exception: no bytes, the
        // first half of valid data, five arbitrary bytes, and one byte over MAX_BYTES.
        assertEquals(java.util.Optional.empty(), PhotoCodec.decode(new byte[0]));
        assertTrue(PhotoCodec.decode(Arrays.copyOf(data, data.length / 2)).isEmpty());
        assertTrue(PhotoCodec.decode(new byte[] {1, 2, 3, 4, 5}).isEmpty());
        assertTrue(PhotoCodec.decode(new byte[PhotoCodec.MAX_BYTES + 1]).isEmpty());
    }
}
