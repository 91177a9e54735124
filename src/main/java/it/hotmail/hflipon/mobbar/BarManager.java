/*
 * Keeps, for each player, the list of bars that player sees, and keeps the boss bar's viewer set
 * in step with it. Each add and remove here changes both. A player's entry is removed when its
 * list empties, so an absent key means the player has no bars.
 */
package it.hotmail.hflipon.mobbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

/**
 * This class is responsible of the management of bars
 *
 */
class BarManager {

	static Map<Player, List<Bar>> map = new HashMap<>();

	static void addBar(Player p, Bar bar) {
		bar.addPlayer(p);
		List<Bar> l = map.get(p);
		if (l==null) {
			l = new ArrayList<>();
			map.put(p, l);
		}
		l.add(bar);
	}

	static boolean hasBars(Player p) {
		if (map.get(p)==null)
			return false;
		return true;
	}

	static void removeAllBars(Player p) {
		if (map.get(p)!=null) {
			List<Bar> l = map.get(p);
			for (int i = 0; i<l.size(); i++) {
				l.get(i).removePlayer(p);
			}
		}
		map.remove(p);
	}

	static void removeBar(Player p, Bar bar) {
		bar.removePlayer(p);
		if (map.get(p)!=null) {
			map.get(p).remove(bar);
			if (map.get(p).size()==0)
				map.remove(p);
		}
	}

	/**
	 * Detaches every current viewer and drops the bar from each viewer's list.
	 */
	static void removeBar(Bar bar) {
		List<Player> lp = bar.getPlayers();
		for (int i = 0; i<lp.size(); i++)
			removeBar(lp.get(i), bar);
	}

	/**
	 * Events compares this count against C.maxBars before giving a player another bar.
	 */
	static int howManyBars(Player p) {
		if (!map.containsKey(p))
			return 0;
		return map.get(p).size();
	}

}
