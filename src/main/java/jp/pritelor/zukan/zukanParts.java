/*
 * Lays out one picture book entry from three render items (a frame, a picture and a name), filled
 * from friend or food data plus the player's unlock state. A caller fills it with setFriend or
 * setFood, moves it each frame with update, and polls chktap with the touch state. The open flag
 * that set stores decides both whether the name shows and whether a tap counts.
 */
package jp.pritelor.zukan;

import android.graphics.Color;
import android.graphics.Paint;

import com.app.yougyujyo._PlayerData;

import jp.brironor.parts.Mes;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDatafood;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * One picture book entry: frame, picture and name. A locked entry shows icon_nazo.png and no name;
 * null hides it. chktap is true once per tap, on release over a shown open entry.
 */
public class zukanParts {
	/**
	 * Frame size, also used as the hit box: a touch counts within half of each (135 across, 140
	 * down) of the frame's centre.
	 */
	private static final int W = 270, H = 280;
	private E2dCharcter _frame = null;
	private E2dCharcter _pic = null;
	private Mes _name = null;
	private boolean _over = false;
	private boolean _open = false;

	public zukanParts(RenderHelper screen){
		_frame = new E2dCharcter(screen, false);
		_frame.path("zukan_frame.png").center(true).w(W).h(H).zorder(800);
		_pic = new E2dCharcter(screen, false);
		_pic.center(true).w(180).h(180).zorder(790);
		_name = new Mes(screen, 790, Color.BLACK, 26, Paint.Align.CENTER, 12, 0);
	}

	private void set(boolean show, boolean open, String pic, String name){
		_open = open;
		_frame.visible(show);
		_pic.visible(show).path(open ? pic : "icon_nazo.png");
		_name.setMes(show && open ? name : "");
	}

	public void setFriend(ScriptDatachara.DATA d){
		if(null == d)set(false, false, "", "");
		else set(true, _PlayerData.instance()._friend[d.id]._open, "chara" + d.id + "_fin.png", d.name);
	}

	public void setFood(ScriptDatafood.DATA d){
		if(null == d)set(false, false, "", "");
		else set(true, _PlayerData.instance()._foodstate[d.id]._haveFood, "img_store_0" + d.id + "_02.png", d.name);
	}

	public void update(long now, int x, int y){
		_frame.x(x).y(y);
		_pic.x(x).y(y - 20);
		_name.setPos(x, y + 115);
		_name.update(now);
	}

	public boolean chktap(int touch, int tx, int ty){
		// A tap is a release (touch 0) after the previous call saw a press over an open entry;
		// _over is then recomputed, so on a release it becomes false and the next call returns
		// false.
		boolean tap = 0 == touch && _over && _open;
		_over = 0 != touch && _open
				&& Math.abs(tx - _frame.x()) < W / 2 && Math.abs(ty - _frame.y()) < H / 2;
		return tap;
	}

	public void destroy(){
		Util.remove(new E2dCharcter[]{_frame, _pic});
		Util.remove(_name);
	}
}
