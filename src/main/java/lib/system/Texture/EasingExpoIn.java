package lib.system.Texture;

/**
 * Exponential ease-in: slow start, fast end.
 */
public class EasingExpoIn {

	public float ease(float t) {
		return t <= 0f ? 0f : (float)Math.pow(2, 10 * (t - 1));
	}
}
