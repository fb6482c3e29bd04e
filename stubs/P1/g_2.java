package P1;

/**
 * Stand-in for Flutter's event sink (its engine is not served): b hands one event to the Dart
 * side.
 */
public interface g_2 {
    void b(Object event);
}
