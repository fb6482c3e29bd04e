package websocket;

import W0.c_2;

/**
 * Implementations keep state across accept calls, and finish returns everything accepted so far.
 */
public interface FrameAssembler {
    /**
     * Acepta un fragmento de un frame. Devuelve false si falla
     */
    boolean accept(byte[] fragment);

    /**
     * Devuelve el resultado del assembler
     */
    c_2 finish();
}
