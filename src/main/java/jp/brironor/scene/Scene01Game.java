/*
 * Runs the ranch, where each frame advances every herd slot from wall-clock time and handles taps
 * on cows, dung, food, medicine, broom, help and tabs. Boot first places newly bought calves and
 * unlocks seeds, then builds sprites per herd slot and one button per owned seed. Update keeps the
 * vaccine timer, the dung sprites and each cow's hunger, dung, sickness and growth in step, then
 * reflects them in icons, the selection cursor and the text lines. Player data is saved when the
 * scene pauses.
 */
package jp.brironor.scene;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Global;
import com.app.yougyujyo.Sound;
import com.app.yougyujyo._DEFINE;
import com.app.yougyujyo._PlayerData;
import com.app.yougyujyo.__Game;

import java.util.HashSet;

import jp.brironor.parts.Background;
import jp.brironor.parts.BarTab;
import jp.brironor.parts.Mes;
import jp.pritelor.game.ShitYogore;
import jp.pritelor.game.UsiHero;
import jp.pritelor.game.UsiParam;
import jp.pritelor.script.ScriptDatababy;
import jp.pritelor.script.ScriptDatachara;
import jp.pritelor.script.ScriptDatafood;
import jp.pritelor.script.ScriptManager;

import lib.system.Texture.E2dButton;
import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.Texture.TextureManager;
import lib.system.core.FunctionalView;
import lib.system.entry.Util;
import lib.system.view.Iscene;

import us.talrolor.yougyujyo.R;

/**
 * Ranch: bought calves arrive here, the cows live on a 3-column grid and are fed, cleaned and cured.
 */
public class Scene01Game extends Iscene {

	private Background _back = null;
	private BarTab _tab = null;
	private ShitYogore _shit = null;
	private E2dCharcter[] _usi = null;
	private E2dCharcter[] _hungry = null;
	private E2dCharcter[] _sick = null;
	private E2dCharcter _cursor = null;
	private E2dCharcter _panel = null;
	private Mes _info = null;
	private Mes _gold = null;
	private Mes _vaccine = null;

	private E2dButton _help = null;
	private E2dButton _medicine = null;
	private E2dButton _broom = null;
	private Mes[] _itemNum = null;

	private int[] _foodId = null;
	private E2dButton[] _food = null;
	private Mes[] _foodNum = null;

	/**
	 * Paths of cow textures this scene created, so each is created once and deleted in
	 * scene_destroy.
	 */
	private final HashSet<String> _tex = new HashSet<String>();
	/**
	 * Herd index shown in the info panel, or -1 when no slot holds a cow.
	 */
	private int _sel = -1;
	/**
	 * Touch state of the previous frame, used to react only on the frame a touch begins.
	 */
	private int _lastTouch = 0;

	/**
	 * Slots fill a 3-column grid: slot 4 is column 1, row 1, so x = 110 + 210 = 320 and y = 300 +
	 * 230 = 530.
	 */
	private static int usiX(int i) { return 110 + (i % 3) * 210;}
	private static int usiY(int i) { return 300 + (i / 3) * 230;}

