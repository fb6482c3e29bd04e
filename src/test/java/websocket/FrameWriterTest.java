/*
 * Tests FrameWriter, which queues WebSocket frames and writes them to its channel from its own
 * thread. The first test reads back what that thread wrote and checks that each frame is final and
 * masked, has the right opcode, and uses the right length form. The second test checks that once
 * closing is set, the queue accepts only a single close frame (opcode 8).
 */
package websocket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;

import org.junit.Test;

public class FrameWriterTest {
    private static byte[] payload(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            // The cast wraps i*7 into a byte, so the payloads vary and a shifted or unmasked byte
            // would show up.
            data[i] = (byte) (i * 7);
        }
        return data;
    }

    /** Reads one frame from the buffer, checks that it is final and masked, and unmasks it. */
    private static byte[] readFrame(ByteBuffer frames, int opcode) {
        assertEquals(0x80 | opcode, frames.get() & 0xFF);
        int second = frames.get() & 0xFF;
        assertEquals(0x80, second & 0x80);
        long length = second & 0x7F;
        // 126 means a 16-bit length follows and 127 a 64-bit one; getShort is signed, so 65535
        // would read as -1 without the 0xFFFF mask.
        if (length == 126) {
            length = frames.getShort() & 0xFFFF;
        } else if (length == 127) {
            length = frames.getLong();
        }
        byte[] mask = new byte[4];
        frames.get(mask);
        byte[] data = new byte[(int) length];
        frames.get(data);
        for (int i = 0; i < data.length; i++) {
            // The 4-byte mask repeats over the payload, and a second XOR with it restores the
            // data.
            data[i] ^= mask[i % 4];
        }
        return data;
    }

    @Test
    public void writerThreadWritesQueuedFramesInOrderWithEachLengthForm() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FrameWriter writer = new FrameWriter(new d_2(), 1);
        writer.channel = Channels.newChannel(out);
        writer.thread.start();

        // 125 is the largest inline length, 126 the smallest 16-bit one, 65535 the largest 16-bit
        // one and 65536 the smallest 64-bit one.
        int[] lengths = {125, 126, 65535, 65536};
        for (int length : lengths) {
            writer.send((byte) 2, payload(length));
        }
        writer.send((byte) 1, "hi".getBytes("UTF-8"));
        // Each header is 2 bytes plus a 4-byte mask, so 6 in all; add 2 for a 16-bit length (8) or
        // 8 for a 64-bit length (14).
        int expected = (125 + 6) + (126 + 8) + (65535 + 8) + (65536 + 14) + (2 + 6);
        // The writer thread runs on its own, so the test polls until every byte has arrived,
        // giving up after 5 seconds.
        for (long deadline = System.currentTimeMillis() + 5000;
             out.size() < expected && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(10);
        }
        writer.thread.interrupt();

        ByteBuffer frames = ByteBuffer.wrap(out.toByteArray());
        assertEquals(expected, frames.remaining());
        for (int length : lengths) {
            assertArrayEquals(payload(length), readFrame(frames, 2));
        }
        assertEquals("hi", new String(readFrame(frames, 1), "UTF-8"));
    }

    @Test
    public void onceClosingOnlyOneCloseFrameMayBeSent() {
        FrameWriter writer = new FrameWriter(new d_2(), 2);
        writer.closing = true;
        assertThrows(e_2.class, () -> writer.send((byte) 1, new byte[1]));
        writer.send((byte) 8, new byte[0]);
        assertThrows(e_2.class, () -> writer.send((byte) 8, new byte[0]));
        // Only the first close frame was queued.
        assertEquals(1, writer.queue.size());
    }
}
