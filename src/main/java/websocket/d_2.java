/*
 * Holds one shared default factory, whose threads are non-daemon and run at normal priority.
 */
package websocket;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The socket that owns a FrameWriter. Its static thread factory makes each writer's thread.
 */
public final class d_2 {
    public static final ThreadFactory n = Executors.defaultThreadFactory();
}
