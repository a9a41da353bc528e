package i8;

/**
 * The player a progress report comes from.
 */
public interface PlayerInfo {
}