	@Override public void scene_boot(FunctionalView view, RenderHelper render) {
		Sound.instance().stop(R.raw.bgm_main);
		Sound.instance().play(R.raw.bgm_farm, true);
		Sound.instance().stop(R.raw.bgm_shop);
		Sound.instance().stop(R.raw.bgm_syukka);
		Sound.instance().stop(R.raw.bgm_zukan);

		// Both run before the sprites are built, so a calf bought in the shop appears on this
		// first frame and newly unlocked seeds get buttons below.
		hatch();
		unlockSeeds();

		_back = new Background(render, 1);
		_tab = new BarTab(render, 1);
		_shit = new ShitYogore(render);
		final int N = Common.usi().length;
		_usi = new E2dCharcter[N];
		_hungry = new E2dCharcter[N];
		_sick = new E2dCharcter[N];
		for(int i = 0; i < N; i++){
			int x = usiX(i), y = usiY(i);
			_usi[i] = new E2dCharcter(render, false).center(true).x(x).y(y).scalex(0.75f).scaley(0.75f).zorder(700);
			_hungry[i] = new E2dCharcter(render, false).path("icon_hungry.png").center(true).x(x - 60).y(y - 80).zorder(480);
			_sick[i] = new E2dCharcter(render, false).path("icon_sick.png").center(true).x(x + 60).y(y - 80).zorder(480);
			// Dung sits 60 px below the cow; this also creates the dung sprites for the slot.
			_shit.pos(i, x, y + 60);
		}
		_cursor = new E2dCharcter(render, false).path("cursor.png").center(true).zorder(710);
		_panel = new E2dCharcter(render, true).path("ranch_panel.png").x(20).y(685).zorder(900);
		_info = new Mes(render, 50, Color.BLACK, 24, Paint.Align.LEFT, 40, 0.0f);
		_info.setPos(45, 730);
		_gold = new Mes(render, 50, Color.WHITE, 30, Paint.Align.RIGHT, 15, 0.0f, Typeface.DEFAULT_BOLD);
		_gold.setPos(620, 50);
		_vaccine = new Mes(render, 50, Color.WHITE, 26, Paint.Align.LEFT, 30, 0.0f, Typeface.DEFAULT_BOLD);
		_vaccine.setPos(20, 50);

		_help = new E2dButton(render, "btn_help.png", true, 580, 140, 100, 1.0f);
		_medicine = new E2dButton(render, "btn_medicine.png", true, 360, 140, 100, 1.0f);
		_broom = new E2dButton(render, "btn_broom.png", true, 470, 140, 100, 1.0f);
		_itemNum = new Mes[2];
		for(int k = 0; k < 2; k++){
			_itemNum[k] = new Mes(render, 50, Color.WHITE, 22, Paint.Align.CENTER, 10, 0.0f, Typeface.DEFAULT_BOLD);
			_itemNum[k].setPos(360 + k * 110, 205);
		}

		_PlayerData player = _PlayerData.instance();
		ScriptDatafood foods = Global._script._food;
		int cnt = 0;
		// First pass counts owned seeds to size the arrays; the second pass fills them in table
		// order.
		for(int k = 0; k < foods.size(); k++){
			if(player._foodstate[foods.get(k).id]._haveTane) cnt++;
		}
		_foodId = new int[cnt];
		_food = new E2dButton[cnt];
		_foodNum = new Mes[cnt];
		cnt = 0;
		for(int k = 0; k < foods.size(); k++){
			int id = foods.get(k).id;
			if(!player._foodstate[id]._haveTane) continue;
			// Buttons sit 70 px apart from x = 38, so the third owned seed is at 178; its count
			// label is 32 px to the right.
			int x = 38 + cnt * 70;
			_foodId[cnt] = id;
			_food[cnt] = new E2dButton(render, "img_store_0" + id + "_02.png", true, x, 850, 100, 0.17f);
			_foodNum[cnt] = new Mes(render, 50, Color.WHITE, 20, Paint.Align.RIGHT, 5, 0.0f, Typeface.DEFAULT_BOLD);
			_foodNum[cnt].setPos(x + 32, 900);
			cnt++;
		}
	}

	//	買った子牛を群れの上限内の空き枠に生まれさせる
	private void hatch() {
		_PlayerData player = _PlayerData.instance();
		ScriptManager script = Global._script;
		UsiHero[] herd = Common.usi();
		// The herd size is 3, raised to 4, 5 or 6 by owning item 10, 11 or 12, the highest owned
		// one deciding; with only item 11 it is 5.
		int cap = (0 != player._item[12]) ? 6 : (0 != player._item[11]) ? 5 : (0 != player._item[10]) ? 4 : 3;
		// Items 1 to 5 are bought calves; each id is placed in the first empty slot below the cap.
		for(int id = 1; id <= 5; id++){
			if(0 == player._item[id]) continue;
			ScriptDatababy.DATA baby = script._baby.search(id);
			ScriptDatachara.DATA calf = null;
			for(int k = 0; k < script._chara.size(); k++){
				ScriptDatachara.DATA d = script._chara.get(k);
				// The calf row is the first chara row of this baby with condition 0.
				if(d.baby == id && 0 == d.condition){ calf = d; break;}
			}
			// If no slot under the cap is empty, the item stays set and the calf is placed on a
			// later visit.
			for(int i = 0; i < cap && baby != null && calf != null; i++){
				UsiParam u = herd[i].usiparam();
				if(0 != u._babyID) continue;
				long now = System.currentTimeMillis();
				u.reset();
				u._babyID = id;
				u._growth = 0;
				u._growthID = calf.id;
				// Starting stats are the baby row plus the calf row, e.g. 3 + 2 gives _param1 = 5.
				u._param1 = baby.param1 + calf.param1;
				u._param2 = baby.param2 + calf.param2;
				u._param3 = baby.param3 + calf.param3;
				u._onaka = 5;
				// All timers start now, so hunger, dung and sickness count from the moment of
				// birth.
				u._liveTime = u._onakaTime = u._unchiTime = u._byoukiTime = now;
				player._friend[calf.id]._open = true;
				// Clearing the item marks the purchase as used, so it is placed only once.
				player._item[id] = 0;
				break;
			}
		}
	}

