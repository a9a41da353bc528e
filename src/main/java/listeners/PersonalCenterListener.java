package listeners;

import listener.SubassemblyClickListener;

/**
 * Hears a tap on the home page's personal-centre card, and on the card's menu entries (message
 * centre, class moments, settings, mall) as the home page's items.
 */
public interface PersonalCenterListener extends SubassemblyClickListener {
    void onCenterClick();
}
