/*
 * Runs one job chosen by mode on its target. For mode 12 the target's queue is drained onto its
 * channel on one thread, so frames go out in queue order. Any other mode returns at once.
 */
package E;

import java.io.IOException;
import java.nio.ByteBuffer;

import websocket.FrameWriter;

/**
 * A task for a thread; mode selects what it runs on its target.
 */
public final class b_2 implements Runnable {
    public final int mode;
    public final Object target;

    public b_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Mode 12 is a FrameWriter's thread: it writes each queued frame whole to the writer's
        // channel, in order, until the thread is interrupted or a write fails.
        if (mode == 12) {
            FrameWriter writer = (FrameWriter) target;
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    // take blocks until a frame is queued; an interrupt during the wait ends the
                    // loop through the catch.
                    ByteBuffer frame = writer.queue.take();
                    // A channel write may take only part of the buffer, so it repeats until the
                    // frame is sent whole.
                    while (frame.hasRemaining()) {
                        writer.channel.write(frame);
                    }
                }
            } catch (InterruptedException | IOException e) {
                // The writer stops; frames still queued are not sent.
            }
        }
    }
}
