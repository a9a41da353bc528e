package chat;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.ai.model.SScenario;

/**
 * One row of the AI chat: a line of the scenario (its contents) and whether its audio is playing.
 * The row type is the line's own (received, sent or a scene transition).
 */
public class ChatMessage implements MultiItemEntity {
    public final SScenario.SContents contents;
    private boolean playing;

    public ChatMessage(SScenario.SContents contents) {
        this.contents = contents;
    }

    @Override
    public int getItemType() {
        return contents.getItemType();
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
