package listener;

/**
 * The listener that a started selection screen builds from the creator in its intent
 * (iActivityListenerCreator.create) and reports its choices to.
 */
public interface ActivityListener {
}
