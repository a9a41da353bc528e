package co;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview.OnViewTapListener;

/** A tap on a page view, with where it landed (the photo view's tap listener). */
public interface ViewTapListener extends OnViewTapListener {
}
