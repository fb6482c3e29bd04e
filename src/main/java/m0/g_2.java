package m0;

/**
 * The logger that the socket hands to its writers.
 */
public final class g_2 {
}
