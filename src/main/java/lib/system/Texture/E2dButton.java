/*
 * A tappable sprite built on five tween presets: 0 slides and fades in, 1 offsets and tints on
 * press, 2 returns to rest, 3 flashes red on a tap, 4 slides and fades out. While enabled,
 * update() hit-tests touches against the bounds and plays a preset on each change of hover or tap.
 * A release while over the button sets the tap flag for one frame. The next update() clears it
 * unless the caller reads chkTap() and calls resetTap() first.
 */
package lib.system.Texture;

import com.app.yougyujyo.Sound;

import us.talrolor.yougyujyo.R;

public class E2dButton extends E2dCharcterTween {
	
	private boolean _over = false;
	private boolean _tap = false;
	private float _baseScale = 1f;
	/**
	 * Starts false so that the constructor's enable(true) plays the entry tween.
	 */
	private boolean _enable = false;
	
	public E2dButton(final RenderHelper screen, final String buttonres, final boolean center, final int x, final int y, final int zorder, final float baseScale) {
		super(screen, center, true, x,y);
		
		RenderHelper rh = getRenderHelper();
		
		_baseScale = baseScale;
		
		zorder(zorder);
		path(buttonres).x(0).y(0).alpha(0);
		
		this. setting_start(0).from(new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x(0).y(10).alpha(0)).to(new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x(0).y(0)).easing(new EasingExpoIn( ));
		this. setting_start(1).to(new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x(0).y(2).R(255).G(200).B(200)).easing(new EasingExpoIn( ));
		this. setting_start(2).to(new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x(0).y(0)).easing(new EasingExpoIn( ));
		this. setting_start(3).to(new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x(0).y(0).R(255).G(0).B(0)).easing(new EasingExpoIn( ));
		this. setting_start(4).to(new E2dKeyFrame(rh).scalex(baseScale).scaley(baseScale).x(0).y(10).alpha(0)).easing(new EasingExpoIn( ));
		
		_over = false;
		_tap = false;
		_enable = false;
		
		enable(true);
	
	}
	
	public boolean chkTap( ) {
		return _tap;
	}
	
	public void enable(boolean on){
		
		visible(true);
		
		if(!_enable && on){
			start(0,1.0f);
			_enable = true;
		}
		
		if(_enable && !on){
			start(4,1.0f);
			_enable = false;
		}
		
	}
	
	/**
	 * Plays a sound only when a tap is pending: type 1 gives the normal button sound, type 2 the
	 * food sound, any other type none.
	 */
	public void resetTap(int type){
		
		start(2,0.1f);
		
		if(_tap){
			if(1 == type){
				Sound.instance().play(R.raw.se_btn, false);
			}
			if(2 == type){
				Sound.instance().play(R.raw.se_btn_food, false);
			}
		}
		
		_tap = false;
		
	}
	
	public void update(long now, int touch, float tx, float ty) {

		if(_enable) {
			
			boolean over = false, tap = false;
			if(touch != 0) {
				
				float x = x( );
				float y = y( );
				// Bounds use the base scale, not the tween's scale. For example, w 100 at scale
				// 0.8, centred at x 200, hits for tx strictly between 160 and 240.
				float w = w( ) * _baseScale;
				float h = h( ) * _baseScale;
				
				if(center( )) {
					boolean A = x - w/2< tx; 
					boolean B = tx < x + w/2;
					boolean C = y - h/2< ty; 
					boolean D = ty < y + h/2;
					over = A && B && C && D;
				} else {
					boolean A = x < tx; 
					boolean B = tx < x + w;
					boolean C = y < ty; 
					boolean D = ty < y + h;
					over = A && B && C && D;
				}

			}
			else
			if(_over) {
				// released while over the button: counts as a tap
				_over = false;
				tap = true;
			}
	
	
			if (_over != over) {
				
				_over = over;
				if(_over) {
					start(1,0.1f);
				} else {
					start(2,0.1f);
				}
			}
			// _tap follows this frame's tap, so a tap lasts only until the next update(), which
			// clears it and plays the rest preset.
			if(_tap != tap) {
				
				_tap = tap;
				if(_tap) {
					start(3,0.1f);
				}
				else {
					start(2,0.1f);
				}
			}
		}
		
		// Runs every frame even when disabled, so the fade-out started by enable(false) still
		// plays.
		update(now);
	}
	
}
