/*
 * Finds an emoji metadata entry in a font held in a mapped buffer and returns a MetadataTable
 * positioned on it. It walks the big-endian table directory to the 'meta' table, then scans that
 * table's entries for either checked tag. It then switches to little-endian and resolves the
 * entry's table and vtable positions. A missing table or entry ends in IOException.
 */
package app.codec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import metadata.MetadataTable;

public abstract class FontMetadataReader {

    public static MetadataTable read(MappedByteBuffer mappedByteBuffer) throws IOException {

        // The duplicate has its own position and byte order, so the caller's buffer is left
        // untouched.
        ByteBuffer byteBuffer = mappedByteBuffer.duplicate();
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.position(byteBuffer.position() + 4);
        // Masked to read as unsigned; more than 100 records is rejected as malformed.
        int tableCount = byteBuffer.getShort() & 65535;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        byteBuffer.position(byteBuffer.position() + 6);
        int tableIndex = 0;
        long metaOffset = -1;
        // Each directory record is 16 bytes: a tag, four skipped bytes, an unsigned offset, then
        // four more skipped bytes.
        while (true) {
            if (tableIndex >= tableCount) {
                break;
            }
            int tag = byteBuffer.getInt();
            byteBuffer.position(byteBuffer.position() + 4);
            long offset = byteBuffer.getInt() & 4294967295L;
            byteBuffer.position(byteBuffer.position() + 4);
            // 'meta' table tag
            if (1835365473 == tag) {
                metaOffset = offset;
                break;
            }
            tableIndex++;
        }
        // Offsets are unsigned, so -1 can only mean that no 'meta' record was seen.
        if (metaOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }
        // The net effect is an absolute seek to metaOffset.
        byteBuffer.position(((int) (metaOffset - ((long) byteBuffer.position()))) + byteBuffer.position());
        byteBuffer.position(byteBuffer.position() + 12);
        long entryCount = 4294967295L & ((long) byteBuffer.getInt());
        // Each entry is 12 bytes, and entryOffset counts from the start of the 'meta' table.
        for (long entryIndex = 0; entryIndex < entryCount; entryIndex++) {
            int entryTag = byteBuffer.getInt();
            long entryOffset = byteBuffer.getInt() & 4294967295L;
            byteBuffer.getInt();
            // 'Emji' or 'emji' entry tag
            if (1164798569 == entryTag || 1701669481 == entryTag) {
                byteBuffer.position((int) (entryOffset + metaOffset));
                MetadataTable metadataTable = new MetadataTable();
                // This must precede the absolute reads below, and the returned table keeps this
                // order.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                int start = byteBuffer.position();
                // For example, if start is 1000 and holds 16, tablePosition is 1016; an int 8 at
                // 1016 then gives vtableStart 1008.
                int tablePosition = byteBuffer.getInt(start + 0) + start;
                metadataTable.buffer = byteBuffer;
                metadataTable.tablePosition = tablePosition;
                int vtableStart = metadataTable.vtableStart = tablePosition - byteBuffer.getInt(tablePosition);
                metadataTable.vtableSize = byteBuffer.getShort(vtableStart);
                return metadataTable;
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
