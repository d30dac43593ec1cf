package jp.pritelor.shuka;

import android.graphics.Color;
import android.graphics.Paint;

import com.app.yougyujyo.Global;

import jp.brironor.parts.Mes;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatachara;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.entry.Util;

/**
 * One shipped cow on the history screen: slot 0..5 in two columns and three rows, showing its
 * picture, name, rank letter and price, or nothing for open(null).
 */
public class CharaData {
	private static final String[] RANK = {"level_s.png", "level_a.png", "level_b.png", "level_c.png", "level_d.png"};
	private E2dCharcter _panel = null;
	private E2dCharcter _chara = null;
	private E2dCharcter _rank = null;
	private Mes _name = null;
	private Mes _price = null;

	public CharaData(RenderHelper screen, int slot){
		int x = 170 + (slot % 2) * 300;
		int y = 250 + (slot / 2) * 270;
		_panel = new E2dCharcter(screen, false);
		_panel.path("rireki_panel.png").center(true).x(x).y(y).w(280).h(250).zorder(800);
		_chara = new E2dCharcter(screen, false);
		_chara.center(true).x(x + 20).y(y - 30).w(140).h(140).zorder(790);
		_rank = new E2dCharcter(screen, false);
		_rank.center(true).x(x - 95).y(y - 75).w(60).h(60).zorder(790);
		_name = new Mes(screen, 790, Color.BLACK, 24, Paint.Align.CENTER, 12, 0);
		_name.setPos(x, y + 75);
		_price = new Mes(screen, 790, Color.rgb(200, 120, 0), 28, Paint.Align.CENTER, 12, 0);
		_price.setPos(x, y + 110);
	}

	public void open(UsiParam p){
		boolean b = null != p;
		_panel.visible(b);
		_chara.visible(b);
		_rank.visible(b);
		if(!b){
			_name.setMes("");
			_price.setMes("");
			return;
		}
		ScriptDatachara.DATA d = Global._script._chara.search(p._growthID);
		_chara.path("chara" + p._growthID + "_fin.png");
		// Rank 0 is S through 4 as D; any other value shows E, as on the shipping screen.
		_rank.path(0 <= p._rank && p._rank < RANK.length ? RANK[p._rank] : "level_e.png");
		_name.setMes(null == d ? "" : d.name);
		_price.setMes(p._price + "G");
	}

	public void update(long now){
		_name.update(now);
		_price.update(now);
	}

	public void destroy(){
		Util.remove(new E2dCharcter[]{_panel, _chara, _rank});
		Util.remove(_name);
		Util.remove(_price);
	}
}
