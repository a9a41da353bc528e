package zi;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hyphenate.chat.EMMessage;
import com.quanevan.service.ai.model.SScenario;

/**
 * One row of the real dialogue's chat list: a voice line (11 received, 12 sent) with the
 * scenario line it answers and the speaker's avatar and name, a scene switch (15) or the
 * partner's waiting row (16). isPlaying marks the row whose voice is playing.
 */
public class ChatMessageItem implements MultiItemEntity {

    private final EMMessage message;
    private final SScenario.SContents contents;
    private final int itemType;
    private final String avatarUrl;
    private final String name;
    private boolean playing;

    /** A voice line: received (11) or sent (12) after the message's direction. */
    public ChatMessageItem(EMMessage message, SScenario.SContents contents, String avatarUrl, String name) {
        this(message, contents, message.direct() == EMMessage.Direct.RECEIVE ? 11 : 12, avatarUrl, name);
    }

    public ChatMessageItem(EMMessage message, SScenario.SContents contents, int itemType, String avatarUrl, String name) {
        this.message = message;
        this.contents = contents;
        this.itemType = itemType;
        this.avatarUrl = avatarUrl;
        this.name = name;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public EMMessage getMessage() {
        return message;
    }

    public SScenario.SContents getContents() {
        return contents;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
