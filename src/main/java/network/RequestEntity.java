package network;

/**
 * The multipart body of a request, as written into an error log.
 */
public interface RequestEntity {
    boolean isEmpty();

    void writeTo(StringBuilder sb);
}
