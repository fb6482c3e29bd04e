package P1;

/**
 * Stand-in for Flutter's stream handler (its engine is not served): a is called when the Dart side
 * listens on the handler's channel, onCancel when it stops listening.
 */
public interface h_2 {
    void a(Object arguments, g_2 eventSink);

    void onCancel();
}
