package mainpage;

import mainview.SecondaryPresenter;

/**
 * A compact home activity that is its own presenter: the home activity refreshes it as its main
 * presenter (mainview.MainPresenter) and binds the message badge and dots to the views it holds
 * (SecondaryPresenter).
 */
public interface MainPresenter extends mainview.MainPresenter, SecondaryPresenter {
}
