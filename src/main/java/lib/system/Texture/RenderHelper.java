package lib.system.Texture;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The render list. draw() paints in descending depth (larger = further back); equal depths keep
 * the order they were added in.
 */
public class RenderHelper {

	public interface Item {
		int depth();
		void draw(Canvas canvas);
	}

	private final ArrayList<Item> _items = new ArrayList<Item>();

	public void add(Item item) { _items.add(item); }

	public void remove(Item item) { _items.remove(item); }

	public void draw(Canvas canvas) {
		ArrayList<Item> list = new ArrayList<Item>(_items);
		Collections.sort(list, new Comparator<Item>() {
			@Override public int compare(Item a, Item b) { return Integer.compare(b.depth(), a.depth()); }
		});
		for(Item item : list) item.draw(canvas);
	}

	public void destroy() { _items.clear(); }
}
