package camera;

/** Each preview frame of an open camera, in the preview format (NV21). */
public interface PreviewFrameCallback {
    void onPreviewFrame(byte[] previewData);
}
