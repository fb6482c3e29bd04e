/*
 * Collects the text of a fragmented message. Each accepted fragment is strictly decoded as UTF-8
 * with the calling thread's decoder and appended to the builder. Then finish wraps the joined
 * string in a result object.
 */
package websocket;

import W0.c_2;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;

public final class TextFrameAssembler implements FrameAssembler {

    // Los decoders y encoders son strictos. No dejan pasar bytes erroneos
    public static final CharsetCoderLocal UTF8_DECODER = new CharsetCoderLocal(0);
    public static final CharsetCoderLocal UTF8_ENCODER = new CharsetCoderLocal(1);

    public StringBuilder text;

    @Override
    public boolean accept(byte[] fragment) {
        String decodedText = null;
        try {
            // THIS IS WHERE DECODING EXCEPTIONS OCCUR
            CharsetDecoder decoder = (CharsetDecoder) UTF8_DECODER.get();
            // decode sees only this fragment and reports an incomplete trailing sequence, so a
            // character split across two fragments throws here and makes accept return false.
            CharBuffer decoded = decoder.decode(ByteBuffer.wrap(fragment));
            decodedText = decoded.toString();
        } catch (CharacterCodingException e) {
            // Invalid UTF-8 is rejected
            return false;
        }

        if (decodedText != null) {
            text.append(decodedText);
            return true;
        }

        return false;
    }

    @Override
    public c_2 finish() {
        c_2 done = new c_2(14, false);
        done.j = text.toString();
        return done;
    }

}
