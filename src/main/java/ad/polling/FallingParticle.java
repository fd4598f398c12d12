/*
 * Animates one falling image for a particle effect. Builder turns a drawable into a bitmap, can
 * rescale it, and holds the speed, rotation and randomness settings. The three-argument
 * constructor places a particle at a random point above a screen of the given size and derives its
 * speed, scale and angle from those settings. Each draw call runs update, which drifts x by the
 * sine of the angle, adds the fall speed to y and resets the particle once it leaves the screen,
 * then paints the bitmap at x, y.
 */
package ad.polling;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.Random;

public class FallingParticle {
    public Bitmap bitmap;
    /**
     * Kept so applyScale always rescales from the builder's base bitmap instead of compounding
     * earlier scaling.
     */
    public Builder config;
    public float fallSpeed;
    public float height;
    /**
     * Column the particle returns to on every reset; initialY is used only for the first start
     * height.
     */
    public int initialX;
    public int initialY;
    /**
     * Radians, clamped to a quarter turn either way by initRotation; sway moves x by ten times its
     * sine on every update.
     */
    public float angle = 0.0f;
    public boolean randomRotation = false;
    public boolean randomScale = false;
    public boolean randomSpeed = false;
    public Random random;
    public int rotationSpeed;
    public int screenHeight;
    public int screenWidth;
    public int speed;
    public boolean swaying = false;
    public float width;
    public float x;
    public float y;

    public static final class Builder {
        public Bitmap bitmap;
        public boolean randomRotation = false;
        public boolean randomScale = false;
        public boolean randomSpeed = false;
        public int rotation = 0;
        /**
         * Default fall of 10 per update when setSpeed is not called.
         */
        public int speed = 10;
        public boolean swaying = false;

        public Builder(Drawable fallingImageDrawable) {
            this.bitmap = FallingParticle.toBitmap(fallingImageDrawable);
        }

        public Builder setSpeed(int speed, boolean randomSpeed) {
            this.speed = speed;
            this.randomSpeed = randomSpeed;
            return this;
        }

        public Builder setRotation(int rotationSpeed, boolean randomRotation, boolean swaying) {
            this.rotation = rotationSpeed;
            this.randomRotation = randomRotation;
            this.swaying = swaying;
            return this;
        }

        public Builder setScale(int width, int height, boolean randomScale) {
            // Scales whatever bitmap the builder holds at that moment, so a second call rescales
            // the already scaled image.
            this.bitmap = FallingParticle.scaleBitmap(this.bitmap, width, height);
            this.randomScale = randomScale;
            return this;
        }

        public FallingParticle build() {
            return new FallingParticle(this);
        }
    }

    // Template built from the builder only; it has no random source or screen bounds.
    public FallingParticle(Builder builder) {
        this.config = builder;
        this.speed = builder.speed;
        this.bitmap = builder.bitmap;
        this.randomSpeed = builder.randomSpeed;
        this.randomScale = builder.randomScale;
        this.randomRotation = builder.randomRotation;
        this.swaying = builder.swaying;
    }

    /**
     * screenWidth and screenHeight must be positive, or Random.nextInt throws. initialY falls in
     * [-screenHeight, 0), so particles start above the view at staggered heights. config, speed and
     * rotationSpeed must be set before the init calls that read them.
     */
    public FallingParticle(Builder builder, int screenWidth, int screenHeight) {
        this.random = new Random();
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.initialX = this.random.nextInt(screenWidth);
        this.initialY = this.random.nextInt(screenHeight) - screenHeight;
        this.x = this.initialX;
        this.y = this.initialY;
        this.config = builder;
        this.randomSpeed = builder.randomSpeed;
        this.randomScale = builder.randomScale;
        this.randomRotation = builder.randomRotation;
        this.swaying = builder.swaying;
        this.speed = builder.speed;
        this.rotationSpeed = builder.rotation;
        initFallSpeed();
        applyScale();
        initRotation();
    }

