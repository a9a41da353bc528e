/*
 * Abstract sink that receives a slice of a byte array, given by offset and length.
 */
package app.codec;

import java.io.IOException;

public abstract class ByteChunkWriter {

    public abstract void writeChunk(int offset, int length, byte[] data) throws IOException;
}
