/*
 * Listens for entity damage, healing and death, and for player quit and death, and drives the bars
 * from them. A player who damages a configured mob, directly or through a projectile, primed TNT
 * or an effect cloud, gets that mob's bar, up to C.maxBars bars per player. Each damage or heal
 * update schedules a check after C.removeBarAfter ticks that hides the bar only if no later update
 * changed its stamp. A mob's death schedules removal after C.removeDeathAfter ticks, and a
 * player's quit or death drops all of that player's bars.
 */
package it.hotmail.hflipon.mobbar;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.AreaEffectCloud;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.projectiles.ProjectileSource;

/**
 * This class manage damage and perms. 
 *
 */
class Events implements Listener {

	/**
	 * Keyed by entity id; one Bar is shared by all players viewing that mob.
	 */
	static Map<Integer,Bar> mobMap = new HashMap<>();
	private static String ableToSeeBars = "mobbar.seemobbars";

	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	private static void onEntityDamage(EntityDamageEvent event) {
		if (event.isCancelled())
			return;
		if (!C.isVisible(event.getEntity()))
			return;
		LivingEntity e = (LivingEntity) event.getEntity();
		int id = e.getEntityId();
		if (event instanceof EntityDamageByEntityEvent) {
			Entity en = ((EntityDamageByEntityEvent)event).getDamager();
			Player p = null;
			// Attributes the hit to a real player, directly or through the source of a projectile,
			// TNT or cloud.
			if (isPlayer(en)) {
				p = (Player) en;
			} else if (en instanceof Projectile && isPlayer(((Projectile) en).getShooter())) {
				p = (Player) ((Projectile) en).getShooter();
			} else if (en instanceof TNTPrimed && isPlayer(((TNTPrimed) en).getSource())) {
				p = (Player) ((TNTPrimed) en).getSource();
			} else if (en instanceof AreaEffectCloud && isPlayer(((AreaEffectCloud) en).getSource())) {
				p = (Player) ((AreaEffectCloud) en).getSource();
			}
			if (p!=null) {
				if (p.hasPermission(ableToSeeBars)) {
					// A player at the cap gets no new bar, but bars they already see keep updating
					// below.
					if (BarManager.howManyBars(p)<C.maxBars) {
						Bar bar;
						if (mobMap.containsKey(id))
							bar = mobMap.get(id);
						else {
							bar = new Bar(e);
							mobMap.put(id, bar);
						}
						// Hitting the same mob again must not add a duplicate to the player's
						// list.
						if (!bar.getPlayers().contains(p))
							BarManager.addBar(p, bar);
					}
				}
			}
		}
		// Damage from non-players still updates an existing bar.
		if (!mobMap.containsKey(id)) //No players so no bar was assigned so mobMap dosen't have it
			return;
		// The event fires before damage is applied, so health minus final damage gives the health
		// afterward: health 20, max 20, damage 5 gives 0.75.
		double progress = ((e.getHealth()-event.getFinalDamage())/e.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
		mobMap.get(id).Update(e, progress);
		// A lethal hit leaves cleanup to onEntityDeath.
		if (progress<=0)
			return;
		// If the stamp still matches when the task runs, no newer Update happened, so the bar has
		// been idle for removeBarAfter ticks.
		final long last = mobMap.get(id).getLastUpdate();
		Bukkit.getScheduler().runTaskLater(MobBar.plugin, new Runnable() {
			@Override
			public void run() {
				if (!mobMap.containsKey(id)) //player removed bar before removeBarAfter or entity dead
					return;
				Bar bar = mobMap.get(id);
				if (bar.getPlayers().size()==0) { //player disconnected or died before removeBarAfter
					mobMap.remove(id);
					return;
				}
				if (last==mobMap.get(id).getLastUpdate())
					BarManager.removeBar(bar);
			}
		}, C.removeBarAfter);
	}

	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	private static void onEntityRegainHealth(EntityRegainHealthEvent event) {
		if (event.isCancelled())
			return;
		final int id = event.getEntity().getEntityId();
		if (!mobMap.containsKey(id))
			return;
		LivingEntity e = (LivingEntity) event.getEntity();
		// The heal is not yet applied, so the amount is added; values above max are clamped in
		// silentUpdate.
		double progress = ((e.getHealth()+event.getAmount())/e.getAttribute(Attribute.GENERIC_MAX_HEALTH).getBaseValue());
		mobMap.get(id).Update(e, progress);
		final long last = mobMap.get(id).getLastUpdate();
		Bukkit.getScheduler().runTaskLater(MobBar.plugin, new Runnable() {
			@Override
			public void run() {
				if (!mobMap.containsKey(id)) //player removed bar before removeBarAfter or entity dead
					return;
				Bar bar = mobMap.get(id);
				if (bar.getPlayers().size()==0) { //player disconnected or died before removeBarAfter
					mobMap.remove(id);
					return;
				}
				if (last==mobMap.get(id).getLastUpdate())
					BarManager.removeBar(bar);
			}
		}, C.removeBarAfter);
	}

	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	private static void onEntityDeath(EntityDeathEvent event) {
		final int id = event.getEntity().getEntityId();
		if (!mobMap.containsKey(id))
			return;
		// The delay keeps the emptied bar visible for removeDeathAfter ticks before removal.
		Bukkit.getScheduler().runTaskLater(MobBar.plugin, new Runnable() {
			@Override
			public void run() {
				if (!mobMap.containsKey(id))
					return;
				Bar bar = mobMap.get(id);
				mobMap.remove(id);
				BarManager.removeBar(bar);
			}
		}, C.removeDeathAfter);
	}

	private static boolean isPlayer(Entity e) {
		// Entities carrying "NPC" metadata do not count as players.
		if (e instanceof Player && !(e.hasMetadata("NPC")))
			return true;
		return false;
	}

	/**
	 * A shooter that is not an entity, such as a block, never counts as a player.
	 */
	private static boolean isPlayer(ProjectileSource ps) {
		if (ps instanceof Entity)
			return isPlayer((Entity)ps);
		return false;
	}

	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	private static void onPlayerQuit(PlayerQuitEvent event) {
		BarManager.removeAllBars(event.getPlayer());
	}

	@EventHandler(priority=EventPriority.MONITOR, ignoreCancelled=true)
	private static void onPlayerDeath(PlayerDeathEvent event) {
		BarManager.removeAllBars(event.getEntity());
	}

}
