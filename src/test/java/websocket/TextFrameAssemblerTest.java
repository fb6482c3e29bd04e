/*
 * Tests that TextFrameAssembler decodes UTF-8 fragments into its text buffer. accept returns false
 * and adds nothing when given malformed bytes or a character split across fragments.
 */
package websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TextFrameAssemblerTest {
    @Test
    public void joinsUtf8FragmentsIntoTheMessageText() {
        TextFrameAssembler assembler = new TextFrameAssembler();
        // accept appends to text, so the buffer must be set first.
        assembler.text = new StringBuilder();
        assertTrue(assembler.accept("señal ".getBytes(StandardCharsets.UTF_8)));
        assertTrue(assembler.accept("Wi-Fi €".getBytes(StandardCharsets.UTF_8)));
        assertEquals("señal Wi-Fi €", assembler.finish().j);
    }

    @Test
    public void rejectsInvalidBytesAndCharactersSplitAcrossFragments() {
        TextFrameAssembler assembler = new TextFrameAssembler();
        assembler.text = new StringBuilder("ok");
        assertFalse(assembler.accept(new byte[] {(byte) 0xC3, (byte) 0x28}));
        byte[] euro = "€".getBytes(StandardCharsets.UTF_8);
        // These are only the first two of the euro sign's three bytes, so decoding them on their
        // own fails.
        assertFalse(assembler.accept(new byte[] {euro[0], euro[1]}));
        assertEquals("ok", assembler.finish().j);
    }
}