    public final void update() {
        sway();
        fall();
        // Resets once the particle is below the bottom edge or more than one bitmap width beyond
        // either side.
        if (this.y > ((float) this.screenHeight) || this.x < ((float) (-this.bitmap.getWidth())) || this.x > ((float) (this.screenWidth + this.bitmap.getWidth()))) {
            reset();
        }
    }

    public final void sway() {
        // Angle 0 gives no drift; angle pi/2 gives 10 pixels to the right per update.
        this.x = (float) (this.x + Math.sin(this.angle) * 10.0d);
        if (this.swaying) {
            // With swaying on, the angle takes a random step of less than 0.0025 radians on each
            // update, so the drift slowly wanders.
            this.angle = (float) (this.angle + (float) (this.random.nextBoolean() ? -1 : 1) * Math.random() * 0.0025d);
        }
    }

    public final void applyScale() {
        Bitmap scaleBitmap;
        if (this.randomScale) {
            // nextInt(10) + 1 gives 1 to 10, so the factor runs from 0.1 to 1.0; a draw of 4 gives
            // 0.5 and turns a 64 px image into 32 px.
            float tenths = (float) (this.random.nextInt(10) + 1);
            float factor = tenths * 0.1f;
            scaleBitmap = scaleBitmap(this.config.bitmap, (int) (((float) this.config.bitmap.getWidth()) * factor), (int) (((float) this.config.bitmap.getHeight()) * factor));
        } else {
            scaleBitmap = this.config.bitmap;
        }
        this.bitmap = scaleBitmap;
        // Width and height come from the scaled bitmap; reset uses height to place the particle
        // just above the top edge.
        this.width = (float) scaleBitmap.getWidth();
        this.height = (float) this.bitmap.getHeight();
    }

    public final void fall() {
        this.y += this.fallSpeed;
    }

    public final void initFallSpeed() {
        if (this.randomSpeed) {
            // Multiplies speed by 1.1, 1.2 or 1.3; with speed 10 the fall is 11, 12 or 13 per
            // update.
            this.fallSpeed = (float) (((((double) this.random.nextInt(3)) + 1.0d) * 0.1d) + 1.0d) * ((float) this.speed);
        } else {
            this.fallSpeed = (float) this.speed;
        }
    }

    public final void initRotation() {
        if (this.randomRotation) {
            // A random sign times a value in [0, 1), scaled by rotationSpeed / 50; a rotation of
            // 25 gives an angle in (-0.5, 0.5).
            this.angle = (float) ((double) (this.random.nextBoolean() ? -1 : 1) * Math.random() * ((double) this.rotationSpeed) / 50.0d);
        } else {
            this.angle = ((float) this.rotationSpeed) / 50.0f;
        }
        // Keeps the angle within a quarter turn, where sine only rises, so a larger rotationSpeed
        // raises the drift towards 10 pixels instead of wrapping it back down.
        if (this.angle > 1.5707964f) {
            this.angle = 1.5707964f;
        } else if (this.angle < -1.5707964f) {
            this.angle = -1.5707964f;
        }
    }

    public final void reset() {
        // Puts the particle back at its starting column, just above the top edge, then draws a new
        // speed and angle.
        this.x = this.initialX;
        this.y = -this.height;
        initFallSpeed();
        initRotation();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Per-axis ratios of target size to current size; createBitmap with filtering on applies
        // them, so the result is about newWidth by newHeight.
        float scaleWidth = ((float) newWidth) / ((float) width);
        float scaleHeight = ((float) newHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // An OPAQUE drawable gets RGB_565. Any other opacity keeps an alpha
        // channel with ARGB_8888. A non-positive intrinsic size makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Each call advances the particle one step before painting, so the motion speed depends on how
     * often draw is called.
     */
    public void draw(Canvas c) {
        update();
        c.drawBitmap(this.bitmap, this.x, this.y, null);
    }
}