	//	出荷した頭数で種を解禁
	private void unlockSeeds() {
		int shipped = 0;
		for(UsiParam r : Common.rireki()){
			// History entries with a nonzero baby id count as shipped cows.
			if(r != null && 0 != r._babyID) shipped++;
		}
		ScriptDatafood foods = Global._script._food;
		for(int k = 0; k < foods.size(); k++){
			ScriptDatafood.DATA d = foods.get(k);
			// A seed unlocks once shipped reaches its open value; this never locks a seed again.
			if(d.open <= shipped) _PlayerData.instance()._foodstate[d.id]._haveTane = true;
		}
	}

	@Override public void scene_update(FunctionalView view, RenderHelper render, long now) {
		long real = System.currentTimeMillis();
		_PlayerData player = _PlayerData.instance();
		// The vaccine timer drains by real elapsed time since the last frame: 60000 ms left and 16
		// ms later leaves 59984, never below 0.
		if(0 < player._ptimer && 0 < player._pstart){
			player._ptimer = Math.max(0, player._ptimer - (real - player._pstart));
		}
		// Stored every frame, so the next frame measures only its own gap.
		player._pstart = real;

		ScriptManager script = Global._script;
		UsiHero[] herd = Common.usi();
		int dung = _shit.update(now, _touch, _tx, _ty);
		if(0 <= dung){
			Sound.instance().play(R.raw.se_unchi, false);
			// Copies the sprite count back so the cow's saved count matches what is on screen
			// after a dung is tapped away.
			herd[dung].usiparam()._unchiCnt = _shit.shitCnt(dung);
		}
		// A cow can be selected only on the first frame of a touch, and not when that touch
		// removed a dung.
		boolean press = (0 != _touch && 0 == _lastTouch && dung < 0);
		_lastTouch = _touch;
		for(int i = 0; i < herd.length; i++){
			UsiParam u = herd[i].usiparam();
			boolean born = (0 != u._babyID);
			if(born){
				ScriptDatachara.DATA d = script._chara.search(u._growthID);
				if(d != null){
					int g = u._growth;
					// The order matters: updateByouki reads the dung count that updateShit has
					// just written to _shit.
					herd[i].updateOnaka(script._time.search("hungry"), real, now);
					herd[i].updateShit(script._time.search("unchi"), d, real, _shit, i);
					herd[i].updateByouki(script._time.search("byouki"), d, real, _shit, i, now, 0 < player._ptimer);
					herd[i].updateGrowth(script._chara, real, player);
					// Comparing with the value before updateGrowth plays the growth sound only on
					// the frame it changes.
					if(g != u._growth) Sound.instance().play(R.raw.se_grow, false);
				}
				String t = "usi/" + herd[i].getFrontImg();
				// HashSet.add returns true only for a new path, so each texture is created once.
				if(_tex.add(t)) TextureManager.instance().createTexture(t);
				_usi[i].path(t);
				// A tap within 90 px of a cow's centre in both axes selects it.
				if(press && Math.abs(_tx - usiX(i)) < 90 && Math.abs(_ty - usiY(i)) < 90) _sel = i;
			}
			_usi[i].visible(born);
			// The hungry icon shows at fullness 1 or 0, the sick icon at any sickness step above
			// 0.
			_hungry[i].visible(born && u._onaka <= 1);
			_sick[i].visible(born && 0 < u._byoukiStep);
		}
		// Clears a selection whose slot has become empty, then the loop below picks the first
		// occupied slot if none is selected.
		if(0 <= _sel && 0 == herd[_sel].usiparam()._babyID) _sel = -1;
		for(int i = 0; i < herd.length && _sel < 0; i++){
			if(0 != herd[i].usiparam()._babyID) _sel = i;
		}

		String info = "";
		if(0 <= _sel){
			UsiParam u = herd[_sel].usiparam();
			ScriptDatachara.DATA d = script._chara.search(u._growthID);
			// Example text: "name\nFullness 3/5  Sickness 0/5\nStrength 5  Wisdom 2  Courage 4".
			info = ((d != null) ? d.name : "") + "\nFullness " + u._onaka + "/5  Sickness " + u._byoukiStep + "/5"
				+ "\nStrength " + u._param1 + "  Wisdom " + u._param2 + "  Courage " + u._param3;
			_cursor.x(usiX(_sel)).y(usiY(_sel));
		}
		_cursor.visible(0 <= _sel);
		_info.setMes(info);
		_gold.setMes(player._gold + " G");
		// Whole seconds left; 3725 seconds shows "Vaccine 01:02:05".
		long sec = player._ptimer / _DEFINE.MILLTIME;
		_vaccine.setMes(String.format("Vaccine %02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60));
		// Items 8 and 9 are the medicine and broom counts shown under those buttons.
		_itemNum[0].setMes("" + player._item[8]);
		_itemNum[1].setMes("" + player._item[9]);

		for(int k = 0; k < _food.length; k++){
			_food[k].update(now, _touch, _tx, _ty);
			if(_food[k].chkTap()){
				_food[k].resetTap(2);
				useFood(_foodId[k]);
			}
			_foodNum[k].setMes("" + player._foodstate[_foodId[k]]._foodCnt);
			_foodNum[k].update(now);
		}

		_medicine.update(now, _touch, _tx, _ty);
		if(_medicine.chkTap()){
			_medicine.resetTap(1);
			UsiParam u = (0 <= _sel) ? herd[_sel].usiparam() : null;
			// Medicine is used only when one is owned, a cow is selected and that cow is sick; it
			// resets the sickness step and its timers.
			if(0 < player._item[8] && u != null && 0 < u._byoukiStep){
				u._byoukiStep = 0;
				u._byokiTime2 = 0;
				u._byoukiTime = real;
				player._item[8]--;
				Sound.instance().play(R.raw.se_medicine, false);
			}
		}
		_broom.update(now, _touch, _tx, _ty);
		if(_broom.chkTap()){
			_broom.resetTap(1);
			boolean any = false;
			// With no broom owned nothing is cleared; one broom clears every slot's dung at once.
			for(int i = 0; i < herd.length && 0 < player._item[9]; i++){
				if(0 < _shit.shitCnt(i)){
					any = true;
					_shit.set(i, 0);
					herd[i].usiparam()._unchiCnt = 0;
				}
			}
			// The broom is spent only if at least one slot had dung.
			if(any){
				player._item[9]--;
				Sound.instance().play(R.raw.se_unchi, false);
			}
		}
		_help.update(now, _touch, _tx, _ty);
		if(_help.chkTap()){
			_help.resetTap(1);
			_changeScene = new Scene06Help();
		}

		_info.update(now);
		_gold.update(now);
		_vaccine.update(now);
		_itemNum[0].update(now);
		_itemNum[1].update(now);

		// Checked last, so a tab tap replaces a scene already set by the help button in the same
		// frame.
		Iscene scene = _tab.update(now, _touch, _tx, _ty);
		if(scene != null){
			_changeScene = scene;
		}
	}

	//	エサをあげる、無ければ種袋で育てる
	private void useFood(int id) {
		_PlayerData player = _PlayerData.instance();
		_PlayerData.Foods food = player._foodstate[id];
		// With food in stock, the selected cow eats; with none, one seed bag (item 6) grows a
		// harvest instead.
		if(0 < food._foodCnt){
			if(_sel < 0) return;
			String r = Common.usi()[_sel].feed(id, Global._script, player);
			// A null result means the cow is full, so no food is spent.
			if(r == null) return;
			food._foodCnt--;
			Sound.instance().play(R.raw.se_eat, false);
			if("良い".equals(r)) Sound.instance().play(R.raw.se_good, false);
			if("悪い".equals(r)) Sound.instance().play(R.raw.se_angry, false);
		}
		else if(0 < player._item[6]){
			ScriptDatafood.DATA d = Global._script._food.search(id);
			player._item[6]--;
			// The harvest adds the food row's money value to the stock, or 0 when the row is
			// missing; the bag is spent either way.
			food._foodCnt += (d != null) ? d.money : 0;
			food._haveFood = true;
			Sound.instance().play(R.raw.se_crop, false);
		}
	}

	@Override public void scene_destroy() {
		Util.remove(_usi);
		Util.remove(_hungry);
		Util.remove(_sick);
		Util.remove(_cursor);
		Util.remove(_panel);
		Util.remove(_info);
		Util.remove(_gold);
		Util.remove(_vaccine);
		Util.remove(_help);
		Util.remove(_medicine);
		Util.remove(_broom);
		Util.remove(_itemNum);
		Util.remove(_food);
		Util.remove(_foodNum);
		// Deletes only textures this scene created through _tex.
		for(String t : _tex){
			TextureManager.instance().deleteTexture(t);
		}
		_tex.clear();
		if(_shit != null){ _shit.destroy(); _shit = null;}
		if(_tab != null){ _tab.destroy(); _tab = null;}
		if(_back != null){ _back.destroy(); _back = null;}
	}

	/**
	 * Saves player data when the app pauses, but only if the context is the __Game activity.
	 */
	@Override public void scene_pause(Context context) {
		super.scene_pause(context);
		if(context instanceof __Game){
			_PlayerData.instance().save((__Game)context);
		}
	}

	@Override public void scene_resume(Context context) {
		super.scene_resume(context);
		if(context instanceof __Game){
			((__Game)context).viewVisible(1, 0, false, false);
		}
	}
}
