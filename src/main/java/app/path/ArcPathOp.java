/*
 * Starts the builder at (0, size·scale), passing 180 and 90 through, then lines to (size·scale,
 * 0), since sin 90° is 1 and sin 0° is 0; size 10 and scale 2 give (0,20) to (20,0).
 */
package app.path;

import app.codec.PathEffect;

public final class ArcPathOp extends PathEffect {
    @Override
    public final void applyCorner(PathBuilder path, float scale, float size) {
        path.start(0f, size * scale, 180f, 90f);
        path.lineTo(((float)((((double)size)) * Math.sin(Math.toRadians(90.0)) * ((double)scale))), ((float)((((double)size)) * Math.sin(Math.toRadians(0.0)) * ((double)scale))));
    }
}
