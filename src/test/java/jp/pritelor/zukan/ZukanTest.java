package jp.pritelor.zukan;

import static org.junit.Assert.*;

import com.app.yougyujyo.Common;
import com.app.yougyujyo.Global;
import com.app.yougyujyo.__Game;

import java.lang.reflect.Field;

import jp.brironor.scene.Scene05ZukanFood;
import jp.brironor.scene.Scene05ZukanFriend;
import jp.pritelor.script.ScriptDatachara;

import lib.system.Texture.E2dCharcter;
import lib.system.Texture.RenderHelper;
import lib.system.view.Iscene;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZukanTest {
	private __Game _game;
	private final RenderHelper _r = new RenderHelper();
	private long _now = 0;

	@Before
	public void setUp(){
		_game = Robolectric.buildActivity(__Game.class).create().get();
		Global.create(_game);
		Common.load(_game);
	}

	private static Object get(Object o, String name) throws Exception{
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private void frames(Iscene s, int n, int touch, int x, int y){
		s._touch = touch;
		s._tx = x;
		s._ty = y;
		for(int i = 0; i < n; i++)s.scene_update(null, _r, _now += 100);
	}

	private Iscene boot(Iscene s){
		s.scene_boot(null, _r);
		s.scene_resume(_game);
		frames(s, 15, 0, 0, 0);
		return s;
	}

	private void tap(Iscene s, int x, int y){
		frames(s, 1, 1, x, y);
		frames(s, 1, 0, x, y);
	}

	@Test
	public void friendTapOpensPopupWithStats() throws Exception{
		Iscene s = boot(new Scene05ZukanFriend());
		tap(s, 470, 235);
		zukanPopupFriend p = (zukanPopupFriend)get(s, "_popup");
		assertTrue(p.isOpen());
		ScriptDatachara.DATA d = Global._script._chara.get(1);
		E2dCharcter[] rank = (E2dCharcter[])get(p, "_rank");
		for(int i = 0; i < rank.length; i++)assertEquals(i < d.rank, rank[i].visible());
	}

	@Test
	public void foodPagingWraps() throws Exception{
		Iscene s = boot(new Scene05ZukanFood());
		tap(s, 530, 820);
		assertEquals(1, get(s, "_page"));
		tap(s, 110, 820);
		tap(s, 110, 820);
		// back from the first page wraps to the last one, which holds the last food
		int last = (Integer)get(s, "_page"), foods = Global._script._food.size();
		assertTrue(last * 4 < foods && foods <= last * 4 + 4);
		tap(s, 530, 820);
		assertEquals(0, get(s, "_page"));
	}
}
