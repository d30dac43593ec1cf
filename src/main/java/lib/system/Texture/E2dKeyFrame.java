/*
 * Stores one tween key frame as package-visible fields that E2dCharcterTween reads directly; unset
 * values stay at no offset, scale 1, full alpha and white tint.
 */
package lib.system.Texture;

/**
 * One end of a tween: offset from the base, scale, alpha and tint.
 */
public class E2dKeyFrame {

	int _x = 0, _y = 0, _alpha = 255, _r = 255, _g = 255, _b = 255;
	float _sx = 1f, _sy = 1f;

	/**
	 * The render list argument is not kept; a key frame is never drawn.
	 */
	public E2dKeyFrame(RenderHelper r) {}

	public E2dKeyFrame x(int v) { _x = v; return this; }
	public E2dKeyFrame y(int v) { _y = v; return this; }
	public E2dKeyFrame scalex(float v) { _sx = v; return this; }
	public E2dKeyFrame scaley(float v) { _sy = v; return this; }
	public E2dKeyFrame alpha(int v) { _alpha = v; return this; }
	public E2dKeyFrame R(int v) { _r = v; return this; }
	public E2dKeyFrame G(int v) { _g = v; return this; }
	public E2dKeyFrame B(int v) { _b = v; return this; }
}
