/*
 * A PathOp that draws a two-segment point centred on center instead of a straight line, sized by
 * the given radius shrunk by 0.001.
 */
package app.path;

public final class RoundPathOp extends PathOp {
    public final float radius;

    public RoundPathOp(float radius) {
        super(0);
        this.radius = radius - 0.001f;
    }

    @Override
    public final void applyPath(float length, float center, float ratio, PathBuilder path) {
        double diagonal = ((double)this.radius) * Math.sqrt(2);
        float half = ((float)(diagonal / 2));
        // rise equals half, since half² is r²/2: for radius 10, half and rise are both about 7.07,
        // and the tip sits at y ≈ −4.14 with both ends at y ≈ 2.93.
        float rise = ((float)(Math.sqrt(Math.pow(((double)this.radius), 2) - Math.pow(((double)half), 2))));
        path.start(center - half, ((float)(-(diagonal - ((double)this.radius)))) + rise, 270f, 0f);
        path.lineTo(center, ((float)(-(diagonal - ((double)this.radius)))));
        path.lineTo(center + half, ((float)(-(diagonal - ((double)this.radius)))) + rise);
    }

}
