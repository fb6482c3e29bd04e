/*
 * Unchecked, so callers need not declare it; it carries only a message.
 */
package websocket;

/**
 * Thrown by FrameWriter.send when a frame may no longer be sent.
 */
public final class e_2 extends RuntimeException {
    public e_2(String message) {
        super(message);
    }
}
