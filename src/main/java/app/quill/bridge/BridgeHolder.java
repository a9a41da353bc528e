/*
 * Gives implementers a shared constant that refers to the single QuillBridgeChannels instance.
 */
package app.quill.bridge;

public interface BridgeHolder {

    QuillBridgeChannels quillBridge = QuillBridgeChannels.instance;
}
