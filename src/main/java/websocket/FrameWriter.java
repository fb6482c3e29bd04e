package websocket;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public final class FrameWriter {
    public WritableByteChannel channel;
    public final d_2 owner;
    public final Random random = new Random();

    // Cierre graceful
    public volatile boolean closing = false;
    public boolean closeSent = false;

    // Frames pendientes de escritura
    public final LinkedBlockingQueue<ByteBuffer> queue;

    // Thread de la clase
    public final Thread thread;

    public FrameWriter(d_2 owner, int index) {
        // Thread initialization
        this.thread = d_2.n.newThread(new E.b_2(12, this));
        thread.setName("TubeSockWriter-" + index);

        this.owner = owner;

        this.queue = new LinkedBlockingQueue<>();
    }

    // Builder del frame
    public final ByteBuffer buildFrame(byte opcode, byte[] data) {

        // Setting 0x80 marks this frame as final. For example, opcode 1 gives 0x81 and opcode 8
        // gives 0x88.
        byte firstByte = (byte) (0x80 | opcode); // Con operadores bitwise logicos, escribimos el primer byte:  FIN, RSV1 [0], RSV2 [0] RSV3 [0], OPCODE(4)

        // Identifique el tamaño del dato que queremos enviar
        int payloadLength = data.length;
        // Cabecera: 1 byte de FIN/OPCODE, 1 byte de longitud (más 2 u 8 extendidos) y 4 bytes de máscara
        int headerSize = payloadLength < 126 ? 6 : payloadLength <= 65535 ? 8 : 14;

        // Invoque un buffer de bytes con el size total del frame
        ByteBuffer frame = ByteBuffer.allocate(data.length + headerSize);

        // Ponga el primer byte (FIN + OPCODE)
        frame.put(firstByte);
        if (payloadLength < 126) {
            // 0 ... 125: la longitud va en el mismo byte que el bit de máscara
            frame.put((byte) (payloadLength | 0x80));
        } else if (payloadLength <= 65535) {
            // 126 ... 65535: marcador 126 con bit de máscara y longitud en 16 bits
            frame.put((byte) 254);
            // A length over 32767 becomes a negative short, but the two big-endian bytes are still
            // correct. For example, 40000 is written as 0x9C40.
            frame.putShort((short) payloadLength);
        } else {
            // > 65535: marcador 127 con bit de máscara y longitud en 64 bits
            frame.put((byte) 255);
            // An int length never needs the upper 32 bits, so they are zero.
            frame.putInt(0);
            frame.putInt(payloadLength);
        }

        // Máscara aleatoria aplicada al payload
        byte[] mask = new byte[4];
        this.random.nextBytes(mask);
        frame.put(mask);
        // Each payload byte is XORed with mask[index % 4]. Byte 5 uses mask[1].
        for (int index = 0; index < data.length; index++) {
            frame.put((byte) (data[index] ^ mask[index % 4]));
        }
        ((Buffer) frame).flip();
        return frame;
    }

    /**
     * Synchronized so that checking closeSent, setting it and queuing happen as one step.
     */
    public final synchronized void send(byte opcode, byte[] payload) {
        ByteBuffer frame = this.buildFrame(opcode, payload);

        // Durante el cierre solo se admite un único frame de cierre
        if (closing && (this.closeSent || opcode != 8)) {
            // Once closing is set, any non-close frame or a second close frame throws.
            throw new e_2("Shouldn't be sending");
        } else {
            if (opcode == 8) {
                this.closeSent = true;
            }

            this.queue.add(frame);
        }

    }


}
