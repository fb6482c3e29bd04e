/*
 * Gives each thread its own strict UTF-8 coder. Mode 0 yields a decoder and any other mode yields
 * an encoder, and both report malformed or unmappable input instead of replacing it.
 */
package websocket;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public final class CharsetCoderLocal extends ThreadLocal<Object> {
    public final int mode;

    public CharsetCoderLocal(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object initialValue() {
        // This runs once per thread on its first get, because coder instances keep state and must
        // not be shared across threads.
        if (mode == 0) {
            // Decoder
            CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
            decoder.onMalformedInput(CodingErrorAction.REPORT);
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            return decoder;
        } else {
            // Encoder
            CharsetEncoder encoder = Charset.forName("UTF8").newEncoder();
            encoder.onMalformedInput(CodingErrorAction.REPORT);
            encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            return encoder;
        }
    }
}
